// Stand-in for the host client: an NPC of the world.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.unethicalite.client.Static;

public class NPC extends Actor
{
	public int id;
	public boolean dead;
	public int healthRatio = -1;
	public int healthScale = -1;
	public int size = 1;
	public int actionFrame;
	public String[] actions = {};
	/** True while the NPC interacts with the local player. */
	public boolean interacting;

	public int getId()
	{
		return id;
	}

	public boolean isDead()
	{
		return dead;
	}

	public int getHealthRatio()
	{
		return healthRatio;
	}

	public int getHealthScale()
	{
		return healthScale;
	}

	public int getActionFrame()
	{
		return actionFrame;
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(worldLocation, size, size);
	}

	/**
	 * Gives only the local player or null, while RuneLite's NPC can interact with any actor.
	 */
	@Override
	public Actor getInteracting()
	{
		return interacting ? Static.getClient().getLocalPlayer() : null;
	}

	public boolean hasAction(String... wanted)
	{
		return Client.anyAction(actions, wanted);
	}

	public void interact(String action)
	{
		Static.getClient().act("interact", this + " action=" + Client.quote(action));
	}

	@Override
	public String toString()
	{
		return "NPC " + id + " " + Client.quote(name);
	}
}
