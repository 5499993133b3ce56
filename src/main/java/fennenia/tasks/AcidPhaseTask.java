/*
 * During the acid phase, marks the pool tiles red and the pool-free tiles of the player's
 * east-west row within walkRange green on the plugin's overlay. It then sets a destination as far
 * along the row as the pools allow in the current direction, and turns back when that way is
 * blocked. The direction field lives across calls, so successive ticks pace the player between the
 * pools. Outside the phase both tile sets are emptied and the task declines.
 */
package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking acid phase", priority = 2490, blocking = true)
public class AcidPhaseTask extends BaseFenneniaTask {
    private static final int walkRange = 4;
    /**
     * +1 walks east and -1 walks west; it is flipped only when no step that way is free.
     */
    private int direction = 1;

    @Inject
    protected AcidPhaseTask(Client client, TaskContext taskContext, SquireFenneniaConfig config) {
        super(client, taskContext, config);
    }

    // walks the player's east-west row between the pools, turning back at each end
    @Override
    public boolean doAttack() {
        TileOverlay overlay = plugin.getOverlay();
        // Emptying both sets here is what wipes the marks once the phase ends; without it the last
        // pools would stay drawn.
        if (taskContext.getState() != TaskContext.State.ACID_PHASE) {
            overlay.setRedTiles(Set.of());
            overlay.setGreenTiles(Set.of());
            return false;
        }

        WorldPoint playerTile = client.getLocalPlayer().getWorldLocation();
        Set<WorldPoint> pools = TileObjects.getAll(FightLimits.ACID_POOL).stream()
                .map(TileObject::getWorldLocation)
                .collect(Collectors.toSet());
        Set<WorldPoint> freeTiles = new HashSet<>();
        // With the player at x 2270 and pools at 2267 and 2273, the green tiles are 2266, 2268 to
        // 2272 and 2274.
        for (int dx = -walkRange; dx <= walkRange; dx++) {
            if (!pools.contains(playerTile.dx(dx))) {
                freeTiles.add(playerTile.dx(dx));
            }
        }
        overlay.setRedTiles(pools);
        overlay.setGreenTiles(freeTiles);

        WorldPoint target = farthestFreeTile(playerTile, pools);
        // Example: at 2272 heading east, 2273 is a pool, so nothing is free; flipped west, the
        // scan reaches 2268.
        if (target == null) {
            direction = -direction;
            target = farthestFreeTile(playerTile, pools);
        }
        if (target != null) {
            Movement.setDestination(target);
        }
        // Stays true through the whole phase, even when boxed in, so this blocking task keeps the
        // tick.
        return true;
    }

    /**
     * Steps outward one tile at a time and stops at the first pool, so it never targets a tile
     * beyond a pool; null when the very next tile is one.
     */
    private WorldPoint farthestFreeTile(WorldPoint playerTile, Set<WorldPoint> pools) {
        WorldPoint target = null;
        for (int step = 1; step <= walkRange && !pools.contains(playerTile.dx(step * direction)); step++) {
            target = playerTile.dx(step * direction);
        }
        return target;
    }
}
