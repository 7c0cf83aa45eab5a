package app.terminal.emulator;

import java.util.Arrays;

/**
 * One line of cells. Each column holds a code point and a style; the right half of a wide
 * character holds 0. {@link #text} is the line packed as the renderer reads it: each column's
 * code point (a wide character once, for both of its columns) followed by the combining marks
 * drawn on it. It is repacked by {@link #pack()}, which {@link TerminalBuffer#getLine} calls.
 */
public final class TerminalRow {

    public char[] text;
    private int spaceUsed;
    private final int columns;
    private final int[] codePoints;
    private final long[] styles;
    private String[] combining;
    private boolean dirty = true;
    /** Set when the text continues on the next row because it wrapped at the right margin. */
    public boolean lineWrap;

    public TerminalRow(int columns, long style) {
        this.columns = columns;
        this.codePoints = new int[columns];
        this.styles = new long[columns];
        this.text = new char[columns];
        clear(style);
    }

    public void clear(long style) {
        Arrays.fill(codePoints, ' ');
        Arrays.fill(styles, style);
        combining = null;
        lineWrap = false;
        dirty = true;
    }

    /** Blanks the columns from start (inclusive) to end (exclusive), halving no wide character. */
    public void erase(int start, int end, long style) {
        start = Math.max(0, start);
        end = Math.min(columns, end);
        if (start >= end) return;
        if (codePoints[start] == 0 && start > 0) blank(start - 1, styles[start - 1]);
        if (end < columns && codePoints[end] == 0) blank(end, styles[end]);
        for (int column = start; column < end; column++) blank(column, style);
    }

    private void blank(int column, long style) {
        codePoints[column] = ' ';
        styles[column] = style;
        if (combining != null) combining[column] = null;
        dirty = true;
    }

    /** Writes a character of width 1 or 2 at column; a wide one also takes column + 1. */
    public void setChar(int column, int codePoint, long style) {
        int width = WcWidth.width(codePoint) == 2 && column + 1 < columns ? 2 : 1;
        erase(column, column + width, style);
        codePoints[column] = codePoint;
        if (width == 2) codePoints[column + 1] = 0;
    }

    /** Shifts the cells from column on right by count, blanking the opened cells. */
    public void insertCells(int column, int count, long style) {
        shift(column, Math.min(count, columns - column), style);
    }

    /** Removes count cells at column, pulling the rest left and blanking the end. */
    public void deleteCells(int column, int count, long style) {
        shift(column, -Math.min(count, columns - column), style);
    }

    private void shift(int column, int by, long style) {
        if (by == 0) return;
        int from = by > 0 ? column : column - by, to = by > 0 ? column + by : column;
        int length = columns - Math.max(from, to);
        System.arraycopy(codePoints, from, codePoints, to, length);
        System.arraycopy(styles, from, styles, to, length);
        if (combining != null) System.arraycopy(combining, from, combining, to, length);
        int blankStart = by > 0 ? column : columns + by, blankEnd = by > 0 ? column + by : columns;
        for (int c = blankStart; c < blankEnd; c++) blank(c, style);
        // A wide character cut apart by the shift leaves no half behind.
        for (int c = 0; c < columns; c++) {
            boolean wide = codePoints[c] != 0 && WcWidth.width(codePoints[c]) == 2;
            if (codePoints[c] == 0 && (c == 0 || codePoints[c - 1] == 0 || WcWidth.width(codePoints[c - 1]) != 2)
                    || wide && (c + 1 == columns || codePoints[c + 1] != 0)) {
                blank(c, styles[c]);
            }
        }
        dirty = true;
    }

    /** Adds a zero-width mark to the character at column. */
    public void addCombining(int column, int codePoint) {
        if (codePoints[column] == 0 && column > 0) column--;
        if (combining == null) combining = new String[columns];
        String marks = combining[column] == null ? "" : combining[column];
        combining[column] = marks + new String(Character.toChars(codePoint));
        dirty = true;
    }

    public long getStyle(int column) {
        return styles[column];
    }

    public int getSpaceUsed() {
        pack();
        return spaceUsed;
    }

    /** Copies the cells of another row of the same or another width, as far as both reach. */
    public void copyFrom(TerminalRow other) {
        clear(TextStyle.NORMAL);
        int n = Math.min(columns, other.columns);
        for (int column = 0; column < n; column++) {
            codePoints[column] = other.codePoints[column];
            styles[column] = other.styles[column];
            if (other.combining != null && other.combining[column] != null) {
                if (combining == null) combining = new String[columns];
                combining[column] = other.combining[column];
            }
        }
        if (n > 0 && codePoints[n - 1] != 0 && n < other.columns && other.codePoints[n] == 0) {
            codePoints[n - 1] = ' ';
        }
        lineWrap = other.lineWrap;
    }

    /** Rebuilds {@link #text} from the cells when they changed. */
    public void pack() {
        if (!dirty) return;
        StringBuilder builder = new StringBuilder(columns + 8);
        for (int column = 0; column < columns; column++) {
            int codePoint = codePoints[column];
            if (codePoint == 0) continue;
            builder.appendCodePoint(codePoint);
            if (combining != null && combining[column] != null) builder.append(combining[column]);
        }
        spaceUsed = builder.length();
        // One spare char lets the renderer peek past a final surrogate pair without overrunning.
        if (text.length < spaceUsed + 1) text = new char[spaceUsed + 1];
        builder.getChars(0, spaceUsed, text, 0);
        text[spaceUsed] = ' ';
        dirty = false;
    }

    /** The row's characters, without trailing blanks. */
    public String getText() {
        pack();
        int end = spaceUsed;
        while (end > 0 && text[end - 1] == ' ') end--;
        return new String(text, 0, end);
    }
}
