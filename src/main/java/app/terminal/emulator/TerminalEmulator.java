/*
 * Decodes a program's output bytes into code points in append and drives a small state machine in
 * processCodePoint that routes each one to doControl, doEsc, doCsi, doOsc or emit. The parameter
 * text of CSI and OSC sequences is collected in the shared sequence builder and parsed only when
 * the sequence ends. Printing, erasing and scrolling act on the current TerminalBuffer at
 * cursorRow and cursorCol, and aboutToWrap delays the move to the next row until another printable
 * character arrives. The bell, title changes, colour changes and status replies go to the session
 * when there is one; reset and resize replace the buffer.
 */
package app.terminal.emulator;

/**
 * Turns the bytes a program writes (UTF-8 text, control characters and escape sequences of an
 * xterm-256color terminal) into the screen state held in a {@link TerminalBuffer}.
 */
public final class TerminalEmulator {

    public static final int DEFAULT_TRANSCRIPT_ROWS = 2000;

    /** The palette: 256 indexed colours, then the default foreground, background and cursor. */
    public static final class Colors {
        /**
         * reset writes indices up to 255 and the three COLOR_INDEX_ slots, so the array length
         * must cover all of them.
         */
        public final int[] palette = new int[TextStyle.NUM_INDEXED_COLORS];

        public Colors() {
            reset();
        }

        public void reset() {
            // The 16 basic colours as opaque ARGB: indices 0 to 7 are the normal ones selected by
            // SGR 30-37 and 40-47, and 8 to 15 the bright ones selected by 90-97 and 100-107.
            int[] base = {0xff000000, 0xffcd0000, 0xff00cd00, 0xffcdcd00, 0xff6495ed, 0xffcd00cd, 0xff00cdcd, 0xffe5e5e5,
                    0xff7f7f7f, 0xffff0000, 0xff00ff00, 0xffffff00, 0xff5c5cff, 0xffff00ff, 0xff00ffff, 0xffffffff};
            System.arraycopy(base, 0, palette, 0, 16);
            for (int i = 16; i < 232; i++) {
                // Indices 16 to 231 form a 6x6x6 colour cube. For example i = 196 gives i - 16 =
                // 180, so r = 5, g = 0, b = 0, which produces 0xffff0000.
                int r = (i - 16) / 36, g = (i - 16) / 6 % 6, b = (i - 16) % 6;
                palette[i] = 0xff000000 | level(r) << 16 | level(g) << 8 | level(b);
            }
            for (int i = 232; i < 256; i++) {
                // Indices 232 to 255 are a grey ramp in steps of 10, from 8 at 232 up to 238 at
                // 255.
                int grey = 8 + (i - 232) * 10;
                palette[i] = 0xff000000 | grey << 16 | grey << 8 | grey;
            }
            palette[TextStyle.COLOR_INDEX_FOREGROUND] = 0xffffffff;
            palette[TextStyle.COLOR_INDEX_BACKGROUND] = 0xff000000;
            palette[TextStyle.COLOR_INDEX_CURSOR] = 0xffffffff;
        }

        private static int level(int step) {
            // Maps a cube step of 0 to 5 onto a channel value: 0 stays 0, 1 gives 95, and 5 gives
            // 255.
            return step == 0 ? 0 : 55 + step * 40;
        }
    }

    /**
     * Parser states. STATE_OSC_ESC has seen ESC inside an OSC string and waits for the backslash
     * of the terminator. STATE_SKIP_ONE swallows the one character that follows ESC (, ), * or +.
     */
    private static final int STATE_NORMAL = 0, STATE_ESC = 1, STATE_CSI = 2, STATE_OSC = 3,
            STATE_OSC_ESC = 4, STATE_SKIP_ONE = 5;

    public int rows;
    public int columns;
    public final Colors colors = new Colors();

    private final EmulatorSession session;
    private final int transcriptRows;
    private TerminalBuffer screen;

