package gg.normetro.fennenia;

import com.google.inject.Provides;

import fennenia.tasks.PrayerTask;
import fennenia.tasks.SpecialAttackTask;
import fennenia.tasks.BoltSwapTask;
import fennenia.tasks.WalkToSafeSpotTask;
import fennenia.tasks.AcidPhaseTask;
import fennenia.tasks.BoostTask;
import fennenia.tasks.FireballDodgeTask;
import fennenia.tasks.AntifireTask;
import fennenia.tasks.TickEatTask;
import fennenia.tasks.VenomTask;
import fennenia.tasks.AlchItemTask;
import fennenia.tasks.LootTask;
import fennenia.tasks.BoatBoardingTask;
import fennenia.tasks.TraverseToRelTask;
import fennenia.tasks.EnterFightTask;
import fennenia.tasks.TileOverlay;
import fennenia.tasks.ClaimDeathItemsTask;
import fennenia.tasks.LootListener;
import fennenia.tasks.TaskContext;
import fennenia.tasks.BankLoadoutTask;
import fennenia.tasks.EnterPortalTask;
import fennenia.tasks.WalkToBankTask;
import fennenia.tasks.HandleHouseTask;
import fennenia.tasks.OpenBankTask;
import fennenia.tasks.TeleportToRellekaTask;
import fennenia.tasks.AttackFenneniaTask;
import fennenia.tasks.SwitchGearTask;
import fennenia.tasks.FleeTask;
import fennenia.tasks.KillZombieSpawnTask;
import fennenia.tasks.PokeNpcTask;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.client.util.Log;
import gg.normetro.fennenia.ui.FenneniaInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.Getter;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.NpcLootReceived;
import net.runelite.client.game.ItemStack;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.game.Prices;

/**
 * Registers the class as a plugin that is off by default. The base class runs the task classes
 * returned by tasks(), between onStart and onStop. Chat and loot events update the counters and
 * flags that the getters expose.
 */
@PluginDescriptor(
        name = "Squire Fennenia",
        description = "Kills the big blue dragon",
        tags = {"fennenia", "prayer", "bones"},
        enabledByDefault = false
)
@SquireUtil
public class SquireFenneniaPlugin extends SquirePlugin {
    private static String[] lookupStrings;
    // Index table built by initIntConstants. Entry 0 holds 0, entry 1 holds 27, and each entry i
    // from 2 to 27 holds i-1. The field initializer of stopRequested reads it, so the static block
    // must fill it before any instance is created.
    private static int[] constants;

    private boolean started;
    // constants[0] is 0, so this starts as false.
    private boolean stopRequested = constants[0] != 0;

    private int lootValue;
    private int secondaryCount;
    // Incremented in onChatMessage for each message containing lookupStrings[0], and set back to 0
    // by resetState.
    private int messageCount;

    @Inject
    OverlayManager overlayManager;
    @Inject private EventBus eventBus;

    @Inject
    private FenneniaInfoBox infoBox;

    @Inject TaskContext stateTracker;
    @Inject LootListener listener;


    @Inject @Getter TileOverlay overlay;

    @Inject
    ClientToolbar clientToolbar;

    // Maps 0 to false and every other value to true.
    private static boolean toBoolean(int n) {
        return n != 0;
    }

