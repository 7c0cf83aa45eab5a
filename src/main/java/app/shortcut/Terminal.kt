package app.shortcut

import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.terminal.emulator.EmulatorSession
import app.terminal.view.SessionViewCallback
import app.terminal.view.TerminalEventListener
import cn.mucute.merminal.view.TerminalView

/** The session settings of one terminal screen, kept across recompositions. */
@Composable
fun rememberTerminalSession(
    context: Context,
    command: String?,
    cwd: String,
    env: MutableMap<String, String>
): SessionController = remember(context, command, cwd) { SessionController(context, command, cwd, env) }

/**
 * A terminal running the session of [terminalSession] in [terminalView], with the shortcut-key
 * bar below it. The session is created once, unless its host created it already, and ends when
 * the terminal leaves the composition.
 */
@Composable
fun Terminal(terminalView: TerminalView, terminalSession: SessionController, colors: TerminalColorScheme) {
    val controller = remember { ShortcutKeyController() }
    DisposableEffect(terminalSession) {
        val session = terminalSession.session ?: terminalSession.createSession(SessionViewCallback(terminalView))
        terminalView.setTerminalViewClient(TerminalViewClient(terminalView, controller))
        terminalView.attachSession(session)
        terminalView.requestFocus()
        onDispose { session.finishIfRunning() }
    }
    Column(Modifier.fillMaxSize()) {
        AndroidView(
            factory = { terminalView },
            modifier = Modifier.weight(1f).fillMaxWidth(),
            update = { it.setTerminalColors(colorArgb(colors.text), colorArgb(colors.background), colorArgb(colors.cursor)) }
        )
        ShortcutKey(controller, terminalView, colors)
    }
}

/**
 * The terminal view's listener: applies the shortcut bar's Ctrl and Alt to typed keys, shows the
 * keyboard on a tap and changes the text size on a pinch.
 */
class TerminalViewClient(
    private val terminalView: TerminalView,
    private val controller: ShortcutKeyController
) : TerminalEventListener {

    private var keyboardShown = false

    override fun onKeyDown(code: Int, keyEvent: KeyEvent?, session: EmulatorSession?): Boolean {
        if (session == null || !(controller.getCtrlActive() || controller.getAltActive())) return false
        val alt = if (controller.getAltActive()) "\u001b" else ""
        val sequence = TerminalView.keySequence(code, session.emulator?.isCursorKeysApplicationMode == true)
        if (sequence != null) {
            session.write(alt + sequence)
            return true
        }
        val codePoint = keyEvent?.getUnicodeChar(0) ?: 0
        return codePoint != 0 && onCodePoint(codePoint, false, session)
    }

    override fun onKeyUp(code: Int, keyEvent: KeyEvent?): Boolean = false

    override fun onCodePoint(codePoint: Int, shift: Boolean, session: EmulatorSession?): Boolean {
        if (session == null || !(controller.getCtrlActive() || controller.getAltActive())) return false
        val typed = if (controller.getCtrlActive()) TerminalView.controlCode(codePoint) else codePoint
        session.writeCodePoint(controller.getAltActive(), typed)
        return true
    }

    override fun onSingleTapUp(e: MotionEvent?) {
        setKeyboardVisible(true)
    }

    override fun onLongPress(e: MotionEvent?): Boolean = false

    /** Grows or shrinks the text by 2px once the pinch passes 10 %, then starts counting anew. */
    override fun onScale(scale: Float): Float {
        if (scale in 0.9f..1.1f) return scale
        val size = terminalView.renderer.fontSize + if (scale > 1f) 2 else -2
        terminalView.setTextSize(size.coerceIn(8, 64))
        return 1f
    }

    override fun setKeyboardVisible(active: Boolean) {
        val manager = terminalView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (active) {
            terminalView.requestFocus()
            manager.showSoftInput(terminalView, InputMethodManager.SHOW_IMPLICIT)
        } else {
            manager.hideSoftInputFromWindow(terminalView.windowToken, 0)
        }
        keyboardShown = active
    }

    override fun isCursorVisible(): Boolean = true

    override fun isKeyboardShown(): Boolean = keyboardShown

    override fun isSelectionActive(): Boolean = false
}
