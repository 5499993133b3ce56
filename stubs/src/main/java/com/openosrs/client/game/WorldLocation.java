// Stand-in for the host client: named areas of the world.
package com.openosrs.client.game;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public enum WorldLocation
{
	FEROX_ENCLAVE(new WorldArea(new WorldPoint(3123, 3622, 0), 33, 25));

	private final WorldArea worldArea;

	WorldLocation(WorldArea worldArea)
	{
		this.worldArea = worldArea;
	}

	public WorldArea getWorldArea()
	{
		return worldArea;
	}
}
