/*
 * Draws a top-left stats panel on the game screen for the running plugin. Each frame, `render`
 * reads elapsed time, the current task, message, loot and secondary counts and the started flag
 * from the plugin. It turns counts into hourly rates with `ratePerHour`, and adds debug lines from
 * `TaskContext` when debug is on and an NPC is found. Row labels and format patterns come from a
 * static `stringTable`. The static initializer fills `intConstants` first, because
 * `initStringTable` takes both the table size and every slot index from it.
 */
package gg.normetro.fennenia.ui;

import com.google.inject.Inject;

import fennenia.tasks.LootListener;
import fennenia.tasks.TaskContext;

import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.runelite.client.util.QuantityFormatter;
import net.unethicalite.api.commons.Time;
import net.unethicalite.client.Static;

public class FenneniaInfoBox extends OverlayPanel
{
	private final SquireFenneniaPlugin plugin;
	private final LootListener lootListener;
	private final TaskContext tracker;
	private SquireFenneniaConfig config;

	@Inject
	public FenneniaInfoBox(SquireFenneniaPlugin plugin, LootListener lootListener, TaskContext tracker, SquireFenneniaConfig config)
	{
		this.plugin = plugin;
		this.lootListener = lootListener;
		this.tracker = tracker;
		this.config = config;
		// The panel is pinned to the top-left corner here, so only its contents change per frame.
		setPosition(OverlayPosition.TOP_LEFT);
	}

	// Extrapolates a value gathered since the plugin started to an hourly rate; 0 when no time has passed.
	public int ratePerHour(int value)
	{
		Duration time = Duration.between(plugin.getStarted(), Instant.now());
		if (!time.isZero())
		{
			return (int) ((double) value * Duration.ofHours(1).toMillis() / time.toMillis());
		}

		return 0;
	}

	@Override
	public Dimension render(Graphics2D graphics) 
	{
		// Returning null draws nothing this frame, and none of the lines below are built.
		if (plugin.isPaintDisabled()) {
			return null;
		}

		panelComponent.setBorder(new Rectangle(10, 10, 10, 10));
		// The width is fixed at 258 and the height is 0, so the panel's height follows the number
		// of lines added below.
		panelComponent.setPreferredSize(new Dimension(258, 0));

		panelComponent.getChildren().add(TitleComponent.builder()
			.color(ColorScheme.BRAND_ORANGE)
			.text(stringTable[0])
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left(stringTable[1]).right(stringTable[2])
			.build());

		// Elapsed time is measured again here rather than shared with `ratePerHour`, so the two
		// can differ by the few milliseconds between the calls.
		Duration time = Duration.between(plugin.getStarted(), Instant.now());
		panelComponent.getChildren().add(LineComponent.builder()
			.left(stringTable[3]).right(Time.format(time))
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left(stringTable[4]).right(plugin.getManager().getCurrentTask())
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left(stringTable[5]).right(String.format(stringTable[6], plugin.getMessageCount(), ratePerHour(plugin.getMessageCount())))
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left(stringTable[7]).right(String.format(stringTable[8], QuantityFormatter.quantityToRSDecimalStack(plugin.getLootValue()), QuantityFormatter.quantityToRSDecimalStack(ratePerHour(plugin.getLootValue()))))
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left(stringTable[9]).right(String.format(stringTable[10], plugin.getSecondaryCount()))
			.build());

		panelComponent.getChildren().add(LineComponent.builder()
			.left(stringTable[11]).right(String.valueOf(plugin.isStarted()))
			.build());

		// Debug lines need both a non-null NPC and the debug setting; otherwise the panel ends at
		// the started flag.
		NPC fennenia = tracker.getFennenia(true);
		
		if (fennenia != null && config.debug()) 
		{
			panelComponent.getChildren().add(LineComponent.builder()
				.left(stringTable[12]).right(String.valueOf(fennenia.getActionFrame()))
				.build());

			panelComponent.getChildren().add(LineComponent.builder()
				.left(stringTable[13]).right(String.valueOf(Static.getClient().getTickCount() - tracker.getLastActionTick()))
				.build());

			panelComponent.getChildren().add(LineComponent.builder()
				.left(stringTable[14]).right(String.valueOf(tracker.getState()))
				.build());

			panelComponent.getChildren().add(LineComponent.builder()
				.left(stringTable[15]).right(String.valueOf(tracker.getStatus()))
				.build());
		}

		// `OverlayPanel.render` lays out and draws the children. By default it then clears them,
		// which is why every line is added again on each call.
		return super.render(graphics);
	}