    /**
     * Zero-based screen position, kept inside the screen by setCursor; the margins do not limit
     * it.
     */
    private int cursorRow, cursorCol;
    /** Set after writing the last column: the next character goes to the start of the next row. */
    private boolean aboutToWrap;
    /**
     * These hold palette indices, or, after SGR 38;2 or 48;2, a full ARGB value with the alpha
     * byte set. effect is a bitmask of TextStyle character attributes.
     */
    private int foreColor = TextStyle.COLOR_INDEX_FOREGROUND, backColor = TextStyle.COLOR_INDEX_BACKGROUND, effect;
    /** Scroll region: topMargin inclusive, bottomMargin exclusive. */
    private int topMargin, bottomMargin;
    private boolean cursorEnabled = true, reverseVideo, autoWrap = true, cursorKeysApplication;
    /**
     * Values 0 to 2, as set by CSI Ps SP q in doCsi.
     */
    private int cursorStyle;
    /**
     * Written by ESC 7 and CSI s, and read back by ESC 8 and CSI u. Only the position and the
     * style are kept.
     */
    private int savedRow, savedCol, savedFore = TextStyle.COLOR_INDEX_FOREGROUND,
            savedBack = TextStyle.COLOR_INDEX_BACKGROUND, savedEffect;
    private String title;

    private int state = STATE_NORMAL;
    /**
     * Holds the parameter text of the current CSI or OSC sequence; doEsc empties it whenever a new
     * one starts.
     */
    private final StringBuilder sequence = new StringBuilder();
    /**
     * UTF-8 decoder state that carries over between append calls, so a character split across two
     * calls still decodes.
     */
    private int utf8Remaining, utf8CodePoint, utf8Min;

    /** session receives the bell, title changes and replies; it may be null. */
    public TerminalEmulator(EmulatorSession session, int columns, int rows, int transcriptRows) {
        this.session = session;
        this.columns = columns;
        this.rows = rows;
        this.transcriptRows = transcriptRows;
        // The buffer holds transcriptRows lines of scrollback on top of the visible rows.
        this.screen = new TerminalBuffer(columns, transcriptRows + rows, rows);
        // The scroll region starts as the whole screen.
        this.bottomMargin = rows;
    }

    public TerminalBuffer getScreen() {
        return screen;
    }

    public int getCursorRow() {
        return cursorRow;
    }

    public int getCursorCol() {
        return cursorCol;
    }

    public boolean isCursorEnabled() {
        return cursorEnabled;
    }

    public boolean getReverseVideo() {
        return reverseVideo;
    }

    /** 0 block, 1 underline, 2 bar. */
    public int getCursorStyle() {
        return cursorStyle;
    }

    public boolean isCursorKeysApplicationMode() {
        return cursorKeysApplication;
    }

    public String getTitle() {
        return title;
    }

    /** Feeds length bytes of program output. */
    public void append(byte[] data, int length) {
        // Only the first length bytes are read, so the rest of data is ignored.
        for (int i = 0; i < length; i++) {
            int b = data[i] & 0xff;
            if (utf8Remaining > 0) {
                if ((b & 0xc0) == 0x80) {
                    // Each continuation byte adds six bits. For example, E2 82 AC starts with the
                    // bits 0x02, then becomes 0x82, then 0x20AC; that value is at least 0x800, so
                    // it is printed.
                    utf8CodePoint = utf8CodePoint << 6 | (b & 0x3f);
                    if (--utf8Remaining == 0) {
                        // Overlong forms (below utf8Min), values above 0x10ffff and surrogates all
                        // become U+FFFD. For example, C0 80 decodes to 0, which is below 0x80.
                        boolean valid = utf8CodePoint >= utf8Min && utf8CodePoint <= 0x10ffff
                                && (utf8CodePoint < 0xd800 || utf8CodePoint > 0xdfff);
                        processCodePoint(valid ? utf8CodePoint : 0xfffd);
                    }
                    continue;
                }
                // A byte that is not a continuation cuts the pending character short. A
                // replacement is emitted, and the byte is then decoded afresh below instead of
                // being dropped.
                utf8Remaining = 0;
                processCodePoint(0xfffd);
            }
            if (b < 0x80) {
                processCodePoint(b);
            } else if ((b & 0xe0) == 0xc0) {
                startUtf8(b & 0x1f, 1, 0x80);
            } else if ((b & 0xf0) == 0xe0) {
                startUtf8(b & 0x0f, 2, 0x800);
            } else if ((b & 0xf8) == 0xf0) {
                startUtf8(b & 0x07, 3, 0x10000);
            } else {
                // Stray continuation bytes and lead bytes from 0xF8 up are each replaced by
                // U+FFFD.
                processCodePoint(0xfffd);
            }
        }
    }

    private void startUtf8(int bits, int remaining, int min) {
        utf8CodePoint = bits;
        utf8Remaining = remaining;
        utf8Min = min;
    }

