package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Venom", priority = 110, register = true)
public class VenomTask extends BaseFenneniaTask {
    @Inject
    protected VenomTask(Client client, TaskContext taskContext, SquireFenneniaConfig config) {
        super(client, taskContext, config);
    }

    private static String[] stringConstants;

    static {
        initStrings();
    }

    private static final Duration cooldown = Duration.ofSeconds(5);

    @Override
    public boolean doAttack() {
        boolean venomState = Combat.isVenomed()
                || Combat.isPoisoned();
        if (!venomState || lastChange == null) {
            return false;
        }

        if (Duration.between(lastChange, Instant.now()).toSeconds() < cooldown.toSeconds()) {
            return false;
        }

        // Wait while a fireball is in flight.
        if (Projectiles.getNearest(FightLimits.FIREBALL) != null) {
            return false;
        }

        Item antivenom = Inventory.getFirst(item -> (item.getName().toLowerCase().contains(stringConstants[1])
                || item.getName().contains(stringConstants[2])
                || item.getName().toLowerCase().contains(stringConstants[3]))
                && item.hasAction(stringConstants[4]));
        if (antivenom == null) {
            return false;
        }

        antivenom.interact(stringConstants[0]);
        taskContext.setLastActionTick(client.getTickCount());
        return true;
    }

    private Instant lastChange;

    @Subscribe
    public void onVarbitChanged(VarbitChanged event) {
        // Varp 102 holds the poison/venom state.
        if (event.getVarpId() == 102) {
            lastChange = Instant.now();
        }
    }

    private static void initStrings() {
        stringConstants = new String[5];
        stringConstants[0] = decodeXor("", "");
        stringConstants[1] = decryptWithDigestKey("", "");
        stringConstants[2] = decryptWithDigestKey("", "");
        stringConstants[3] = decodeXor("", "");
        stringConstants[4] = decryptDes("", "");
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
