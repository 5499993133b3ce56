package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.BoostingPotion;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Loot", priority = 2000, blocking = true)
public class LootTask extends BaseFenneniaTask {

    @Inject
    BankItemHandler itemFilter;

    private static final int minLootValue = ~0x2610 & 0x2fd4;

    private static String decryptXor(String value, String key) {
        value = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j = 0;
        for (char c : value.toCharArray()) {
            sb.append((char) (c ^ keyChars[j % keyChars.length]));
            j++;
        }
        return String.valueOf(sb);
    }

    private static String decryptDes(String value, String key) {
        try {
            SecretKeySpec enckey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 0x7b ^ 0x61 ^ (0x7c ^ 0x6e)), "DES");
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
    protected LootTask(Client client, TaskContext taskContext, SquireFenneniaConfig config) {
        super(client, taskContext, config);
    }

    private Setting findMatchingEntry(List<Setting> table, TileItem loot) {
        return table.stream().filter(e -> e.getLabel().equals(loot.getName())).findFirst().orElse(null);
    }

    private Item findBestItem(List<Setting> table, TileItem loot) {
        Item first = BankItemHandler.findLeastValuableItem(table);
        if (first != null
        && Prices.getItemPrice(first.getId()) < Prices.getItemPrice(loot.getId())) {
            return first;
        }
        return null;
    }

    private void takeTileItem(TileItem item) {
        item.interact(decryptXor("", ""));
    }

    private void useItem(Item item) {
        item.interact(decryptDes("", ""));
    }

    private void useItemAndLoot(Item item, TileItem tile) {
        useItem(item);
        takeTileItem(tile);
    }

    private boolean takeItem(TileItem loot, Item item) {
        // the action on the inventory item depends on whether hitpoints are boosted by more than 10
        if (isGreaterThan(client.getBoostedSkillLevel(Skill.HITPOINTS) - client.getRealSkillLevel(Skill.HITPOINTS), 10)) {
            item.interact(decryptDigest("", ""));
        } else {
            item.interact(decryptXor("", ""));
        }
        takeTileItem(loot);
        return ((92 + 83 - 136 + 146 ^ 14 + 8 - -108 + 23) & (41 + 43 - -45 + 37 ^ 100 + 53 - 80 + 29 ^ -" ".length()) & 1) != 0;
    }

    private boolean tryLoot(TileItem loot) {
        if (isNull(loot)) {
            return ((73 + 56 - 43 + 50 ^ 139 + 56 - 149 + 170) & (0x4f ^ 0x71 ^ (0xb6 ^ 0x8e) ^ -" ".length()) & 1) != 0;
        }

        if (isZero(Inventory.isFull() ? 1 : 0)) {
            takeTileItem(loot);
            return ((0x6c ^ 0x24 ^ (0x75 ^ 0x32)) & (0xc3 ^ 0x9b ^ (0x3b ^ 0x21) ^ -" ".length()) & 1) != 0;
        }

        Item item = Inventory.getFirst(invItem -> invItem.hasAction(decryptXor("", "")));
        if (isNotNull(item)) {
            return takeItem(loot, item);
        }
        return ((0x68 ^ 0x3d ^ (0xc9 ^ 0x84)) & (0xb9 ^ 0xa4 ^ (0x3d ^ 0x57) ^ -" ".length()) & 1) != 0;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    private static boolean isLessOrEqual(int left, int right) {
        return left <= right;
    }

    private static boolean isGreaterThan(int left, int right) {
        return left > right;
    }

    private static boolean isGreaterOrEqual(int left, int right) {
        return left >= right;
    }

    private boolean pickNearestTileItem() {
        // nothing is picked up while projectile 1481 is present
        Projectile fireball = Projectiles.getNearest(0xfed ^ 0xa24);
        if (isNotNull(fireball)) {
            return false;
        }

        if (isLessOrEqual(Inventory.getFreeSlots(), 1)) {
            return false;
        }

        TileItem loot = TileItems.getNearest(this::hasPickupAction);

        if (isZero(taskContext.canLoot() ? 1 : 0)) {
            return ((0x93 ^ 0xad ^ (0x97 ^ 0xa3)) & (0x63 ^ 0x4f ^ (0x3 ^ 0x30) ^ -" ".length()) & 1) != 0;
        }

        if (isNonZero(Inventory.contains(item1 -> item1.hasAction(decryptXor("", ""))) ? 1 : 0))
        {
            return ((7 + 75 - 58 + 136 ^ 125 + 20 - 13 + 4) & (134 + 23 - 34 + 65 ^ 70 + 77 - -62 + 1 ^ -" ".length()) & 1) != 0;
        }

        if (isNull(loot)) {
            return ((0x27 ^ 0x2 ^ (0x62 ^ 0x5b)) & (0x46 ^ 0x1b ^ (0x36 ^ 0x5f) ^ -" ".length()) & 1) != 0;
        }

        loot.interact(decryptDes("", ""));
        return (0x10 ^ 0x1d ^ (0x46 ^ 0x5c) & (0xab ^ 0xb0 ^ (0x9b ^ 0x95) ^ -" ".length()) & 1) != 0;
    }

    @Override
    public boolean doAttack() {
        if (isNotNull(taskContext.getFennenia(true))) {
            return !taskContext.isBusy() && pickNearestTileItem();
        }

        if (TileItems.getAll().isEmpty()) {
            sleep(0x30 ^ 0x35);
            return true;
        }

        // item 1751 is left on the ground while hasSpaceForLoot() holds
        TileItem loot = TileItems.getAll()
                .stream()
                .filter(item -> !(isEqual(item.getId(), 1751) && hasSpaceForLoot()))
                .max(Comparator.comparingInt(item -> Prices.getItemPrice(item.getId()) * item.getQuantity()))
                .orElse(null);

        if (isNull(loot)) {
            return ((17 + 48 - -14 + 90 ^ 56 + 50 - 48 + 81) & (93 + 72 - 136 + 91 ^ 45 + 94 - -6 + 12 ^ -" ".length()) & 1) != 0;
        }

        int lootValue = Prices.getItemPrice(loot.getId()) * loot.getQuantity();

        if ((Inventory.isFull() ? 1 : 0) != 0 && isLessThan(lootValue, minLootValue)
        ) {
            if (isLessThan(Skills.getBoostedLevel(Skill.HITPOINTS) - Skills.getLevel(Skill.HITPOINTS), 15)) {
                hasSpaceForLoot();
                return false;
            }
        } else if (isNonZero(Inventory.isFull() ? 1 : 0)) {
            BoostingPotion bp = null;
            for (BoostingPotion potion : BoostingPotion.values()) {
                if (Inventory.contains(item -> item.getName().contains(decryptXor("", ""))
                        && item.getName().equals(potion.getName())
                )) {
                    bp = potion;
                }
            }
            if (isNotNull(bp)) {
                BoostingPotion finalBp = bp;
                Skill skill = bp.getSkills()[0];
                int boost = (int) (bp.getBoostAmount(skill) * 0.95);
                if (isGreaterOrEqual(Skills.getLevel(skill) + boost, Skills.getBoostedLevel(skill))) {
                    Item potion = Inventory.getFirst(item -> item.getName().startsWith(finalBp.getName()));
                    if (isNotNull(potion)) {
                        potion.interact(decryptXor("", ""));
                        return true;
                    }
                }
            }
        }
        return tryLoot(loot);
    }

}
