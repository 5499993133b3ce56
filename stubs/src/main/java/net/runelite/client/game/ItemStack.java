// Stand-in for the host client: an item id and its quantity.
package net.runelite.client.game;

public class ItemStack
{
	private int id;
	private int quantity;

	public int getId()
	{
		return id;
	}

	public int getQuantity()
	{
		return quantity;
	}
}
