// Stand-in for the host client: its start. Loads the plug-in into a world read from a scenario, runs the ticks and prints what happens.
package gg.normetro.client;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Perspective;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.NpcLootReceived;
import net.runelite.client.game.ItemStack;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.client.Static;

public class Launcher
{
	/** A scenario: the world, config values by keyName, host settings, the ticks and their events. */
	public static class Scenario
	{
		public Client world = new Client();
		public Map<String, JsonElement> config = new HashMap<>();
		public boolean paintDisabled;
		public boolean debugOverlaysDisabled;
		public int ticks = 1;
		public List<Event> events = new ArrayList<>();
	}

	/** One event: chat, hitsplat, animation, varbit, varp, spawn, despawn, loot, or move (the player to a tile and its loaded regions). */
	public static class Event
	{
		public int tick = 1;
		public String type;
		public String message;
		public Integer npc;
		public int id;
		public int value;
		public NPC spawn;
		public List<ItemStack> items = new ArrayList<>();
		public WorldPoint tile;
		public int[] regions;
		public boolean instanced;
	}

	private static final Gson GSON = new Gson();

	public final Scenario scenario;
	public final Client client;
	public final ConfigManager configManager = new ConfigManager();
	public final EventBus eventBus = new EventBus();
	public final OverlayManager overlayManager = new OverlayManager();
	public final SquireFenneniaPlugin plugin = new SquireFenneniaPlugin();
	private int ticksRun;

	public Launcher(Scenario scenario)
	{
		this.scenario = scenario;
		this.client = scenario.world;
		Static.setClient(client);
		scenario.config.forEach(configManager::setConfiguration);
	}

	public static Scenario read(Reader json)
	{
		return GSON.fromJson(json, Scenario.class);
	}

	/** Loads the plug-in as the host does: a child injector with the plug-in bound and installed, then turns it on. */
	public void start()
	{
		Injector host = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
			binder.bind(ClientToolbar.class).toInstance(new ClientToolbar());
		});
		host.createChildInjector(binder ->
		{
			binder.bind(SquireFenneniaPlugin.class).toInstance(plugin);
			binder.install(plugin);
		});
		plugin.setPaintDisabled(scenario.paintDisabled);
		plugin.setDebugOverlaysDisabled(scenario.debugOverlaysDisabled);
		plugin.startUp();
		eventBus.register(plugin);
	}

	/** One game tick: that tick's events, a GameTick, then one task pass. */
	public void tick()
	{
		ticksRun++;
		client.tickCount++;
		for (Event event : scenario.events)
		{
			if (event.tick == ticksRun)
			{
				post(event);
			}
		}
		eventBus.post(new GameTick());
		plugin.tick();
	}

	private void post(Event event)
	{
		switch (event.type)
		{
			case "chat":
				eventBus.post(new ChatMessage(event.message));
				break;
			case "hitsplat":
				eventBus.post(new HitsplatApplied(client.getLocalPlayer()));
				break;
			case "animation":
				Actor actor = event.npc == null ? client.getLocalPlayer() : NPCs.getNearest(event.npc);
				actor.animation = event.value;
				eventBus.post(new AnimationChanged(actor));
				break;
			case "varbit":
				client.varbits.put(event.id, event.value);
				eventBus.post(new VarbitChanged(-1, event.id));
				break;
			case "varp":
				client.varps.put(event.id, event.value);
				eventBus.post(new VarbitChanged(event.id, -1));
				break;
			case "spawn":
				client.npcs.add(event.spawn);
				eventBus.post(new NpcSpawned(event.spawn));
				break;
			case "despawn":
				NPC gone = NPCs.getNearest(event.npc);
				client.npcs.remove(gone);
				eventBus.post(new NpcDespawned(gone));
				break;
			case "loot":
				eventBus.post(new NpcLootReceived(event.items));
				break;
			case "move":
				client.localPlayer.worldLocation = event.tile;
				client.mapRegions = event.regions;
				client.instanced = event.instanced;
				break;
			default:
				throw new IllegalArgumentException("unknown event type: " + event.type);
		}
	}

	/** Draws every overlay into one image; an overlay that throws is reported and skipped. */
	public BufferedImage render()
	{
		BufferedImage image = new BufferedImage(Perspective.CANVAS_WIDTH, Perspective.CANVAS_HEIGHT, BufferedImage.TYPE_INT_RGB);
		for (Overlay overlay : List.copyOf(overlayManager.getOverlays()))
		{
			Graphics2D graphics = image.createGraphics();
			try
			{
				overlay.render(graphics);
			}
			catch (Exception e)
			{
				client.act("overlay threw", overlay.getClass().getSimpleName() + ": " + e);
			}
			finally
			{
				graphics.dispose();
			}
		}
		return image;
	}

	public void stop()
	{
		plugin.forceStop();
		eventBus.unregister(plugin);
	}

	public static void main(String[] args) throws IOException
	{
		Scenario scenario;
		try (Reader json = Files.newBufferedReader(Path.of(args[0])))
		{
			scenario = read(json);
		}
		Launcher launcher = new Launcher(scenario);
		launcher.start();
		for (int i = 0; i < scenario.ticks && launcher.plugin.isRunning(); i++)
		{
			launcher.tick();
		}
		File png = new File("target/overlays.png").getAbsoluteFile();
		png.getParentFile().mkdirs();
		ImageIO.write(launcher.render(), "png", png);
		System.out.println("overlays: " + png);
		System.out.println("kill count: " + launcher.plugin.getMessageCount());
		System.out.println("loot value: " + launcher.plugin.getLootValue());
		System.out.println("started: " + launcher.plugin.isStarted());
		System.out.println("stop requested: " + launcher.plugin.isStopRequested());
		launcher.stop();
	}
}
