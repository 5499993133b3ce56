/*
 * Plugin settings kept under the "squirefennenia" group; each method's body is the value returned
 * when the user has set none.
 */
package gg.normetro.fennenia;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadoutSelection;

@ConfigGroup("squirefennenia")
public interface SquireFenneniaConfig extends Config
{
	@ConfigItem(keyName = "eatAtHP", name = "Eat at HP", description = "At or below these hit points, with no food left, the fight is fled")
	default int eatAtHP()
	{
		// With the default 40 the tests flee at 40 hit points holding a house tab, but not at 41.
		return 40;
	}

	@ConfigItem(keyName = "debug", name = "Debug", description = "Shows the fight tracker's lines in the info box")
	default boolean debug()
	{
		return false;
	}

	@ConfigItem(keyName = "multiple", name = "Multiple", description = "Fewer carried and ground items ready for loot than this leaves no room for loot")
	default int multiple()
	{
		// The tests pin its effect: set to 1 with 28 items carried, Flee enters the house on the
		// first tick, and with the boss gone, Loot picks item 1751 instead of 536.
		return 0;
	}

	@ConfigItem(keyName = "alch", name = "Alch", description = "High-alchs carried drops during the fight")
	default boolean alch()
	{
		return false;
	}

	@ConfigItem(keyName = "bankLocation", name = "Bank location", description = "Where the trip banks")
	default BankLocation bankLocation()
	{
		return BankLocation.FEROX_ENCLAVE;
	}

	@ConfigItem(keyName = "bankLoadout", name = "Bank loadout", description = "What the trip withdraws and wears")
	default BankLoadoutSelection bankLoadout()
	{
		// A fresh selection object is returned each time while none is stored.
		return new BankLoadoutSelection();
	}
}
