// Stand-in for the host client: finds the world's NPCs, nearest to the local player first.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs
{
	public static NPC getNearest(Predicate<NPC> filter)
	{
		Client client = Static.getClient();
		return client.nearest(client.npcs, filter, NPC::getWorldLocation);
	}

	public static NPC getNearest(String... names)
	{
		return getNearest(npc -> npc.getName() != null && Arrays.asList(names).contains(npc.getName()));
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(npc -> Arrays.stream(ids).anyMatch(id -> id == npc.getId()));
	}
}
