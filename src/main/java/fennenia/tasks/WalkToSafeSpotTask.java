package fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Walking to original safe spot",
        priority = 25,
        blocking = true
)
public class WalkToSafeSpotTask extends BaseFenneniaTask
{
    private static int[] CONSTANTS;
    static final int FENNENIA_ID;
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    @Inject
    protected WalkToSafeSpotTask(final Client client, final TaskContext taskContext, final SquireFenneniaConfig squireFenneniaConfig) {
        super(client, taskContext, squireFenneniaConfig);
    }
    
    static {
        initConstants();
        FENNENIA_ID = WalkToSafeSpotTask.CONSTANTS[2];
    }
    
    @Override
    public boolean doAttack() {
        final NPC nearest = NPCs.getNearest(WalkToSafeSpotTask.CONSTANTS[2]);
        if (isNull(nearest)) {
            return WalkToSafeSpotTask.CONSTANTS[1] != 0;
        }
        // safe spot lies six tiles south of the NPC's centre
        final WorldPoint safeSpot = nearest.getWorldArea().getCenter().dy(WalkToSafeSpotTask.CONSTANTS[3]);
        if (isNonZero(this.lootListener.getPlayerLocation().equals(safeSpot) ? 1 : 0)) {
            return WalkToSafeSpotTask.CONSTANTS[1] != 0;
        }
        Movement.setDestination(safeSpot);
        return WalkToSafeSpotTask.CONSTANTS[0] != 0;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static void initConstants() {
        CONSTANTS = new int[4];
        WalkToSafeSpotTask.CONSTANTS[0] = 1;
        WalkToSafeSpotTask.CONSTANTS[1] = 0;
        WalkToSafeSpotTask.CONSTANTS[2] = 8058;
        WalkToSafeSpotTask.CONSTANTS[3] = -6;
    }
}