	// --- string pool ---
	private static String[] stringTable;
	private static int[] intConstants;

	static {
		initIntConstants();
		initStringTable();
	}

	private static void initIntConstants() {
		intConstants = new int[18];
		intConstants[0] = 204 ^ 198;
		intConstants[1] = (-(~0x45&0x7A77) & (~0xcc&0x7BFF));
		intConstants[2] = (0xf3^0xbc^(0x49^0x3F))&(0x31^0x27^(0x4b^0x64)^-" ".length());
		intConstants[3] = " ".length();
		intConstants[4] = "  ".length();
		intConstants[5] = "   ".length();
		intConstants[6] = 0xa1^0xa5;
		intConstants[7] = 0x11^0x14;
		intConstants[8] = 0x8f^0x89;
		intConstants[9] = 0xa3^0xa4;
		intConstants[10] = 0xbe^0xb6;
		intConstants[11] = 0xce^0xc7;
		intConstants[12] = 0x99^0x92;
		intConstants[13] = 0x5a^0x56;
		intConstants[14] = 0x3a^0x37;
		intConstants[15] = 0x23^0x2D;
		intConstants[16] = (0xf^0x23)^(0x91^0xb2);
		intConstants[17] = (0xab^0x85)^(0x8e^0xb0);
	}

	/**
	 * Hashes the key to form the key spec, Base64-decodes the input and runs it through the
	 * cipher. Any exception is printed and turns into a null return, so the table slot stays null.
	 */
	private static String decryptCipher(String encrypted, String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[4], secretKeySpec);

			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptDes(String encrypted, String key) {
		try {
			// The key digest is cut to `intConstants[10]` bytes with `Arrays.copyOf` before it
			// becomes a DES key; otherwise the steps and the null-on-failure result match
			// `decryptCipher`.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[4], secretKeySpec);

			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Base64-decodes the input, then XORs each character with the key character at a cycling
	 * position. The position starts at `intConstants[2]` and wraps with the key's length.
	 */
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIdx = intConstants[2];
		for (char c : encoded.toCharArray()) {
			result.append((char) (c ^ keyChars[keyIdx++ % keyChars.length]));
		}
		return String.valueOf(result);
	}

	private static void initStringTable() {
		// Slots are written in a non-sequential order through `intConstants`, and any slot whose
		// decoder returns null stays null.
		stringTable = new String[intConstants[17]];
		stringTable[intConstants[2]] = decryptDes("", "");
		stringTable[intConstants[3]] = decryptCipher("", "");
		stringTable[intConstants[4]] = decryptCipher("", "");
		stringTable[intConstants[5]] = decodeXor("", "");
		stringTable[intConstants[6]] = decryptCipher("", "");
		stringTable[intConstants[7]] = decryptDes("", "");
		stringTable[intConstants[8]] = decodeXor("", "");
		stringTable[intConstants[9]] = decodeXor("", "");
		stringTable[intConstants[10]] = decodeXor("", "");
		stringTable[intConstants[11]] = decodeXor("", "");
		stringTable[intConstants[0]] = decodeXor("", "");
		stringTable[intConstants[12]] = decryptCipher("", "");
		stringTable[intConstants[13]] = decodeXor("", "");
		stringTable[intConstants[14]] = decryptCipher("", "");
		stringTable[intConstants[15]] = decodeXor("", "");
		stringTable[intConstants[16]] = decryptDes("", "");
	}
}
