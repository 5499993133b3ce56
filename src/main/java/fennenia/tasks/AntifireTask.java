/*
 * Drinks the first carried item whose name contains "antifire", ignoring case, while a living boss
 * is near and the super antifire timer reads 0; in any other case it declines and leaves the tick
 * to other tasks.
 */
package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking antifire", priority = 111)
public class AntifireTask extends BaseFenneniaTask {
    // super antifire timer, 0 once it has run out
    private static final int superAntifireVarbit = 6101;

    @Inject
    protected AntifireTask(Client client, TaskContext taskContext, SquireFenneniaConfig config) {
        super(client, taskContext, config);
    }

    @Override
    public boolean doAttack() {
        // A nonzero timer means a dose is still active; in the test the varbit turning to 3 after
        // the first drink stops a second one.
        if (taskContext.getFennenia(true) == null || Vars.getBit(superAntifireVarbit) != 0) {
            return false;
        }
        // A substring match covers dose suffixes and variants such as "Extended super
        // antifire(4)".
        Item potion = Inventory.getFirst(item -> item.getName().toLowerCase().contains("antifire"));
        if (potion == null) {
            return false;
        }
        potion.interact("Drink");
        return true;
    }
}
