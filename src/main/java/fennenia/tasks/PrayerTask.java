package fennenia.tasks;

import com.openosrs.client.util.WeaponMap;
import com.openosrs.client.util.WeaponStyle;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(
        name = "Pray",
        priority = Integer.MAX_VALUE
)
public class PrayerTask extends BaseFenneniaTask
{
    private static int[] CONSTANTS;
    
    static {
        initConstants();
    }
    
    private List<Prayer> getPrayers() {
        final Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
        if (isNull(weapon)) {
            return this.getMeleePrayers();
        }
        List<Prayer> prayers;
        if (isSame(WeaponMap.StyleMap.getOrDefault(weapon.getId(), WeaponStyle.MELEE), WeaponStyle.MELEE)) {
            prayers = this.getMeleePrayers();
            "".length();
            if (null != null) {
                return null;
            }
        }
        else {
            prayers = this.getRangedPrayers();
        }
        return prayers;
    }
    
    private List<Prayer> getMeleePrayers() {
        if (isZero(Vars.getBit(PrayerTask.CONSTANTS[3]))) {
            return List.of(Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES);
        }
        if (isAtLeast(Skills.getLevel(Skill.PRAYER), PrayerTask.CONSTANTS[4])) {
            return Collections.singletonList(Prayer.PIETY);
        }
        return Collections.singletonList(Prayer.CHIVALRY);
    }
    
    private List<Prayer> getRangedPrayers() {
        if (isZero(Vars.getBit(PrayerTask.CONSTANTS[2]))) {
            return List.of(Prayer.EAGLE_EYE, Prayer.STEEL_SKIN);
        }
        return Collections.singletonList(Prayer.RIGOUR);
    }
    
    @Override
    public boolean doAttack() {
        if (isNull(this.taskContext.getFennenia(PrayerTask.CONSTANTS[0] != 0))) {
            if (isNonZero(Prayers.anyActive() ? 1 : 0)) {
                Prayers.disableAll();
                return PrayerTask.CONSTANTS[0] != 0;
            }
            return PrayerTask.CONSTANTS[1] != 0;
        }
        else {
            final List<Prayer> prayers = new ArrayList<Prayer>();
            prayers.add(Prayer.PROTECT_FROM_MAGIC);
            "".length();
            prayers.addAll(this.getPrayers());
            "".length();
            Prayers.flick(prayers);
            "".length();
            return PrayerTask.CONSTANTS[0] != 0;
        }
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }
    
    // [2], [3]: varbits checked before using the stronger prayers, [4]: prayer level needed for Piety
    private static void initConstants() {
        CONSTANTS = new int[5];
        PrayerTask.CONSTANTS[0] = 1;
        PrayerTask.CONSTANTS[1] = 0;
        PrayerTask.CONSTANTS[2] = 5451;
        PrayerTask.CONSTANTS[3] = 3909;
        PrayerTask.CONSTANTS[4] = 70;
    }
    
    @Inject
    protected PrayerTask(final Client client, final TaskContext taskContext, final SquireFenneniaConfig squireFenneniaConfig) {
        super(client, taskContext, squireFenneniaConfig);
    }
}
