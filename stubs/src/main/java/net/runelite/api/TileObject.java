// Stand-in for the host client: an object on a tile.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObject
{
	public int id;
	public String name;
	public String[] actions = {};
	public WorldPoint worldLocation = new WorldPoint(0, 0, 0);

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public WorldPoint getWorldLocation()
	{
		return worldLocation;
	}

	public boolean hasAction(String... wanted)
	{
		return Client.anyAction(actions, wanted);
	}

	/**
	 * Only records the action; no menu action is sent to the game here.
	 */
	public void interact(String action)
	{
		Static.getClient().act("interact", this + " action=" + Client.quote(action));
	}

	@Override
	public String toString()
	{
		return "object " + id + " " + Client.quote(name) + " at " + worldLocation;
	}
}
