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
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook.Standard;

@TaskDesc(
         name = "Attack",
         register = true,
         priority = 10
)
public class AttackFenneniaTask extends BaseFenneniaTask {

    private static final String ATTACK_OPTION;
    private static final int retryDelay;
    private static final int MAX_CAST_ATTEMPTS;
    private static String[] stringConstants;
    private static int[] intConstants;

    @Inject
    protected AttackFenneniaTask(Client client, TaskContext taskContext, SquireFenneniaConfig config) {
        super(client, taskContext, config);
    }

    @Override
    public boolean doAttack() {
        NPC fennenia = taskContext.getFennenia(true);
        if (isNull(fennenia)) {
            return intConstants[1] != 0;
        } else {
            NPC zombifiedSpawn = NPCs.getNearest(new String[]{stringConstants[intConstants[1]]});
            if (isNotNull(zombifiedSpawn) && isZero(zombifiedSpawn.isDead() ? 1 : 0)) {
                if (isNonZero(Inventory.contains(new int[]{intConstants[2]}) ? 1 : 0)) {
                    Inventory.getFirst(new int[]{intConstants[2]}).interact(stringConstants[intConstants[0]]);
                }
                Magic.cast(Standard.CRUMBLE_UNDEAD, zombifiedSpawn);
                return intConstants[1] != 0;
            } else if (isNonZero(taskContext.isBusy() ? 1 : 0)) {
                return intConstants[1] != 0;
            } else {
                if (isZero(Combat.isSpecEnabled() ? 1 : 0)) {
                    Gear.swapTo(taskContext.getGearSetup().getIds());
                }

                fennenia.interact(stringConstants[2]);
                return intConstants[1] != 0;
            }
        }
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        intConstants[0] = " ".length();
        intConstants[1] = (53 ^ 23) & ~(53 ^ 23);
        intConstants[2] = -(~4160 & 31346) & (~1152 & 32507);
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = -(135 ^ 187) & (~196 & 32255);
        intConstants[6] = -(~4628 & 29303) & (~4 & 32638);
        intConstants[7] = 17 ^ 21;
        intConstants[8] = 58 ^ 53 ^ (77 ^ 74);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[7]];
        stringConstants[intConstants[1]] = decryptDesString("", "");
        stringConstants[intConstants[0]] = decryptDesString("", "");
        stringConstants[intConstants[3]] = decryptDesString("", "");
        stringConstants[intConstants[4]] = decodeXorString("", "");
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    // Base64-decodes the text, then XORs it with the repeating key
    private static String decodeXorString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = intConstants[1];
        while (isLessThan(index, length)) {
            char c = chars[index];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if (((43 ^ 63) & ~(98 ^ 118)) < "   ".length()) continue;
            return null;
        }
        return String.valueOf(stringBuilder);
    }

    // DES-decrypts Base64 text with a key derived from the digest of the given key
    private static String decryptDesString(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static {
        AttackFenneniaTask.initIntConstants();
        AttackFenneniaTask.initStringConstants();
        ATTACK_OPTION = stringConstants[intConstants[4]];
        retryDelay = intConstants[5];
        MAX_CAST_ATTEMPTS = intConstants[6];
    }
}
