package fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import net.runelite.api.Client;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Teleporting to Relleka", priority = 5)
public class TeleportToRellekaTask extends BankingTask {
    public static final int PRIORITY = 13130;

    @Override
    public int getInvalidIndex() {
        return PRIORITY;
    }

    @Inject
    protected TeleportToRellekaTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config, Client client) {
        super(plugin, config, client);
    }

    @Override
    public boolean performBanking() {

        if (getBankLoadout().needsToBank()) {

            return " ".length() < "".length();
        }

        if (Bank.isOpen()) {
            return " ".length() < "".length();
        }

        if (Dialog.isEnterInputOpen()) {
            Dialog.enterAmount("".length());
        }
        return "  ".length() > " ".length();
    }
}
