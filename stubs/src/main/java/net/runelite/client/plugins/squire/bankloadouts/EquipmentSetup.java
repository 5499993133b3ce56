// Stand-in for the host client: the worn part of a bank loadout.
package net.runelite.client.plugins.squire.bankloadouts;

public class EquipmentSetup
{
	public int[] ids = {};

	public int[] getIds()
	{
		return ids;
	}
}
