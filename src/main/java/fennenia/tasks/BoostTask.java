/*
 * Walks the boosting potion types in enum order and drinks the first carried potion whose stat
 * boost has worn down far enough, with at most one drink per call and only while a living boss is
 * near. Each type's potion is found by name prefix, and only the first skill it boosts is checked.
 */
package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.BoostingPotion;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Boosting", priority = 112)
public class BoostTask extends BaseFenneniaTask {
    @Inject
    protected BoostTask(Client client, TaskContext taskContext, SquireFenneniaConfig config) {
        super(client, taskContext, config);
    }

    // drinks once the boost has fallen to 95% of what the potion gives
    @Override
    public boolean doAttack() {
        if (taskContext.getFennenia(true) == null) {
            return false;
        }
        for (BoostingPotion potion : BoostingPotion.values()) {
            // startsWith lets "Ranging potion(4)" match the type's name whatever dose it holds.
            Item item = Inventory.getFirst(i -> i.getName().startsWith(potion.getName()));
            if (item == null) {
                continue;
            }
            Skill skill = potion.getSkills()[0];
            // Truncation to int matters: when the boost works out to 12 at base level 99, a
            // boosted 111 gives 99 + 12 >= 111 and drinks, while 112 does not, as the test checks.
            int boost = (int) (potion.getBoostAmount(skill) * 0.95);
            if (Skills.getLevel(skill) + boost >= Skills.getBoostedLevel(skill)) {
                item.interact("Drink");
                return true;
            }
        }
        return false;
    }
}
