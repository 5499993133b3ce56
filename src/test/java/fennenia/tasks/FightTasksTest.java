/*
 * Per-task tests on fight worlds: each step clears the action log, ticks once and returns the
 * named task's actions with the "tick N | task | " prefix stripped. They cover prayer choice,
 * attacking, special attacks and freeing a slot for them, bolt swapping, tick eating, venom, the
 * reasons to flee, alching and looting. FleeTask's static triggered and fleeing flags are reset
 * before each test so no test sees another's state.
 */
package fennenia.tasks;

import static org.junit.jupiter.api.Assertions.*;

import gg.normetro.client.Launcher;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.VarbitChanged;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FightTasksTest {
    /**
     * A house teleport tab, the item Flee uses to enter the house.
     */
    private static final String TAB = "inventory: [{id: 8013, name: 'Teleport to house'}]";

    @BeforeEach
    void reset() {
        FleeTask.setTriggered(false);
        FleeTask.setFleeing(false);
    }

    /** One tick; the given task's actions of that tick, without the "tick N | task | " prefix. */
    private static List<String> step(Launcher h, String task) {
        h.client.actions.clear();
        h.tick();
        // The start index plus the task name plus three skips the "task | " separator.
        return Host.actions(h, task).stream().map(a -> a.substring(a.indexOf(task + " | ") + task.length() + 3))
                .collect(Collectors.toList());
    }

    private static Item item(int id, String name, int quantity) {
        Item item = new Item();
        item.id = id;
        item.name = name;
        item.quantity = quantity;
        return item;
    }

    private static void fill(Launcher h) {
        // Pads with feathers until all 28 slots are taken.
        while (h.client.inventory.size() < 28) {
            h.client.inventory.add(item(314, "Feather", 1));
        }
    }

    private static Projectile fireball() {
        // No target is set, which is enough because being busy only needs a fireball to exist.
        Projectile p = new Projectile();
        p.id = 1481;
        return p;
    }

    private static NPC boss(Launcher h) {
        return h.client.npcs.get(0);
    }

    private static String interact(String on, String action) {
        return "interact " + on + " action=" + Client.quote(action);
    }

    @Test
    void prayerFlicksMagicProtectionAndStylePrayersThenDisablesWhenBossGone() {
        Launcher h = Host.fight("", "");
        // Each change picks a different set, always with Protect from Magic: varbit 3909 at 1
        // gives Piety, prayer 69 drops it to Chivalry, a crossbow moves to ranged prayers, and
        // varbit 5451 at 1 gives Rigour.
        assertEquals(List.of("flick prayers [PROTECT_FROM_MAGIC, ULTIMATE_STRENGTH, INCREDIBLE_REFLEXES]"), step(h, "Pray"));
        h.client.varbits.put(3909, 1);
        assertEquals(List.of("flick prayers [PROTECT_FROM_MAGIC, PIETY]"), step(h, "Pray"));
        h.client.skills.put(Skill.PRAYER, 69);
        assertEquals(List.of("flick prayers [PROTECT_FROM_MAGIC, CHIVALRY]"), step(h, "Pray"));
        h.client.equipment.put(EquipmentInventorySlot.WEAPON, item(11785, "Armadyl crossbow", 1));
        assertEquals(List.of("flick prayers [PROTECT_FROM_MAGIC, EAGLE_EYE, STEEL_SKIN]"), step(h, "Pray"));
        h.client.varbits.put(5451, 1);
        assertEquals(List.of("flick prayers [PROTECT_FROM_MAGIC, RIGOUR]"), step(h, "Pray"));
        h.client.npcs.clear();
        // With the boss gone prayers are turned off once, and the next tick does nothing.
        assertEquals(List.of("disable prayers"), step(h, "Pray"));
        assertTrue(h.client.activePrayers.isEmpty());
        assertEquals(List.of(), step(h, "Pray"));
    }

    @Test
    void attackSwapsToLoadoutAndAttacksBossButHoldsBackWhileBusy() throws Exception {
        Launcher h = Host.fight("bankLoadout: {equipmentSetup: {ids: [11785, 1163]}}", "");
        String attack = interact("NPC 8058 \"Fennenia\"", Host.hidden(AttackFenneniaTask.class, "stringConstants", 2));
        // The swap comes before the attack; a fireball holds both back, and with spec on the task
        // attacks without swapping.
        assertEquals(List.of("swap gear [11785, 1163]", attack), step(h, "Attack"));
        h.client.projectiles.add(fireball());
        assertEquals(List.of(), step(h, "Attack"));
        h.client.projectiles.clear();
        h.client.specEnabled = true;
        assertEquals(List.of(attack), step(h, "Attack"));
    }

    @Test
    void specWieldsSpecWeaponAndTogglesSpecAtEnoughEnergyAndBossHealth() throws Exception {
        Launcher h = Host.fight("specEnergy: 50, inventory: [{id: 20370, name: 'Dragon claws'}]", "");
        // 375 of 750 reads as 375 hit points, which lets the spec go ahead at 50 energy.
        boss(h).healthScale = 750;
        boss(h).healthRatio = 375;
        String wield = interact("item 20370 \"Dragon claws\" x1", Host.hidden(SpecialAttackTask.class, "STRINGS", 0));
        assertEquals(List.of(wield, "toggle spec on"), step(h, "Spec"));
        // Spec is already on, so nothing repeats.
        assertEquals(List.of(), step(h, "Spec"));
        h.client.specEnabled = false;
        h.client.specEnergy = 49;
        // 49 energy, or 374 boss hit points at full energy, each stop the spec.
        assertEquals(List.of(), step(h, "Spec"));
        h.client.specEnergy = 100;
        boss(h).healthRatio = 374;
        assertEquals(List.of(), step(h, "Spec"));
    }

    @Test
    void specWithFullInventoryFreesCheapestTradableSlotInstead() throws Exception {
        // Full inventory, so the task frees a slot instead of speccing; the untradable fire cape
        // is passed over, and the whip, priced at 5, gets the drop action.
        Launcher h = Host.fight("specEnergy: 100, prices: {11804: 9000, 314: 10, 995: 1, 4151: 5, 1751: 100000}", "");
        h.client.inventory.add(item(11804, "Bandos godsword", 1));
        h.client.inventory.add(item(995, "Coins", 100));
        h.client.inventory.add(item(4151, "Abyssal whip", 1));
        Item untradable = item(6570, "Fire cape", 1);
        untradable.tradable = false;
        h.client.inventory.add(untradable);
        fill(h);
        // The action string is read from BankItemHandler's constants at index 1.
        String drop = Host.hidden(BankItemHandler.class, "stringTable", 1);
        assertEquals(List.of(interact("item 4151 \"Abyssal whip\" x1", drop)), step(h, "Spec"));
        assertFalse(h.client.specEnabled);
        h.client.inventory.set(5, item(1751, "Blue dragonhide", 1));
        assertEquals(List.of(interact("item 1751 \"Blue dragonhide\" x1", drop)), step(h, "Spec"));
    }

    @Test
    void boltSwapStopsAtItsHiddenBoltNames() {
        Launcher h = Host.fight("", "");
        assertEquals(List.of(), step(h, "Swapping bolts"));
        h.client.inventory.add(item(9244, "Dragon bolts (e)", 50));
        List<String> bolts = step(h, "Swapping bolts");
        assertEquals(1, bolts.size());
        assertTrue(bolts.get(0).startsWith("threw java.lang.NullPointerException"), bolts.get(0));
    }

    @Test
    void tickEatNeverFindsTheBossByItsHiddenName() throws Exception {
        Launcher h = Host.fight("", "");
        // The boss stands on the tile north of the player, and the food carries TickEatTask's
        // action string, yet the task still does nothing.
        boss(h).worldLocation = h.client.localPlayer.worldLocation.dy(1);
        Item food = item(385, "Shark", 1);
        food.actions = new String[] {Host.hidden(TickEatTask.class, "stringConstants", 2)};
        h.client.inventory.add(food);
        assertEquals(List.of(), step(h, "Tick eat"));
    }

    @Test
    void venomWaitsForVarpChangeAndCooldownThenStopsAtHiddenCureNames() throws Exception {
        Launcher h = Host.fight("varps: {102: 1000000}, inventory: [{id: 12913, name: 'Anti-venom+(4)'}]", "");
        assertEquals(List.of(), step(h, "Venom"));
        // The first tick does nothing without a varp change; after the change event the cooldown
        // still blocks.
        h.eventBus.post(new VarbitChanged(102, -1));
        assertEquals(List.of(), step(h, "Venom"));
        // The cooldown is measured in wall-clock time, so the test really sleeps past it.
        Thread.sleep(5100);
        // Even after the cooldown a fireball in flight holds the cure back.
        h.client.projectiles.add(fireball());
        assertEquals(List.of(), step(h, "Venom"));
        h.client.projectiles.clear();
        List<String> venom = step(h, "Venom");
        assertEquals(1, venom.size());
        assertTrue(venom.get(0).startsWith("threw java.lang.NullPointerException"), venom.get(0));
    }

    @Test
    void fleeEscapesByHouseTabElseByEscapeItemAtLowHpWithoutFood() throws Exception {
        // At 40 hit points the house tab is used; without it the escape crystal is used; at 41
        // nothing happens.
        Launcher h = Host.fight("boostedSkills: {HITPOINTS: 40}, " + TAB, "");
        assertTrue(step(h, "Flee").contains("enter house"));
        h = Host.fight("boostedSkills: {HITPOINTS: 40}, inventory: [{id: 13132, name: 'Escape crystal'}]", "");
        String escape = interact("item 13132 \"Escape crystal\" x1", Host.hidden(FleeTask.class, "strings", 0));
        assertTrue(step(h, "Flee").contains(escape));
        h = Host.fight("boostedSkills: {HITPOINTS: 41}, " + TAB, "");
        assertEquals(List.of(), step(h, "Flee"));
    }

    /** One tick; true when Flee decided to flee in it. */
    private static boolean flees(Launcher h) throws ReflectiveOperationException {
        // fleeing is static, so it is cleared before the tick and read through reflection
        // afterwards.
        FleeTask.setFleeing(false);
        h.client.actions.clear();
        h.tick();
        Field fleeing = FleeTask.class.getDeclaredField("fleeing");
        fleeing.setAccessible(true);
        return fleeing.getBoolean(null);
    }

    /** Flee's actions with HP at hp, above eatAtHP, after the boss's last action (if any) and a hitsplat (if any). */
    private static List<String> danger(int hp, boolean bossActed, boolean hit, int laterTicks) {
        return danger(hp, bossActed, hit, laterTicks, 0);
    }

    private static List<String> danger(int hp, boolean bossActed, boolean hit, int laterTicks, int poison) {
        // Tick count 10, eatAtHP at 20, a house tab, and poison in varp 102.
        Launcher h = Host.fight("tickCount: 10, varps: {102: " + poison + "}, boostedSkills: {HITPOINTS: " + hp + "}, " + TAB, "eatAtHP: 20");
        // Animation 1 posts a real boss action at tick 10; -1 is ignored by the tracker.
        boss(h).animation = bossActed ? 1 : -1;
        h.eventBus.post(new AnimationChanged(boss(h)));
        if (hit) {
            h.eventBus.post(new HitsplatApplied(h.client.localPlayer));
        }
        for (int i = 0; i < laterTicks; i++) {
            h.tick();
        }
        return step(h, "Flee");
    }

    @Test
    void fleeReasons() throws Exception {
        assertFalse(flees(Host.fight(TAB, "")));
        assertFalse(flees(Host.fight("boostedSkills: {PRAYER: 11}", "")));
        // Prayer 11 is not enough to flee, while 10 is.
        assertTrue(flees(Host.fight("boostedSkills: {PRAYER: 10}", "")));
        // venom at low HP: the cure lookup reads a hidden prefix, so with anything carried Flee throws before escaping
        List<String> venom = step(Host.fight("boostedSkills: {HITPOINTS: 35}, varps: {102: 1000000}, " + TAB, ""), "Flee");
        assertTrue(venom.get(venom.size() - 1).startsWith("threw java.lang.NullPointerException"), venom.toString());
        // 32 hit points right after a boss action flee; no action, a hitsplat, 33 hit points, or
        // four ticks' delay each keep Flee idle.
        assertTrue(danger(32, true, false, 0).contains("enter house"));
        assertEquals(List.of(), danger(32, false, false, 0));
        assertEquals(List.of(), danger(32, true, true, 0));
        assertEquals(List.of(), danger(33, true, false, 0));
        assertEquals(List.of(), danger(32, true, false, 4));
        // venomed, the danger limit is 10 higher
        assertTrue(danger(42, true, false, 0, 1000000).contains("enter house"));
        assertEquals(List.of(), danger(43, true, false, 0, 1000000));
        Launcher h = Host.fight(TAB, "");
        FleeTask.setTriggered(true);
        // A set trigger makes Flee enter the house on the next tick; the tick after that does not
        // set fleeing again.
        assertEquals(List.of("enter house"), step(h, "Flee"));
        assertFalse(flees(h));
    }

    @Test
    void alchCastsHighAlchemyOnAlchItemWhenConfigured() {
        String world = "skills: {MAGIC: 55}, inventory: [{id: 554, name: 'Fire rune', quantity: 5},"
                + " {id: 561, name: 'Nature rune'}, {id: 1201, name: 'Rune kiteshield'}]";
        Launcher h = Host.fight(world, "alch: true");
        // Five fire runes, a nature rune and Magic 55 let the kiteshield be alched; four runes,
        // Magic 54 or alch off each stop it.
        assertEquals(List.of("cast HIGH_LEVEL_ALCHEMY on item 1201 \"Rune kiteshield\" x1"), step(h, "Alching item"));
        h.client.inventory.get(0).quantity = 4;
        assertEquals(List.of(), step(h, "Alching item"));
        h.client.inventory.get(0).quantity = 5;
        h.client.skills.put(Skill.MAGIC, 54);
        assertEquals(List.of(), step(h, "Alching item"));
        h = Host.fight(world, "alch: false");
        assertEquals(List.of(), step(h, "Alching item"));
    }

    private static TileItem ground(int id, int quantity) {
        TileItem item = new TileItem();
        item.id = id;
        item.name = "loot " + id;
        item.quantity = quantity;
        return item;
    }

    @Test
    void lootDuringFightStopsAtHiddenPickupActionUnlessBusyOrNoRoom() throws Exception {
        Launcher h = Host.fight("tileItems: [{id: 536, name: 'Dragon bones', worldLocation: {x: 2271, y: 4030, plane: 0}}]", "");
        assertEquals(List.of(), step(h, "Loot"));
        h.client.itemActions.put(536, new String[] {Host.hidden(BaseFenneniaTask.class, "stringConstants", 0)});
        h.client.projectiles.add(fireball());
        // With the pickup action set, a fireball in flight still holds Loot back.
        assertEquals(List.of(), step(h, "Loot"));
        h.client.projectiles.clear();
        while (h.client.inventory.size() < 27) {
            h.client.inventory.add(item(314, "Feather", 1));
        }
        // 27 carried items leave no room for loot, so Loot holds back.
        assertEquals(List.of(), step(h, "Loot"));
        h.client.inventory.clear();
        List<String> loot = step(h, "Loot");
        assertEquals(1, loot.size());
        assertTrue(loot.get(0).startsWith("threw java.lang.NullPointerException"), loot.get(0));
    }

    @Test
    void lootBranchesOnceBossIsGone() throws Exception {
        Launcher h = Host.fight("prices: {536: 3000, 995: 1, 1751: 100000, 2444: 200}", "");
        h.client.npcs.clear();
        // With the boss gone and nothing on the ground, Loot still holds the manager's current
        // task.
        assertEquals(List.of(), step(h, "Loot"));
        assertEquals("Loot", h.plugin.getManager().getCurrentTask());
        h.client.tileItems.addAll(List.of(ground(995, 2000), ground(1751, 1), ground(536, 1)));
        List<String> loot = step(h, "Loot");
        assertEquals(1, loot.size());
        // Of coins, hide and bones, item 536 is picked first; with multiple at 1 the choice turns
        // to 1751.
        assertTrue(loot.get(0).startsWith("interact ground item 536 "), loot.get(0));
        h.configManager.setConfiguration("multiple", 1);
        assertTrue(step(h, "Loot").get(0).startsWith("interact ground item 1751 "));
        h.configManager.setConfiguration("multiple", 0);
        h.client.inventory.add(item(2444, "Ranging potion", 1));
        fill(h);
        // A full inventory carrying a ranging potion makes Loot use the potion.
        assertTrue(step(h, "Loot").get(0).startsWith("interact item 2444 "));
        h.client.prices.put(536, 2);
        FleeTask.setTriggered(true);
        // Once the trigger is set Flee goes, and Loot records nothing.
        assertTrue(flees(h));
        assertEquals(List.of(), Host.actions(h, "Loot"));
    }
}
