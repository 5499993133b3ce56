/*
 * Keeps the local player's world location as of the last game tick, so readers get the position
 * from the start of the tick rather than a live value; it is null until the first tick arrives.
 */
package fennenia.tasks;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class LootListener {
    private final Client client;
    private WorldPoint playerLocation;

    @Inject
    public LootListener(Client client) {
        this.client = client;
    }

    public WorldPoint getPlayerLocation() {
        return playerLocation;
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        playerLocation = client.getLocalPlayer().getWorldLocation();
    }
}
