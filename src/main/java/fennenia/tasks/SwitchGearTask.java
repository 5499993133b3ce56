/*
 * Wields the loadout's gear again when a living boss is near, nothing keeps the player busy,
 * special attack is off, and the inventory holds the setup's ids. The test shows a carried
 * crossbow being swapped in, and then the task holding back once spec is on or a fireball is in
 * flight.
 */
package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Switching gear", priority = 11)
public class SwitchGearTask extends BaseFenneniaTask {
    @Inject
    protected SwitchGearTask(Client client, TaskContext taskContext, SquireFenneniaConfig config) {
        super(client, taskContext, config);
    }

    // wields the fight gear again when a piece of it is carried instead of worn
    @Override
    public boolean doAttack() {
        // While spec is toggled on the wielded gear is left as it is; isBusy also holds the swap
        // back during the acid phase or while any fireball is in flight.
        if (taskContext.getFennenia(true) == null || taskContext.isBusy() || Combat.isSpecEnabled()) {
            return false;
        }
        int[] gear = taskContext.getGearSetup().getIds();
        if (!Inventory.contains(gear)) {
            return false;
        }
        Gear.swapTo(gear);
        return true;
    }
}
