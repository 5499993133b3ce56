// Stand-in for the host client: walking; a walk or a destination sets the world's destination.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	public static void walkTo(WorldPoint target)
	{
		Static.getClient().destination = target;
		Static.getClient().act("walk to", target.toString());
	}

	public static void setDestination(WorldPoint target)
	{
		Static.getClient().destination = target;
		Static.getClient().act("set destination", target.toString());
	}

	/** A new step is due unless the player is moving toward a destination. */
	public static boolean shouldWalk()
	{
		Client client = Static.getClient();
		return client.destination == null || !client.getLocalPlayer().isMoving();
	}
}
