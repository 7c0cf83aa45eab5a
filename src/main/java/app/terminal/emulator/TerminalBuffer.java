package app.terminal.emulator;

/**
 * The screen and its scrollback as a ring of rows. External row 0 is the top of the screen;
 * rows -1 to -{@link #getActiveTranscriptRows()} are the lines that scrolled off above it.
 */
public final class TerminalBuffer {

    private final TerminalRow[] lines;
    private final int totalRows;
    private final int screenRows;
    private int activeTranscriptRows;
    /** Internal index of the screen's top row. */
    private int screenFirstRow;

    public TerminalBuffer(int columns, int totalRows, int screenRows) {
        this.totalRows = Math.max(totalRows, screenRows);
        this.screenRows = screenRows;
        this.lines = new TerminalRow[this.totalRows];
        for (int i = 0; i < this.totalRows; i++) lines[i] = new TerminalRow(columns, TextStyle.NORMAL);
    }

    public int getActiveTranscriptRows() {
        return activeTranscriptRows;
    }

    public int externalToInternalRow(int externalRow) {
        if (externalRow < -activeTranscriptRows || externalRow >= screenRows) {
            throw new IllegalArgumentException("row " + externalRow + " outside the buffer");
        }
        return Math.floorMod(screenFirstRow + externalRow, totalRows);
    }

    public TerminalRow getLine(int internalRow) {
        TerminalRow row = lines[internalRow];
        row.pack();
        return row;
    }

    /** The row at an external index. */
    public TerminalRow getRow(int externalRow) {
        return getLine(externalToInternalRow(externalRow));
    }

    /**
     * Scrolls rows top to bottom - 1 (external, bottom exclusive) up by one and blanks the bottom
     * one. When the region starts at the screen's top, the top row goes to the scrollback.
     */
    public void scrollUp(int top, int bottom, long style) {
        if (top == 0 && bottom == screenRows) {
            screenFirstRow = (screenFirstRow + 1) % totalRows;
            if (activeTranscriptRows < totalRows - screenRows) activeTranscriptRows++;
            lines[externalToInternalRow(screenRows - 1)].clear(style);
            return;
        }
        TerminalRow recycled = lines[externalToInternalRow(top)];
        for (int row = top; row < bottom - 1; row++) {
            lines[externalToInternalRow(row)] = lines[externalToInternalRow(row + 1)];
        }
        recycled.clear(style);
        lines[externalToInternalRow(bottom - 1)] = recycled;
    }

    /** Scrolls rows top to bottom - 1 down by one and blanks the top one. */
    public void scrollDown(int top, int bottom, long style) {
        TerminalRow recycled = lines[externalToInternalRow(bottom - 1)];
        for (int row = bottom - 1; row > top; row--) {
            lines[externalToInternalRow(row)] = lines[externalToInternalRow(row - 1)];
        }
        recycled.clear(style);
        lines[externalToInternalRow(top)] = recycled;
    }

    /** Blanks the whole screen; the scrollback stays. */
    public void clearScreen(long style) {
        for (int row = 0; row < screenRows; row++) getRow(row).clear(style);
    }

    public void clearTranscript() {
        activeTranscriptRows = 0;
    }

    /**
     * Copies another buffer's rows up to lastOtherRow, scrollback included, so that lastOtherRow
     * lands on targetRow of this screen and the rows above it follow as far as they fit.
     */
    public void copyFrom(TerminalBuffer other, int lastOtherRow, int targetRow) {
        int row = targetRow;
        for (int otherRow = lastOtherRow; otherRow >= -other.activeTranscriptRows && row >= -(totalRows - screenRows); otherRow--, row--) {
            if (row < 0) activeTranscriptRows = -row;
            lines[Math.floorMod(screenFirstRow + row, totalRows)].copyFrom(other.getRow(otherRow));
        }
    }

    /** The text of the rows from firstRow to lastRow (external, inclusive), wrapped rows joined. */
    public String getText(int firstRow, int lastRow) {
        StringBuilder builder = new StringBuilder();
        for (int row = firstRow; row <= lastRow; row++) {
            TerminalRow line = getRow(row);
            builder.append(line.getText());
            if (!line.lineWrap && row < lastRow) builder.append('\n');
        }
        return builder.toString();
    }
}
