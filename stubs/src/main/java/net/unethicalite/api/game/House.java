// Stand-in for the host client: the player's house.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.client.Static;

public class House
{
	private static final int[] JEWELLERY_BOXES = {29154, 29155, 29156};
	private static final int[] POOLS = {29238, 29239, 29240, 29241};

	public static boolean isInside()
	{
		return Static.getClient().insideHouse;
	}

	/** Inside, with a pool, and hit points or prayer below their level. */
	public static boolean isPoolDrinkUseful()
	{
		return isInside() && TileObjects.getNearest(POOLS) != null
				&& (Combat.getMissingHealth() > 0 || Skills.getBoostedLevel(Skill.PRAYER) < Skills.getLevel(Skill.PRAYER));
	}

	public static boolean drinkFromPool()
	{
		Static.getClient().act("drink from pool", "");
		return true;
	}

	public static TileObject getJewelryBox()
	{
		return isInside() ? TileObjects.getNearest(JEWELLERY_BOXES) : null;
	}
}
