/*
 * Holds fixed integer settings for layout, colours, retries, timing and slot counts, all computed
 * once when the class loads. The static block first fills the constantValues array through
 * initConstants. It then copies entries into the named final fields, so each field is assigned
 * once from that array. Only the public fields can be read from outside the class.
 */
package fennenia.tasks;

public class BankConstants {
    private static final int TOP_MARGIN;
    private static final int LEFT_MARGIN;
    private static final int ROW_HEIGHT;
    private static final int COLUMN_WIDTH;
    private static final int PADDING;
    private static final int SPACING;
    private static final int ALPHA_LEVEL;
    public static final int RETRY_LIMIT;
    private static final int DELAY_TICKS;
    private static final int HEIGHT_LIMIT;
    private static final int WIDTH_LIMIT;
    public static final int MIN_QUANTITY;
    public static final int MAX_QUANTITY;
    private static final int ICON_SIZE;
    public static final int TIMEOUT_MS;
    private static final int COLOR_RED;
    private static final int COLOR_GREEN;
    public static final int MAX_BANK_SLOTS;
    private static final int COLOR_BLUE;
    private static final int BORDER_SIZE;
    public static final int BANK_ROW_COUNT;
    private static final int TEXT_OFFSET;
    public static final int INVENTORY_SLOTS;
    private static final int TAB_INDEX;
    public static final int BANK_SLOT_LIMIT;
    private static final int SCROLL_STEP;
    /**
     * Scratch array filled by initConstants. It must exist before the static block reads it, and
     * it stays reachable after loading because nothing clears it.
     */
    private static int[] constantValues;

    static {
        // Must come first: every assignment below indexes constantValues, which is null until this
        // call, so moving it down would throw during class loading.
        initConstants();
        TOP_MARGIN = constantValues[0];
        LEFT_MARGIN = constantValues[1];
        ROW_HEIGHT = constantValues[2];
        COLUMN_WIDTH = constantValues[3];
        PADDING = constantValues[4];
        SPACING = constantValues[5];
        ALPHA_LEVEL = constantValues[6];
        RETRY_LIMIT = constantValues[7];
        DELAY_TICKS = constantValues[8];
        HEIGHT_LIMIT = constantValues[9];
        WIDTH_LIMIT = constantValues[10];
        MIN_QUANTITY = constantValues[11];
        MAX_QUANTITY = constantValues[11];
        ICON_SIZE = constantValues[12];
        TIMEOUT_MS = constantValues[13];
        COLOR_RED = constantValues[14];
        COLOR_GREEN = constantValues[15];
        MAX_BANK_SLOTS = constantValues[16];
        COLOR_BLUE = constantValues[17];
        BORDER_SIZE = constantValues[18];
        // Reads index 12, the same entry as ICON_SIZE, so the two fields always hold equal values
        // and changing that entry changes both.
        BANK_ROW_COUNT = constantValues[12];
        TEXT_OFFSET = constantValues[19];
        INVENTORY_SLOTS = constantValues[20];
        TAB_INDEX = constantValues[21];
        // Shares entry 16 with MAX_BANK_SLOTS, so the two always stay equal.
        BANK_SLOT_LIMIT = constantValues[16];
        SCROLL_STEP = constantValues[22];
    }

    private static void initConstants() {
        // Sized 23 for indices 0 to 22, so adding a constant means growing this array and adding a
        // matching assignment in the static block.
        constantValues = new int[23];
        constantValues[0] = 0x2f ^ 0x36 ^ (0xca ^ 0x84);
        constantValues[1] = 0x1d ^ 0x4b;
        // In mixed lines like this one, + and - bind tighter than ^ in Java, so the expression is
        // the XOR of two left-to-right sums, not a chain evaluated in writing order.
        constantValues[2] = 180 + 199 - 335 + 160 ^ 40 + 5 - 5 + 108;
        constantValues[3] = 0x2b ^ 0x71;
        constantValues[4] = 0x1d ^ 0x4e;
        constantValues[5] = 0xd ^ 0x54;
        constantValues[6] = 0x75 ^ 0x2e;
        constantValues[7] = 0xd1 ^ 0xac;
        constantValues[8] = 94 + 111 - 153 + 149 ^ 129 + 70 - 105 + 76;
        constantValues[9] = 0xa3 ^ 0xbf ^ (0xcc ^ 0x82);
        constantValues[10] = 65 + 14 - 20 + 137 ^ 134 + 67 - 66 + 14;
        constantValues[11] = 0x5e ^ 0x7d ^ (0xe7 ^ 0xaa);
        constantValues[12] = 0x59 ^ 0x16;
        constantValues[13] = -(~0x4d0 & 0x7cff) & (~1 & 0x7fff);
        constantValues[14] = 0x6f ^ 0x32;
        constantValues[15] = 204 + 154 - 205 + 83 ^ 44 + 73 - 112 + 173;
        constantValues[16] = 0x31 ^ 0x61;
        constantValues[17] = 0x5c ^ 0;
        constantValues[18] = 0x5e ^ 0x3e;
        constantValues[19] = 153 + 102 - 248 + 230 ^ 17 + 147 - 68 + 89;
        constantValues[20] = 0xe ^ 0x45;
        constantValues[21] = 0xd1 ^ 0x84;
        constantValues[22] = 0x48 ^ 0x2a;
    }
}
