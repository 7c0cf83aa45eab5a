/*
 * Draws a terminal emulator's screen onto an Android Canvas as a grid of fixed-width cells. The
 * constructor measures the font once: line height, ascent, the width of "X" as the cell width, and
 * cached widths for chars 0 to 126. drawLines walks each visible row and groups adjacent cells
 * into runs that share style, cursor or selection membership and font-width fit. It passes each
 * run to drawTextRun, which resolves colors and attributes, paints the background and cursor
 * rectangles, then draws the text. Both methods share and mutate one Paint.
 */
package app.terminal.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;

import app.terminal.emulator.TerminalBuffer;
import app.terminal.emulator.TerminalEmulator;
import app.terminal.emulator.TerminalRow;
import app.terminal.emulator.TextStyle;
import app.terminal.emulator.WcWidth;

public final class TerminalRenderer {

    public final Typeface typeface;

    public final int fontSize;

    /**
     * lineSpacing + ascent. Since Paint.ascent() is negative, this is smaller than lineSpacing;
     * for example, lineSpacing 20 and ascent -16 give 4.
     */
    public final int lineSpacingAndAscent;

    /**
     * Cell width in pixels, the measured width of "X"; column c starts at x = c * charWidth.
     */
    public final float charWidth;

    public final int lineSpacing;

    public final Paint paint = new Paint();

    public final int ascent;

    /**
     * With lastDrawY, the left edge and bottom y of the last run drawn with a cursor color; left
     * unchanged while no such run is drawn.
     */
    public float lastDrawY;

    /**
     * Widths for chars 0 through 126, filled by the constructor so that common characters need no
     * per-cell measurement.
     */
    public final float[] charWidths = new float[127];

    public float lastDrawX;

    public TerminalRenderer(int fontSize, Typeface typeface) {
        this.fontSize = fontSize;
        this.typeface = typeface;
        paint.setTypeface(typeface);
        paint.setAntiAlias(true);
        paint.setTextSize(fontSize);
        lineSpacing = (int) Math.ceil((double) paint.getFontSpacing());
        // ceil rounds toward zero for negatives, so an ascent of -15.3 becomes -15.
        ascent = (int) Math.ceil((double) paint.ascent());
        lineSpacingAndAscent = lineSpacing + ascent;
        charWidth = paint.measureText("X");
        // One-char buffer reused for every measurement; setCharAt swaps the char in place.
        StringBuilder builder = new StringBuilder(" ");
        for (int i = 0; i < charWidths.length; i++) {
            builder.setCharAt(0, (char) i);
            charWidths[i] = paint.measureText(builder, 0, 1);
        }
    }

