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
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Tick eat", priority = 200)
public class TickEatTask extends BaseFenneniaTask {
    private static String[] stringConstants;
    private static final String EXTRA_TEXT;

    static {
        initStrings();
        EXTRA_TEXT = stringConstants[3];
    }

    @Inject
    protected TickEatTask(Client client, TaskContext taskContext, SquireFenneniaConfig config) {
        super(client, taskContext, config);
    }

    @Override
    public boolean doAttack() {
        NPC fennenia = NPCs.getNearest(stringConstants[0]);
        if (fennenia == null || fennenia.isDead() || fennenia.distanceTo(client.getLocalPlayer()) > 1) {
            return false;
        }

        Item toEat = Inventory.getFirst(item -> {
            String action = stringConstants[2];
            return item.hasAction(given -> action.equals(given));
        });
        if (toEat == null) {
            return false;
        }
        toEat.interact(stringConstants[1]);
        taskContext.setLastActionTick(client.getTickCount());
        return false;
    }

    private static void initStrings() {
        stringConstants = new String[4];
        stringConstants[0] = decryptWithDigestKey("", "");
        stringConstants[1] = decodeXor("", "");
        stringConstants[2] = decryptDes("", "");
        stringConstants[3] = decryptWithDigestKey("", "");
    }

    // DES-decrypts Base64 text with the first 8 bytes of the key's digest.
    private static String decryptDes(String cipherText, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest((secret.getBytes(StandardCharsets.UTF_8))), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode((cipherText.getBytes(StandardCharsets.UTF_8)))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Decrypts Base64 text with the full digest of the key.
    private static String decryptWithDigestKey(String cipherText, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec((MessageDigest.getInstance("").digest((secret.getBytes(StandardCharsets.UTF_8)))), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode((cipherText.getBytes(StandardCharsets.UTF_8)))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Decodes Base64 text and XORs it with the repeated key.
    private static String decodeXor(String cipherText, String secret) {
        cipherText = new String(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] key = secret.toCharArray();
        int j = 0;
        char[] chars = cipherText.toCharArray();
        int length = chars.length;

        for (int index = 0; index < length; ++index) {
            char c = chars[index];
            sb.append((char) (c ^ key[j % key.length]));
            ++j;
        }
        return String.valueOf(sb);
    }
}