    // Decrypts Base64 text with DES, keyed by the first 8 bytes of the key's MD5 hash.
    private static String decryptDes(String str, String key) {
        try {
            // MD5 gives 16 bytes. constants[9] is 8, so copyOf keeps the first 8, which is the key
            // length DES takes.
            byte[] keyHash = MessageDigest.getInstance("MD5").digest(key
                    .getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(keyHash, constants[9]),
                    "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE, so this decrypts.
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(
                    StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // On any failure, such as bad Base64 or bad padding, the stack trace is printed and
            // the caller receives null instead of an exception.
            ex.printStackTrace();
            return null;
        }
    }

    // Decrypts Base64 text with Blowfish, keyed by the key's MD5 hash.
    private static String decryptBlowfish(String str, String key) {
        try {
            byte[] keyHash = MessageDigest.getInstance("MD5").digest(key
                    .getBytes(StandardCharsets.UTF_8));
            // Unlike the DES path, the whole 16-byte digest is the key, since Blowfish accepts
            // variable-length keys.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(keyHash,
                    "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(
                    StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Zeroes the three counters and clears both flags. onStart calls it first, so every start
    // begins from fresh totals.
    private void resetState() {
        this.messageCount = constants[0];
        this.started = false;
        this.secondaryCount = constants[0];
        this.stopRequested = false;
        this.lootValue = constants[0];
    }

    protected void onStart() {
        this.resetState();
        // onStop removes the same two overlays and unregisters the same two listeners. Starting
        // twice without a stop would register them twice.
        this.overlayManager.add(this.overlay);
        this.overlayManager.add(this.infoBox);
        // The tracker is reset before it is registered, so no event reaches it with state left
        // from an earlier run.
        this.stateTracker.reset();
        this.eventBus.register(this.listener);
        this.eventBus.register(this.stateTracker);
        // constants[2] is 1, so started becomes true only after all overlays and listeners are in
        // place.
        this.started = (constants[2] != 0);
    }

    // The started and stopRequested flags and the counters are left as they are here. The next
    // onStart clears them through resetState.
    protected void onStop() {
        this.overlayManager.remove(this.overlay);
        this.overlayManager.remove(this.infoBox);
        this.eventBus.unregister(this.listener);
        this.eventBus.unregister(this.stateTracker);
    }

    @Provides
    SquireFenneniaConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireFenneniaConfig.class);
    }

    @Subscribe
    public void onChatMessage(ChatMessage message) {
        // constants[0] is 0, so this tests for lookupStrings[0].
        if (toBoolean((message.getMessage().contains(lookupStrings[constants[0]]) ? 1 : 0))) {
            ++this.messageCount;
        }
        // Tests for lookupStrings[1]. On a match it sets stopRequested to true, logs
        // lookupStrings[2] (constants[3] is 2) and calls forceStop from the base class. Both
        // checks are independent, so one message can be counted and also trigger the stop.
        if (toBoolean((message.getMessage().contains(lookupStrings[constants[2]]) ? 1 : 0))) {
            this.stopRequested = (constants[2] != 0);
            Log.info(lookupStrings[constants[3]]);
            this.forceStop();
        }
    }

    @Subscribe
    public void onNpcLootReceived(NpcLootReceived lootReceived) {
        final Collection<ItemStack> items = lootReceived.getItems();
        // Sums price times quantity over every stack in the drop. For example, stacks worth 3 x
        // 100 and 1 x 50 add 350 to lootValue.
        final int value = items.stream().mapToInt(stack -> this.getStackValue(stack)).sum();
        this.lootValue += value;
    }

    private int getStackValue(ItemStack itemStack) {
        // The product and the running lootValue are int values, so very large totals wrap around
        // under Java int arithmetic.
        return Prices.getItemPrice(itemStack.getId()) * itemStack.getQuantity();
    }

    @Override
    protected Class<?>[] tasks() {
        // Returns the 27 task classes in a new array on every call. A task class is used only if
        // it is listed here.
        return new Class[] { FleeTask.class, PrayerTask.class,
                TickEatTask.class, FireballDodgeTask.class, AcidPhaseTask.class,
                AntifireTask.class, VenomTask.class, BoostTask.class,
                SwitchGearTask.class, SpecialAttackTask.class, AttackFenneniaTask.class,
                LootTask.class, PokeNpcTask.class, KillZombieSpawnTask.class,
                WalkToSafeSpotTask.class,
                BoltSwapTask.class, AlchItemTask.class, EnterFightTask.class, BoatBoardingTask.class,
                ClaimDeathItemsTask.class, TraverseToRelTask.class, BankLoadoutTask.class, OpenBankTask.class,
                TeleportToRellekaTask.class, EnterPortalTask.class, WalkToBankTask.class, HandleHouseTask.class };
    }

    public boolean isStarted() {
        return this.started;
    }

    public boolean isStopRequested() {
        return this.stopRequested;
    }

    public void setStopRequested(final boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    public void setStarted(final boolean started) {
        this.started = started;
    }

    public int getLootValue() {
        return this.lootValue;
    }

    public int getSecondaryCount() {
        // This class only ever sets this value to 0, in resetState.
        return this.secondaryCount;
    }

    public int getMessageCount() {
        return this.messageCount;
    }


    // Index and size constants used throughout the class.
    private static void initIntConstants() {
        (SquireFenneniaPlugin.constants = new int[28])[0] = 0;
        // Index 1 is the one entry that does not follow the i-1 pattern.
        SquireFenneniaPlugin.constants[1] = 27;
        SquireFenneniaPlugin.constants[2] = 1;
        SquireFenneniaPlugin.constants[3] = 2;
        SquireFenneniaPlugin.constants[4] = 3;
        SquireFenneniaPlugin.constants[5] = 4;
        SquireFenneniaPlugin.constants[6] = 5;
        SquireFenneniaPlugin.constants[7] = 6;
        SquireFenneniaPlugin.constants[8] = 7;
        SquireFenneniaPlugin.constants[9] = 8;
        SquireFenneniaPlugin.constants[10] = 9;
        SquireFenneniaPlugin.constants[11] = 10;
        SquireFenneniaPlugin.constants[12] = 11;
        SquireFenneniaPlugin.constants[13] = 12;
        SquireFenneniaPlugin.constants[14] = 13;
        SquireFenneniaPlugin.constants[15] = 14;
        SquireFenneniaPlugin.constants[16] = 15;
        SquireFenneniaPlugin.constants[17] = 16;
        SquireFenneniaPlugin.constants[18] = 17;
        SquireFenneniaPlugin.constants[19] = 18;
        SquireFenneniaPlugin.constants[20] = 19;
        SquireFenneniaPlugin.constants[21] = 20;
        SquireFenneniaPlugin.constants[22] = 21;
        SquireFenneniaPlugin.constants[23] = 22;
        SquireFenneniaPlugin.constants[24] = 23;
        SquireFenneniaPlugin.constants[25] = 24;
        SquireFenneniaPlugin.constants[26] = 25;
        SquireFenneniaPlugin.constants[27] = 26;
    }

    private static void initStrings() {
        (SquireFenneniaPlugin.lookupStrings = new String[SquireFenneniaPlugin.constants[4]])[SquireFenneniaPlugin.constants[0]] = decryptDes("Yfa/fAZko4yJkSJBdbCckWyCwL/PEsEn", "pOmZu");
        SquireFenneniaPlugin.lookupStrings[SquireFenneniaPlugin.constants[2]] = decryptBlowfish("armo6zVU5IP25coolX3hOUDpWSSkuJ0+", "plTBu");
        SquireFenneniaPlugin.lookupStrings[SquireFenneniaPlugin.constants[3]] = decryptBlowfish("jzZiKbgoZ1dengPF0kXf6sWUyE0Gh/t4nnlfkiebv0PvFJCAY1VgUoI6PjhNUzcXkq690fzup66I3UpTV3P+HA==", "BgoTc");
    }

    static {
        // The order is required: initStrings reads the integer table for slot indices, array size,
        // cipher mode and DES key length. Swapping these calls would throw NullPointerException
        // during class initialization.
        initIntConstants();
        initStrings();
    }
}
