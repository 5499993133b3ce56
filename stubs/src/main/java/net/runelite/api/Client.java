// Stand-in for the host client: the one world state that the static APIs read, and the one place that prints actions.
package net.runelite.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

/**
 * The world as a scenario gives it (read by Gson straight into these fields). A call that acts in the
 * game prints a line through {@link #act} and changes a field only where a getter the plug-in reads
 * must then reflect it.
 */
public class Client
{
	public Player localPlayer = new Player();
	public boolean instanced;
	public int[] mapRegions = {};
	public int tickCount;
	public GameState gameState = GameState.LOGGED_IN;
	public Map<Skill, Integer> skills = new EnumMap<>(Skill.class);
	public Map<Skill, Integer> boostedSkills = new EnumMap<>(Skill.class);
	public Map<Integer, Integer> varbits = new HashMap<>();
	public Map<Integer, Integer> varps = new HashMap<>();
	public List<Item> inventory = new ArrayList<>();
	public Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
	public Map<Integer, String[]> itemActions = new HashMap<>();
	public List<NPC> npcs = new ArrayList<>();
	public List<TileItem> tileItems = new ArrayList<>();
	public List<TileObject> tileObjects = new ArrayList<>();
	public List<Projectile> projectiles = new ArrayList<>();
	public List<Widget> widgets = new ArrayList<>();
	public int specEnergy;
	public boolean specEnabled;
	public Set<Prayer> activePrayers = EnumSet.noneOf(Prayer.class);
	public boolean bankOpen;
	public boolean bankPinOpen;
	public boolean dialogContinue;
	public boolean dialogOptions;
	public boolean enterInputOpen;
	public boolean insideHouse;
	public int[] runePouch = new int[4];
	public Map<Integer, Integer> prices = new HashMap<>();
	public BankLoadout bankLoadout = new BankLoadout();
	public WorldPoint destination;

	public final transient List<String> actions = new ArrayList<>();
	private transient String actor;

	public void setActor(String actor)
	{
		this.actor = actor;
	}

	public String getActor()
	{
		return actor;
	}

	/** Prints and records one action: the tick, who acts, what and on what. */
	public void act(String what, String on)
	{
		String line = "tick " + tickCount + " | " + (actor == null ? "host" : actor) + " | " + what + (on.isEmpty() ? "" : " " + on);
		actions.add(line);
		System.out.println(line);
	}

	public static String quote(String text)
	{
		return text == null ? "null" : '"' + text + '"';
	}

	/** True when one of the wanted actions is among the given ones: a null action matches nothing. */
	public static boolean anyAction(String[] actions, String... wanted)
	{
		return Arrays.stream(wanted).anyMatch(a -> a != null && Arrays.asList(actions).contains(a));
	}

	public <T> T nearest(List<T> all, Predicate<? super T> filter, Function<T, WorldPoint> location)
	{
		WorldPoint here = localPlayer.getWorldLocation();
		return all.stream().filter(filter).min(Comparator.comparingInt(t -> location.apply(t).distanceTo(here))).orElse(null);
	}

	public boolean isInInstancedRegion()
	{
		return instanced;
	}

	public int[] getMapRegions()
	{
		return mapRegions;
	}

	public ItemComposition getItemComposition(int id)
	{
		return itemActions.containsKey(id) ? new ItemComposition(itemActions.get(id)) : null;
	}

	public int getRealSkillLevel(Skill skill)
	{
		return skills.getOrDefault(skill, skill == Skill.HITPOINTS ? 10 : 1);
	}

	public int getBoostedSkillLevel(Skill skill)
	{
		return boostedSkills.getOrDefault(skill, getRealSkillLevel(skill));
	}

	public int getTickCount()
	{
		return tickCount;
	}

	public Player getLocalPlayer()
	{
		return localPlayer;
	}

	public int getPlane()
	{
		return localPlayer.getWorldLocation().getPlane();
	}

	public GameState getGameState()
	{
		return gameState;
	}

	public LocalPoint getLocalDestinationLocation()
	{
		return destination == null ? null : LocalPoint.fromWorld(this, destination);
	}
}
