// Stand-in for the host client: the local player.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.client.Static;

public class Player extends Actor
{
	public boolean idle = true;
	public boolean moving;
	/** Id of the NPC the player interacts with, or null. */
	public Integer interacting;

	public boolean isIdle()
	{
		return idle;
	}

	public boolean isMoving()
	{
		return moving;
	}

	@Override
	public Actor getInteracting()
	{
		return interacting == null ? null : NPCs.getNearest(interacting);
	}

	public LocalPoint getLocalLocation()
	{
		return LocalPoint.fromWorld(Static.getClient(), worldLocation);
	}
}
