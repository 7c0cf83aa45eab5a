package app.terminal.emulator;

/**
 * A cell's style packed into one long: the effect bits in bits 0-10, the foreground colour in
 * bits 11-35 and the background colour in bits 36-60. A colour is either a palette index (0-258)
 * or, with bit 24 of its field set, a 24-bit RGB value that decodes as 0xffRRGGBB.
 */
public final class TextStyle {

    public static final int CHARACTER_ATTRIBUTE_BOLD = 1;
    public static final int CHARACTER_ATTRIBUTE_ITALIC = 1 << 1;
    public static final int CHARACTER_ATTRIBUTE_UNDERLINE = 1 << 2;
    public static final int CHARACTER_ATTRIBUTE_BLINK = 1 << 3;
    public static final int CHARACTER_ATTRIBUTE_INVERSE = 1 << 4;
    public static final int CHARACTER_ATTRIBUTE_INVISIBLE = 1 << 5;
    public static final int CHARACTER_ATTRIBUTE_STRIKETHROUGH = 1 << 6;
    public static final int CHARACTER_ATTRIBUTE_DIM = 1 << 8;

    public static final int COLOR_INDEX_FOREGROUND = 256;
    public static final int COLOR_INDEX_BACKGROUND = 257;
    public static final int COLOR_INDEX_CURSOR = 258;
    public static final int NUM_INDEXED_COLORS = 259;

    public static final long NORMAL = encode(COLOR_INDEX_FOREGROUND, COLOR_INDEX_BACKGROUND, 0);

    private static final int TRUE_COLOR_FLAG = 1 << 24;

    private TextStyle() {
    }

    public static long encode(int foreColor, int backColor, int effect) {
        return (effect & 0x7ffL) | ((long) colorField(foreColor) << 11) | ((long) colorField(backColor) << 36);
    }

    private static int colorField(int color) {
        return (color & 0xff000000) == 0xff000000 ? TRUE_COLOR_FLAG | (color & 0xffffff) : color & 0x1ff;
    }

    private static int decodeColor(int field) {
        return (field & TRUE_COLOR_FLAG) != 0 ? 0xff000000 | (field & 0xffffff) : field & 0x1ff;
    }

    public static int decodeForeColor(long style) {
        return decodeColor((int) ((style >>> 11) & 0x1ffffff));
    }

    public static int decodeBackColor(long style) {
        return decodeColor((int) ((style >>> 36) & 0x1ffffff));
    }

    public static int decodeEffect(long style) {
        return (int) (style & 0x7ff);
    }
}
