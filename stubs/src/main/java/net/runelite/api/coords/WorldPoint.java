// Stand-in for the host client: a tile of the world. Instance copies sit at their template's coordinates here.
package net.runelite.api.coords;

import java.util.Collection;
import java.util.List;

import net.runelite.api.Actor;
import net.runelite.api.Client;

public class WorldPoint
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}

	public WorldPoint dx(int dx)
	{
		return new WorldPoint(x + dx, y, plane);
	}

	public WorldPoint dy(int dy)
	{
		return new WorldPoint(x, y + dy, plane);
	}

	public int getRegionID()
	{
		return ((x >> 6) << 8) | (y >> 6);
	}

	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	public int distanceTo(Actor actor)
	{
		return distanceTo(actor.getWorldLocation());
	}

	public WorldArea toWorldArea()
	{
		return new WorldArea(this, 1, 1);
	}

	/**
	 * Outside an instance this gives an empty list, where RuneLite gives the point itself; inside
	 * an instance, it gives only the template point.
	 */
	public static Collection<WorldPoint> toLocalInstance(Client client, WorldPoint template)
	{
		return client.isInInstancedRegion() ? List.of(template) : List.of();
	}

	public static WorldPoint fromLocalInstance(Client client, LocalPoint local)
	{
		return new WorldPoint(local.getX() / LocalPoint.TILE_UNITS, local.getY() / LocalPoint.TILE_UNITS, client.getPlane());
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof WorldPoint && ((WorldPoint) o).x == x && ((WorldPoint) o).y == y && ((WorldPoint) o).plane == plane;
	}

	@Override
	public int hashCode()
	{
		return (x * 31 + y) * 31 + plane;
	}

	@Override
	public String toString()
	{
		return "(" + x + ", " + y + ", " + plane + ")";
	}
}
