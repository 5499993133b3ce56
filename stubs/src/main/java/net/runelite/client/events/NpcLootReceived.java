// Stand-in for the host client: an NPC's loot fell for the player.
package net.runelite.client.events;

import java.util.Collection;

import net.runelite.client.game.ItemStack;

/**
 * No NPC is carried. RuneLite's event also gives the NPC that dropped the loot.
 */
public class NpcLootReceived
{
	private final Collection<ItemStack> items;

	public NpcLootReceived(Collection<ItemStack> items)
	{
		this.items = items;
	}

	public Collection<ItemStack> getItems()
	{
		return items;
	}
}
