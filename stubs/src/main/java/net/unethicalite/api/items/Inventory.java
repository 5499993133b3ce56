// Stand-in for the host client: the carried items, 28 slots.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
	private static final int SLOTS = 28;

	public static List<Item> getAll()
	{
		return Static.getClient().inventory;
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return getAll().stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
	}

	public static int getCount(Predicate<Item> filter)
	{
		return getCount(false, filter);
	}

	/** Items matching, or with stacks their summed quantities. */
	public static int getCount(boolean stacks, Predicate<Item> filter)
	{
		return getAll().stream().filter(filter).mapToInt(item -> stacks ? item.getQuantity() : 1).sum();
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getFirst(filter) != null;
	}

	public static boolean contains(int... ids)
	{
		return getFirst(ids) != null;
	}

	public static boolean contains(String... names)
	{
		return contains(item -> item.getName() != null && Arrays.asList(names).contains(item.getName()));
	}

	public static boolean isFull()
	{
		return getFreeSlots() == 0;
	}

	public static int getFreeSlots()
	{
		return Math.max(0, SLOTS - getAll().size());
	}

	public static void interact(Predicate<Item> filter, String action)
	{
		Item item = getFirst(filter);
		if (item != null)
		{
			item.interact(action);
		}
	}
}
