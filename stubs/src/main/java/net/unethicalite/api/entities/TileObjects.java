// Stand-in for the host client: finds objects on tiles.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static List<TileObject> getAll(int... ids)
	{
		return Static.getClient().tileObjects.stream().filter(o -> Arrays.stream(ids).anyMatch(id -> id == o.getId())).collect(Collectors.toList());
	}

	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		Client client = Static.getClient();
		return client.nearest(client.tileObjects, filter, TileObject::getWorldLocation);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(o -> Arrays.stream(ids).anyMatch(id -> id == o.getId()));
	}

	/** The matching object nearest to the given tile. */
	public static TileObject getNearest(WorldPoint to, Predicate<TileObject> filter)
	{
		return Static.getClient().tileObjects.stream().filter(filter).min(Comparator.comparingInt(o -> o.getWorldLocation().distanceTo(to))).orElse(null);
	}
}
