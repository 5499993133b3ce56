package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Spec",
        priority = 11
)
public class SpecialAttackTask extends BaseFenneniaTask
{
    private static String[] STRINGS;
    private static int[] CONSTANTS;
    
    private static String xorDecrypt(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = SpecialAttackTask.CONSTANTS[1];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = SpecialAttackTask.CONSTANTS[1];
        while (isLessThan(index, length)) {
            sb.append((char)(chars[index] ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if (((0x81 ^ 0x9C) & ~(0x8B ^ 0x96)) <= -" ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    static {
        initConstants();
        initStrings();
    }
    
    @Override
    public boolean doAttack() {
        final NPC fennenia = this.taskContext.getFennenia(SpecialAttackTask.CONSTANTS[0] != 0);
        if (isNull(fennenia)) {
            return SpecialAttackTask.CONSTANTS[1] != 0;
        }
        if (isNotNull(Projectiles.getNearest(SpecialAttackTask.CONSTANTS[2]))) {
            return SpecialAttackTask.CONSTANTS[1] != 0;
        }
        if (isNonZero(this.taskContext.isBusy() ? 1 : 0)) {
            return SpecialAttackTask.CONSTANTS[1] != 0;
        }
        if (!isZero(Combat.isSpecEnabled() ? 1 : 0) || isLessThan(Combat.getSpecEnergy(), SpecialAttackTask.CONSTANTS[3])) {
            return SpecialAttackTask.CONSTANTS[1] != 0;
        }
        if (isLessThan(this.taskContext.getFenneniaHealth(), SpecialAttackTask.CONSTANTS[4])) {
            return SpecialAttackTask.CONSTANTS[1] != 0;
        }
        final Item first = Inventory.getFirst(SpecialAttackTask.CONSTANTS[6], SpecialAttackTask.CONSTANTS[7]);
        if (isNotNull(first)) {
            if (isNonZero(Inventory.isFull() ? 1 : 0)) {
                this.bankItemHandler.interactWithItem();
                return SpecialAttackTask.CONSTANTS[0] != 0;
            }
            first.interact(SpecialAttackTask.STRINGS[SpecialAttackTask.CONSTANTS[1]]);
        }
        Combat.toggleSpec();
        return SpecialAttackTask.CONSTANTS[0] != 0;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    // [2]: projectile id, [3]: spec energy needed, [4]: health threshold, [6], [7]: spec weapon item ids
    private static void initConstants() {
        CONSTANTS = new int[8];
        SpecialAttackTask.CONSTANTS[0] = 1;
        SpecialAttackTask.CONSTANTS[1] = 0;
        SpecialAttackTask.CONSTANTS[2] = 1481;
        SpecialAttackTask.CONSTANTS[3] = 50;
        SpecialAttackTask.CONSTANTS[4] = 375;
        SpecialAttackTask.CONSTANTS[5] = 2;
        SpecialAttackTask.CONSTANTS[6] = 11804;
        SpecialAttackTask.CONSTANTS[7] = 20370;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    private static void initStrings() {
        SpecialAttackTask.STRINGS = new String[SpecialAttackTask.CONSTANTS[0]];
        SpecialAttackTask.STRINGS[SpecialAttackTask.CONSTANTS[1]] = xorDecrypt("", "");
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    @Inject
    protected SpecialAttackTask(final Client client, final TaskContext taskContext, final SquireFenneniaConfig squireFenneniaConfig) {
        super(client, taskContext, squireFenneniaConfig);
    }
}
