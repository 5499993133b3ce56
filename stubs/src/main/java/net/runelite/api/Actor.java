// Stand-in for the host client: what players and NPCs share.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public abstract class Actor
{
	public WorldPoint worldLocation = new WorldPoint(0, 0, 0);
	public int animation = -1;
	public String name;

	public WorldPoint getWorldLocation()
	{
		return worldLocation;
	}

	public int getAnimation()
	{
		return animation;
	}

	public String getName()
	{
		return name;
	}

	public int distanceTo(Actor other)
	{
		return worldLocation.distanceTo(other.getWorldLocation());
	}

	public abstract Actor getInteracting();
}
