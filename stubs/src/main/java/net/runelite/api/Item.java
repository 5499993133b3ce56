// Stand-in for the host client: an item carried or worn.
package net.runelite.api;

import java.util.Arrays;
import java.util.function.Predicate;

import net.unethicalite.client.Static;

public class Item
{
	public int id;
	public String name;
	public int quantity = 1;
	public boolean tradable = true;
	public String[] actions = {};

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

	public boolean isTradable()
	{
		return tradable;
	}

	public boolean hasAction(String... wanted)
	{
		return Client.anyAction(actions, wanted);
	}

	public boolean hasAction(Predicate<String> filter)
	{
		return Arrays.stream(actions).anyMatch(filter);
	}

	/**
	 * Only prints and records the action; unlike the real client, it sends nothing to the game.
	 */
	public void interact(String action)
	{
		Static.getClient().act("interact", this + " action=" + Client.quote(action));
	}

	public void useOn(Item other)
	{
		Static.getClient().act("use", this + " on " + other);
	}

	@Override
	public String toString()
	{
		return "item " + id + " " + Client.quote(name) + " x" + quantity;
	}
}
