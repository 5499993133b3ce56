// Stand-in for the host client: an item on the ground.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileItem
{
	public int id;
	public String name;
	public int quantity = 1;
	public WorldPoint worldLocation = new WorldPoint(0, 0, 0);

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public WorldPoint getWorldLocation()
	{
		return worldLocation;
	}

	/**
	 * Only records the action; unlike the real client, nothing reaches the game.
	 */
	public void interact(String action)
	{
		Static.getClient().act("interact", this + " action=" + Client.quote(action));
	}

	@Override
	public String toString()
	{
		return "ground item " + id + " " + Client.quote(name) + " x" + quantity + " at " + worldLocation;
	}
}
