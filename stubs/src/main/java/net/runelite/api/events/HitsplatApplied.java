// Stand-in for the host client: a hitsplat landed on an actor.
package net.runelite.api.events;

import net.runelite.api.Actor;

/**
 * No hitsplat is carried. RuneLite's event also gives the hitsplat with its amount and type.
 */
public class HitsplatApplied
{
	private final Actor actor;

	public HitsplatApplied(Actor actor)
	{
		this.actor = actor;
	}

	public Actor getActor()
	{
		return actor;
	}
}