    private void processCodePoint(int codePoint) {
        switch (state) {
            case STATE_ESC:
                doEsc(codePoint);
                return;
            case STATE_CSI:
                // A final byte from 0x40 to 0x7e completes the CSI sequence. The state is reset
                // before doCsi runs, so doCsi sees a finished sequence.
                if (codePoint >= 0x40 && codePoint <= 0x7e) {
                    state = STATE_NORMAL;
                    doCsi(codePoint);
                } else if (codePoint >= 0x20 && codePoint <= 0x3f && sequence.length() < 64) {
                    sequence.append((char) codePoint);
                } else if (codePoint == 0x1b) {
                    state = STATE_ESC;
                } else if (codePoint < 0x20) {
                    doControl(codePoint);
                } else {
                    state = STATE_NORMAL;
                }
                return;
            case STATE_OSC:
                if (codePoint == 0x07) {
                    state = STATE_NORMAL;
                    doOsc();
                } else if (codePoint == 0x1b) {
                    state = STATE_OSC_ESC;
                } else if (sequence.length() < 1024) {
                    sequence.appendCodePoint(codePoint);
                }
                return;
            case STATE_OSC_ESC:
                state = STATE_NORMAL;
                // Only ESC followed by a backslash ends the OSC and runs it. Any other character
                // discards the whole OSC and is consumed itself.
                if (codePoint == '\\') doOsc();
                return;
            case STATE_SKIP_ONE:
                state = STATE_NORMAL;
                return;
            default:
                if (codePoint < 0x20 || codePoint == 0x7f) {
                    doControl(codePoint);
                } else {
                    emit(codePoint);
                }
        }
    }

    private void doControl(int codePoint) {
        switch (codePoint) {
            case 0x07:
                // session.client must be set whenever session is non-null; the same holds for
                // every callback below.
                if (session != null) session.client.onBell(session);
                break;
            case 0x08:
                if (cursorCol > 0) cursorCol--;
                aboutToWrap = false;
                break;
            case 0x09:
                // Moves to the next multiple of 8 but stops at the last column. With 80 columns,
                // column 5 goes to 8, and column 78 goes to 79.
                cursorCol = Math.min(columns - 1, (cursorCol / 8 + 1) * 8);
                aboutToWrap = false;
                break;
            case 0x0a:
            case 0x0b:
            case 0x0c:
                // LF, VT and FF all act as line feed. None of them returns to column 0; that is
                // left to CR.
                lineFeed();
                break;
            case 0x0d:
                cursorCol = 0;
                aboutToWrap = false;
                break;
            case 0x1b:
                state = STATE_ESC;
                break;
            default:
                // DEL and the other C0 controls do nothing.
                break;
        }
    }

    private void doEsc(int codePoint) {
        // The state is reset first, so an unknown final ends the escape. The cases below that
        // begin another sequence switch the state again.
        state = STATE_NORMAL;
        switch (codePoint) {
            case '[':
                sequence.setLength(0);
                state = STATE_CSI;
                break;
            case ']':
                sequence.setLength(0);
                state = STATE_OSC;
                break;
            case '(':
            case ')':
            case '*':
            case '+':
                state = STATE_SKIP_ONE;
                break;
            case '7':
                saveCursor();
                break;
            case '8':
                restoreCursor();
                break;
            case 'D':
                lineFeed();
                break;
            case 'E':
                cursorCol = 0;
                lineFeed();
                break;
            case 'M':
                reverseIndex();
                break;
            case 'c':
                reset();
                break;
            default:
                break;
        }
    }

    private void emit(int codePoint) {
        int width = WcWidth.width(codePoint);
        if (width <= 0) {
            // A zero-width mark joins the character before the cursor. When a wrap is pending, the
            // cursor is still on the character it just wrote, so that column is used instead.
            int column = aboutToWrap ? cursorCol : cursorCol - 1;
            if (column >= 0) currentRow().addCombining(column, codePoint);
            return;
        }
        // A pending wrap, or a wide character that would start in the last column, moves to the
        // next row first. The row being left is flagged lineWrap so that getText joins it to the
        // next one.
        if (aboutToWrap && autoWrap || width == 2 && cursorCol == columns - 1 && autoWrap) {
            currentRow().lineWrap = true;
            cursorCol = 0;
            lineFeed();
        }
        currentRow().setChar(cursorCol, codePoint, style());
        int next = cursorCol + width;
        // When the character reaches the right edge, the cursor stays on the last column and the
        // wrap waits for the next character. For example, with 80 columns a wide character at
        // column 78 gives next = 80, so the cursor stays at 79 with aboutToWrap set. With autoWrap
        // off, later characters overwrite the last column.
        if (next >= columns) {
            cursorCol = columns - 1;
            aboutToWrap = autoWrap;
        } else {
            cursorCol = next;
            aboutToWrap = false;
        }
    }

