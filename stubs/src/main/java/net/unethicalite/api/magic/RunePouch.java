// Stand-in for the host client: the rune pouch (item 12791) and its slots' quantities.
package net.unethicalite.api.magic;

import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class RunePouch
{
	public static boolean hasPouch()
	{
		return Inventory.contains(12791);
	}

	public enum RuneSlot
	{
		FIRST, SECOND, THIRD, FOURTH;

		public int getQuantity()
		{
			return Static.getClient().runePouch[ordinal()];
		}
	}
}
