package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.House;
import net.unethicalite.api.input.Keyboard;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Handling house", priority = 84, register = true, blocking = true)
public class HandleHouseTask extends BankingTask {
    private static final String INTERACT_ACTION = xorDecode("", "");
    private static final String NAME_FILTER = decrypt("", "");

    private boolean drinkAnimating;
    private int lastCount;

    @Inject
    protected HandleHouseTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config, Client client) {
        super(plugin, config, client);
    }

    // Decodes a Base64 string and XORs it with the key characters
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder()
                .decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    // Decodes a Base64 encrypted string using a digest of the key
    private static String decrypt(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean performBanking() {
        return false;
    }

    @Override
    public boolean run() {

        if (isBankingDone() || !getBankLoadout().needsToBank()) {
            return false;
        }

        if (isInBankRegion()) {
            return false;
        }

        if (!House.isInside()) {
            return false;
        }

        if (!Players.getLocal().isIdle() || Static.getClient().getGameState() == GameState.LOADING) {

            return false;
        }

        if (House.isPoolDrinkUseful()) {
            return House.drinkFromPool();
        }

        if (House.getJewelryBox() == null) {
            return false;
        }

        if (Widgets.isVisible(Widgets.get(590, 0))) {
            Keyboard.type('3');
            return true;
        }

        TileObject jewelryBox = TileObjects.getNearest(object -> object.getName() != null && object.getName().contains(NAME_FILTER));
        if (jewelryBox != null) {
            jewelryBox.interact(INTERACT_ACTION);
            return true;
        }

        return false;
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged e) {
        if (e.getActor().getAnimation() == 7305) {
            this.drinkAnimating = true;
        }
    }
}