    private TerminalRow currentRow() {
        return screen.getRow(cursorRow);
    }

    private long style() {
        return TextStyle.encode(foreColor, backColor, effect);
    }

    private long eraseStyle() {
        // Erased and scrolled-in cells keep the current colours but none of the attributes.
        return TextStyle.encode(foreColor, backColor, 0);
    }

    private void lineFeed() {
        aboutToWrap = false;
        // Scrolls only from the bottom margin's row. A cursor below the region moves down to the
        // last row but never scrolls. Lines reach the scrollback only when the region is the full
        // screen, as TerminalBuffer.scrollUp checks.
        if (cursorRow == bottomMargin - 1) {
            screen.scrollUp(topMargin, bottomMargin, eraseStyle());
        } else if (cursorRow < rows - 1) {
            cursorRow++;
        }
    }

    private void reverseIndex() {
        aboutToWrap = false;
        // Mirrors lineFeed: the region scrolls down only when the cursor sits on its top row.
        if (cursorRow == topMargin) {
            screen.scrollDown(topMargin, bottomMargin, eraseStyle());
        } else if (cursorRow > 0) {
            cursorRow--;
        }
    }

    private void saveCursor() {
        savedRow = cursorRow;
        savedCol = cursorCol;
        savedFore = foreColor;
        savedBack = backColor;
        savedEffect = effect;
    }

    private void restoreCursor() {
        setCursor(savedRow, savedCol);
        foreColor = savedFore;
        backColor = savedBack;
        effect = savedEffect;
    }

    private void setCursor(int row, int column) {
        // Clamps to the screen, not to the scroll region, and cancels any pending wrap.
        cursorRow = Math.max(0, Math.min(rows - 1, row));
        cursorCol = Math.max(0, Math.min(columns - 1, column));
        aboutToWrap = false;
    }

    private void reset() {
        // A new buffer discards the screen and the scrollback. The title and the saved cursor are
        // left as they are.
        screen = new TerminalBuffer(columns, transcriptRows + rows, rows);
        foreColor = TextStyle.COLOR_INDEX_FOREGROUND;
        backColor = TextStyle.COLOR_INDEX_BACKGROUND;
        effect = 0;
        topMargin = 0;
        bottomMargin = rows;
        cursorEnabled = true;
        reverseVideo = false;
        autoWrap = true;
        cursorKeysApplication = false;
        cursorStyle = 0;
        colors.reset();
        setCursor(0, 0);
        if (session != null) session.client.onColorsChanged(session);
    }

