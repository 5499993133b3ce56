/*
 * Drives claiming items from a widget group that is opened by talking to a nearby NPC. Each call
 * to run checks, in order, the plugin's stop flag, the bank PIN window, dialogs, a full inventory,
 * whether the item widget is open, and whether any child item is still visible. It takes one step
 * per call and returns. Log texts, action labels and NPC names all come from stringTable, which
 * the static block fills once, after intTable. The chat subscription, the dialog branch and the
 * final branch all share the plugin's stop flag with run's first check.
 */
package fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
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

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.widgets.Widget;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.RunePouch;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Claiming death items", priority = 125, blocking = true, register = true)
public class ClaimDeathItemsTask extends Task {
    // Decodes a string table entry with a DES key taken from the first bytes of the digested key.
    private static String decryptDes(String encoded, String key) {
        // The digest of the key's UTF-8 bytes is cut to intTable[9] bytes and used as a DES key.
        // Any exception on the way is printed and gives null, so the table slot being filled ends
        // up null.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            // A DES key spec takes a fixed number of key bytes, so only the first part of the
            // digest is kept.
            byte[] truncatedHash = Arrays.copyOf(messageDigest.digest(keyBytes), intTable[9]);
            SecretKeySpec secretKey = new SecretKeySpec(truncatedHash, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intTable[2] is the length of a two-space string, 2, which is the value of
            // Cipher.DECRYPT_MODE, so the cipher decrypts here.
            cipher.init(intTable[2], secretKey);
            byte[] encodedData = encoded.getBytes(StandardCharsets.UTF_8);
            // The input is Base64 text, and decoding it gives the raw ciphertext. doFinal then
            // decrypts it and checks its padding, and throws if the padding is bad.
            encodedData = Base64.getDecoder().decode(encodedData);
            byte[] decryptedBytes = cipher.doFinal(encodedData);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
    /**
     * Fills the 22 integer constants that the rest of the class uses as array indices, sizes,
     * widget ids and a cipher mode. Entries 1, 2 and 4 are the lengths of one-, two- and
     * three-space strings, giving 1, 2 and 3.
     */
    private static void initIntTable() {
        intTable = new int[22];
        intTable[0] = (0x6c ^ 0x65 ^ (0xf3 ^ 0xb9)) & (23 + 187 - 66 + 68 ^ 131 + 60 - 60 + 20 ^ -" ".length());
        intTable[1] = " ".length();
        intTable[2] = "  ".length();
        intTable[3] = -(~0x258 & 0x7ef9) & (~4 & 0x7efe);
        intTable[4] = "   ".length();
        intTable[5] = 5 ^ 1;
        intTable[6] = 93 + 130 - 184 + 102 ^ 79 + 40 - 103 + 120;
        intTable[7] = 0x14 ^ 0x12;
        intTable[8] = 0x19 ^ 0x4e ^ (0xeb ^ 0xbb);
        intTable[9] = 0x12 ^ 0 ^ (0x4d ^ 0x57);
        intTable[10] = 0x84 ^ 0x8d;
        intTable[11] = 0x99 ^ 0x93;
        intTable[12] = 0x74 ^ 0x42 ^ (0xa0 ^ 0x9d);
        intTable[13] = 0x35 ^ 0x39;
        intTable[14] = 0x72 ^ 0x7f;
        intTable[15] = 0x28 ^ 0x26;
        intTable[16] = 0x38 ^ 0x37;
        intTable[17] = 0x9c ^ 0x8c;
        intTable[18] = 0xbc ^ 0xc7 ^ (0xac ^ 0xc6);
        intTable[19] = 0xbc ^ 0xae;
        intTable[20] = -(~0x264 & 0x4a66) & (~0 & 0xfbff);
        intTable[21] = 0x13 ^ 0;
    }

    private static int[] intTable;
    private static String[] stringTable;
    private static final int claimWidgetChildId;
    private static final int deathGroupId;
    private static final int deathGroupChildId;
    private static final int confirmWidgetId;

    static {
        // Order matters here: initStringTable indexes intTable and sizes its array from it, and
        // the decoders read intTable[0], intTable[2] and intTable[9]. So intTable must exist
        // before any string is decoded.
        ClaimDeathItemsTask.initIntTable();
        ClaimDeathItemsTask.initStringTable();
        claimWidgetChildId = intTable[7];
        deathGroupId = intTable[3];
        deathGroupChildId = intTable[4];
        confirmWidgetId = intTable[20];
    }

    private final SquireFenneniaPlugin plugin;
    private final SquireFenneniaConfig config;

    private static void initStringTable() {
        // Each slot is filled by one of three decoders. A decoder that fails stores null, and any
        // slot not assigned here also stays null.
        stringTable = new String[intTable[21]];
        ClaimDeathItemsTask.stringTable[intTable[0]] = ClaimDeathItemsTask.decodeXor("", "");
        ClaimDeathItemsTask.stringTable[intTable[1]] = ClaimDeathItemsTask.decodeXor("", "");
        ClaimDeathItemsTask.stringTable[intTable[2]] = ClaimDeathItemsTask.decryptDesDefault("", "");
        ClaimDeathItemsTask.stringTable[intTable[4]] = ClaimDeathItemsTask.decryptDesDefault("", "");
        ClaimDeathItemsTask.stringTable[intTable[5]] = ClaimDeathItemsTask.decryptDes("", "");
        ClaimDeathItemsTask.stringTable[intTable[6]] = ClaimDeathItemsTask.decryptDesDefault("", "");
        ClaimDeathItemsTask.stringTable[intTable[7]] = ClaimDeathItemsTask.decryptDes("", "");
        ClaimDeathItemsTask.stringTable[intTable[8]] = ClaimDeathItemsTask.decodeXor("", "");
        ClaimDeathItemsTask.stringTable[intTable[9]] = ClaimDeathItemsTask.decodeXor("", "");
        ClaimDeathItemsTask.stringTable[intTable[10]] = ClaimDeathItemsTask.decryptDes("", "");
        ClaimDeathItemsTask.stringTable[intTable[11]] = ClaimDeathItemsTask.decryptDesDefault("", "");
        ClaimDeathItemsTask.stringTable[intTable[12]] = ClaimDeathItemsTask.decryptDes("", "");
        ClaimDeathItemsTask.stringTable[intTable[13]] = ClaimDeathItemsTask.decodeXor("", "");
        ClaimDeathItemsTask.stringTable[intTable[14]] = ClaimDeathItemsTask.decodeXor("", "");
        ClaimDeathItemsTask.stringTable[intTable[15]] = ClaimDeathItemsTask.decryptDes("", "");
        ClaimDeathItemsTask.stringTable[intTable[16]] = ClaimDeathItemsTask.decryptDesDefault("", "");
        ClaimDeathItemsTask.stringTable[intTable[17]] = ClaimDeathItemsTask.decryptDes("", "");
        ClaimDeathItemsTask.stringTable[intTable[18]] = ClaimDeathItemsTask.decryptDes("", "");
        ClaimDeathItemsTask.stringTable[intTable[19]] = ClaimDeathItemsTask.decryptDesDefault("", "");
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        // When an incoming chat message contains this table entry, the stop flag is set to true
        // (intTable[1] is 1). run's first check reads that flag on its next call.
        if (ClaimDeathItemsTask.isNonZero(event.getMessage().contains(stringTable[intTable[14]]) ? 1 : 0)) {
            plugin.setStopRequested(intTable[1] != 0);
        }
    }

    // Decodes a string table entry by XOR-ing its Base64 content with the repeated key.
    private static String decodeXor(String string, String key) {
        // The Base64 input is decoded to UTF-8 text, and each character is then XOR-ed with the
        // key character at keyIndex modulo the key length. With a two-character key, successive
        // characters alternate between the two key characters. An empty input returns an empty
        // string without reading the key. An empty key makes the modulo throw ArithmeticException.
        String decoded = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intTable[0];

        for (char charInString : decoded.toCharArray()) {
            builder.append((char) (charInString ^ keyChars[keyIndex % keyChars.length]));
            "".length();

            keyIndex++;
            "".length();
        }

        return String.valueOf(builder);
    }

    @Override
    public boolean run() {
        // The branches below run only while the plugin's stop flag is set. Otherwise the call
        // returns the value derived from intTable[0].
        if (ClaimDeathItemsTask.isZero(plugin.isStopRequested() ? 1 : 0)) {
            return intTable[0] != 0;
        }
        // While the PIN window is open, the call only logs and returns true, so nothing is clicked
        // until the window closes.
        if (ClaimDeathItemsTask.isNonZero(Bank.isPinWindowOpen() ? 1 : 0)) {
            Log.info(stringTable[intTable[0]]);
            return intTable[1] != 0;
        }
        // A continuable dialog sets the stop flag from intTable[0] and returns the same value.
        if (ClaimDeathItemsTask.isNonZero(Dialog.canContinue() ? 1 : 0)) {
            plugin.setStopRequested(intTable[0] != 0);
            return intTable[0] != 0;
        }
        // When an option menu is showing, option 2 is chosen and the call returns true so that the
        // next call re-reads the screen.
        if (ClaimDeathItemsTask.isNonZero(Dialog.isViewingOptions() ? 1 : 0)) {
            Dialog.chooseOption("  ".length());
            "".length();
            return intTable[1] != 0;
        }
        // A full inventory is handled first. If it holds any id of the selected bank loadout's
        // equipment, those items are equipped to free slots. Otherwise one rune is moved into the
        // pouch. Either way the call returns true.
        if (ClaimDeathItemsTask.isNonZero(Inventory.isFull() ? 1 : 0)) {
            int[] equipmentIds = this.config.bankLoadout().selected(BankLoadout.class).getEquipmentSetup().getIds();
            if (ClaimDeathItemsTask.isNonZero(Inventory.contains(equipmentIds) ? 1 : 0)) {
                Log.info(stringTable[intTable[1]]);
                Gear.swapTo(equipmentIds);
                "".length();
                "".length();
                if (-" ".length() > 0) {
                    return ((0xed ^ 0x97) & ~(0x79 ^ 0xb) ^ (0xc6 ^ 0x8f) & ~(0x29 ^ 0x35)) > "   ".length();
                }
            } else {
                Log.info(stringTable[intTable[2]]);
                this.fillRunePouch();
            }
            return intTable[1] != 0;
        }
        // Group intTable[3], child 3, holds the item children. While it is hidden, the nearest
        // matching NPC is interacted with to open it. If no NPC matches, the call returns the
        // intTable[0] value.
        Widget deathItemsWidget = Widgets.get(intTable[3], intTable[4]);
        if (ClaimDeathItemsTask.isZero(Widgets.isVisible(deathItemsWidget) ? 1 : 0)) {
            Log.info(stringTable[intTable[4]]);
            // The action is checked before the name, so an NPC without that action is rejected
            // without comparing names.
            NPC mort = NPCs.getNearest(npc -> {
                String[] actions = new String[intTable[1]];
                actions[intTable[0]] = stringTable[intTable[18]];
                if (ClaimDeathItemsTask.isNonZero(npc.hasAction(actions) ? 1 : 0)) {
                    return ClaimDeathItemsTask.isNonZero(npc.getName().equals(stringTable[intTable[19]]) ? 1 : 0);
                }
                "".length();
                return intTable[0] != 0;
            });
            if (ClaimDeathItemsTask.isNull(mort)) {
                return intTable[0] != 0;
            }
            mort.interact(stringTable[intTable[5]]);
            return intTable[1] != 0;
        }
        // The claim branch needs a non-null, non-empty children array and a false result from
        // hasVisibleChild. That method returns true only when no child is visible.
        Widget[] deathItems = deathItemsWidget.getChildren();
        if (ClaimDeathItemsTask.isNotNull(deathItems) && ClaimDeathItemsTask.isNonZero(deathItems.length) && !ClaimDeathItemsTask.isNonZero(this.hasVisibleChild(deathItems) ? 1 : 0)) {
            // The claim widget is child intTable[7] of the same group. Two action labels are tried
            // in order and the first one present is used. Each label has its own log entry and
            // interaction entry. If neither label is present, the call returns the intTable[0]
            // value.
            Widget claim = Widgets.get(intTable[3], intTable[7]);
            if (ClaimDeathItemsTask.isNonZero(Widgets.isVisible(claim) ? 1 : 0)) {
                String[] actions = new String[intTable[1]];
                actions[intTable[0]] = stringTable[intTable[7]];
                if (ClaimDeathItemsTask.isNonZero(claim.hasAction(actions) ? 1 : 0)) {
                    Log.info(stringTable[intTable[8]]);
                    claim.interact(stringTable[intTable[9]]);
                    return intTable[1] != 0;
                }
            }
            if (ClaimDeathItemsTask.isNonZero(Widgets.isVisible(claim) ? 1 : 0)) {
                String[] actions = new String[intTable[1]];
                actions[intTable[0]] = stringTable[intTable[10]];
                if (ClaimDeathItemsTask.isNonZero(claim.hasAction(actions) ? 1 : 0)) {
                    Log.info(stringTable[intTable[11]]);
                    claim.interact(stringTable[intTable[12]]);
                    return intTable[1] != 0;
                }
            }
            return intTable[0] != 0;
        }
        // Reached when the item widget is visible but has no children, or when hasVisibleChild
        // returned true. The stop flag is then set from intTable[0].
        Log.info(stringTable[intTable[6]]);
        plugin.setStopRequested(intTable[0] != 0);
        return intTable[1] != 0;
    }

    /**
     * The config supplies the bank loadout whose equipment ids the full-inventory branch checks.
     */
    @Inject
    public ClaimDeathItemsTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    /**
     * run and the other methods wrap booleans as 1 or 0 before testing them. These helpers turn
     * those integers back into conditions, and isNull and isNotNull do the same for references.
     */
    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    /**
     * Children are scanned in array order, and the first visible one returns the intTable[0]
     * value. The method returns true only when no child is visible, which includes an empty array.
     */
    private boolean hasVisibleChild(Widget[] children) {
        int length = children.length;
        int index = intTable[0];
        while (ClaimDeathItemsTask.isLessThan(index, length)) {
            Widget widget = children[index];
            if (ClaimDeathItemsTask.isNonZero(Widgets.isVisible(widget) ? 1 : 0)) {
                return intTable[0] != 0;
            }
            ++index;
            "".length();
            if (" ".length() != "  ".length()) continue;
            return "   ".length() <= 0;
        }
        return intTable[1] != 0;
    }

    private static boolean isLessThan(int n, int limit) {
        return n < limit;
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    // Decodes a string table entry with a key made from the full digest of the given key.
    private static String decryptDesDefault(String string, String key) {
        // Unlike decryptDes, the whole digest is passed as key material with no truncation. As
        // there, any failure is printed and returns null.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            byte[] hashBytes = messageDigest.digest(keyBytes);
            SecretKeySpec desKey = new SecretKeySpec(hashBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[2], desKey);
            byte[] encodedData = string.getBytes(StandardCharsets.UTF_8);
            encodedData = Base64.getDecoder().decode(encodedData);
            byte[] decryptedBytes = cipher.doFinal(encodedData);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    // When a rune pouch slot is empty, uses the matching inventory item on the other one.
    private void fillRunePouch() {
        // Nothing happens without a rune pouch, or without an inventory item whose lower-cased
        // name ends with a table entry.
        if (ClaimDeathItemsTask.isZero(RunePouch.hasPouch() ? 1 : 0)) {
            return;
        }
        if (ClaimDeathItemsTask.isZero(Inventory.contains(item -> item.getName().toLowerCase()
                .endsWith(ClaimDeathItemsTask.stringTable[intTable[17]])) ? 1 : 0)) {
            return;
        }
        Item pouch = Inventory.getFirst(item -> item.getName().toLowerCase()
                .contains(ClaimDeathItemsTask.stringTable[intTable[16]]));
        String[] names = new String[intTable[1]];
        names[intTable[0]] = ClaimDeathItemsTask.stringTable[intTable[13]];
        // Only the first slotCount pouch slots are checked. That is intTable[5] slots when the
        // inventory holds the named item, and otherwise 3 (intTable[4]).
        int slotCount = ClaimDeathItemsTask.isNonZero(Inventory.contains(names) ? 1 : 0) ? intTable[5] : intTable[4];
        int i = intTable[0];
        // Slots with a positive quantity are skipped. At the first empty slot, one matching rune
        // is used on the pouch and the loop ends, so each call uses at most one item. If every
        // checked slot holds runes, the method does nothing.
        while (ClaimDeathItemsTask.isLessThan(i, slotCount)) {
            if (ClaimDeathItemsTask.isPositive(RunePouch.RuneSlot.values()[i].getQuantity())) {
                "".length();
                if (null != null) break;
                ++i;
                "".length();
                if ((0x64 ^ 0x60) <= -" ".length()) {
                    return;
                }
                continue;
            }
            Item rune = Inventory.getFirst(item -> item.getName().toLowerCase()
                    .endsWith(ClaimDeathItemsTask.stringTable[intTable[15]]));
            // If no inventory item's name ends with the rune entry, the loop stops without using
            // anything.
            if (ClaimDeathItemsTask.isNull(rune)) break;
            rune.useOn(pouch);
            "".length();
            break;
        }
    }
}
