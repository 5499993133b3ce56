package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.pathfinder.TeleportLoader;

@TaskDesc(name = "Flee", priority = 108, register = true)
public class FleeTask extends BaseFenneniaTask {
    private static final String[] strings = new String[8];
    private static boolean fleeing;
    private static boolean triggered;
    private int lastHitTick;
    public static final int healthThreshold = 32;
    public static final int tickThreshold = 4;

    static {
        strings[0] = xorDecode("", "");
        strings[1] = decryptDes("", "");
        strings[2] = xorDecode("", "");
        strings[3] = decryptAes("", "");
        strings[4] = decryptAes("", "");
        strings[5] = decryptDes("", "");
        strings[6] = xorDecode("", "");
        strings[7] = decryptDes("", "");
    }

    @Inject
    protected FleeTask(Client client, TaskContext ctx, SquireFenneniaConfig config) {
        super(client, ctx, config);
    }

    @Override
    public boolean doAttack() {
        boolean needsToFlee = false;
        if (!hasEnoughFood()) {
            Log.info(strings[1]);
            needsToFlee = true;
        }
        if (!hasEnoughPrayer()) {
            Log.info(strings[2]);
            needsToFlee = true;
        }
        if (needsAntivenom()) {
            Log.info(strings[3]);
            needsToFlee = true;
        }
        if (isInDanger()) {
            Log.info(strings[4]);
            needsToFlee = true;
        }
        if (triggered) {
            needsToFlee = true;
        }

        if (needsToFlee) {
            escapeViaHouse();
            FleeTask.setFleeing(true);
            FleeTask.setTriggered(false);
            return true;
        }

        return false;
    }

    public static void setFleeing(boolean fleeing) {
        FleeTask.fleeing = fleeing;
    }

    // set when there is no room left for loot: the next pass flees
    public static void setTriggered(boolean triggered) {
        FleeTask.triggered = triggered;
    }

    @Subscribe
    public void onHitsplatApplied(HitsplatApplied event) {
        if (event.getActor() == Players.getLocal()) {
            lastHitTick = client.getTickCount();
        }
    }

    private static void escapeViaHouse() {
        if (TeleportLoader.canEnterHouse()) {
            TeleportLoader.enterHouse();
            return;
        }

        if (Inventory.contains(13132)) {
            Inventory.getFirst(13132).interact(strings[0]);
        }
    }

    // HP is low, the context tick is recent and no hitsplat landed in the last few ticks
    private boolean isInDanger() {
        int hpLimit = healthThreshold + (Combat.isVenomed() ? 10 : 0);
        boolean hp = client.getBoostedSkillLevel(Skill.HITPOINTS) <= hpLimit;
        boolean tick = client.getTickCount() - taskContext.getLastActionTick() > tickThreshold;
        return hp && !tick && isHitCooldownOver();
    }

    private boolean isHitCooldownOver() {
        return client.getTickCount() - lastHitTick > 5;
    }

    private boolean needsAntivenom() {
        int hp = healthThreshold + (Combat.isVenomed() ? 10 : 0);
        String itemPrefix = strings[5];
        return !hasEnoughFood() && Combat.isVenomed() && Combat.getCurrentHealth() <= hp
                && !Inventory.contains(i -> i.getName().startsWith(itemPrefix));
    }

    // true while prayer is above the limit or a matching restore item is carried
    private boolean hasEnoughPrayer() {
        int prayer = 10;
        int prayerLevel = client.getBoostedSkillLevel(Skill.PRAYER);
        if (prayerLevel > prayer) return true;
        return Inventory.contains(i -> i.getName().startsWith(strings[6]));
    }

    // true while health is above the eat threshold or food is carried
    private boolean hasEnoughFood() {
        if (Combat.getCurrentHealth() > config.eatAtHP()) return true;
        return Inventory.getCount(true, i -> i.hasAction(strings[7])) > 0;
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            sb.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(sb);
    }

    private static String decryptAes(String encrypted, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest
                    .getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encrypted, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), 8),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
