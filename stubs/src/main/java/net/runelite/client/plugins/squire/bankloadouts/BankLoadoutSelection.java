// Stand-in for the host client: the config value that holds the selected bank loadout (the world's).
package net.runelite.client.plugins.squire.bankloadouts;

import net.unethicalite.client.Static;

public class BankLoadoutSelection
{
	public <T> T selected(Class<T> type)
	{
		return type.cast(Static.getClient().bankLoadout);
	}
}
