/*
 * Abstract base for banking tasks: run updates the plugin's started flag and then hands control to
 * a subclass's performBanking. At a bank location the flag is set to whether the selected loadout
 * still needs banking; elsewhere the last value stands. When the flag is off, run returns false
 * without calling performBanking.
 */
package fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

@TaskDesc(name="Banking", priority=80, blocking=true)
public abstract class BankingTask
extends Task {
    protected final Client client;
    protected final SquireFenneniaConfig config;
    protected final SquireFenneniaPlugin plugin;
    /**
     * Field-injected, so it is still null inside the constructor; isInBankLocation must not be
     * called before injection finishes.
     */
    @Inject
    protected RegionUtil regionUtil;
    private static int[] intValues;

    public boolean run() {
        if (BankingTask.isNonZero(this.isInBankLocation() ? 1 : 0)) {
            this.plugin.setStarted(this.getBankLoadout().needsToBank());
        }
        if (BankingTask.isZero(this.plugin.isStarted() ? 1 : 0)) {
            return intValues[0] != 0;
        }
        return this.performBanking();
    }

    protected boolean isInBankLocation() {
        // True when the current region matches any region id of the configured bank location; an
        // empty id list gives false.
        return this.config.bankLocation().getRegionIds().stream().anyMatch(p -> this.regionUtil.isInRegion(p));
    }

    protected boolean isInBankRegion() {
        // Outside an instanced region this is always false; inside one, it scans the loaded map
        // regions for id 8751.
        if (BankingTask.isZero(this.client.isInInstancedRegion() ? 1 : 0)) {
            return intValues[0] != 0;
        }
        int[] mapRegions = this.client.getMapRegions();
        int nRegions = mapRegions.length;
        int i = intValues[0];
        while (BankingTask.isLessThan(i, nRegions)) {
            if (BankingTask.isEqual(mapRegions[i], intValues[1])) {
                return intValues[2] != 0;
            }
            i++;
        }
        return intValues[0] != 0;
    }

    private static void initIntValues()
    {
        intValues = new int[4];
        intValues[0] =  0;
        intValues[1] =  8751;
        intValues[2] =  1;
        intValues[3] =  -1;
    }

    public int getInvalidIndex()
    {
        // Always -1 from intValues[3], which is never a valid array index.
        return intValues[3];
    }

    protected BankingTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config, Client client) {
        this.plugin = plugin;
        this.config = config;
        this.client = client;
    }

    protected BankLoadout getBankLoadout() {
        return this.config.bankLoadout().selected(BankLoadout.class);
    }

    public abstract boolean performBanking();

    protected boolean isBankingDone() {
        // Done means the selected loadout reports no need to bank.
        return !this.getBankLoadout().needsToBank();
    }

    private static boolean isLessThan(int i, int upper)
    {
        return i < upper;
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isEqual(int id1, int id2)
    {
        return id1 == id2;
    }

    private static boolean isNonZero(int i)
    {
        return i != 0;
    }

    static
    {
        BankingTask.initIntValues();
    }
}
