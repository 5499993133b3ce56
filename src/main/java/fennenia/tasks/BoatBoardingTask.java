package fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Boarding boat", priority = 105, blocking = true)
public class BoatBoardingTask extends RegionTask {

    private final SquireFenneniaPlugin plugin;
    static final WorldPoint boatLocation = new WorldPoint(~0x481 & 0xed1, -(~0x206 & 0x5317) & (~0x80 & 0x5ffe), 0);

    private static String decryptDes(String value, String key) {
        try {
            SecretKeySpec enckey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 48 + 45 - -49 + 9 ^ 47 + 90 - -6 + 16), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, enckey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptDigest(String value, String key) {
        try {
            SecretKeySpec SecKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, SecKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    @Inject
    protected BoatBoardingTask(Client client, SquireFenneniaConfig config, SquireFenneniaPlugin plugin) {
        super(client, config);
        this.plugin = plugin;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    @Override
    public boolean isEnabled() {
        if (isNonZero(plugin.isStopRequested() ? 1 : 0)) {
            return false;
        }
        NPC boatNpc = NPCs.getNearest(decryptDigest("", ""));
        if (isNull(boatNpc)) {
            // NPC not in view yet: walk towards the boat first
            Movement.walkTo(boatLocation);
            return (0xc8 ^ 0xc1 ^ (0x16 ^ 0xf)) != 0;
        } else {
            boatNpc.interact(decryptDes("", ""));
        }
        return true;
    }
}
