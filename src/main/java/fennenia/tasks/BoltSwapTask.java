package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Swapping bolts",
        priority = 50
)
public class BoltSwapTask extends BaseFenneniaTask
{
    private static String[] STRINGS;
    private static int[] CONSTANTS;
    private static final int SWAP_HEALTH_PERCENT;
    
    private static String digestKeyDecrypt(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(BoltSwapTask.CONSTANTS[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    static {
        initConstants();
        initStrings();
        SWAP_HEALTH_PERCENT = BoltSwapTask.CONSTANTS[6];
    }
    
    private static String desDecrypt(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), BoltSwapTask.CONSTANTS[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(BoltSwapTask.CONSTANTS[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    @Inject
    protected BoltSwapTask(final Client client, final TaskContext taskContext, final SquireFenneniaConfig squireFenneniaConfig) {
        super(client, taskContext, squireFenneniaConfig);
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static void initStrings() {
        BoltSwapTask.STRINGS = new String[BoltSwapTask.CONSTANTS[7]];
        BoltSwapTask.STRINGS[BoltSwapTask.CONSTANTS[1]] = desDecrypt("", "");
        BoltSwapTask.STRINGS[BoltSwapTask.CONSTANTS[0]] = xorDecrypt("", "");
        BoltSwapTask.STRINGS[BoltSwapTask.CONSTANTS[2]] = desDecrypt("", "");
        BoltSwapTask.STRINGS[BoltSwapTask.CONSTANTS[3]] = desDecrypt("", "");
        BoltSwapTask.STRINGS[BoltSwapTask.CONSTANTS[4]] = digestKeyDecrypt("", "");
        BoltSwapTask.STRINGS[BoltSwapTask.CONSTANTS[5]] = digestKeyDecrypt("", "");
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    @Override
    public boolean doAttack() {
        final NPC fennenia = this.taskContext.getFennenia(BoltSwapTask.CONSTANTS[0] != 0);
        if (isNull(fennenia)) {
            return BoltSwapTask.CONSTANTS[1] != 0;
        }
        final int healthScale = fennenia.getHealthScale();
        final int healthRatio = fennenia.getHealthRatio();
        int isAbove;
        // health percentage above 35 picks the first pair of bolt name parts
        if (isPositive(compareDoubles((double) healthRatio / healthScale * 100.0, SWAP_HEALTH_PERCENT))) {
            isAbove = BoltSwapTask.CONSTANTS[0];
            "".length();
            if (((0x1A ^ 0x3) & ~(0x46 ^ 0x5E)) > (53 + 7 - 45 + 65 ^ 52 + 65 - 102 + 104)) {
                return ((0x11 ^ 0x58 ^ (0x91 ^ 0x83) ^ -" ".length()) & " ".length()) != 0x0;
            }
        }
        else {
            isAbove = BoltSwapTask.CONSTANTS[1];
        }
        Item bolts;
        if (isNonZero(isAbove)) {
            bolts = Inventory.getFirst(candidate -> isNonZero(candidate.getName().contains(BoltSwapTask.STRINGS[BoltSwapTask.CONSTANTS[4]]) ? 1 : 0) && isNonZero(candidate.getName().toLowerCase().contains(BoltSwapTask.STRINGS[BoltSwapTask.CONSTANTS[5]]) ? 1 : 0));
            "".length();
            if (-" ".length() >= 0) {
                return ((0x1C ^ 0x72) & ~(0x76 ^ 0x18) & " ".length()) != 0x0;
            }
        }
        else {
            bolts = Inventory.getFirst(candidate -> isNonZero(candidate.getName().contains(BoltSwapTask.STRINGS[BoltSwapTask.CONSTANTS[2]]) ? 1 : 0) && isNonZero(candidate.getName().toLowerCase().contains(BoltSwapTask.STRINGS[BoltSwapTask.CONSTANTS[3]]) ? 1 : 0));
        }
        if (isNull(bolts)) {
            return BoltSwapTask.CONSTANTS[1] != 0;
        }
        if (isZero(bolts.hasAction(BoltSwapTask.STRINGS[BoltSwapTask.CONSTANTS[1]]) ? 1 : 0)) {
            return BoltSwapTask.CONSTANTS[1] != 0;
        }
        bolts.interact(BoltSwapTask.STRINGS[BoltSwapTask.CONSTANTS[0]]);
        return BoltSwapTask.CONSTANTS[0] != 0;
    }
    
    private static String xorDecrypt(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = BoltSwapTask.CONSTANTS[1];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = BoltSwapTask.CONSTANTS[1];
        while (isLessThan(index, length)) {
            sb.append((char)(chars[index] ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static void initConstants() {
        CONSTANTS = new int[9];
        BoltSwapTask.CONSTANTS[0] = 1;
        BoltSwapTask.CONSTANTS[1] = 0;
        BoltSwapTask.CONSTANTS[2] = 2;
        BoltSwapTask.CONSTANTS[3] = 3;
        BoltSwapTask.CONSTANTS[4] = 4;
        BoltSwapTask.CONSTANTS[5] = 5;
        BoltSwapTask.CONSTANTS[6] = 35;
        BoltSwapTask.CONSTANTS[7] = 6;
        BoltSwapTask.CONSTANTS[8] = 8;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    // NaN compares as -1
    private static int compareDoubles(final double d, final double d2) {
        return d > d2 ? 1 : d == d2 ? 0 : -1;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
}