    /**
     * Draws text[start, start + runWidthChars) across runWidthColumns cells from column, where mes
     * is the run's summed measured width. A cursorColor of 0 means no cursor fill. Otherwise
     * cursorShape 1 gives a quarter-height bar, 2 gives a quarter-width bar, and any other value
     * gives a full block.
     */
    public final void drawTextRun(Canvas canvas,
                     char[] text,
                     int[] palette,
                     float displayY,
                     int column,
                     int runWidthColumns,
                     int start,
                     int runWidthChars,
                     float mes,
                     int cursorColor,
                     int cursorShape,
                     long textStyle,
                     boolean reverseVideo) {
        int foreColor = TextStyle.decodeForeColor(textStyle);
        int effect = TextStyle.decodeEffect(textStyle);
        int backColor = TextStyle.decodeBackColor(textStyle);
        boolean bold = (effect & (TextStyle.CHARACTER_ATTRIBUTE_BOLD | TextStyle.CHARACTER_ATTRIBUTE_BLINK)) != 0;
        boolean underlineFlag = (effect & TextStyle.CHARACTER_ATTRIBUTE_UNDERLINE) != 0;
        boolean italicFlag = (effect & TextStyle.CHARACTER_ATTRIBUTE_ITALIC) != 0;
        boolean strikethroughFlag = (effect & TextStyle.CHARACTER_ATTRIBUTE_STRIKETHROUGH) != 0;
        boolean dimFlag = (effect & TextStyle.CHARACTER_ATTRIBUTE_DIM) != 0;
        // A color with all alpha bits set is literal ARGB; anything else is a palette index. Bold
        // or blink brightens indexes 0 to 7, so index 1 becomes palette[9].
        if ((foreColor & 0xff000000) != 0xff000000) {
            if (bold && foreColor >= 0 && foreColor < 8) {
                foreColor += 8;
            }
            foreColor = palette[foreColor];
        }
        if ((backColor & 0xff000000) != 0xff000000) {
            backColor = palette[backColor];
        }
        // XOR makes global reverse video and a cell's inverse attribute cancel when both are on.
        if (reverseVideo ^ (0 != (effect & TextStyle.CHARACTER_ATTRIBUTE_INVERSE))) {
            int tmp = foreColor;
            foreColor = backColor;
            backColor = tmp;
        }
        float left = charWidth * (float) column;
        float right = left + charWidth * (float) runWidthColumns;
        float cellDelta = mes / charWidth - (float) runWidthColumns;
        boolean savedMatrix = false;
        // Squeeze or stretch the run horizontally when its measured width differs from its cell count.
        if (Math.abs(cellDelta) > 0.01) {
            canvas.save();
            savedMatrix = true;
            // Example: charWidth 10, 2 columns and mes 24 give measuredColumns 2.4 and a scale of
            // 0.833. left and right are multiplied by 1.2 so that after scaling they land on the
            // original cell edges; restore below undoes the scale.
            float measuredColumns = mes / charWidth;
            canvas.scale((float) runWidthColumns / measuredColumns, 1.0f);
            float inverseScale = measuredColumns / (float) runWidthColumns;
            left *= inverseScale;
            right *= inverseScale;
        }
        // Cells whose background equals the default background color are not filled. The rectangle
        // spans displayY - lineSpacing to displayY, because lineSpacingAndAscent - ascent equals
        // lineSpacing.
        if (backColor != palette[TextStyle.COLOR_INDEX_BACKGROUND]) {
            paint.setColor(backColor);
            canvas.drawRect(left, displayY - (float) lineSpacingAndAscent + (float) ascent, right, displayY, paint);
        }
        if (cursorColor != 0) {
            paint.setColor(cursorColor);
            // This equals lineSpacing, the full cell height. Shape 1 keeps the bottom quarter (20
            // becomes 5 px); shape 2 pulls right in to a quarter of the width.
            float cursorTop = (float) lineSpacingAndAscent - (float) ascent;
            if (cursorShape == 1) {
                cursorTop /= 4.0f;
            } else if (cursorShape == 2) {
                right -= (right - left) * 3.0f / 4.0f;
            }
            canvas.drawRect(left, displayY - cursorTop, right, displayY, paint);
            // Selected runs also arrive here with a cursor color, so these may hold a selection
            // run's position rather than the cursor's.
            lastDrawX = left;
            lastDrawY = displayY;
        }
        // Invisible cells still get their background and cursor; only the glyphs are skipped.
        if ((effect & TextStyle.CHARACTER_ATTRIBUTE_INVISIBLE) == 0) {
            int rendered = foreColor;
            if (dimFlag) {
                // Dim scales each RGB channel to two thirds and forces full alpha, so a channel of
                // 150 becomes 100.
                rendered = 0xff000000 |
                        (((rendered >> 16 & 0xff) * 2 / 3) << 16) |
                        (((rendered >> 8 & 0xff) * 2 / 3) << 8) |
                        ((rendered & 0xff) * 2 / 3);
            }
            // Every attribute is set for each drawn run because the shared Paint would otherwise
            // keep the previous run's settings.
            paint.setFakeBoldText(bold);
            paint.setUnderlineText(underlineFlag);
            float skewX = italicFlag ? -0.35f : 0.0f;
            paint.setTextSkewX(skewX);
            paint.setStrikeThruText(strikethroughFlag);
            paint.setColor(rendered);
            // The baseline sits lineSpacingAndAscent above displayY; with lineSpacing 20 and
            // ascent -16, a displayY of 24 puts the baseline at 20.
            canvas.drawText(text, start, runWidthChars, left, displayY - (float) lineSpacingAndAscent, paint);
        }
        if (savedMatrix) {
            canvas.restore();
        }
    }

    public float getLastDrawX() {
        return lastDrawX;
    }

    public float getLastDrawY() {
        return lastDrawY;
    }

