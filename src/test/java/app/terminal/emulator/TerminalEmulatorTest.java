/*
 * Feeds UTF-8 text and escape sequences to a TerminalEmulator and checks the resulting rows,
 * cursor position, scrollback and cell styles. Rows are read as text with trailing blanks dropped.
 * Negative indexes reach into the transcript above the screen.
 */
package app.terminal.emulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TerminalEmulatorTest {

    /**
     * No session is attached; 10 and 3 set the wrap column and the screen height that the
     * assertions below rely on.
     */
    private final TerminalEmulator emulator = new TerminalEmulator(null, 10, 3, 100);

    private void feed(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The whole encoded array is passed with its length in one append call.
        emulator.append(bytes, bytes.length);
    }

    private String row(int row) {
        return emulator.getScreen().getRow(row).getText();
    }

    private void assertCursor(int row, int column) {
        assertEquals(row, emulator.getCursorRow());
        assertEquals(column, emulator.getCursorCol());
    }

    @Test
    public void textWrapsAtTheMarginAndScrollsIntoTheScrollback() {
        feed("hello world!");
        assertEquals("hello worl", row(0));
        // Twelve characters fill row 0's ten columns and carry "d!" to row 1, which marks row 0 as
        // wrapped.
        assertEquals("d!", row(1));
        assertTrue(emulator.getScreen().getRow(0).lineWrap);
        assertCursor(1, 2);
        feed("\r\nline3\r\nline4");
        // Writing line4 on a fourth line scrolls row 0 into the transcript.
        assertEquals(1, emulator.getScreen().getActiveTranscriptRows());
        assertEquals("hello worl", row(-1));
        assertEquals("line4", row(2));
        // getText joins a wrapped row to its continuation without a newline.
        assertEquals("hello world!\nline3\nline4", emulator.getScreen().getText(-1, 2));
        // Writing the last column defers the wrap until the next character.
        feed("\r\n0123456789");
        // The tenth character leaves the cursor on column 9 instead of moving it to the next row.
        assertCursor(2, 9);
        feed("\rX");
        // X lands at column 0 of the same row, so no wrap had happened.
        assertEquals("X123456789", row(2));
    }

    @Test
    public void controlCharacters() {
        // Backspace moves back to column 2, so X replaces c.
        feed("abc\bX");
        assertEquals("abX", row(0));
        feed("\rZ\tT");
        // The tab from column 1 stops at column 8, where T is written.
        assertEquals("ZbX     T", row(0));
        // LF without CR keeps column 9, and writing ! in the last column leaves the cursor there.
        feed("\n!");
        assertCursor(1, 10 - 1);
        assertEquals("         !", row(1));
        // Invalid UTF-8 shows as U+FFFD.
        feed("\r\n\u00e9");
        // 0xC3 starts a two-byte sequence, but 'a' is no continuation byte.
        byte[] broken = {(byte) 0xc3, 'a'};
        emulator.append(broken, 2);
        // The broken sequence becomes U+FFFD, and the a that ended it is still written.
        assertEquals("\u00e9\ufffda", row(2));
    }

    @Test
    public void cursorMovementIsClampedToTheScreen() {
        // CSI row;column H is 1-based, so 2;5 is row 1, column 4.
        feed("\033[2;5H");
        assertCursor(1, 4);
        feed("\033[A\033[3C");
        assertCursor(0, 7);
        // Movements past the edges stop at row 2 and column 0.
        feed("\033[5B\033[20D");
        assertCursor(2, 0);
        // G sets the column and d sets the row, both 1-based.
        feed("\033[4G\033[1d");
        assertCursor(0, 3);
        feed("\033[99;99H");
        assertCursor(2, 9);
        // ESC 7 saves the cursor, ESC [H homes it and ESC 8 restores it.
        feed("\0337\033[H\0338");
        assertCursor(2, 9);
    }

    @Test
    public void eraseInLineAndDisplay() {
        feed("0123456789\r\nabcdefghij\r\nABCDEFGHIJ");
        // K erases from column 4 to the end of row 1.
        feed("\033[2;5H\033[K");
        assertEquals("abcd", row(1));
        // 1K erases from the row start through the cursor, blanking what was left.
        feed("\033[1K");
        assertEquals("", row(1));
        // J from row 0, column 2 erases the rest of the screen.
        feed("\033[1;3H\033[J");
        assertEquals("01", row(0));
        assertEquals("", row(2));
        // On row 0, 2P deletes two cells so the rest shifts left over "01", and 3X then blanks
        // three more.
        feed("\033[3;1HABCDEF\033[1;1H\033[2P\033[3X");
        assertEquals("", row(0));
        // 2@ at column 1 inserts two blanks and pushes BCDEF right.
        feed("\033[3;2H\033[2@");
        assertEquals("A  BCDEF", row(2));
        feed("\033[2J");
        assertEquals("", row(2));
    }

    @Test
    public void graphicRenditionSetsTheStyleTheRendererDraws() {
        // Cells 0 to 4 get R in bold red and N in the reset style. T has index 200 on RGB 1,2,3. U
        // keeps only underline, since 22 and 27 clear bold and reverse. B is bright green 92 on
        // the default background.
        feed("\033[1;31mR\033[0mN\033[38;5;200;48;2;1;2;3mT\033[7;4m\033[22;27mU\033[92;49mB");
        TerminalRow line = emulator.getScreen().getRow(0);
        assertEquals(1, TextStyle.decodeForeColor(line.getStyle(0)));
        assertEquals(TextStyle.CHARACTER_ATTRIBUTE_BOLD, TextStyle.decodeEffect(line.getStyle(0)));
        assertEquals(TextStyle.NORMAL, line.getStyle(1));
        assertEquals(200, TextStyle.decodeForeColor(line.getStyle(2)));
        // The truecolour background is stored with full alpha.
        assertEquals(0xff010203, TextStyle.decodeBackColor(line.getStyle(2)));
        assertEquals(TextStyle.CHARACTER_ATTRIBUTE_UNDERLINE, TextStyle.decodeEffect(line.getStyle(3)));
        // Bright colour 92 maps to index 10, which is 8 plus green's 2.
        assertEquals(10, TextStyle.decodeForeColor(line.getStyle(4)));
        assertEquals(TextStyle.COLOR_INDEX_BACKGROUND, TextStyle.decodeBackColor(line.getStyle(4)));
        // Erasing paints the current background, without effects.
        feed("\033[44m\033[K");
        // After B the cursor sat at column 5, so the erase filled columns 5 to 9 with background
        // 4.
        assertEquals(4, TextStyle.decodeBackColor(line.getStyle(9)));
        // ?25l hides the cursor and ?5h turns on reverse video.
        feed("\033[?25l\033[?5h");
        assertFalse(emulator.isCursorEnabled());
        assertTrue(emulator.getReverseVideo());
    }

    @Test
    public void wideAndCombiningCharacters() {
        feed("\u4e2d\u6587e\u0301");
        TerminalRow line = emulator.getScreen().getRow(0);
        // Two wide characters take four columns and the combining accent takes none, which leaves
        // the cursor at column 5.
        assertCursor(0, 5);
        assertEquals("\u4e2d\u6587e\u0301", line.getText());
        // A wide character that would straddle the margin goes to the next row.
        feed("abcd\u4e2d");
        // abcd filled columns 5 to 8; the one remaining column cannot hold a two-column character.
        assertEquals("\u4e2d", row(1));
        assertCursor(1, 2);
        // Overwriting half of a wide character blanks its other half.
        feed("\033[1;2Hx");
        // x at column 1 overwrites the right half of the first wide character, so column 0 turns
        // blank.
        assertEquals(" x\u6587e\u0301abcd", row(0));
        assertEquals(2, WcWidth.width(0x1f600));
        assertEquals(0, WcWidth.width(0x0301));
    }
}
