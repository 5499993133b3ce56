// Stand-in for the host client: the bank window.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Bank
{
	public static boolean isOpen()
	{
		return Static.getClient().bankOpen;
	}

	public static boolean isPinWindowOpen()
	{
		return Static.getClient().bankPinOpen;
	}

	public static void open()
	{
		// Marks the bank open at once; in the real client it opens only after the player reaches a
		// bank.
		Static.getClient().bankOpen = true;
		Static.getClient().act("open bank", "");
	}

	public static void close()
	{
		Static.getClient().bankOpen = false;
		Static.getClient().act("close bank", "");
	}
}
