// Stand-in for the host client: the equipment slots.
package net.runelite.api;

public enum EquipmentInventorySlot
{
	/**
	 * Unlike RuneLite's enum, these carry no slot index, and its indexes skip numbers after
	 * SHIELD, so an ordinal here is not a slot index.
	 */
	HEAD, CAPE, AMULET, WEAPON, BODY, SHIELD, LEGS, GLOVES, BOOTS, RING, AMMO
}
