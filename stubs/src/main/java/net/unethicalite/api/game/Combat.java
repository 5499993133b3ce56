// Stand-in for the host client: combat state; poison and venom read varp 102 (venom from 1,000,000 up).
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Combat
{
	private static final int POISON_VARP = 102;
	private static final int VENOM_THRESHOLD = 1_000_000;

	public static boolean isSpecEnabled()
	{
		return Static.getClient().specEnabled;
	}

	public static int getSpecEnergy()
	{
		return Static.getClient().specEnergy;
	}

	public static void toggleSpec()
	{
		Client client = Static.getClient();
		// The flag flips at once in this stub; in the real client the spec state changes only
		// after the game reacts.
		client.specEnabled = !client.specEnabled;
		client.act("toggle spec", client.specEnabled ? "on" : "off");
	}

	public static boolean isPoisoned()
	{
		int value = Static.getClient().varps.getOrDefault(POISON_VARP, 0);
		return value > 0 && value < VENOM_THRESHOLD;
	}

	public static boolean isVenomed()
	{
		return Static.getClient().varps.getOrDefault(POISON_VARP, 0) >= VENOM_THRESHOLD;
	}

	public static int getCurrentHealth()
	{
		return Skills.getBoostedLevel(Skill.HITPOINTS);
	}

	public static int getMissingHealth()
	{
		return Skills.getLevel(Skill.HITPOINTS) - getCurrentHealth();
	}
}
