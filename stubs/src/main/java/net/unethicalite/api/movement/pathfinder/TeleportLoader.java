// Stand-in for the host client: the house teleport (a carried teleport tab, item 8013).
package net.unethicalite.api.movement.pathfinder;

import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class TeleportLoader
{
	public static boolean canEnterHouse()
	{
		return Inventory.contains(8013);
	}

	public static void enterHouse()
	{
		Static.getClient().act("enter house", "");
	}
}
