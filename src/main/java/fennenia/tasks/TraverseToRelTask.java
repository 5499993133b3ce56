/*
 * Walks toward the boat boarding point before the fight. It declines once the plugin has started,
 * while instanced, or when the island region or the boat's region is already loaded. Otherwise it
 * claims the tick and issues a walk only when Movement.shouldWalk allows, so an ongoing path is
 * not restarted each tick. performBanking always returns false, so no banking happens through it.
 */
package fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import net.runelite.api.Client;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Traversing to Rellekka", priority = 4, blocking = true)
public class TraverseToRelTask extends BankingTask {
    /**
     * Being in this region or at the boat counts as already there, so the task stands down.
     */
    private static final int islandRegion = 9023;

    @Inject
    protected TraverseToRelTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config, Client client) {
        super(plugin, config, client);
    }

    @Override
    public boolean performBanking() {
        return false;
    }

    @Override
    public boolean run() {

        if (plugin.isStarted() || client.isInInstancedRegion()) {
            return false;
        }

        if (regionUtil.containsMapRegion(islandRegion) || regionUtil.containsMapRegion(BoatBoardingTask.boatLocation.getRegionID())) {
            return false;
        }

        if (!Movement.shouldWalk()) {

            // Claiming the tick while already walking keeps lower-priority tasks from moving the
            // player elsewhere.
            return true;
        }

        Movement.walkTo(BoatBoardingTask.boatLocation);

        return true;
    }
}
