// Stand-in for the host client: finds projectiles in flight, nearest target first.
package net.unethicalite.api.entities;

import net.runelite.api.Client;
import net.runelite.api.Projectile;
import net.unethicalite.client.Static;

public class Projectiles
{
	public static Projectile getNearest(int id)
	{
		Client client = Static.getClient();
		return client.nearest(client.projectiles, p -> p.getId() == id, Projectile::getTargetPoint);
	}
}
