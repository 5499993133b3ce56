/*
 * Drives the plug-in one tick at a time through the launcher that Host builds. Each test builds a
 * world from a scenario fragment, changes client fields between ticks and checks three things: the
 * action lines a task recorded, the task manager's current task, and the plug-in's flags. Action
 * lines carry the launcher's tick count, which rises by one per tick, so the second tick of a test
 * prints "tick 2". The flee flag is static and shared by every test, so it is reset before each
 * one.
 */
package fennenia.tasks;

import static org.junit.jupiter.api.Assertions.*;

import gg.normetro.client.Launcher;
import gg.normetro.fennenia.SquireFenneniaPlugin;
import gg.normetro.fennenia.ui.FenneniaInfoBox;

import java.awt.Dimension;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Objects;

import net.runelite.api.Item;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.ui.overlay.Overlay;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TripAndPluginTest {
    /**
     * Scenario fragments that place the player in one region outside an instance; at() wraps them
     * in "{world: {...}}", and tests append further world fields after a comma.
     */
    private static final String ISLAND = "mapRegions: [9023], localPlayer: {worldLocation: {x: 2272, y: 4049, plane: 0}}";
    private static final String REL = "mapRegions: [10553], localPlayer: {worldLocation: {x: 2640, y: 3690, plane: 0}}";
    private static final String AWAY = "mapRegions: [12850], localPlayer: {worldLocation: {x: 3200, y: 3200, plane: 0}}";
    private static final String FEROX = "mapRegions: [12344], localPlayer: {worldLocation: {x: 3100, y: 3630, plane: 0}}";
    /** Inside the bank region: an instance holding region 8751. */
    private static final String BANK = "instanced: true, mapRegions: [8751], localPlayer: {worldLocation: {x: 2200, y: 3030, plane: 0}}";
    /**
     * A bank loadout wanting item 11804 while the inventory starts empty, so the loadout counts as
     * incomplete until give() adds that id or the test replaces the loadout.
     */
    private static final String LACKING = "bankLoadout: {inventory: [11804]}";

    @BeforeEach
    void resetFlee() {
        // Without this reset, a flee triggered in one test would carry into the next and could
        // change which task a pass reaches.
        FleeTask.setTriggered(false);
    }

    /**
     * Builds a world with no config, then sets started after start(), so the first tick sees
     * exactly the given flag; several tasks act only in one of the two states, as the case table
     * near the end shows.
     */
    private static Launcher at(String world, boolean started) {
        Launcher host = Host.start("{world: {" + world + "}}");
        host.plugin.setStarted(started);
        return host;
    }

    /** Runs one tick and returns what the task did in it. */
    private static List<String> tick(Launcher host, String task) {
        // Clearing first makes the returned list hold only this tick's lines; Host.actions then
        // keeps those containing "| task |".
        host.client.actions.clear();
        host.tick();
        return Host.actions(host, task);
    }

    /**
     * Adds an item with only its id set, which is enough to complete the LACKING loadout in the
     * tests that use it.
     */
    private static void give(Launcher host, int id) {
        Item item = new Item();
        item.id = id;
        host.client.inventory.add(item);
    }

    private static String current(Launcher host) {
        // Null when no task took the pass, as after the island walk in the first test.
        return host.plugin.getManager().getCurrentTask();
    }

    @Test
    void enterFightWalksTowardsTheRockOnTheIsland() {
        Launcher host = at(ISLAND, false);
        // the rock's action reads null, so no rock is ever found: the task walks and does not block
        assertEquals(List.of("tick 1 | Entering fight | walk to (2272, 4049, 0)"), tick(host, "Entering fight"));
        assertNull(current(host));
    }

    @Test
    void boatBoardingWalksToTheBoatInRellekkaUnlessStopRequested() {
        Launcher host = at(REL + ", npcs: [{id: 1, name: 'n', actions: ['a'], worldLocation: {x: 2640, y: 3694, plane: 0}}]", false);
        // the boat NPC's name reads null: even an NPC at the boat is not boarded, the task walks
        assertEquals(List.of("tick 1 | Boarding boat | walk to (2640, 3694, 0)"), tick(host, "Boarding boat"));
        // The boarding task stays current after walking, and a stop request silences it on the
        // next tick.
        assertEquals("Boarding boat", current(host));
        host.plugin.setStopRequested(true);
        assertEquals(List.of(), tick(host, "Boarding boat"));
    }

    @Test
    void traverseWalksToTheBoatOnceAndWaitsWhileMoving() {
        Launcher host = at(AWAY, false);
        assertEquals(List.of("tick 1 | Traversing to Rellekka | walk to (2640, 3694, 0)"), tick(host, "Traversing to Rellekka"));
        host.client.localPlayer.moving = true;
        assertEquals(List.of(), tick(host, "Traversing to Rellekka"));
        assertEquals("Traversing to Rellekka", current(host));
        // Each of the later ticks changes one condition and expects no walk: the island region,
        // then Rellekka with a stop requested, then away again but started.
        host.client.mapRegions = new int[] {9023};
        host.client.localPlayer.moving = false;
        assertEquals(List.of(), tick(host, "Traversing to Rellekka"));
        host.client.mapRegions = new int[] {10553};
        host.plugin.setStopRequested(true); // keeps the boat task, above it, from ending the pass
        assertEquals(List.of(), tick(host, "Traversing to Rellekka"));
        host.client.mapRegions = new int[] {12850};
        host.plugin.setStopRequested(false);
        host.plugin.setStarted(true);
        assertEquals(List.of(), tick(host, "Traversing to Rellekka"));
    }

    @Test
    void teleportToRellekkaAnswersTheAmountOnceBankedAndClosed() {
        Launcher host = at(AWAY + ", enterInputOpen: true", true);
        assertEquals(List.of("tick 1 | Teleporting to Relleka | enter amount 0"), tick(host, "Teleporting to Relleka"));
        assertEquals("Teleporting to Relleka", current(host));
        // An open bank, and then a loadout the empty inventory lacks, each keep the task from
        // answering again.
        host.client.bankOpen = true;
        assertEquals(List.of(), tick(host, "Teleporting to Relleka"));
        host.client.bankOpen = false;
        host.client.bankLoadout.inventory = new int[] {11804};
        assertEquals(List.of(), tick(host, "Teleporting to Relleka"));
    }

    @Test
    void walkToBankWalksToFeroxWhileTheLoadoutIsIncomplete() {
        Launcher host = at(AWAY + ", " + LACKING, true);
        // The target is the middle tile of FEROX_ENCLAVE, whose 33 by 25 area starts at (3123,
        // 3622): 3123 + 33/2 = 3139 and 3622 + 25/2 = 3634.
        assertEquals(List.of("tick 1 | Walking to bank | walk to (3139, 3634, 0)"), tick(host, "Walking to bank"));
        host.client.localPlayer.moving = true;
        assertEquals(List.of(), tick(host, "Walking to bank"));
        assertEquals("Walking to bank", current(host));
        host.client.localPlayer.moving = false;
        // With the player still and the loadout now complete, the task no longer walks; clearing
        // started and the inventory then covers the not-started case.
        give(host, 11804);
        assertEquals(List.of(), tick(host, "Walking to bank"));
        host.plugin.setStarted(false);
        host.client.inventory.clear();
        assertEquals(List.of(), tick(host, "Walking to bank"));
    }

    @Test
    void handleHouseDrinksThenAnswersTheBoxThenStopsOnTheBoxName() {
        Launcher host = at(LACKING + ", insideHouse: true, skills: {HITPOINTS: 99}, boostedSkills: {HITPOINTS: 50},"
                + " tileObjects: [{id: 29238, name: 'p'}, {id: 29154, name: 'b'}], widgets: [{group: 590, child: 0}]", true);
        assertEquals(List.of("tick 1 | Handling house | drink from pool"), tick(host, "Handling house"));
        // Hitpoints at 50 of 99 made the first tick drink; with the boosted level removed the next
        // tick answers the open widget in group 590 instead.
        host.client.boostedSkills.clear();
        assertEquals(List.of("tick 2 | Handling house | type '3'"), tick(host, "Handling house"));
        assertEquals("Handling house", current(host));
        host.client.widgets.clear();
        // the jewellery box is looked up by a name that reads null: contains(null) throws
        List<String> threw = tick(host, "Handling house");
        assertEquals(1, threw.size());
        assertTrue(threw.get(0).startsWith("tick 3 | Handling house | threw java.lang.NullPointerException"), threw.get(0));
    }

    @Test
    void bankLoadoutWithdrawsWhatIsLackingAtTheBank() {
        // Started is false here, yet the task withdraws because the player stands in Ferox with
        // the bank open and the loadout incomplete.
        Launcher host = at(FEROX + ", bankOpen: true, " + LACKING, false);
        assertEquals(List.of("tick 1 | Using Bankloadout | withdraw 11804"), tick(host, "Using Bankloadout"));
        assertEquals("Using Bankloadout", current(host));
        give(host, 11804);
        // complete: run() recomputes started to false before performBanking, so its Bank.close() is never reached
        assertEquals(List.of(), tick(host, "Using Bankloadout"));
        assertTrue(host.client.bankOpen);
    }

    @Test
    void openBankOpensItInTheBankRegionThenStaysStill() {
        Launcher host = at(BANK, true);
        assertEquals(List.of("tick 1 | Opening bank | open bank"), tick(host, "Opening bank"));
        assertEquals("Opening bank", current(host));
        // The second tick in the bank region records no action, and a started player away from
        // that region does not open the bank either.
        assertEquals(List.of(), tick(host, "Opening bank"));
        Launcher away = at(AWAY, true);
        assertEquals(List.of(), tick(away, "Opening bank"));
    }

    @Test
    void enterPortalInteractsWithThePortalWhileHurt() {
        // Hitpoints at 50 of 99 and a portal one tile east of the player make the task interact
        // with the portal; the recorded line ends with details that the test leaves unchecked.
        Launcher host = at(BANK + ", skills: {HITPOINTS: 99}, boostedSkills: {HITPOINTS: 50},"
                + " tileObjects: [{id: 26645, worldLocation: {x: 2201, y: 3030, plane: 0}}]", false);
        List<String> done = tick(host, "Entering portal");
        assertEquals(1, done.size());
        assertTrue(done.get(0).startsWith("tick 1 | Entering portal | interact object 26645 "), done.get(0));
        assertEquals("Entering portal", current(host));
        host.client.bankLoadout.inventory = new int[] {11804};
        assertEquals(List.of(), tick(host, "Entering portal"));
        // An empty loadout and full hitpoints leave the task nothing to do; started, false from
        // the beginning, is still false after the pass.
        host.client.bankLoadout.inventory = new int[0];
        host.client.boostedSkills.clear();
        assertEquals(List.of(), tick(host, "Entering portal"));
        assertFalse(host.plugin.isStarted());
    }

    @Test
    void claimDeathItemsRunsOnlyWhileStopRequested() {
        Launcher host = at(AWAY + ", dialogOptions: true, npcs: [{id: 1, name: 'n', actions: ['a'], worldLocation: {x: 3201, y: 3200, plane: 0}}]", true);
        assertEquals(List.of(), tick(host, "Claiming death items"));
        host.plugin.setStopRequested(true);
        // Option 2 is chosen only after the stop request; while no stop is requested the same
        // world produces no action.
        assertEquals(List.of("tick 2 | Claiming death items | choose option 2"), tick(host, "Claiming death items"));
        assertEquals("Claiming death items", current(host));
        host.client.dialogOptions = false;
        // no death-items widget: it logs and looks for the NPC by an action that reads null, so finds none
        List<String> done = tick(host, "Claiming death items");
        assertEquals(1, done.size());
        assertTrue(done.get(0).startsWith("tick 3 | Claiming death items | log"), done.get(0));
        // With a continue dialog showing, the claim finishes and the task clears the stop request.
        host.client.dialogContinue = true;
        tick(host, "Claiming death items");
        assertFalse(host.plugin.isStopRequested());
    }

    @Test
    void pluginAddsOverlaysAndTakesEventsOnlyWhileOn() {
        Launcher host = at(AWAY, true);
        List<Overlay> overlays = host.overlayManager.getOverlays();
        assertTrue(overlays.contains(host.plugin.getOverlay()));
        assertTrue(overlays.stream().anyMatch(o -> o instanceof FenneniaInfoBox));
        // ClaimDeathItemsTask (register=true) reads a chat filter that is "", so any message requests the stop
        host.eventBus.post(new ChatMessage("x"));
        assertTrue(host.plugin.isStopRequested());
        host.stop();
        assertEquals(List.of(), overlays);
        host.plugin.setStopRequested(false);
        // After stop() the plug-in is unregistered from the bus, so chat no longer sets the flag
        // and a tick records no action from any task.
        host.eventBus.post(new ChatMessage("x"));
        assertFalse(host.plugin.isStopRequested());
        host.client.actions.clear();
        host.tick();
        assertEquals(List.of(), host.client.actions);
    }

    @Test
    void chatCountsKillsAndTheDeathMessageStopsThePlugin() throws ReflectiveOperationException {
        Launcher host = Host.fight("", "");
        // The kill message only has to contain entry 0 of the plug-in's string table, not equal
        // it; entry 1 on its own stops the plug-in and removes its overlays.
        host.eventBus.post(new ChatMessage("a " + Host.hidden(SquireFenneniaPlugin.class, "lookupStrings", 0) + " b"));
        assertEquals(1, host.plugin.getMessageCount());
        assertTrue(host.plugin.isRunning());
        host.eventBus.post(new ChatMessage(Host.hidden(SquireFenneniaPlugin.class, "lookupStrings", 1)));
        assertTrue(host.plugin.isStopRequested());
        assertFalse(host.plugin.isRunning());
        assertEquals(List.of(), host.overlayManager.getOverlays());
    }

    @Test
    void lootAddsPriceTimesQuantity() {
        // Value is the sum of price times quantity: 100 * 3 + 7 * 2 = 314. Item 3 has no price, so
        // its nine units add nothing.
        Launcher host = Host.start("{world: {prices: {1: 100, 2: 7}}, events: [{type: 'loot', items: [{id: 1, quantity: 3}, {id: 2, quantity: 2}, {id: 3, quantity: 9}]}]}");
        host.tick();
        assertEquals(314, host.plugin.getLootValue());
    }

    @Test
    void infoBoxAddsDebugLinesForTheLivingBossAndHidesWhenPaintDisabled() {
        Launcher host = Host.fight("", "debug: true");
        Overlay box = host.overlayManager.getOverlays().stream().filter(o -> o instanceof FenneniaInfoBox).findFirst().orElseThrow();
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        Dimension debug = box.render(image.createGraphics());
        host.configManager.setConfiguration("debug", false);
        Dimension plain = box.render(image.createGraphics());
        // Debug mode adds four lines to the box, each 16 pixels high, so the height grows by 64.
        assertEquals(4 * 16, debug.height - plain.height);
        host.configManager.setConfiguration("debug", true);
        // A boss that is not interacting still gets the debug lines; only a dead boss drops them
        // and leaves the plain height.
        host.client.npcs.get(0).interacting = false;
        assertEquals(debug, box.render(image.createGraphics()));
        host.client.npcs.get(0).dead = true;
        assertEquals(plain, box.render(image.createGraphics()));
        // Rendering every overlay records nothing, so no overlay threw; the launcher logs an
        // overlay's exception as an action.
        host.render();
        assertTrue(host.client.actions.isEmpty(), host.client.actions::toString);
        host.plugin.setPaintDisabled(true);
        assertNull(box.render(image.createGraphics()));
    }

    @Test
    void tileOverlayDrawsTheDestinationInCyanOnlyInsideTheInstance() {
        Launcher host = Host.fight("", "");
        host.client.destination = new WorldPoint(2272, 4032, 0);
        Polygon tile = Perspective.getCanvasTilePoly(host.client, LocalPoint.fromWorld(host.client, host.client.destination));
        // The pixel is sampled 8 pixels inside the tile's bounding box; masking with 0xFFFFFF
        // drops the alpha byte, and 0 is the untouched black of the RGB image.
        int x = tile.getBounds().x + 8;
        int y = tile.getBounds().y + 8;
        assertEquals(0x00FFFF, host.render().getRGB(x, y) & 0xFFFFFF);
        host.client.instanced = false;
        // Outside an instance the tile is not drawn, and the debug-overlay switch hides it even
        // inside.
        assertEquals(0, host.render().getRGB(x, y) & 0xFFFFFF);
        host.client.instanced = true;
        host.plugin.setDebugOverlaysDisabled(true);
        assertEquals(0, host.render().getRGB(x, y) & 0xFFFFFF);
    }

    @Test
    void islandAndRellekkaTasksActOnlyThereOutsideAnInstanceWhileNotStarted() {
        // {world, started, task, witness}: the witness (a later task's action, or the current task) shows the pass reached the task
        String[][] cases = {
            {ISLAND, "true", "Entering fight", "Teleporting to Relleka"}, {Host.FIGHT, "false", "Entering fight", "Attack"},
            {AWAY, "false", "Entering fight", "Traversing to Rellekka"}, {REL, "true", "Boarding boat", "Teleporting to Relleka"},
            {"instanced: true, " + REL, "false", "Boarding boat", null}, {ISLAND, "false", "Boarding boat", "Entering fight"},
        };
        // Each case first checks that the task recorded nothing, then checks the witness. The
        // witness must be the current task or have recorded an action, which proves the pass got
        // past the task and did not stop before it. A null witness passes only when no task is
        // current, since otherwise the filter looks for "| null |" and finds nothing.
        for (String[] c : cases) {
            Launcher host = at(c[0], Boolean.parseBoolean(c[1]));
            assertEquals(List.of(), tick(host, c[2]), c[0]);
            assertTrue(Objects.equals(c[3], current(host)) || !Host.actions(host, c[3]).isEmpty(), c[0]);
        }
    }

    @Test
    void bankingRecomputesStartedOnlyInTheBankLocation() {
        // Both Ferox tiles lie inside FEROX_ENCLAVE's area (x 3123 to 3155, y 3622 to 3646),
        // although the region ids of the two tiles differ.
        String ferox2 = "mapRegions: [12600], localPlayer: {worldLocation: {x: 3140, y: 3630, plane: 0}}";
        // Each case is {world, started before the tick, started after it}. In Ferox, started
        // becomes true only when the loadout is incomplete; away from Ferox it keeps its value
        // either way.
        Object[][] cases = {
            {FEROX, true, false}, {ferox2, true, false}, {FEROX + ", " + LACKING, false, true},
            {AWAY, true, true}, {AWAY + ", " + LACKING, false, false},
        };
        for (Object[] c : cases) {
            Launcher host = at((String) c[0], (Boolean) c[1]);
            host.tick();
            assertEquals(c[2], host.plugin.isStarted(), (String) c[0]);
        }
    }
}
