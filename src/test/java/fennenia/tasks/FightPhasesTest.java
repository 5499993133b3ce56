/*
 * End-to-end tests that start a simulated client with a fight world and scripted events, tick it,
 * and read the action log in which each entry reads "tick N | task | action". They cover the loot,
 * poke, attack and flee loop, the zombified spawn, the safe spot, fireball dodging, acid-phase
 * walking with its overlay colours, antifire, boosting, gear switching, the tracker's states, and
 * the region gate. FleeTask's static trigger outlives a test, so it is reset before each one.
 */
package fennenia.tasks;

import static org.junit.jupiter.api.Assertions.*;

import gg.normetro.client.Launcher;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Perspective;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FightPhasesTest {
    /**
     * Left unclosed on purpose: callers append more boss fields and then close it with "}]".
     */
    private static final String BOSS = "npcs: [{id: 8058, name: 'Fennenia', size: 5, worldLocation: {x: 2268, y: 4034, plane: 0}";
    /**
     * Two pools six tiles apart on the player's row, y 4030.
     */
    private static final String POOLS = "tileObjects: [{id: 32000, worldLocation: {x: 2267, y: 4030, plane: 0}},"
            + " {id: 32000, worldLocation: {x: 2273, y: 4030, plane: 0}}]";

    @BeforeEach
    void calm() {
        FleeTask.setTriggered(false);
    }

    private static Launcher fight(String world, String events) {
        // A comma joins the world fragment to Host.FIGHT only when the fragment is not empty.
        return Host.start("{world: {" + Host.FIGHT + (world.isEmpty() ? "" : ", " + world) + "}, events: [" + events + "]}");
    }

    private static List<String> now(Launcher h, String task) {
        String tick = "tick " + h.client.tickCount + " |";
        // Keeps only entries prefixed with the current tick, so earlier ticks' actions don't leak
        // in.
        return Host.actions(h, task).stream().filter(a -> a.startsWith(tick)).collect(Collectors.toList());
    }

    /** Runs one tick and checks what the task did in it (nothing when no action is given). */
    private static void step(Launcher h, String task, String... actions) {
        h.tick();
        // The prefix is built after ticking so it names the new tick count.
        String tick = "tick " + h.client.tickCount + " | " + task + " | ";
        // Exact list equality: with no actions given, the task must have done nothing in that
        // tick.
        assertEquals(Stream.of(actions).map(a -> tick + a).collect(Collectors.toList()), now(h, task));
    }

    private static TaskContext tracker(Launcher h) throws ReflectiveOperationException {
        // The plugin's tracker is private, so reflection reads the field named stateTracker.
        Field field = h.plugin.getClass().getDeclaredField("stateTracker");
        field.setAccessible(true);
        return (TaskContext) field.get(h.plugin);
    }

    private static WorldPoint at(int x) {
        // Every test position lies on the player's row, y 4030, plane 0.
        return new WorldPoint(x, 4030, 0);
    }

    private static Projectile projectile(int id, int x) {
        Projectile p = new Projectile();
        p.id = id;
        p.target = at(x);
        return p;
    }

    /** The colour in the middle of a tile of the player's row, as the overlays drew it. */
    private static Color pixel(Launcher h, BufferedImage image, int x) {
        Rectangle tile = Perspective.getCanvasTilePoly(h.client, LocalPoint.fromWorld(h.client, at(x))).getBounds();
        // Samples the centre of the tile's canvas bounds, which the overlay fill covers.
        return new Color(image.getRGB((int) tile.getCenterX(), (int) tile.getCenterY()));
    }

    private static boolean red(Color c) {
        // Pure channels only, so a blend of red and green counts as neither.
        return c.getRed() > 0 && c.getGreen() == 0 && c.getBlue() == 0;
    }

    private static boolean green(Color c) {
        return c.getGreen() > 0 && c.getRed() == 0 && c.getBlue() == 0;
    }

    @Test
    void fightLoopLootsWaitsPokesTheSleepingBossAndAttacksOrFleesWithoutRoomForLoot() throws ReflectiveOperationException {
        // Dead boss with a bone pile: Poke does nothing while Loot picks up item 536 on tick 1.
        Launcher h = fight(BOSS + ", dead: true}], tileItems: [{id: 536, worldLocation: {x: 2271, y: 4030, plane: 0}}]", "");
        step(h, "Poke");
        assertTrue(now(h, "Loot").get(0).startsWith("tick 1 | Loot | interact ground item 536 "), h.client.actions::toString);

        h.client.tileItems.clear();
        step(h, "Poke");
        // With nothing left on the ground, Loot still holds the manager's current task.
        assertEquals("Loot", h.plugin.getManager().getCurrentTask());

        h.client.npcs.get(0).dead = false;
        h.client.npcs.get(0).interacting = false;
        // The poke action is the string constant Host.hidden reads from PokeNpcTask at index 0.
        String poke = "interact NPC 8058 \"Fennenia\" action=" + Client.quote(Host.hidden(PokeNpcTask.class, "strings", 0));
        step(h, "Poke", poke);
        assertEquals(List.of(), now(h, "Loot"));

        // Interacting with the player makes the boss awake, so Poke idles and Attack acts.
        h.client.npcs.get(0).interacting = true;
        step(h, "Poke");
        assertFalse(now(h, "Attack").isEmpty());

        // A sleeping boss, item 8013 plus 27 blank items fill all 28 slots, and with multiple 1
        // Flee enters the house on tick 1.
        h = Host.start("{world: {" + Host.FIGHT + ", " + BOSS + ", interacting: false}], inventory: [{id: 8013}]}, config: {multiple: 1}}");
        for (int i = 0; i < 27; i++) {
            h.client.inventory.add(new Item());
        }
        step(h, "Poke");
        assertEquals(List.of("tick 1 | Flee | enter house"), now(h, "Flee"));
    }

    @Test
    void zombifiedSpawnIsCrumbledUntilItDespawns() {
        // The spawn appears on tick 1 and despawns on tick 2, so only the first step casts.
        Launcher h = fight("", "{tick: 1, type: 'spawn', spawn: {id: 8063, worldLocation: {x: 2272, y: 4032, plane: 0}}},"
                + " {tick: 2, type: 'despawn', npc: 8063}");
        step(h, "Killing zombified spawn", "cast CRUMBLE_UNDEAD on NPC 8063 null");
        step(h, "Killing zombified spawn");
    }

    @Test
    void walksBackToTheTileSixSouthOfTheBossCentre() {
        Launcher h = Host.fight("", "");
        h.client.localPlayer.worldLocation = at(2271);
        // Boss at 2268,4034 with size 5 has its centre at 2270,4036; six tiles south is 2270,4030,
        // where the player is sent from 2271.
        step(h, "Walking to original safe spot", "set destination (2270, 4030, 0)");
        h.client.localPlayer.worldLocation = at(2270);
        step(h, "Walking to original safe spot");
    }

    @Test
    void fireballAtThePlayerIsDodgedTwoTilesEastAndEndsThePass() {
        Launcher h = fight("projectiles: [{id: 1481, target: {x: 2270, y: 4030, plane: 0}}], inventory: [{id: 22209, name: 'Super antifire(4)'}]", "");
        // The dodge takes the tick, so antifire holds back even though the potion is carried.
        step(h, "Dodging fireball", "set destination (2272, 4030, 0)");
        assertEquals(List.of(), now(h, "Drinking antifire"));

        // Once the fireball is aimed at 2275 the dodge stands down and antifire gets its turn.
        h.client.projectiles.get(0).target = at(2275);
        step(h, "Dodging fireball");
        assertFalse(now(h, "Drinking antifire").isEmpty());
    }

    @Test
    void acidPhaseWalksBetweenThePoolsAndDrawsThem() {
        // a third pool lies off the canvas: it has no tile polygon, and the others are still drawn
        String pools = POOLS.replaceFirst("]$", ", {id: 32000, worldLocation: {x: 2267, y: 4060, plane: 0}}]");
        // Animation 7957 on the boss at tick 1 starts the acid phase.
        Launcher h = fight(pools, "{tick: 1, type: 'animation', npc: 8058, value: 7957}");
        step(h, "Walking acid phase", "set destination (2272, 4030, 0)");
        BufferedImage image = h.render();
        // An empty "host" log shows the off-canvas pool caused no error.
        assertEquals(List.of(), now(h, "host"));
        // Red at both pools and green on the free tiles of the nine-tile band; 2265 and 2275 lie
        // outside walkRange and stay unmarked.
        assertTrue(red(pixel(h, image, 2267)) && red(pixel(h, image, 2273)));
        assertTrue(green(pixel(h, image, 2266)) && green(pixel(h, image, 2270)) && green(pixel(h, image, 2274)));
        assertFalse(green(pixel(h, image, 2265)) || green(pixel(h, image, 2275)));

        h.client.localPlayer.worldLocation = at(2272);
        // From 2272 the east tile is a pool, so the walk turns and reaches 2268.
        step(h, "Walking acid phase", "set destination (2268, 4030, 0)");

        h.client.tileObjects.clear();
        // With no pool or acid projectile left the tick ends the phase: the task does nothing and
        // the overlay is emptied.
        step(h, "Walking acid phase");
        image = h.render();
        assertFalse(red(pixel(h, image, 2273)) || green(pixel(h, image, 2272)));
    }

    @Test
    void antifireIsDrunkOnlyOnceItsTimerRanOut() {
        // Varbit 6101 becomes 3 on tick 2, the timer running again after the drink.
        Launcher h = fight("inventory: [{id: 22209, name: 'Extended super antifire(4)'}]", "{tick: 2, type: 'varbit', id: 6101, value: 3}");
        step(h, "Drinking antifire", "interact item 22209 \"Extended super antifire(4)\" x1 action=\"Drink\"");
        step(h, "Drinking antifire");
    }

    @Test
    void boostIsDrunkOnceTheBoostFellTo95Percent() {
        Launcher h = fight("inventory: [{id: 2444, name: 'Ranging potion(4)'}]", "");
        // Ranged 99 boosted to 111 drinks; at 112 the boost has not worn down enough.
        h.client.skills.put(Skill.RANGED, 99);
        h.client.boostedSkills.put(Skill.RANGED, 111);
        step(h, "Boosting", "interact item 2444 \"Ranging potion(4)\" x1 action=\"Drink\"");
        h.client.boostedSkills.put(Skill.RANGED, 112);
        step(h, "Boosting");
    }

    @Test
    void carriedLoadoutGearIsWornAgainUnlessSpecOrBusy() {
        // A carried piece of the loadout is swapped in; spec on, then a fireball in flight at x
        // 2280, each keep the task idle.
        Launcher h = fight("inventory: [{id: 11785, name: 'Armadyl crossbow'}], bankLoadout: {equipmentSetup: {ids: [11785]}}", "");
        step(h, "Switching gear", "swap gear [11785]");
        h.client.specEnabled = true;
        step(h, "Switching gear");
        h.client.specEnabled = false;
        h.client.projectiles.add(projectile(1481, 2280));
        step(h, "Switching gear");
    }

    @Test
    void trackerFollowsTheBossThroughItsPhases() throws ReflectiveOperationException {
        // Health 15 of 30 reads 375. Tick 1 raises the acid phase and adds spawn 8063; on tick 2,
        // animations from the spawn, from no NPC, and the boss's -1 are all ignored; the spawn
        // despawns on tick 4.
        Launcher h = fight(BOSS + ", interacting: true, healthRatio: 15, healthScale: 30}], " + POOLS,
                "{tick: 1, type: 'animation', npc: 8058, value: 7957}, {tick: 1, type: 'spawn', spawn: {id: 8063}},"
                + " {tick: 2, type: 'animation', npc: 8063, value: 1234}, {tick: 2, type: 'animation', value: 4321},"
                + " {tick: 2, type: 'animation', npc: 8058, value: -1}, {tick: 4, type: 'despawn', npc: 8063}");
        TaskContext ctx = tracker(h);
        assertEquals(TaskContext.State.FIGHTING, ctx.getState());
        assertEquals(375, ctx.getFenneniaHealth());
        assertFalse(ctx.isBusy());

        h.tick();
        assertEquals(TaskContext.State.ACID_PHASE, ctx.getState());
        assertTrue(ctx.isBusy());
        assertEquals(7957, ctx.getStatus());
        assertEquals(1, ctx.getLastActionTick());

        h.client.tileObjects.clear();
        // Acid projectile 1483 alone keeps the phase alive after the pools are gone.
        h.client.projectiles.add(projectile(1483, 2260));
        h.tick();
        assertEquals(TaskContext.State.ACID_PHASE, ctx.getState());
        assertEquals(7957, ctx.getStatus());
        assertEquals(1, ctx.getLastActionTick());

        h.client.projectiles.clear();
        h.tick();
        // Phase over, but the spawn is still loaded, so it ranks next.
        assertEquals(TaskContext.State.ZOMBIFIED_SPAWN, ctx.getState());
        assertFalse(ctx.isBusy());
        h.client.projectiles.add(projectile(1481, 2260));
        // isBusy is read live, so the fireball counts without a tick.
        assertTrue(ctx.isBusy());

        h.tick();
        assertEquals(TaskContext.State.FIGHTING, ctx.getState());
        // No "threw in" entry means no task threw during these ticks.
        assertTrue(h.client.actions.stream().noneMatch(a -> a.contains("threw in")), h.client.actions::toString);
        h.client.npcs.get(0).interacting = false;
        // The state follows the boss's live interaction, with no tick needed.
        assertEquals(TaskContext.State.ASLEEP, ctx.getState());
    }

    @Test
    void trackerIgnoresForeignSpawnsReadsTheHealthBarAndResetsOnStart() throws ReflectiveOperationException {
        // Spawn 8063 arrives on tick 1 while the region is not instanced and is ignored, boss 8058
        // on tick 2 is ignored, and 8064 on tick 3 becomes the spawn, next to boss animation 7960.
        Launcher h = fight(BOSS + ", interacting: true, healthRatio: 20}]", "{tick: 1, type: 'spawn', spawn: {id: 8063}},"
                + " {tick: 2, type: 'spawn', spawn: {id: 8058}}, {tick: 3, type: 'spawn', spawn: {id: 8064}},"
                + " {tick: 3, type: 'animation', npc: 8058, value: 7960}");
        TaskContext ctx = tracker(h);
        // Ratio 20 with no health scale falls back to 750.
        assertEquals(750, ctx.getFenneniaHealth());
        h.client.instanced = false;
        h.tick();
        h.client.instanced = true;
        h.tick();
        assertEquals(TaskContext.State.FIGHTING, ctx.getState());
        h.tick();
        assertEquals(TaskContext.State.ZOMBIFIED_SPAWN, ctx.getState());
        assertEquals(7960, ctx.getStatus());
        assertEquals(3, ctx.getLastActionTick());

        NPC boss = h.client.npcs.get(0);
        boss.healthScale = 30;
        // 20 * 750 / 30 = 500; a dead boss reads as absent, so health returns to 750.
        assertEquals(500, ctx.getFenneniaHealth());
        boss.dead = true;
        assertEquals(750, ctx.getFenneniaHealth());
        boss.dead = false;

        // The restart keeps the same singleton and resets status and tick, while the state is
        // still FIGHTING because it is derived from the live boss.
        h.plugin.forceStop();
        h.plugin.startUp();
        assertSame(ctx, tracker(h));
        assertEquals(TaskContext.State.FIGHTING, ctx.getState());
        assertEquals(-1, ctx.getStatus());
        assertEquals(0, ctx.getLastActionTick());
    }

    @Test
    void noFightTaskActsOutsideTheInstanceOfRegion9023() {
        Launcher h = Host.fight("", "");
        // Non-instanced, then instanced but only region 9022 loaded: no task acts; adding 9023
        // lets Pray and Attack act.
        h.client.instanced = false;
        h.tick();
        h.client.instanced = true;
        h.client.mapRegions = new int[] {9022};
        h.tick();
        assertEquals(List.of(), h.client.actions);
        h.client.mapRegions = new int[] {9022, 9023};
        h.tick();
        assertFalse(now(h, "Pray").isEmpty());
        assertFalse(now(h, "Attack").isEmpty());
    }
}
