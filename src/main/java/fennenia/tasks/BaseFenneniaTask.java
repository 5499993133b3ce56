package fennenia.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.ItemComposition;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

public abstract class BaseFenneniaTask extends Task {
    private static final int FIGHT_REGION;
    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        BaseFenneniaTask.initIntConstants();
        BaseFenneniaTask.initStringConstants();
        FIGHT_REGION = intConstants[1];
    }

    @Inject
    protected SquireFenneniaPlugin plugin;
    @Inject
    protected LootListener lootListener;
    @Inject
    protected BankItemHandler bankItemHandler;
    protected final Client client;
    protected final SquireFenneniaConfig config;
    protected final TaskContext taskContext;

    @Inject
    protected BaseFenneniaTask(Client client, TaskContext taskContext, SquireFenneniaConfig config) {
        this.client = client;
        this.config = config;
        this.taskContext = taskContext;
    }

    public boolean hasPickupAction(TileItem item) {
        ItemComposition itemDef = this.client.getItemComposition(item.getId());
        if (BaseFenneniaTask.isNull(itemDef)) {
            return intConstants[0] != 0;
        }
        if (BaseFenneniaTask.isNull(itemDef.getInventoryActions())) {
            return intConstants[0] != 0;
        }
        String[] iActions = itemDef.getInventoryActions();
        int length = iActions.length;
        int i = intConstants[0];
        while (BaseFenneniaTask.isLessThan(i, length)) {
            String action = iActions[i];
            if (BaseFenneniaTask.isNonZero(stringConstants[intConstants[0]].equals(action) ? 1 : 0)) {
                return intConstants[2] != 0;
            }
            ++i;
            "".length();
            if (-"   ".length() <= 0) continue;
            return ((0x1D ^ 0x12) & ~(0x5E ^ 0x4B)) != 0;
        }
        return intConstants[0] != 0;
    }

    public boolean run() {
        if (BaseFenneniaTask.isZero(this.client.isInInstancedRegion() ? 1 : 0)) {
            return intConstants[0] != 0;
        }
        // Only act when the expected region is among the loaded map regions
        int[] mapRegions = this.client.getMapRegions();
        int inRegion = intConstants[0];
        int regionCount = mapRegions.length;
        int index = intConstants[0];
        while (BaseFenneniaTask.isLessThan(index, regionCount)) {
            if (!BaseFenneniaTask.isEqual(mapRegions[index], intConstants[1])) {
                ++index;
                "".length();
                if ("   ".length() >= -" ".length()) continue;
                return ((0x70 ^ 0x2B ^ (0xAE ^ 0x8B)) & (0x28 ^ 0x3F ^ (0x17 ^ 0x4C) ^ -" ".length())) != 0;
            }
            inRegion = intConstants[2];
            "".length();
            if ("  ".length() > 0) break;
            return ((0x75 ^ 0x76 ^ "  ".length()) & ((0x27 ^ 0x5C ^ (0x6E ^ 0xA) ^ -" ".length()) ^ -1)) != 0;
        }
        int result;
        if (BaseFenneniaTask.isNonZero(inRegion) && BaseFenneniaTask.isNonZero(this.doAttack() ? 1 : 0)) {
            result = intConstants[2];
            "".length();
            if (((0x8D ^ 0x89 ^ (0xB6 ^ 0x92)) & (0xA5 ^ 0xB4 ^ (0x50 ^ 0x2B) ^ -" ".length())) > "   ".length()) {
                return ((0x3C ^ 0x0 ^ (0x8 ^ 0x34)) & (0x98 ^ 0xC7 ^ (0x53 ^ 0x2B) ^ -" ".length())) != 0;
            }
        } else {
            result = intConstants[0];
        }
        return (result & 1) != 0;
    }

    public abstract boolean doAttack();

    protected boolean hasSpaceForLoot() {
        if (BaseFenneniaTask.isLessThan(Inventory.getCount(item -> {
            String[] actions = new String[intConstants[2]];
            actions[intConstants[0]] = stringConstants[intConstants[2]];
            return item.hasAction(actions);
        }) + TileItems.getAll(this::hasPickupAction).size(), this.config.multiple())) {
            return intConstants[0] != 0;
        }
        return intConstants[2] != 0;
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = (0xFD ^ 0x88 ^ (0xA3 ^ 0x87)) & ("   ".length() ^ (0x42 ^ 0x10) ^ -" ".length());
        intConstants[1] = -(~10896 & 32401) & (~2048 & 32575);
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = 0x10 ^ 0xE ^ (0xD7 ^ 0xC1);
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[3]];
        stringConstants[intConstants[0]] = BaseFenneniaTask.decryptDesString("", "");
        stringConstants[intConstants[2]] = BaseFenneniaTask.decryptDesString("", "");
    }

    // DES-decrypts Base64 text with a key derived from the digest of the given key
    private static String decryptDesString(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }
}
