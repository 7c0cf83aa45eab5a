/*
 * Draws the terminal's shortcut bar in Compose and routes each tap. ShortcutKey lays out
 * shortcutKeyRows as rows of equal cells through ShortcutKeyItem and highlights Ctrl or Alt while
 * the controller has them on. A tap goes to shortcutKeyPressed by the key's name. That function
 * either flips a controller flag or sends keys and code points to the TerminalView. KeyLabel and
 * KeyIcon are the composables the per-key lambdas draw with.
 */
package app.shortcut

import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import cn.mucute.merminal.view.TerminalView

/** The two rows of keys, each a name and the lambda that draws its label or icon. */
private val shortcutKeyRows = listOf(
    listOf(
        "Esc" to ShortcutKeyComposables.escKey, "Tab" to ShortcutKeyComposables.tabKey,
        "Kill" to ShortcutKeyComposables.killKey, "Up" to ShortcutKeyComposables.upKey,
        "-" to ShortcutKeyComposables.minusKey, "/" to ShortcutKeyComposables.slashKey,
        "\\" to ShortcutKeyComposables.backslashKey
    ),
    listOf(
        "Ctrl" to ShortcutKeyComposables.ctrlKey, "Alt" to ShortcutKeyComposables.altKey,
        "Left" to ShortcutKeyComposables.leftKey, "Down" to ShortcutKeyComposables.downKey,
        "Right" to ShortcutKeyComposables.rightKey, "$" to ShortcutKeyComposables.dollarKey,
        "|" to ShortcutKeyComposables.pipeKey
    )
)

/** The shortcut-key bar: Esc, Tab, Kill (Ctrl-C), the arrows, symbols, and Ctrl/Alt toggles. */
@Composable
fun ShortcutKey(controller: ShortcutKeyController, terminalView: TerminalView, colors: TerminalColorScheme) {
    // The scheme holds packed Compose colour values as Long; toULong rebuilds each Color from the
    // same bits.
    Surface(color = Color(colors.background.toULong()), contentColor = Color(colors.text.toULong())) {
        Column(Modifier.fillMaxWidth()) {
            for (row in shortcutKeyRows) {
                Row(Modifier.fillMaxWidth()) {
                    // key names the action and label is the lambda that draws the cell.
                    for ((key, label) in row) {
                        // Only Ctrl and Alt can be highlighted, each from its own controller flag;
                        // every other key stays unhighlighted.
                        val active = key == "Ctrl" && controller.ctrlActive.value || key == "Alt" && controller.altActive.value
                        ShortcutKeyItem(active, { shortcutKeyPressed(key, controller, terminalView) }) {
                            // Passing 0 as the changed flags means the lambda never skips: 0 & 11
                            // is 0, not 2, so its body always runs.
                            label.invoke(currentComposer, 0)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun RowScope.ShortcutKeyItem(active: Boolean, onClick: () -> Unit, content: @Composable () -> Unit) {
    // weight(1f) splits a row evenly, so each of a row's seven keys takes a seventh of the width
    // at a fixed 40dp height.
    Box(
        Modifier.weight(1f).height(40.dp)
            .background(if (active) MaterialTheme.colorScheme.primaryContainer else Color.Transparent)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) { content() }
}

/** What a tap on a shortcut key does. */
fun shortcutKeyPressed(key: String, controller: ShortcutKeyController, terminalView: TerminalView) {
    // Ctrl and Alt only flip the controller's flags, which TerminalViewClient later applies to
    // typed input. Kill writes 0x03 to the current session, if there is one. Any name not matched,
    // such as "-" or "$", is typed code point by code point, so "\\" sends a single backslash.
    when (key) {
        "Ctrl" -> controller.setCtrlActive(!controller.getCtrlActive())
        "Alt" -> controller.setAltActive(!controller.getAltActive())
        "Esc" -> terminalView.sendKey(KeyEvent.KEYCODE_ESCAPE, 0)
        "Tab" -> terminalView.sendKey(KeyEvent.KEYCODE_TAB, 0)
        "Up" -> terminalView.sendKey(KeyEvent.KEYCODE_DPAD_UP, 0)
        "Down" -> terminalView.sendKey(KeyEvent.KEYCODE_DPAD_DOWN, 0)
        "Left" -> terminalView.sendKey(KeyEvent.KEYCODE_DPAD_LEFT, 0)
        "Right" -> terminalView.sendKey(KeyEvent.KEYCODE_DPAD_RIGHT, 0)
        "Kill" -> terminalView.currentSession?.write("\u0003")
        else -> key.codePoints().forEach { terminalView.inputCodePoint(it) }
    }
}

/** A key's text label; the Java key lambdas draw through it. */
@Composable
fun KeyLabel(text: String) {
    Text(text)
}

/** A key's icon; the Java arrow-key lambdas draw through it. */
@Composable
fun KeyIcon(imageVector: ImageVector) {
    // A null contentDescription leaves the icon without an accessibility label; the key's meaning
    // comes from the icon alone.
    Icon(imageVector, contentDescription = null)
}
