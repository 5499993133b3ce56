/*
 * Pairs a projectile with a tick count and a world position, all set in the constructor and read
 * through getters. The fields are package-visible, so classes in this package can also change
 * them.
 */
package fennenia.tasks;

import net.runelite.api.Projectile;
import net.runelite.api.coords.WorldPoint;

public class ProjectileInfo {

    Projectile projectile;
    int ticks;
    WorldPoint position;

    public ProjectileInfo (Projectile projectile, int ticks, WorldPoint position) {
        this.projectile = projectile;
        this.ticks = ticks;
        this.position = position;
    }

    public WorldPoint getPosition() {
        return position;
    }

    public Projectile getProjectile() {
        return projectile;
    }

    public int getTicks() {
        return ticks;
    }
}
