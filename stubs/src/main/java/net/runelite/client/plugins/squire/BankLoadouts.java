// Stand-in for the host client: withdraws a bank loadout.
package net.runelite.client.plugins.squire;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Bank;
import net.unethicalite.client.Static;

public class BankLoadouts
{
	/** With the bank open, withdraws what the loadout lacks and answers true; else false. */
	public static Boolean withdrawWithRetries(BankLoadout loadout, int retries)
	{
		if (!Bank.isOpen())
		{
			return false;
		}
		Static.getClient().act("withdraw", loadout.missing());
		return true;
	}
}
