// Stand-in for the host client: a projectile in flight.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Projectile
{
	public int id;
	public WorldPoint target = new WorldPoint(0, 0, 0);

	public int getId()
	{
		return id;
	}

	/** The tile the projectile flies toward. */
	public WorldPoint getTargetPoint()
	{
		return target;
	}
}
