package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.Spell;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Alching item", priority = 300)
public class AlchItemTask extends BaseFenneniaTask {
    @Inject
    protected AlchItemTask(Client client, TaskContext taskContext, SquireFenneniaConfig config) {
        super(client, taskContext, config);
    }

    @Override
    public boolean doAttack() {
        if (taskContext.getFennenia(true) == null) {
            return false;
        }

        if (!config.alch()) {
            return false;
        }

        Spell alch = SpellBook.Standard.HIGH_LEVEL_ALCHEMY;
        if (!alch.canCast()) {
            return false;
        }

        Item toAlch = findAlchItem();
        if (toAlch == null) {
            return false;
        }

        Magic.cast(alch, toAlch);
        return true;
    }

    // Item ids that are high-alched.
    private static final int[] alchItemIds = {
            1201, 4585, 1303, 4087, 1377, 1305, 1319, 1373, 1185
    };

    private Item findAlchItem() {
        return Inventory.getFirst(alchItemIds);
    }
}
