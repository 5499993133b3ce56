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
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Killing zombified spawn", priority = 50)
public class KillZombieSpawnTask extends BaseFenneniaTask {
	@Inject
	protected KillZombieSpawnTask(Client client, TaskContext taskContext, SquireFenneniaConfig config) {
        super(client, taskContext, config);
    }
    
    @Override
    public boolean doAttack() {
        if (isZero(taskContext.isZombifiedSpawnActive() ? 1 : 0)) {
            return constants[0] != 0;
        }
        NPC npc = taskContext.getZombifiedSpawn();
        if ((isNotNull(npc) && !isNonZero(npc.isDead() ? 1 : 0)) || !isNotNull(Players.getLocal().getInteracting())) {
            int[] ids = new int[constants[1]];
            ids[constants[0]] = constants[2];
            if (isNonZero(Inventory.contains(ids) ? 1 : 0)) {
                Inventory.getFirst(ids).interact(strings[constants[0]]);
                "".length();
                if ("   ".length() < 0) {
                    return ((0x80 ^ 0xc0 ^ (0x10 ^ 0x33)) & (0x8e ^ 0x88 ^ (0xc7 ^ 0xa2) ^ -" ".length()) & 1) != 0;
                }
            } else {
                Inventory.interact(item -> item.getName().toLowerCase().contains(strings[constants[3]]), strings[constants[1]]);
                "".length();
            }
            if (isNull(npc)) {
                return constants[1] != 0;
            }
            Magic.cast(SpellBook.Standard.CRUMBLE_UNDEAD, npc);
            return constants[1] != 0;
        }
        Movement.setDestination(Players.getLocal().getWorldLocation());
        return constants[0] != 0;
    }

	private static boolean isNull(Object object) {
		return object == null;
	}

	private static boolean isZero(int input) {
		return input == 0;
	}

	private static boolean isNonZero(int input) {
		return input != 0;
	}

	private static boolean isNotNull(Object object) {
		return object != null;
	}

	private static boolean isLessThan(int n, int limit) {
		return n < limit;
	}

	// Base64-decodes the input and XORs it with the repeating key
	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int i = constants[0];
		while (KillZombieSpawnTask.isLessThan(i, length)) {
			char c = chars[i];
			stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++i;
			"".length();
			if ("   ".length() < 0) {
				return null;
			}
		}
		return String.valueOf(stringBuilder);
	}

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3],secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static  {
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = (0x42 ^ 0x19 ^ (0xca ^ 0xc1)) & (25 + 11 - -47 + 61 ^ 26 + 113 - -46 + 7 ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = ~0xbb0 & 0x1bfa;
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0x7c ^ 0x74 ^ (0x4d ^ 0x64) & ~(0xeb ^ 0xc2);
    }

    private static void initStrings() {
        strings = new String[constants[4]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[1]] = xorDecode("", "");
        strings[constants[3]] = decryptAes("", "");
    }

    private static String[] strings;

    private static int[] constants;

}
