// Stand-in for the host client: a bank loadout, the item ids to carry and to wear.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.Arrays;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class BankLoadout
{
	public int[] inventory = {};
	public EquipmentSetup equipmentSetup = new EquipmentSetup();

	public EquipmentSetup getEquipmentSetup()
	{
		return equipmentSetup;
	}

	/** True while the inventory or the worn equipment lacks one of the loadout's ids. */
	public boolean needsToBank()
	{
		return !missing().isEmpty();
	}

	public String missing()
	{
		Client client = Static.getClient();
		StringBuilder missing = new StringBuilder();
		Arrays.stream(inventory).filter(id -> client.inventory.stream().noneMatch(i -> i.getId() == id)).forEach(id -> missing.append(' ').append(id));
		Arrays.stream(equipmentSetup.ids).filter(id -> client.equipment.values().stream().map(Item::getId).noneMatch(w -> w == id)).forEach(id -> missing.append(' ').append(id));
		return missing.toString().trim();
	}
}
