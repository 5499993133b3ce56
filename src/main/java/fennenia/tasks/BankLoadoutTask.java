/*
 * Bank step that withdraws the configured loadout while the player stands in a bank location.
 * performBanking has three early exits, and all of them return the result of intValues[0] != 0.
 * These are: not being at a bank location, a loadout that needs no banking (after closing the
 * bank), and a failed withdrawal (after logging stringValues[0]). Only a successful withdrawal
 * returns true, since intValues[2] is 1.
 */
package fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.unethicalite.api.items.Bank;

@TaskDesc(name = "Using Bankloadout", blocking = true, priority = 80)
public class BankLoadoutTask extends BankingTask {
    /**
     * Set once in initIntValues. intValues[0] indexes stringValues, intValues[1] is the retry
     * count, and intValues[3] and intValues[4] configure the cipher.
     */
    private static int[] intValues;
    private static String[] stringValues;

    private static void initIntValues()
    {
        intValues = new int[5];
        intValues[0] = (224 ^ 162) & ~(92 ^ 30);
        intValues[1] = 72 ^ 77;
        intValues[2] = 1;
        intValues[3] = 151 ^ 159;
        intValues[4] = 2;
    }

    private static void initStringValues()
    {
        stringValues = new String[intValues[2]];
        stringValues[intValues[0]] = BankLoadoutTask.decryptDes("M7qmrj8qwEHWfaSbLlAdmzH4bWavLg8gdZrmfK4Cg3lpQaVKVTd4+nJKZ83zO9xW", "oCqPQ");
    }

    private static String decryptDes(String encryptedStr, String key)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            // The MD5 digest is cut to intValues[3] bytes; if that length does not fit a DES key,
            // init throws and null is returned.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(digestOfPassword, BankLoadoutTask.intValues[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intValues[4] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(BankLoadoutTask.intValues[4], secretKeySpec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encryptedStr.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Order matters: initStringValues indexes and decrypts with intValues.
     */
    static
    {
        BankLoadoutTask.initIntValues();
        BankLoadoutTask.initStringValues();
    }

    @Inject
    protected BankLoadoutTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config, Client client) {
        super(plugin, config, client);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    @Override
    public boolean performBanking() {
        if (BankLoadoutTask.isZero(this.isInBankLocation() ? 1 : 0)) {
            return BankLoadoutTask.intValues[0] != 0;
        }
        if (BankLoadoutTask.isZero(this.getBankLoadout().needsToBank() ? 1 : 0)) {
            // Closes the bank before returning, so a loadout that is already complete leaves no
            // open bank behind.
            Bank.close();
            return BankLoadoutTask.intValues[0] != 0;
        }
        // Retries are capped at intValues[1]. booleanValue unboxes the returned Boolean, so a null
        // result would throw.
        if (BankLoadoutTask.isZero(BankLoadouts.withdrawWithRetries(this.getBankLoadout(), BankLoadoutTask.intValues[1]).booleanValue() ? 1 : 0)) {
            Log.info(BankLoadoutTask.stringValues[BankLoadoutTask.intValues[0]]);
            return BankLoadoutTask.intValues[0] != 0;
        }
        return BankLoadoutTask.intValues[2] != 0;
    }
}
