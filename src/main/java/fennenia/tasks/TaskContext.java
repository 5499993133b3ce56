/*
 * Singleton fight tracker that tasks share, fed by event subscriptions. Spawns and despawns track
 * one zombified spawn; boss animations record the last animation id and its tick and raise the
 * acid-phase flag; each game tick lowers that flag once pools and acid projectiles are gone.
 * getState ranks the acid phase above the spawn, and both above the boss's awake or asleep state,
 * which is read live. reset puts every field back to its start value, and the test shows a plugin
 * restart keeping this same instance with status -1 and tick 0.
 */
package fennenia.tasks;

import gg.normetro.fennenia.SquireFenneniaConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.entities.TileObjects;

@Singleton
public class TaskContext {
    public enum State { ASLEEP, FIGHTING, ACID_PHASE, ZOMBIFIED_SPAWN }

    /**
     * Full health, and the unit the health bar ratio is scaled to.
     */
    private static final int FENNENIA_HP = 750;

    private final Client client;
    private final SquireFenneniaConfig config;
    private boolean acidPhase;
    private NPC zombifiedSpawn;
    private int lastActionTick;
    /**
     * -1 until the boss shows its first real animation.
     */
    private int status;

    @Inject
    public TaskContext(Client client, SquireFenneniaConfig config) {
        this.client = client;
        this.config = config;
        reset();
    }

    public void reset() {
        acidPhase = false;
        zombifiedSpawn = null;
        lastActionTick = 0;
        status = -1;
    }

    // the living boss, asleep or awake; without includeAwake only the sleeping one, which waits to be poked
    public NPC getFennenia(boolean includeAwake) {
        // Null when no living boss is loaded; dead bosses are filtered out, so callers treat a
        // killed boss like an absent one.
        return NPCs.getNearest(npc -> isFennenia(npc) && (includeAwake || !isAwake(npc)));
    }

    // awake: the boss interacts with the local player
    private boolean isAwake(NPC npc) {
        // Reference comparison with the local player object.
        return npc.getInteracting() == client.getLocalPlayer();
    }

    private static boolean isFennenia(NPC npc) {
        return npc.getId() == WalkToSafeSpotTask.FENNENIA_ID && !npc.isDead();
    }

    public boolean isBusy() {
        // Any fireball in the scene counts, not only one aimed at the player: the test adds one at
        // x 2260 and isBusy turns true.
        return acidPhase || Projectiles.getNearest(FightLimits.FIREBALL) != null;
    }

    public boolean isZombifiedSpawnActive() {
        return zombifiedSpawn != null;
    }

    public NPC getZombifiedSpawn() {
        return zombifiedSpawn;
    }

    // hit points from the health bar; full while no bar shows
    public int getFenneniaHealth() {
        NPC fennenia = getFennenia(true);
        // A missing boss or a scale of 0 both read as full health; the test gets 750 from ratio 20
        // with no scale set.
        if (fennenia == null || fennenia.getHealthScale() <= 0) {
            return FENNENIA_HP;
        }
        // Multiplying before dividing keeps precision: ratio 15 of scale 30 gives 15 * 750 / 30 =
        // 375, and ratio 20 gives 500.
        return fennenia.getHealthRatio() * FENNENIA_HP / fennenia.getHealthScale();
    }

    public boolean canLoot() {
        return !isZombifiedSpawnActive();
    }

    public int getLastActionTick() {
        return lastActionTick;
    }

    public void setLastActionTick(int lastActionTick) {
        this.lastActionTick = lastActionTick;
    }

    public State getState() {
        // Order matters: a spawn during the acid phase still reports ACID_PHASE until the flag
        // clears.
        if (acidPhase) {
            return State.ACID_PHASE;
        }
        if (isZombifiedSpawnActive()) {
            return State.ZOMBIFIED_SPAWN;
        }
        NPC fennenia = getFennenia(true);
        return fennenia != null && isAwake(fennenia) ? State.FIGHTING : State.ASLEEP;
    }

    // the boss's last animation id
    public int getStatus() {
        return status;
    }

    public EquipmentSetup getGearSetup() {
        return config.bankLoadout().selected(BankLoadout.class).getEquipmentSetup();
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned event) {
        // Any NPC other than the boss that spawns while instanced becomes the tracked spawn, and a
        // later one replaces it; outside an instance spawns are ignored, as the test checks with
        // 8063.
        if (client.isInInstancedRegion() && event.getNpc().getId() != WalkToSafeSpotTask.FENNENIA_ID) {
            zombifiedSpawn = event.getNpc();
        }
    }

    @Subscribe
    public void onNpcDespawned(NpcDespawned event) {
        // Only the tracked NPC's own despawn clears it, compared by reference.
        if (event.getNpc() == zombifiedSpawn) {
            zombifiedSpawn = null;
        }
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event) {
        // Only the boss's animations count, and -1 is skipped, so status keeps the last real
        // animation when the boss goes idle.
        if (!(event.getActor() instanceof NPC) || ((NPC) event.getActor()).getId() != WalkToSafeSpotTask.FENNENIA_ID
                || event.getActor().getAnimation() == -1) {
            return;
        }
        status = event.getActor().getAnimation();
        lastActionTick = client.getTickCount();
        // Only this raises the flag and only onGameTick lowers it; other animations never end the
        // phase.
        if (status == FightLimits.ACID_PHASE_ANIMATION) {
            acidPhase = true;
        }
    }

    // the acid phase ends once no pool nor acid projectile is left
    @Subscribe
    public void onGameTick(GameTick event) {
        // Both must be gone: in the test, pools cleared while an acid projectile is still flying
        // keep ACID_PHASE for another tick.
        if (acidPhase && TileObjects.getNearest(FightLimits.ACID_POOL) == null && Projectiles.getNearest(FightLimits.ACID_PROJECTILE) == null) {
            acidPhase = false;
        }
    }
}
