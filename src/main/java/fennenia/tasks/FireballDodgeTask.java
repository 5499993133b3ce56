/*
 * When the nearest fireball projectile is aimed at the player's exact tile, sets a destination
 * FIREBALL_DODGE_DISTANCE tiles along x and claims the tick; as a blocking, high-priority task it
 * keeps lower tasks from acting that tick. A fireball aimed anywhere else is left alone.
 */
package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Projectile;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Dodging fireball", priority = 2500, blocking = true)
public class FireballDodgeTask extends BaseFenneniaTask {
    @Inject
    protected FireballDodgeTask(Client client, TaskContext taskContext, SquireFenneniaConfig config) {
        super(client, taskContext, config);
    }

    // a fireball flying at the player's tile is dodged by stepping to the side
    @Override
    public boolean doAttack() {
        WorldPoint playerTile = client.getLocalPlayer().getWorldLocation();
        Projectile fireball = Projectiles.getNearest(FightLimits.FIREBALL);
        // Only the nearest fireball is checked, and the target must equal the player's tile
        // exactly; in the tests a player at 2270 is sent to 2272.
        if (fireball == null || !playerTile.equals(fireball.getTargetPoint())) {
            return false;
        }
        Movement.setDestination(playerTile.dx(FightLimits.FIREBALL_DODGE_DISTANCE));
        return true;
    }
}
