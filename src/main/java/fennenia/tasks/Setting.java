/*
 * Defines a fixed catalogue of labelled settings, each carrying a final label plus mutable enabled
 * and visible flags. Class initialization runs in a set order: it fills an int table, then a
 * string table of labels, then builds the public Option constants from those labels, and finally
 * publishes them in a list. Each label is produced by one of three private decoders: Base64 with a
 * cyclic XOR key, a cipher keyed by a message digest, or DES keyed by a truncated digest.
 * Instances share no state, and the two static tables are read only during class initialization.
 */
package fennenia.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Instances are created only by the static block below, although the public constructor lets other
 * code build more settings.
 */
public class Setting {

	public static final Setting Option9;
	/**
	 * Holds small constants that serve as array indices, array sizes, the cipher mode and the DES
	 * key length; it must be filled before anything else reads it.
	 */
	private static int[] intTable;
	public static final Setting Option59;
	public static final Setting Option39;
	public static final Setting Option40;
	/**
	 * Mutable after construction through setVisible.
	 */
	private boolean visible;
	public static final Setting Option51;
	public static final Setting Option18;
	public static final Setting Option4;
	public static final Setting Option44;
	public static final Setting Option65;
	/**
	 * Holds the decoded labels by slot; it is read only by the static block when it builds the
	 * Option constants.
	 */
	private static String[] stringTable;
	public static final Setting Option38;
	public static final Setting Option52;
	public static final Setting Option62;
	public static final Setting Option60;
	public static final Setting Option50;
	public static final Setting Option15;
	public static final Setting Option27;
	public static final Setting Option23;
	public static final Setting Option22;
	public static final Setting Option5;
	public static final Setting Option10;
	public static final Setting Option2;
	public static final Setting Option30;
	public static final Setting Option3;
	public static final Setting Option46;
	public static final Setting Option21;
	public static final Setting Option33;
	public static final Setting Option20;
	public static final Setting Option12;
	public static final Setting Option58;
	public static final Setting Option61;
	public static final Setting Option31;
	public static final Setting Option45;
	public static final Setting Option57;
	public static final Setting Option29;
	public static final Setting Option63;
	public static final Setting Option24;
	public static final Setting Option8;
	public static final Setting Option35;
	public static final Setting Option54;
	public static final Setting Option32;
	public static final Setting Option68;
	/**
	 * A fixed-size list backed by the array built in the static block: set works, but add and
	 * remove throw UnsupportedOperationException.
	 */
	public static final List<Setting> options;
	public static final Setting Option43;
	public static final Setting Option6;
	public static final Setting Option7;
	public static final Setting Option66;
	public static final Setting Option49;
	public static final Setting Option26;
	/**
	 * The only final instance field, so a setting's label never changes after construction.
	 */
	private final String label;
	public static final Setting Option11;
	public static final Setting Option37;
	public static final Setting Option1;
	public static final Setting Option56;
	public static final Setting Option53;
	public static final Setting Option64;
	public static final Setting Option67;
	public static final Setting Option36;
	public static final Setting Option41;
	/**
	 * Mutable after construction through setEnabled, unlike the label.
	 */
	private boolean enabled;
	public static final Setting Option42;
	public static final Setting Option17;
	public static final Setting Option34;
	public static final Setting Option0;
	public static final Setting Option13;
	public static final Setting Option25;
	public static final Setting Option47;
	public static final Setting Option19;
	public static final Setting Option69;
	public static final Setting Option16;
	public static final Setting Option55;
	public static final Setting Option48;
	public static final Setting Option28;
	public static final Setting Option70;
	public static final Setting Option14;

	@Override
	public String toString() {
		// Concatenates the label, then enabled, then visible, using String's conversion of
		// booleans to "true" or "false".
		return "" + this.label + "" + this.enabled + "" + this.visible + "";
	}