    /** The parameters of the sequence collected so far; -1 where one is left out. */
    private int[] parameters(String text) {
        // The text is split on ';' and ':' with limit -1, so empty fields survive: "1;;5" gives
        // [1, -1, 5]. Values are capped at 9999, and digits too long for an int become -1 through
        // the NumberFormatException.
        if (text.isEmpty()) return new int[0];
        String[] parts = text.split("[;:]", -1);
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                values[i] = parts[i].isEmpty() ? -1 : Math.min(Integer.parseInt(parts[i]), 9999);
            } catch (NumberFormatException e) {
                values[i] = -1;
            }
        }
        return values;
    }

    private static int arg(int[] args, int index, int defaultValue) {
        // Zero, left-out and missing parameters all take the default, so CSI 0 A moves the cursor
        // one row, just like CSI A.
        return index < args.length && args[index] > 0 ? args[index] : defaultValue;
    }

    private void doCsi(int finalChar) {
        String text = sequence.toString();
        // The sequence text has the form [private marker] parameters [intermediates 0x20-0x2f].
        // The trailing intermediates are split off before the parameters are parsed.
        char marker = text.isEmpty() ? 0 : text.charAt(0);
        boolean privateMode = marker == '?' || marker == '>' || marker == '<' || marker == '=';
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) >= 0x20 && text.charAt(end - 1) <= 0x2f) end--;
        String intermediate = text.substring(end);
        int[] args = parameters(text.substring(privateMode ? 1 : 0, end));
        int n = arg(args, 0, 1);
        if (privateMode) {
            if (marker == '?' && (finalChar == 'h' || finalChar == 'l')) {
                // Only DEC private set and reset (CSI ? Pm h/l) are handled, one mode per
                // parameter. For example, CSI ?25l hides the cursor. Other private sequences are
                // ignored.
                for (int mode : args) setPrivateMode(mode, finalChar == 'h');
            }
            return;
        }
        if (!intermediate.isEmpty()) {
            if (intermediate.equals(" ") && finalChar == 'q') {
                // With CSI 4 SP q, the text "4 " gives the intermediate " " and args [4], so the
                // shape is 1 (underline). Values 0 to 2 give block, 3 and 4 underline, and 5 and
                // up bar.
                int shape = args.length == 0 ? 0 : Math.max(0, args[0]);
                cursorStyle = shape <= 2 ? 0 : shape <= 4 ? 1 : 2;
            }
            return;
        }
        switch (finalChar) {
            case 'A':
                // The cursor stops at the top margin if it starts at or below it, and otherwise at
                // row 0. For example, with topMargin 5, row 7 and n = 10, it stops at max(5, -3) =
                // 5.
                setCursor(Math.max(cursorRow >= topMargin ? topMargin : 0, cursorRow - n), cursorCol);
                break;
            case 'B':
                setCursor(Math.min(cursorRow < bottomMargin ? bottomMargin - 1 : rows - 1, cursorRow + n), cursorCol);
                break;
            case 'C':
                setCursor(cursorRow, cursorCol + n);
                break;
            case 'D':
                setCursor(cursorRow, cursorCol - n);
                break;
            case 'E':
                setCursor(cursorRow + n, 0);
                break;
            case 'F':
                setCursor(cursorRow - n, 0);
                break;
            case 'G':
            case '`':
                // The column parameter is 1-based and is clamped by setCursor.
                setCursor(cursorRow, n - 1);
                break;
            case 'H':
            case 'f':
                // Row and column are 1-based and default to 1. For example, CSI 5;10H puts the
                // cursor at row 4, column 9.
                setCursor(n - 1, arg(args, 1, 1) - 1);
                break;
            case 'd':
                setCursor(n - 1, cursorCol);
                break;
            case 'J':
                // An empty first field gives -1, which the erase methods ignore.
                eraseInDisplay(args.length == 0 ? 0 : args[0]);
                break;
            case 'K':
                eraseInLine(args.length == 0 ? 0 : args[0]);
                break;
            case 'X':
                // Blanks n cells from the cursor onward without moving it; TerminalRow.erase
                // clamps the range to the row.
                currentRow().erase(cursorCol, cursorCol + n, eraseStyle());
                aboutToWrap = false;
                break;
            case 'P':
                currentRow().deleteCells(cursorCol, n, eraseStyle());
                aboutToWrap = false;
                break;
            case '@':
                currentRow().insertCells(cursorCol, n, eraseStyle());
                aboutToWrap = false;
                break;
            case 'L':
            case 'M':
                // Insert and delete line work only while the cursor is inside the scroll region.
                // Each step scrolls the part from the cursor row down to the bottom margin, up to
                // as many times as there are rows in that part.
                if (cursorRow >= topMargin && cursorRow < bottomMargin) {
                    for (int i = 0; i < Math.min(n, bottomMargin - cursorRow); i++) {
                        if (finalChar == 'L') {
                            screen.scrollDown(cursorRow, bottomMargin, eraseStyle());
                        } else {
                            screen.scrollUp(cursorRow, bottomMargin, eraseStyle());
                        }
                    }
                    setCursor(cursorRow, 0);
                }
                break;
            case 'S':
                // The count is capped at the screen height, since further scrolls would only blank
                // rows again.
                for (int i = 0; i < Math.min(n, rows); i++) screen.scrollUp(topMargin, bottomMargin, eraseStyle());
                break;
            case 'T':
                for (int i = 0; i < Math.min(n, rows); i++) screen.scrollDown(topMargin, bottomMargin, eraseStyle());
                break;
            case 'm':
                selectGraphicRendition(args);
                break;
            case 'r':
                // For example, CSI 2;10r gives topMargin 1 and bottomMargin 10, covering rows 1 to
                // 9. The 1-based bottom equals the exclusive 0-based bound. A region smaller than
                // two rows is ignored.
                int top = arg(args, 0, 1) - 1, bottom = Math.min(rows, arg(args, 1, rows));
                if (top < bottom - 1) {
                    topMargin = top;
                    bottomMargin = bottom;
                    setCursor(0, 0);
                }
                break;
            case 's':
                saveCursor();
                break;
            case 'u':
                restoreCursor();
                break;
            case 'n':
                // DSR 6 reports the cursor position 1-based as ESC [ row ; col R, and DSR 5
                // answers that the terminal is OK.
                if (session != null && args.length > 0 && args[0] == 6) {
                    session.write("\033[" + (cursorRow + 1) + ";" + (cursorCol + 1) + "R");
                } else if (session != null && args.length > 0 && args[0] == 5) {
                    session.write("\033[0n");
                }
                break;
            default:
                break;
        }
    }

    private void setPrivateMode(int mode, boolean set) {
        switch (mode) {
            case 1:
                cursorKeysApplication = set;
                break;
            // A change of reverse video is reported as a colour change, since the default colours
            // trade places.
            case 5:
                reverseVideo = set;
                if (session != null) session.client.onColorsChanged(session);
                break;
            case 7:
                autoWrap = set;
                // Turning wrapping off drops any pending wrap, so the next character overwrites
                // the last column.
                if (!set) aboutToWrap = false;
                break;
            case 25:
                cursorEnabled = set;
                break;
            default:
                break;
        }
    }

    private void eraseInDisplay(int mode) {
        long style = eraseStyle();
        switch (mode) {
            case 0:
                // Mode 0 clears from the cursor through the end of the screen, mode 1 from the top
                // through the cursor cell, mode 2 the whole screen, and mode 3 only the
                // scrollback.
                currentRow().erase(cursorCol, columns, style);
                for (int row = cursorRow + 1; row < rows; row++) screen.getRow(row).clear(style);
                break;
            case 1:
                for (int row = 0; row < cursorRow; row++) screen.getRow(row).clear(style);
                currentRow().erase(0, cursorCol + 1, style);
                break;
            case 2:
                screen.clearScreen(style);
                break;
            case 3:
                screen.clearTranscript();
                break;
            default:
                // An unknown mode returns before aboutToWrap is cleared, so a pending wrap
                // survives.
                return;
        }
        aboutToWrap = false;
    }

    private void eraseInLine(int mode) {
        long style = eraseStyle();
        if (mode == 0) {
            currentRow().erase(cursorCol, columns, style);
        } else if (mode == 1) {
            currentRow().erase(0, cursorCol + 1, style);
        } else if (mode == 2) {
            currentRow().erase(0, columns, style);
        } else {
            return;
        }
        aboutToWrap = false;
    }

    private void selectGraphicRendition(int[] args) {
        // An empty list means reset. Fields left out (-1) also count as 0, so CSI ;1m resets and
        // then sets bold.
        if (args.length == 0) args = new int[]{0};
        for (int i = 0; i < args.length; i++) {
            int code = Math.max(0, args[i]);
            if (code == 0) {
                foreColor = TextStyle.COLOR_INDEX_FOREGROUND;
                backColor = TextStyle.COLOR_INDEX_BACKGROUND;
                effect = 0;
            } else if (code >= 1 && code <= 9 && code != 6) {
                // Codes 1 to 9, except 6, each set one attribute bit, with 9 as strikethrough.
                effect |= code == 1 ? TextStyle.CHARACTER_ATTRIBUTE_BOLD
                        : code == 2 ? TextStyle.CHARACTER_ATTRIBUTE_DIM
                        : code == 3 ? TextStyle.CHARACTER_ATTRIBUTE_ITALIC
                        : code == 4 ? TextStyle.CHARACTER_ATTRIBUTE_UNDERLINE
                        : code == 5 ? TextStyle.CHARACTER_ATTRIBUTE_BLINK
                        : code == 7 ? TextStyle.CHARACTER_ATTRIBUTE_INVERSE
                        : code == 8 ? TextStyle.CHARACTER_ATTRIBUTE_INVISIBLE
                        : TextStyle.CHARACTER_ATTRIBUTE_STRIKETHROUGH;
            } else if (code == 22) {
                // Code 22 clears both bold and dim together.
                effect &= ~(TextStyle.CHARACTER_ATTRIBUTE_BOLD | TextStyle.CHARACTER_ATTRIBUTE_DIM);
            } else if (code >= 23 && code <= 29 && code != 26) {
                effect &= ~(code == 23 ? TextStyle.CHARACTER_ATTRIBUTE_ITALIC
                        : code == 24 ? TextStyle.CHARACTER_ATTRIBUTE_UNDERLINE
                        : code == 25 ? TextStyle.CHARACTER_ATTRIBUTE_BLINK
                        : code == 27 ? TextStyle.CHARACTER_ATTRIBUTE_INVERSE
                        : code == 28 ? TextStyle.CHARACTER_ATTRIBUTE_INVISIBLE
                        : TextStyle.CHARACTER_ATTRIBUTE_STRIKETHROUGH);
            } else if (code >= 30 && code <= 37) {
                // Codes 30 to 37 select the colours 0 to 7, and codes 90 to 97 select 8 to 15, so
                // 94 gives 12.
                foreColor = code - 30;
            } else if (code == 39) {
                foreColor = TextStyle.COLOR_INDEX_FOREGROUND;
            } else if (code >= 40 && code <= 47) {
                backColor = code - 40;
            } else if (code == 49) {
                backColor = TextStyle.COLOR_INDEX_BACKGROUND;
            } else if (code >= 90 && code <= 97) {
                foreColor = code - 90 + 8;
            } else if (code >= 100 && code <= 107) {
                backColor = code - 100 + 8;
            } else if ((code == 38 || code == 48) && i + 1 < args.length) {
                int color = -1;
                if (args[i + 1] == 5 && i + 2 < args.length) {
                    color = args[i + 2] >= 0 && args[i + 2] < 256 ? args[i + 2] : -1;
                    i += 2;
                } else if (args[i + 1] == 2 && i + 4 < args.length) {
                    color = 0xff000000 | (Math.max(0, args[i + 2]) & 0xff) << 16
                            | (Math.max(0, args[i + 3]) & 0xff) << 8 | (Math.max(0, args[i + 4]) & 0xff);
                    i += 4;
                } else {
                    i = args.length;
                }
                if (color != -1 && code == 38) foreColor = color;
                if (color != -1 && code == 48) backColor = color;
            }
        }
    }

    private void doOsc() {
        String text = sequence.toString();
        int semicolon = text.indexOf(';');
        // An OSC without ';' has no command and is ignored.
        if (semicolon < 0) return;
        String command = text.substring(0, semicolon);
        // OSC 0 and OSC 2 set the title to everything after the first ';'. Other commands are
        // ignored.
        if (command.equals("0") || command.equals("2")) {
            title = text.substring(semicolon + 1);
            if (session != null) session.client.onTitleChanged(session, title);
        }
    }

    /** Changes the screen size, keeping the rows up to the cursor's and the scrollback. */
    public void resize(int newColumns, int newRows) {
        if (newColumns == columns && newRows == rows) return;
        // lastRow is the lowest non-blank row below the cursor, or the cursor row when every row
        // below it is blank. It is the row kept at the bottom of the new screen.
        int lastRow = cursorRow;
        for (int row = rows - 1; row > cursorRow; row--) {
            if (!screen.getRow(row).getText().isEmpty()) {
                lastRow = row;
                break;
            }
        }
        // lastRow lands on targetRow, and the rows above it fill upward into the new buffer's
        // scrollback. For example, shrinking from 24 to 10 rows with the cursor on row 20 and
        // blank rows below it gives targetRow 9. Rows 11 to 20 stay visible, and 0 to 10 go to the
        // scrollback.
        int targetRow = Math.min(lastRow, newRows - 1);
        TerminalBuffer resized = new TerminalBuffer(newColumns, transcriptRows + newRows, newRows);
        resized.copyFrom(screen, lastRow, targetRow);
        screen = resized;
        columns = newColumns;
        rows = newRows;
        // The old margins may not fit the new height, so the region goes back to the full screen.
        topMargin = 0;
        bottomMargin = newRows;
        // The cursor moves by the same offset as lastRow, and setCursor clamps the result. In the
        // example above it goes from 20 to 9. Cells beyond a narrower width are cut, not reflowed.
        setCursor(cursorRow + targetRow - lastRow, cursorCol);
    }
}
