// Stand-in for the host client: wears a set of items.
package net.unethicalite.api.game;

import java.util.Arrays;

import net.unethicalite.client.Static;

public class Gear
{
	public static void swapTo(int... ids)
	{
		Static.getClient().act("swap gear", Arrays.toString(ids));
	}
}
