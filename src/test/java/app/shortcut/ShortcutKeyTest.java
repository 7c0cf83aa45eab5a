/*
 * Drives the shortcut-key bar against a TerminalView whose session only records the bytes it would
 * send. The tests check the escape sequence each named key produces and how the Ctrl and Alt
 * toggles change later keys. The same ShortcutKeyController is given to the view's client and to
 * every shortcutKeyPressed call, so a toggle set from the bar applies to characters typed into the
 * view.
 */
package app.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.terminal.emulator.EmulatorSession;
import cn.mucute.merminal.view.TerminalView;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutKeyTest {

    private final StringBuilder sent = new StringBuilder();
    private final ShortcutKeyController controller = new ShortcutKeyController();
    private TerminalView view;

    @Before
    public void attach() {
        view = new TerminalView(RuntimeEnvironment.getApplication());
        view.setTerminalViewClient(new TerminalViewClient(view, controller));
        // A session that records what the terminal sends instead of running a shell.
        view.attachSession(new EmulatorSession("sh", "/", new String[0], new String[0], null) {
            @Override
            public void write(byte[] data, int offset, int count) {
                // Decodes exactly the written slice as UTF-8, so sent holds everything sent since
                // press last cleared it.
                sent.append(new String(data, offset, count, StandardCharsets.UTF_8));
            }
        });
    }

    private String press(String... keys) {
        // Clearing first makes the return value only the output of these keys.
        sent.setLength(0);
        for (String key : keys) ShortcutKeyKt.shortcutKeyPressed(key, controller, view);
        return sent.toString();
    }

    @Test
    public void keysSendTheirSequences() {
        assertEquals("\033", press("Esc"));
        assertEquals("\t", press("Tab"));
        // The arrows send ESC [ A, B, D and C, in the order pressed.
        assertEquals("\033[A\033[B\033[D\033[C", press("Up", "Down", "Left", "Right"));
        // Kill sends the Ctrl-C byte 0x03.
        assertEquals("\003", press("Kill"));
        assertEquals("-/\\$|", press("-", "/", "\\", "$", "|"));
    }

    @Test
    public void ctrlAndAltToggleWhatTypedKeysSend() {
        press("Ctrl");
        assertTrue(controller.getCtrlActive());
        view.inputCodePoint('c');
        view.onKeyDown(KeyEvent.KEYCODE_D, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_D));
        // Ctrl stays on across both typed keys: 'c' becomes 0x03 and D becomes 0x04. Pressing Ctrl
        // itself sent nothing, since press cleared the buffer before it.
        assertEquals("\003\004", sent.toString());
        // A second Ctrl press toggles Ctrl off while Alt toggles on.
        press("Ctrl", "Alt");
        assertFalse(controller.getCtrlActive());
        view.inputCodePoint('x');
        // With Alt on, a typed key is prefixed with ESC.
        assertEquals("\033x", sent.toString());
        // Alt also puts ESC before a shortcut key's own sequence.
        assertEquals("\033\033[A", press("Up"));
        press("Alt");
        view.inputCodePoint('x');
        // Once Alt is toggled off, 'x' goes through unchanged; the buffer was cleared by
        // press("Alt").
        assertEquals("x", sent.toString());
    }
}
