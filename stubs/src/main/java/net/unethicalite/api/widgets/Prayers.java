// Stand-in for the host client: turns prayers on and off.
package net.unethicalite.api.widgets;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers
{
	public static boolean anyActive()
	{
		return !Static.getClient().activePrayers.isEmpty();
	}

	public static void disableAll()
	{
		Static.getClient().activePrayers.clear();
		Static.getClient().act("disable prayers", "");
	}

	public static void flick(List<Prayer> prayers)
	{
		Client client = Static.getClient();
		client.activePrayers.clear();
		client.activePrayers.addAll(prayers);
		client.act("flick prayers", prayers.toString());
	}
}
