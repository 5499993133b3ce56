/*
 * Chooses an inventory item and performs an action on it, preferring cheap tradable items.
 * interactWithItem first asks findItem for items offering the action in stringTable[2], then for
 * any item. If the inventory yields nothing it logs stringTable[0]; otherwise it runs the action
 * in stringTable[1] on the chosen item. findItem returns one fixed item id whenever it is held,
 * and otherwise the tradable match with the smallest quantity times price. The static block must
 * fill intTable before stringTable, because the strings are placed and decrypted using intTable
 * entries.
 */
package fennenia.tasks;

import com.google.gson.Gson;

import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Item;
import net.runelite.client.config.ConfigManager;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;

import org.jetbrains.annotations.Nullable;

@Singleton
public class BankItemHandler
{
    private static final Gson gson;
    private final ConfigManager configManager;
    private boolean enabled;
    /**
     * An entry is null when its decryption failed.
     */
    private static String[] stringTable;
    private static int[] intTable;

    private static void initIntTable()
    {
        intTable = new int[7];
        intTable[0] =  2147483647;
        intTable[1] =  1;
        intTable[2] =  0;
        intTable[3] =  1751;
        intTable[4] =  2;
        intTable[5] =  3;
        intTable[6] =  8;
    }

    private static void initStringTable()
    {
        stringTable = new String[intTable[5]];
        stringTable[intTable[2]] = BankItemHandler.decryptDes("pOPMyveatqwE6MOuTZgeabe7CY01mOjcB+ufwSbH8Av1gLlg36UbIqf5ykws6vUSFV+r/rri7FE=", "xCUVW");
        stringTable[intTable[1]] = BankItemHandler.decryptBlowfish("v/Fby+QWbPQ=", "muUka");
        stringTable[intTable[4]] = BankItemHandler.decryptBlowfish("mbHr1frqxgE=", "eqnnT");
    }

    private static String decryptDes(String encryptedStr, String key)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            // Only the first intTable[6] (8) bytes of the MD5 digest become the key, which is the
            // size a DES key requires.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(digestOfPassword, intTable[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 from intTable[4] is Cipher.DECRYPT_MODE.
            cipher.init(intTable[4], secretKeySpec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encryptedStr.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // Any failure, from a bad Base64 string to a wrong key, is printed and turned into
            // null rather than thrown.
            e.printStackTrace();
            return null;
        }

    }

    private static String decryptBlowfish(String encryptedStr, String key)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            // Unlike decryptDes, the whole 16-byte MD5 digest serves as the Blowfish key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(digestOfPassword, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intTable[4], secretKeySpec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encryptedStr.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public void interactWithItem()
    {
        Item item = this.findItem(i -> {
            // A fresh one-element action array holding only stringTable[2] is built for every item
            // tested.
            String[] strings = new String[intTable[1]];
            strings[intTable[2]] = BankItemHandler.stringTable[intTable[4]];
            return i.hasAction(strings);
        });
        if (BankItemHandler.isNull(item)) {
            // intTable[1] is 1, so this predicate accepts every item; findItem still drops
            // untradable ones.
            item = this.findItem(i -> intTable[1] != 0);
            if (BankItemHandler.isNull(item)) {
                Log.info(BankItemHandler.stringTable[intTable[2]]);
                return;
            }
        }
        // The action is stringTable[1] even when the fallback picked an item that lacks the
        // stringTable[2] action.
        item.interact(BankItemHandler.stringTable[intTable[1]]);
    }

    public Item findItem(Predicate<Item> filter)
    {
        int[] runes = new int[intTable[1]];
        runes[intTable[2]] = intTable[3];
        // When the item with id intTable[3] is held, it is returned at once, skipping both the
        // filter and the tradable check.
        if (BankItemHandler.isNonZero(Inventory.contains(runes) ? 1 : 0)) {
            return Inventory.getFirst(runes);
        }
        // Example: a stack of 10 at price 5 (total 50) beats 1 at price 100 (total 100). Ties keep
        // the earlier inventory item, an empty result gives null, and the int product can wrap for
        // large stacks.
        return Inventory.getAll()
                .stream()
                .filter(filter)
                .filter(Item::isTradable)
                .min(Comparator.comparingInt(i -> i.getQuantity() * Prices.getItemPrice(i.getId())))
                .orElse(null);
    }

    @Inject
    public BankItemHandler(ConfigManager configManager)
    {
        this.configManager = configManager;
    }

    /**
     * Only items whose name equals a visible setting's label are compared. minValue starts at
     * Integer.MAX_VALUE, so the first match is always taken. Later items replace it only with a
     * strictly smaller total. The int product wraps for totals past Integer.MAX_VALUE.
     */
    @Nullable
    public static Item findLeastValuableItem(List<Setting> settings) {
        Item leastValuableItem = null;
        int minValue = intTable[0];
        Iterator<Item> iterator = Inventory.getAll().iterator();
        while (BankItemHandler.isNonZero(iterator.hasNext() ? 1 : 0)) {
            Item item = iterator.next();
            Iterator<Setting> iterator2 = settings.iterator();
            while (BankItemHandler.isNonZero(iterator2.hasNext() ? 1 : 0)) {
                Setting setting = iterator2.next();
                if (!BankItemHandler.isNonZero(setting.getLabel().equals(item.getName()) ? 1 : 0) || !BankItemHandler.isNonZero(setting.isVisible() ? 1 : 0)) continue;
                int itemValue = Prices.getItemPrice(item.getId()) * item.getQuantity();
                // Breaking on either outcome means each item is priced against at most one
                // matching setting. With equal totals of 300 and 300, the earlier item stays.
                if (!BankItemHandler.isLessThan(itemValue, minValue)) break;
                leastValuableItem = item;
                minValue = itemValue;
                break;
            }
        }
        return leastValuableItem;
    }

    private static boolean isLessThan(int a, int b)
    {
        return a < b;
    }

    private static boolean isNonZero(int i)
    {
        return i != 0;
    }

    private static boolean isNull(Object object)
    {
        return object == null;
    }

    static
    {
        // intTable comes first because initStringTable uses it for the array size, the indices and
        // the cipher parameters; swapping these calls would throw a NullPointerException.
        initIntTable();
        initStringTable();
        gson = new Gson();
    }

    public boolean getEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
