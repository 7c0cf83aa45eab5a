/*
 * Maps a code point to the number of terminal cells it takes through a chain of checks, each of
 * which can end the call: a fixed zero-width set, a fast path below 0x300, the Unicode general
 * category from Character.getType, and a binary search over the WIDE ranges. widthAt first joins a
 * surrogate pair so that supplementary characters reach the same chain.
 */
package app.terminal.emulator;

/**
 * Display width of a code point in terminal cells: 0 for combining and zero-width characters,
 * 2 for East Asian wide and full-width characters and emoji, 1 for the rest.
 */
public final class WcWidth {

    /** Inclusive ranges of wide code points, sorted. */
    private static final int[][] WIDE = {
            {0x1100, 0x115f}, {0x231a, 0x231b}, {0x2329, 0x232a}, {0x23e9, 0x23ec}, {0x23f0, 0x23f0},
            {0x23f3, 0x23f3}, {0x25fd, 0x25fe}, {0x2614, 0x2615}, {0x2648, 0x2653}, {0x267f, 0x267f},
            {0x2693, 0x2693}, {0x26a1, 0x26a1}, {0x26aa, 0x26ab}, {0x26bd, 0x26be}, {0x26c4, 0x26c5},
            {0x26ce, 0x26ce}, {0x26d4, 0x26d4}, {0x26ea, 0x26ea}, {0x26f2, 0x26f3}, {0x26f5, 0x26f5},
            {0x26fa, 0x26fa}, {0x26fd, 0x26fd}, {0x2705, 0x2705}, {0x270a, 0x270b}, {0x2728, 0x2728},
            {0x274c, 0x274c}, {0x274e, 0x274e}, {0x2753, 0x2755}, {0x2757, 0x2757}, {0x2795, 0x2797},
            {0x27b0, 0x27b0}, {0x27bf, 0x27bf}, {0x2b1b, 0x2b1c}, {0x2b50, 0x2b50}, {0x2b55, 0x2b55},
            {0x2e80, 0x303e}, {0x3041, 0x33ff}, {0x3400, 0x4dbf}, {0x4e00, 0x9fff}, {0xa000, 0xa4cf},
            {0xa960, 0xa97f}, {0xac00, 0xd7a3}, {0xf900, 0xfaff}, {0xfe10, 0xfe19}, {0xfe30, 0xfe6f},
            {0xff00, 0xff60}, {0xffe0, 0xffe6}, {0x16fe0, 0x18cff}, {0x1b000, 0x1b2ff},
            {0x1f004, 0x1f004}, {0x1f0cf, 0x1f0cf}, {0x1f18e, 0x1f18e}, {0x1f191, 0x1f19a},
            {0x1f200, 0x1f251}, {0x1f300, 0x1f64f}, {0x1f680, 0x1f6ff}, {0x1f7e0, 0x1f7eb},
            {0x1f90c, 0x1f9ff}, {0x1fa70, 0x1faff}, {0x20000, 0x3fffd},
    };

    private WcWidth() {
    }

    public static int width(int codePoint) {
        // These checks run first, so they win over both the category test and the table. 0x1160
        // starts just past the end of the first WIDE range, so the two never meet.
        if (codePoint == 0 || codePoint == 0x200b || (codePoint >= 0x1160 && codePoint <= 0x11ff)) {
            return 0;
        }
        // Below 0x300 every value counts as 1, control characters included, and no category lookup
        // or search is done.
        if (codePoint < 0x300) {
            return 1;
        }
        int type = Character.getType(codePoint);
        if (type == Character.NON_SPACING_MARK || type == Character.ENCLOSING_MARK
                || (type == Character.FORMAT && codePoint != 0x00ad)) {
            return 0;
        }
        // The search needs WIDE sorted with no overlapping ranges. For 0x2796 the first probe is
        // mid = (0 + 59) >>> 1 = 29, which is the range {0x2795, 0x2797}, so the call returns 2 at
        // once.
        int low = 0, high = WIDE.length - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (codePoint < WIDE[mid][0]) {
                high = mid - 1;
            } else if (codePoint > WIDE[mid][1]) {
                low = mid + 1;
            } else {
                return 2;
            }
        }
        // This is also reached for anything past the last range, such as 0x40000.
        return 1;
    }

    /** Width of the code point that starts at chars[index], a surrogate pair counting as one. */
    public static int widthAt(char[] chars, int index) {
        // index must lie inside chars. A high surrogate in the last slot has no partner, so that
        // char is measured on its own.
        char c = chars[index];
        return width(Character.isHighSurrogate(c) && index + 1 < chars.length
                ? Character.toCodePoint(c, chars[index + 1]) : c);
    }
}
