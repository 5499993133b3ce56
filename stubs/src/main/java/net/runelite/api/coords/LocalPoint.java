// Stand-in for the host client: a point of the loaded scene, in 128 units a tile from the world's origin.
package net.runelite.api.coords;

import net.runelite.api.Client;

public class LocalPoint
{
	public static final int TILE_UNITS = 128;

	private final int x;
	private final int y;

	public LocalPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	/** Null for a tile on another plane than the local player's. */
	public static LocalPoint fromWorld(Client client, WorldPoint point)
	{
		if (point.getPlane() != client.getPlane())
		{
			return null;
		}
		// Unlike RuneLite, a tile outside the loaded scene still gets a point.
		return new LocalPoint(point.getX() * TILE_UNITS + TILE_UNITS / 2, point.getY() * TILE_UNITS + TILE_UNITS / 2);
	}
}