    /**
     * Draws rows topRow up to but excluding topRow + emulator.rows. The selection covers rows
     * selectionY1 to selectionY2 inclusive, starting at selectionX1 on the first row and ending at
     * selectionX2 on the last.
     */
    public void drawLines(TerminalEmulator emulator, Canvas canvas, int topRow, int selectionY1, int selectionY2, int selectionX1, int selectionX2) {
        final boolean reverseVideo = emulator.getReverseVideo();
        final int endRow = topRow + emulator.rows;
        final int columns = emulator.columns;
        final int cursorX = emulator.getCursorCol();
        final int cursorY = emulator.getCursorRow();
        final boolean cursorVisible = emulator.isCursorEnabled();
        final TerminalBuffer screen = emulator.getScreen();
        final int[] palette = emulator.colors.palette;
        final int cursorShape = emulator.getCursorStyle();

        // Fills the whole canvas with the foreground color first, replacing its contents (SRC
        // mode).
        if (reverseVideo) {
            canvas.drawColor(palette[TextStyle.COLOR_INDEX_FOREGROUND], PorterDuff.Mode.SRC);
        }

        // Grows by lineSpacing before each row, so the first row draws with displayY =
        // lineSpacingAndAscent + lineSpacing.
        float displayY = (float) lineSpacingAndAscent;
        for (int row = topRow; row < endRow; ++row) {
            displayY += (float) lineSpacing;

            // -1 marks a row without a visible cursor, which no column matches.
            final int cursorX2 = (row == cursorY && cursorVisible) ? cursorX : -1;

            // Selected column range on this row; both -1 when the row lies outside the selection.
            int selX1 = -1, selX2 = -1;
            // Example: rows 2 to 4, X1 5, X2 3. Row 2 covers columns 5 through columns, row 3 the
            // whole row, and row 4 columns 0 to 3. Leaving selX1 at -1 lets column >= selX1 pass
            // from column 0.
            if (row >= selectionY1 && row <= selectionY2) {
                if (row == selectionY1) selX1 = selectionX1;
                selX2 = (row == selectionY2) ? selectionX2 : columns;
            }

            // --- Run tracking ---
            long lastRunStyle = 0L;
            boolean lastRunInsideCursor = false;
            boolean lastRunFontWidthMismatch = false;

            int lastRunStartColumn = -1;
            int lastRunStartIndex = 0;
            int currentCharIndex = 0;

            float measuredWidthForRun = 0.0f;

            final TerminalRow lineBuf = screen.getLine(screen.externalToInternalRow(row));
            final char[] lineObject = lineBuf.text;
            final int charsUsedInLine = lineBuf.getSpaceUsed();

            char charCharAt;

            for (int column = 0; column < columns; ) {
                charCharAt = lineObject[currentCharIndex];

                boolean charIsHighsurrogate = Character.isHighSurrogate(charCharAt);
                // A high surrogate and the next char form one code point, which advances the char
                // index by 2.
                int charsForCodePoint = charIsHighsurrogate ? 2 : 1;
                int codePoint = charIsHighsurrogate ?
                                        Character.toCodePoint(charCharAt, lineObject[currentCharIndex + 1]) :
                                        charCharAt;
                int codePointWcWidth = WcWidth.width(codePoint);

                // Selected cells and the cursor cell both take the cursor color. A wide char is
                // also included when the cursor sits on its second cell.
                boolean insideCursor = (column >= selX1 && column <= selX2)
                        || cursorX2 == column
                        || (codePointWcWidth == 2 && cursorX2 == column + 1);

                long style = lineBuf.getStyle(column);

                // Cached width for small code points, measured otherwise.
                float measuredCodePointWidth = (codePoint < charWidths.length) ? charWidths[codePoint] :
                                                       paint.measureText(lineObject, currentCharIndex, charsForCodePoint);
                boolean fontWidthMismatch = Math.abs(measuredCodePointWidth / charWidth - (float) codePointWcWidth) > 0.01;

                // A run ends when style or cursor membership changes, or when this or the previous
                // code point's width does not fit its cells. Mismatched glyphs therefore get runs
                // of their own and are scaled alone.
                if (style != lastRunStyle || insideCursor != lastRunInsideCursor
                    || fontWidthMismatch || lastRunFontWidthMismatch
                ) {
                    // At column 0 nothing has been gathered yet, so no run is drawn.
                    if (column != 0) {
                        drawTextRun(canvas, lineObject, palette, displayY,
                            lastRunStartColumn, column - lastRunStartColumn,
                            lastRunStartIndex, currentCharIndex - lastRunStartIndex,
                            measuredWidthForRun,
                            lastRunInsideCursor ? emulator.colors.palette[TextStyle.COLOR_INDEX_CURSOR] : 0,
                            cursorShape, lastRunStyle, reverseVideo);
                    }
                    measuredWidthForRun = 0.0f;
                    lastRunStyle = style;
                    lastRunInsideCursor = insideCursor;
                    lastRunStartColumn = column;
                    lastRunStartIndex = currentCharIndex;
                }

                lastRunFontWidthMismatch = fontWidthMismatch;
                measuredWidthForRun += measuredCodePointWidth;
                // column advances by cells (2 for a wide char) while currentCharIndex advances by
                // chars, so each run carries both counts.
                column += codePointWcWidth;
                currentCharIndex += charsForCodePoint;

                // Consume any subsequent zero-width characters so drawTextRun paints combining marks.
                while (currentCharIndex < charsUsedInLine && WcWidth.widthAt(lineObject, currentCharIndex) <= 0) {
                    // Zero-width chars add to the run's char span but not to its columns or
                    // measured width.
                    charsForCodePoint = Character.isHighSurrogate(lineObject[currentCharIndex]) ? 2 : 1;
                    currentCharIndex += charsForCodePoint;
                }
            }

            // Flush the final run for this row.
            drawTextRun(canvas, lineObject, palette, displayY,
                    lastRunStartColumn, columns - lastRunStartColumn,
                    lastRunStartIndex, currentCharIndex - lastRunStartIndex,
                    measuredWidthForRun, lastRunInsideCursor ? emulator.colors.palette[TextStyle.COLOR_INDEX_CURSOR] : 0,
                    cursorShape, lastRunStyle, reverseVideo);
        }
    }
}