	/**
	 * Derives a DES key by hashing the key text s2 as UTF-8 and keeping only the leading bytes of
	 * the digest. It then Base64-decodes s and decrypts it, returning the plaintext read as UTF-8.
	 */
	private static String decryptDes(final String s,
			final String s2) {
		try {
			// Arrays.copyOf truncates the digest to intTable[8] bytes, the length DES expects for
			// its key; if the digest were shorter, copyOf would pad it with zero bytes.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
					Arrays.copyOf(
							MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)),
							intTable[8]), "DES");
			// Uses the provider's default mode and padding for DES, so the ciphertext must have
			// been produced with the same defaults.
			final Cipher instance = Cipher.getInstance("DES");
			// intTable[2] is the length of a two-space string, which is 2, the value of
			// Cipher.DECRYPT_MODE.
			instance.init(intTable[2], secretKeySpec);
			// Decoding happens before decryption, so s must be valid Base64 whose decoded length
			// suits the cipher's block and padding rules.
			return new String(
					instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			// Any failure, such as an unknown algorithm, a bad key, bad padding or bad Base64, is
			// printed and turned into a null label rather than stopping class initialization.
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Plain setter with no validation and no notification, so readers see the new value only on
	 * their next isEnabled call.
	 */
	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	// Fills the table with the index constants 0..71
	private static void initIntTable() {
		// Allocates 72 slots, indices 0 to 71; slot 71 is not used as an index but as the length
		// of both stringTable and the options array.
		intTable = new int[71 + 1];
		// Both parenthesised XORs give 0x33, and x & ~x is 0, so slot 0 holds 0. That value is the
		// start index in xorDecode and, through != 0, the false flag used for most settings.
		intTable[0] = (0x6B ^ 0x58) & ~(0x29 ^ 0x1A);
		// Slots 1 to 3 come straight from string lengths; slot 1 supplies the true flag for the
		// first seven settings.
		intTable[1] = " ".length();
		intTable[2] = "  ".length();
		intTable[3] = "   ".length();
		intTable[4] = (0x84 ^ 0x80);
		intTable[5] = (0x1D ^ 0x18);
		intTable[6] = (0xC1 ^ 0xC7);
		intTable[7] = (0x26 ^ 0x21);
		// 9 ^ 1 is 8. This slot is an index elsewhere and also the byte count decryptDes keeps
		// from the digest for its DES key.
		intTable[8] = 9 ^ 1;
		intTable[9] = 6 ^ 0x5E ^ (0x3C ^ 0x6D);
		intTable[10] = (0x66 ^ 0x6C);
		intTable[11] = (0x14 ^ 0x1F);
		intTable[12] = "   ".length() ^ (0x46 ^ 0x49);
		intTable[13] = (0x6C ^ 0x61);
		intTable[14] = (0x22 ^ 0x2C);
		intTable[15] = (0x84 ^ 0x8B);
		intTable[16] = 0xDE ^ 0xAF ^ (0x14 ^ 0x75);
		intTable[17] = 0x2D ^ 0x72 ^ (0xD4 ^ 0x9A);
		intTable[18] = 34 + 27 - -102 + 9 ^ 83 + 149 - 166 + 124;
		intTable[19] = (0x89 ^ 0x9A);
		intTable[20] = 0x79 ^ 0x69 ^ (9 ^ 0xD);
		intTable[21] = (0x4C ^ 0x59);
		intTable[22] = (0xB5 ^ 0xA3);
		intTable[23] = (0x47 ^ 0x50);
		intTable[24] = 60 + 108 - 130 + 141 ^ 90 + 112 - 69 + 38;
		intTable[25] = (0xD9 ^ 0xC0);
		intTable[26] = (0x58 ^ 0x42);
		intTable[27] = 0xB0 ^ 0xC4 ^ (0x47 ^ 0x28);
		intTable[28] = (0xDD ^ 0xC1);
		intTable[29] = 0x3C ^ 0x71 ^ (0xCE ^ 0x9E);
		intTable[30] = (0x57 ^ 0x49);
		intTable[31] = (0xD8 ^ 0x90) ^ (0x66 ^ 0x31);
		intTable[32] = (0xE1 ^ 0xC1);
		intTable[33] = 0x7A ^ 0x13 ^ (2 ^ 0x4A);
		intTable[34] = 117 + 45 - 18 + 6 ^ 175 + 171 - 334 + 168;
		intTable[35] = 143 + 121 - 171 + 78 ^ 69 + 102 - 135 + 100;
		intTable[36] = (0x15 ^ 0x31);
		intTable[37] = (0x99 ^ 0xA4) ^ (0x66 ^ 0x7E);
		intTable[38] = (0x56 ^ 0x70);
		intTable[39] = 0xB1 ^ 0x8F ^ (0x13 ^ 0xA);
		intTable[40] = 42 + 2 - 25 + 124 ^ 99 + 55 - 128 + 141;
		intTable[41] = 131 + 44 - 142 + 108 ^ 84 + 53 - 10 + 37;
		intTable[42] = 0x34 ^ 0x3C ^ (0xE7 ^ 0xC5);
		intTable[43] = 111 + 9 - 108 + 160 ^ 69 + 72 - 82 + 76;
		intTable[44] = 9 ^ 0x25;
		intTable[45] = 191 + 210 - 331 + 167 ^ 17 + 138 - 106 + 143;
		intTable[46] = (0xA2 ^ 0x9C) ^ (0x7C ^ 0x6C);
		intTable[47] = (0x39 ^ 0x16);
		intTable[48] = 109 + 1 - 15 + 53 ^ 107 + 87 - 50 + 20;
		intTable[49] = (0x88 ^ 0xB9);
		intTable[50] = (2 ^ 0x30);
		intTable[51] = 0x59 ^ 0x19 ^ (0x12 ^ 0x61);
		intTable[52] = (0x24 ^ 0x10);
		intTable[53] = (0xAD ^ 0x98);
		intTable[54] = 113 + 209 - 188 + 106 ^ 124 + 1 - -25 + 48;
		intTable[55] = (0x50 ^ 0x67);
		intTable[56] = 0xC2 ^ 0xB7 ^ (0x46 ^ 0xB);
		intTable[57] = (0xFB ^ 0xC2);
		intTable[58] = 0xD1 ^ 0xB8 ^ (0x52 ^ 1);
		intTable[59] = 172 + 70 - 182 + 127 ^ 8 + 24 - 6 + 102;
		intTable[60] = (0xB2 ^ 0x8E);
		intTable[61] = 23 + 158 - -17 + 50 ^ 124 + 83 - 42 + 32;
		intTable[62] = (0x25 ^ 0x1B);
		intTable[63] = 0xB0 ^ 0x9E ^ (0x31 ^ 0x20);
		intTable[64] = (0x16 ^ 0x56);
		intTable[65] = (0xC0 ^ 0x81);
		intTable[66] = (0xF2 ^ 0xB0);
		intTable[67] = 0x74 ^ 0x5A ^ (0xC7 ^ 0xAA);
		intTable[68] = (0x57 ^ 0x13);
		intTable[69] = (0xE6 ^ 0xA3);
		intTable[70] = 0xB7 ^ 0x9F ^ (0xA ^ 0x64);
		// This last slot sizes stringTable and the options array, so any change here must match
		// the number of labels and constants filled in below.
		intTable[71] = (0xDB ^ 0x9C);
	}

	/**
	 * Works like decryptDes except that the whole digest is used as the key, with no truncation,
	 * and the algorithm names passed to MessageDigest, SecretKeySpec and Cipher are supplied here
	 * directly.
	 */
	private static String decryptWithDigest(final String s, final String s2) {
		try {
			// The key length is the digest's full output length, so the digest and cipher
			// algorithms must agree on an acceptable key size, or init throws and the method
			// returns null.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)),
					"");
			final Cipher instance = Cipher.getInstance("");
			// Same decrypt mode as decryptDes, taken from intTable[2].
			instance.init(intTable[2], secretKeySpec);
			return new String(
					instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			// As in decryptDes, every exception becomes a printed stack trace and a null return.
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Stores the arguments as given; a null label is accepted and is passed through by getLabel
	 * and toString.
	 */
	public Setting(final String label, final boolean enabled, final boolean visible) {
		this.label = label;
		this.enabled = enabled;
		this.visible = visible;
	}

	/**
	 * Returns the label fixed at construction, which is null if its decoder failed.
	 */
	public String getLabel() {
		return this.label;
	}

	/**
	 * Reflects the constructor argument until setEnabled changes it.
	 */
	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Reflects the constructor argument until setVisible changes it.
	 */
	public boolean isVisible() {
		return this.visible;
	}

	/**
	 * Serves as the loop test in xorDecode; it is a plain strict comparison.
	 */
	private static boolean lessThan(final int n, final int n2) {
		return n < n2;
	}

	/**
	 * Plain setter, the counterpart of setEnabled, with no validation or notification.
	 */
	public void setVisible(final boolean visible) {
		this.visible = visible;
	}

	private static String xorDecode(String s, final String s2) {
		// Invalid Base64 here throws IllegalArgumentException, which nothing in this method
		// catches, so it propagates out of the static initializer.
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		// The key is treated as a sequence of UTF-16 chars, not bytes, so the XOR is done per char
		// over the already UTF-8-decoded text.
		final char[] charArray = s2.toCharArray();
		// n indexes the key and n2 indexes the text; both start at intTable[0] and advance
		// together, which keeps the key cycling in step with the text.
		int n = intTable[0];
		final char[] charArray2 = s.toCharArray();
		final int length = charArray2.length;
		int n2 = intTable[0];
		// Runs once per decoded char; for an empty decoded text the loop body never runs and an
		// empty string is returned.
		while (lessThan(n2, length)) {
			// n % charArray.length wraps the key: with a three-char key, the fourth text char uses
			// key[3 % 3], which is key[0].
			sb.append((char) (charArray2[n2] ^ charArray[n % charArray.length]));
			"".length();
			// Constant condition, always true
			if (((0x6C ^ 0x25 ^ (0xB3 ^ 0xC7)) & (120 + 240 - 271 + 161
					^ 159 + 169 - 137 + 8 ^ -" ".length())) >= 0) {
				// Both counters must advance in the same step; advancing only n2 would leave every
				// char XORed with the first key char.
				++n;
				++n2;
				"".length();
			} else {
				return null;
			}
		}
		// The builder holds exactly one output char per input char, so the result has the same
		// length as the decoded text.
		return String.valueOf(sb);
	}

	/**
	 * Fills one label per slot from index 0 to 70, with each slot naming its decoder. Because this
	 * reads intTable for sizes and indices, and the decoders read intTable for the start index,
	 * the cipher mode and the key length, initIntTable must run first.
	 */
	private static void initStringTable() {
		// Sized by intTable[71], the same size the options array uses, so labels and list
		// positions cover the same index range.
		stringTable = new String[intTable[71]];
		// Slots decoded by decryptDes or decryptWithDigest may hold null if decryption fails,
		// while a xorDecode failure throws instead, so the two kinds of slot fail differently.
		stringTable[intTable[0]] = xorDecode("", "");
		stringTable[intTable[1]] = decryptWithDigest("", "");
		stringTable[intTable[2]] = decryptDes("", "");
		stringTable[intTable[3]] = decryptDes("", "");
		stringTable[intTable[4]] = decryptWithDigest("", "");
		stringTable[intTable[5]] = xorDecode("", "");
		stringTable[intTable[6]] = decryptWithDigest("", "");
		stringTable[intTable[7]] = decryptDes("", "");
		stringTable[intTable[8]] = decryptDes("", "");
		stringTable[intTable[9]] = xorDecode("", "");
		stringTable[intTable[10]] = decryptDes("", "");
		stringTable[intTable[11]] = xorDecode("", "");
		stringTable[intTable[12]] = xorDecode("", "");
		stringTable[intTable[13]] = decryptDes("", "");
		stringTable[intTable[14]] = xorDecode("", "");
		stringTable[intTable[15]] = decryptDes("", "");
		stringTable[intTable[16]] = xorDecode("", "");
		stringTable[intTable[17]] = decryptWithDigest("", "");
		stringTable[intTable[18]] = decryptWithDigest("", "");
		stringTable[intTable[19]] = decryptDes("", "");
		stringTable[intTable[20]] = decryptDes("", "");
		stringTable[intTable[21]] = xorDecode("", "");
		stringTable[intTable[22]] = decryptDes("", "");
		stringTable[intTable[23]] = decryptDes("", "");
		stringTable[intTable[24]] = decryptWithDigest("", "");
		stringTable[intTable[25]] = decryptWithDigest("", "");
		stringTable[intTable[26]] = decryptDes("", "");
		stringTable[intTable[27]] = xorDecode("", "");
		stringTable[intTable[28]] = decryptWithDigest("", "");
		stringTable[intTable[29]] = xorDecode("", "");
		stringTable[intTable[30]] = xorDecode("", "");
		stringTable[intTable[31]] = decryptWithDigest("", "");
		stringTable[intTable[32]] = decryptWithDigest("", "");
		stringTable[intTable[33]] = xorDecode("", "");
		stringTable[intTable[34]] = xorDecode("", "");
		stringTable[intTable[35]] = xorDecode("", "");
		stringTable[intTable[36]] = decryptDes("", "");
		stringTable[intTable[37]] = xorDecode("", "");
		stringTable[intTable[38]] = xorDecode("", "");
		stringTable[intTable[39]] = decryptDes("", "");
		stringTable[intTable[40]] = xorDecode("", "");
		stringTable[intTable[41]] = xorDecode("", "");
		stringTable[intTable[42]] = xorDecode("", "");
		stringTable[intTable[43]] = decryptDes("", "");
		stringTable[intTable[44]] = decryptWithDigest("", "");
		stringTable[intTable[45]] = decryptDes("", "");
		stringTable[intTable[46]] = decryptDes("", "");
		stringTable[intTable[47]] = decryptDes("", "");
		stringTable[intTable[48]] = decryptDes("", "");
		stringTable[intTable[49]] = decryptDes("", "");
		stringTable[intTable[50]] = xorDecode("", "");
		stringTable[intTable[51]] = decryptWithDigest("", "");
		stringTable[intTable[52]] = xorDecode("", "");
		stringTable[intTable[53]] = decryptDes("", "");
		stringTable[intTable[54]] = decryptDes("", "");
		stringTable[intTable[55]] = decryptDes("", "");
		stringTable[intTable[56]] = decryptDes("", "");
		stringTable[intTable[57]] = decryptDes("", "");
		stringTable[intTable[58]] = decryptWithDigest("", "");
		stringTable[intTable[59]] = decryptWithDigest("", "");
		stringTable[intTable[60]] = decryptDes("", "");
		stringTable[intTable[61]] = xorDecode("", "");
		stringTable[intTable[62]] = decryptWithDigest("", "");
		stringTable[intTable[63]] = xorDecode("", "");
		stringTable[intTable[64]] = xorDecode("", "");
		stringTable[intTable[65]] = decryptDes("", "");
		stringTable[intTable[66]] = decryptWithDigest("", "");
		stringTable[intTable[67]] = decryptDes("", "");
		stringTable[intTable[68]] = xorDecode("", "");
		stringTable[intTable[69]] = decryptDes("", "");
		stringTable[intTable[70]] = xorDecode("", "");
	}

	static {
		// Must come before initStringTable, since the string table's size, its indices and the
		// decoders all depend on this table.
		initIntTable();
		// Must finish before any constant is built, because every constructor call below reads a
		// label from stringTable.
		initStringTable();
		// The first seven settings, Option0 to Option6, take labels from slots 0 to 6 and start
		// enabled and visible, because intTable[1] is 1, which is not 0.
		Option0 = new Setting(Setting.stringTable[Setting.intTable[0]],
				Setting.intTable[1] != 0, Setting.intTable[1] != 0);
		Option1 = new Setting(Setting.stringTable[Setting.intTable[1]],
				Setting.intTable[1] != 0, Setting.intTable[1] != 0);
		Option2 = new Setting(Setting.stringTable[Setting.intTable[2]],
				Setting.intTable[1] != 0, Setting.intTable[1] != 0);
		Option3 = new Setting(Setting.stringTable[Setting.intTable[3]],
				Setting.intTable[1] != 0, Setting.intTable[1] != 0);
		Option4 = new Setting(Setting.stringTable[Setting.intTable[4]],
				Setting.intTable[1] != 0, Setting.intTable[1] != 0);
		Option5 = new Setting(Setting.stringTable[Setting.intTable[5]],
				Setting.intTable[1] != 0, Setting.intTable[1] != 0);
		Option6 = new Setting(Setting.stringTable[Setting.intTable[6]],
				Setting.intTable[1] != 0, Setting.intTable[1] != 0);
		// From here through Option70, each setting starts disabled and hidden, because intTable[0]
		// is 0. Labels do not follow constant numbers: Option32 to Option70 read slots 7 to 45.
		Option32 = new Setting(Setting.stringTable[Setting.intTable[7]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option33 = new Setting(Setting.stringTable[Setting.intTable[8]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option34 = new Setting(Setting.stringTable[Setting.intTable[9]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option35 = new Setting(Setting.stringTable[Setting.intTable[10]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option36 = new Setting(Setting.stringTable[Setting.intTable[11]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option37 = new Setting(Setting.stringTable[Setting.intTable[12]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option38 = new Setting(Setting.stringTable[Setting.intTable[13]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option39 = new Setting(Setting.stringTable[Setting.intTable[14]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option40 = new Setting(Setting.stringTable[Setting.intTable[15]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option41 = new Setting(Setting.stringTable[Setting.intTable[16]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option42 = new Setting(Setting.stringTable[Setting.intTable[17]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option43 = new Setting(Setting.stringTable[Setting.intTable[18]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option44 = new Setting(Setting.stringTable[Setting.intTable[19]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option45 = new Setting(Setting.stringTable[Setting.intTable[20]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option46 = new Setting(Setting.stringTable[Setting.intTable[21]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option47 = new Setting(Setting.stringTable[Setting.intTable[22]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option48 = new Setting(Setting.stringTable[Setting.intTable[23]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option49 = new Setting(Setting.stringTable[Setting.intTable[24]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option50 = new Setting(Setting.stringTable[Setting.intTable[25]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option51 = new Setting(Setting.stringTable[Setting.intTable[26]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option52 = new Setting(Setting.stringTable[Setting.intTable[27]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option53 = new Setting(Setting.stringTable[Setting.intTable[28]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option54 = new Setting(Setting.stringTable[Setting.intTable[29]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option55 = new Setting(Setting.stringTable[Setting.intTable[30]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option56 = new Setting(Setting.stringTable[Setting.intTable[31]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option57 = new Setting(Setting.stringTable[Setting.intTable[32]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option58 = new Setting(Setting.stringTable[Setting.intTable[33]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option59 = new Setting(Setting.stringTable[Setting.intTable[34]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option60 = new Setting(Setting.stringTable[Setting.intTable[35]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option61 = new Setting(Setting.stringTable[Setting.intTable[36]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option62 = new Setting(Setting.stringTable[Setting.intTable[37]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option63 = new Setting(Setting.stringTable[Setting.intTable[38]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option64 = new Setting(Setting.stringTable[Setting.intTable[39]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option65 = new Setting(Setting.stringTable[Setting.intTable[40]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option66 = new Setting(Setting.stringTable[Setting.intTable[41]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option67 = new Setting(Setting.stringTable[Setting.intTable[42]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option68 = new Setting(Setting.stringTable[Setting.intTable[43]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option69 = new Setting(Setting.stringTable[Setting.intTable[44]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option70 = new Setting(Setting.stringTable[Setting.intTable[45]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		// Option7 to Option31 read label slots 46 to 70, so for these constants the label slot and
		// the constant's number differ as well.
		Option7 = new Setting(Setting.stringTable[Setting.intTable[46]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option8 = new Setting(Setting.stringTable[Setting.intTable[47]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option9 = new Setting(Setting.stringTable[Setting.intTable[48]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option10 = new Setting(Setting.stringTable[Setting.intTable[49]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option11 = new Setting(Setting.stringTable[Setting.intTable[50]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option12 = new Setting(Setting.stringTable[Setting.intTable[51]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option13 = new Setting(Setting.stringTable[Setting.intTable[52]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option14 = new Setting(Setting.stringTable[Setting.intTable[53]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option15 = new Setting(Setting.stringTable[Setting.intTable[54]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option16 = new Setting(Setting.stringTable[Setting.intTable[55]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option17 = new Setting(Setting.stringTable[Setting.intTable[56]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option18 = new Setting(Setting.stringTable[Setting.intTable[57]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option19 = new Setting(Setting.stringTable[Setting.intTable[58]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option20 = new Setting(Setting.stringTable[Setting.intTable[59]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option21 = new Setting(Setting.stringTable[Setting.intTable[60]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option22 = new Setting(Setting.stringTable[Setting.intTable[61]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option23 = new Setting(Setting.stringTable[Setting.intTable[62]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option24 = new Setting(Setting.stringTable[Setting.intTable[63]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option25 = new Setting(Setting.stringTable[Setting.intTable[64]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option26 = new Setting(Setting.stringTable[Setting.intTable[65]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option27 = new Setting(Setting.stringTable[Setting.intTable[66]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option28 = new Setting(Setting.stringTable[Setting.intTable[67]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option29 = new Setting(Setting.stringTable[Setting.intTable[68]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option30 = new Setting(Setting.stringTable[Setting.intTable[69]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		Option31 = new Setting(Setting.stringTable[Setting.intTable[70]],
				Setting.intTable[0] != 0, Setting.intTable[0] != 0);
		// Uses intTable[71] again, so the array has one position per label slot.
		final Setting[] array = new Setting[Setting.intTable[71]];
		// Positions follow constant numbers, not label slots: OptionN sits at index N, so the list
		// order differs from the order in which labels were assigned.
		array[Setting.intTable[0]] = Setting.Option0;
		array[Setting.intTable[1]] = Setting.Option1;
		array[Setting.intTable[2]] = Setting.Option2;
		array[Setting.intTable[3]] = Setting.Option3;
		array[Setting.intTable[4]] = Setting.Option4;
		array[Setting.intTable[5]] = Setting.Option5;
		array[Setting.intTable[6]] = Setting.Option6;
		// Option7 sits at index 7 although its label came from slot 46; code that looks up a label
		// by list index must go through the Setting, not through the slot number.
		array[Setting.intTable[7]] = Setting.Option7;
		array[Setting.intTable[8]] = Setting.Option8;
		array[Setting.intTable[9]] = Setting.Option9;
		array[Setting.intTable[10]] = Setting.Option10;
		array[Setting.intTable[11]] = Setting.Option11;
		array[Setting.intTable[12]] = Setting.Option12;
		array[Setting.intTable[13]] = Setting.Option13;
		array[Setting.intTable[14]] = Setting.Option14;
		array[Setting.intTable[15]] = Setting.Option15;
		array[Setting.intTable[16]] = Setting.Option16;
		array[Setting.intTable[17]] = Setting.Option17;
		array[Setting.intTable[18]] = Setting.Option18;
		array[Setting.intTable[19]] = Setting.Option19;
		array[Setting.intTable[20]] = Setting.Option20;
		array[Setting.intTable[21]] = Setting.Option21;
		array[Setting.intTable[22]] = Setting.Option22;
		array[Setting.intTable[23]] = Setting.Option23;
		array[Setting.intTable[24]] = Setting.Option24;
		array[Setting.intTable[25]] = Setting.Option25;
		array[Setting.intTable[26]] = Setting.Option26;
		array[Setting.intTable[27]] = Setting.Option27;
		array[Setting.intTable[28]] = Setting.Option28;
		array[Setting.intTable[29]] = Setting.Option29;
		array[Setting.intTable[30]] = Setting.Option30;
		array[Setting.intTable[31]] = Setting.Option31;
		array[Setting.intTable[32]] = Setting.Option32;
		array[Setting.intTable[33]] = Setting.Option33;
		array[Setting.intTable[34]] = Setting.Option34;
		array[Setting.intTable[35]] = Setting.Option35;
		array[Setting.intTable[36]] = Setting.Option36;
		array[Setting.intTable[37]] = Setting.Option37;
		array[Setting.intTable[38]] = Setting.Option38;
		array[Setting.intTable[39]] = Setting.Option39;
		array[Setting.intTable[40]] = Setting.Option40;
		array[Setting.intTable[41]] = Setting.Option41;
		array[Setting.intTable[42]] = Setting.Option42;
		array[Setting.intTable[43]] = Setting.Option43;
		array[Setting.intTable[44]] = Setting.Option44;
		array[Setting.intTable[45]] = Setting.Option45;
		array[Setting.intTable[46]] = Setting.Option46;
		array[Setting.intTable[47]] = Setting.Option47;
		array[Setting.intTable[48]] = Setting.Option48;
		array[Setting.intTable[49]] = Setting.Option49;
		array[Setting.intTable[50]] = Setting.Option50;
		array[Setting.intTable[51]] = Setting.Option51;
		array[Setting.intTable[52]] = Setting.Option52;
		array[Setting.intTable[53]] = Setting.Option53;
		array[Setting.intTable[54]] = Setting.Option54;
		array[Setting.intTable[55]] = Setting.Option55;
		array[Setting.intTable[56]] = Setting.Option56;
		array[Setting.intTable[57]] = Setting.Option57;
		array[Setting.intTable[58]] = Setting.Option58;
		array[Setting.intTable[59]] = Setting.Option59;
		array[Setting.intTable[60]] = Setting.Option60;
		array[Setting.intTable[61]] = Setting.Option61;
		array[Setting.intTable[62]] = Setting.Option62;
		array[Setting.intTable[63]] = Setting.Option63;
		array[Setting.intTable[64]] = Setting.Option64;
		array[Setting.intTable[65]] = Setting.Option65;
		array[Setting.intTable[66]] = Setting.Option66;
		array[Setting.intTable[67]] = Setting.Option67;
		array[Setting.intTable[68]] = Setting.Option68;
		array[Setting.intTable[69]] = Setting.Option69;
		array[Setting.intTable[70]] = Setting.Option70;
		// Arrays.asList wraps the array without copying, so the list has exactly the array's
		// length and keeps this index order.
		options = Arrays.asList(array);
	}
}
