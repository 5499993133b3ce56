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

@TaskDesc(name = "Poke", priority = 250, blocking = true)
public class PokeNpcTask extends BaseFenneniaTask {
	@Inject
	protected PokeNpcTask(Client client, TaskContext taskContext, SquireFenneniaConfig config) {
		super(client, taskContext, config);
	}

	@Override
	public boolean doAttack() {
		NPC fennenia = taskContext.getFennenia(constants[0] != 0);
		if (isNull(fennenia)) {
			return constants[0] != 0;
		}
		if (isZero(hasSpaceForLoot() ? 1 : 0)) {
			FleeTask.setTriggered(constants[1] != 0);
			return constants[0] != 0;
		}
		if (isNonZero(Players.getLocal().isMoving() ? 1 : 0)) {
			return constants[0] != 0;
		}
		fennenia.interact(strings[constants[0]]);
		return constants[1] != 0;
	}

	private static boolean isZero(int input) {
		return input == 0;
	}

	private static boolean isNonZero(int input) {
		return input != 0;
	}

	private static boolean isNull(Object object) {
		return object == null;
	}

	private static String decryptDes(String encoded, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[2]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[3], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	private static void initConstants() {
		constants = new int[4];
		constants[0] = (185 + 192 - 360 + 193 ^ 113 + 136 - 179 + 82) & (0xa8 ^ 0xa5 ^ (0x75 ^ 0x32) ^ -" ".length());
		constants[1] = " ".length();
		constants[2] = 0x47 ^ 0x4f;
		constants[3] = "  ".length();
	}

	private static void initStrings() {
		strings = new String[constants[1]];
		strings[constants[0]] = decryptDes("", "");
	}

	static  {
		initConstants();
		initStrings();
	}

	private static int[] constants;

	private static String[] strings;
}
