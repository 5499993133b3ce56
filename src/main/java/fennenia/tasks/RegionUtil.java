/*
 * Answers where the local player is in terms of map regions. boolFlags holds 0 and 1, which are
 * read as false and true through != 0, and the static block fills it before any method runs.
 * isInRegion builds on getCurrentRegionId, which maps instanced positions back to their source
 * region so that ids compare alike inside and outside instances.
 */
package fennenia.tasks;

import java.util.Comparator;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

@Singleton
public class RegionUtil {
    private static int[] boolFlags;
    @Inject
    private Client client;

    /**
     * Linear scan of the loaded map regions: true on the first equal id, false when none matches
     * or the array is empty.
     */
    public boolean containsMapRegion(int regionId) {
        int[] mapRegions = this.client.getMapRegions();
        int length = mapRegions.length;
        int index = boolFlags[0];
        while (isLessThan(index, length)) {
            if (isEqual(mapRegions[index], regionId)) {
                return boolFlags[1] != 0;
            }
            index++;
        }
        return boolFlags[0] != 0;
    }

    /**
     * An instanced area can hold several copies of one world point. Only copies on the player's
     * plane are kept, and the one closest to the local player wins, or null if none remain.
     */
    public WorldPoint nearestWorldPoint(RegionPoint p) {
        Client client = Static.getClient();
        return WorldPoint.toLocalInstance(client, p.toWorld())
                        .stream()
                        .filter(p1 -> isEqual(p1.getPlane(), client.getPlane()))
                        .min(Comparator.comparingInt(p1 -> p1.distanceTo(Players.getLocal())))
                        .orElse(null);
    }

    public int getCurrentRegionId() {
        WorldPoint location = this.client.getLocalPlayer().getWorldLocation();
        LocalPoint localLocation = this.client.getLocalPlayer().getLocalLocation();
        return isNonZero(this.client.isInInstancedRegion() ? 1 : 0)
                        ? WorldPoint.fromLocalInstance(this.client, localLocation).getRegionID()
                        : location.getRegionID();
    }

    public boolean isInRegion(int regionId) {
        if (isEqual(getCurrentRegionId(), regionId)) {
            return boolFlags[1] != 0;
        }
        return boolFlags[0] != 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    static {
        initBoolFlags();
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static void initBoolFlags() {
        boolFlags = new int[2];
        boolFlags[0] = 0;
        boolFlags[1] = 1;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }
}
