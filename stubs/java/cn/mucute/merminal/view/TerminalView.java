/*
 * Stand-in for cn.mucute.merminal.view.TerminalView, the terminal widget of an outside library
 * that no registry serves. Written from its callers in this project: it draws the attached
 * session's emulator through app.terminal.view.TerminalRenderer, sizes the session to the view,
 * sends typed keys and text (hardware keys, the soft keyboard's IME) to the session, scrolls
 * through the scrollback and hands taps, long presses and pinches to its TerminalEventListener.
 */
package cn.mucute.merminal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.terminal.emulator.EmulatorSession;
import app.terminal.emulator.TerminalEmulator;
import app.terminal.emulator.TextStyle;
import app.terminal.view.TerminalEventListener;
import app.terminal.view.TerminalRenderer;

public class TerminalView extends View {

    public TerminalRenderer renderer;
    private EmulatorSession currentSession;
    private TerminalEventListener client;
    /** The external row drawn at the top: 0 shows the screen, negative rows the scrollback. */
    private int topRow;
    private float scrollRemainder;
    private float scaleFactor = 1f;
    private int textColor = 0, backgroundColor = 0, cursorColor = 0;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public TerminalView(Context context) {
        this(context, null);
    }

    public TerminalView(Context context, AttributeSet attributes) {
        super(context, attributes);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setTextSize((int) (14 * context.getResources().getDisplayMetrics().scaledDensity));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                requestFocus();
                if (client != null) client.onSingleTapUp(e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (client != null) client.onLongPress(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollRemainder += distanceY;
                int lineHeight = Math.max(1, renderer.lineSpacing);
                int rows = (int) (scrollRemainder / lineHeight);
                scrollRemainder -= rows * lineHeight;
                scrollRows(rows);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (client == null) return false;
                scaleFactor = client.onScale(scaleFactor * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setTerminalViewClient(TerminalEventListener client) {
        this.client = client;
    }

    public void attachSession(EmulatorSession session) {
        currentSession = session;
        topRow = 0;
        updateSize();
        invalidate();
    }

    public EmulatorSession getCurrentSession() {
        return currentSession;
    }

    /** Text size in pixels. */
    public void setTextSize(int size) {
        renderer = new TerminalRenderer(size, Typeface.MONOSPACE);
        updateSize();
        invalidate();
    }

    /** Default foreground, background and cursor colours (ARGB) for the session's palette. */
    public void setTerminalColors(int text, int background, int cursor) {
        textColor = text;
        backgroundColor = background;
        cursorColor = cursor;
        setBackgroundColor(background);
        invalidate();
    }

    /** Called when the session's screen changed: shows the screen again and redraws. */
    public void onScreenUpdated() {
        topRow = 0;
        invalidate();
    }

    private void scrollRows(int rows) {
        TerminalEmulator emulator = currentSession == null ? null : currentSession.getEmulator();
        if (emulator == null || rows == 0) return;
        int transcript = emulator.getScreen().getActiveTranscriptRows();
        topRow = Math.max(-transcript, Math.min(0, topRow + rows));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateSize();
    }

    /** Sizes the session to as many cells as the view holds, starting it the first time. */
    public void updateSize() {
        if (currentSession == null || getWidth() == 0 || getHeight() == 0) return;
        // A font without metrics (as on a host without fonts) counts as one pixel a cell.
        int columns = Math.max(4, (int) (getWidth() / Math.max(1f, renderer.charWidth)));
        int rows = Math.max(4, (getHeight() - renderer.lineSpacingAndAscent) / Math.max(1, renderer.lineSpacing));
        currentSession.updateSize(columns, rows);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TerminalEmulator emulator = currentSession == null ? null : currentSession.getEmulator();
        if (emulator == null) return;
        int[] palette = emulator.colors.palette;
        if (backgroundColor != 0) {
            palette[TextStyle.COLOR_INDEX_FOREGROUND] = textColor;
            palette[TextStyle.COLOR_INDEX_BACKGROUND] = backgroundColor;
            palette[TextStyle.COLOR_INDEX_CURSOR] = cursorColor;
        }
        topRow = Math.max(-emulator.getScreen().getActiveTranscriptRows(), topRow);
        renderer.drawLines(emulator, canvas, topRow, -1, -1, -1, -1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_NULL;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN;
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                String typed = text.toString();
                for (int i = 0; i < typed.length(); ) {
                    int codePoint = typed.codePointAt(i);
                    i += Character.charCount(codePoint);
                    inputCodePoint(codePoint == '\n' ? '\r' : codePoint);
                }
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                for (int i = 0; i < Math.max(1, beforeLength); i++) {
                    sendKey(KeyEvent.KEYCODE_DEL, 0);
                }
                return true;
            }
        };
    }

    /** Sends a typed character, unless the listener takes it. */
    public void inputCodePoint(int codePoint) {
        if (currentSession == null) return;
        if (client != null && client.onCodePoint(codePoint, false, currentSession)) return;
        currentSession.writeCodePoint(false, codePoint);
    }

    /** Sends the bytes a key press produces: the listener first, then the key's sequence. */
    public boolean sendKey(int keyCode, int metaState) {
        return onKeyDown(keyCode, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, metaState));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (currentSession == null) return super.onKeyDown(keyCode, event);
        if (client != null && client.onKeyDown(keyCode, event, currentSession)) return true;
        TerminalEmulator emulator = currentSession.getEmulator();
        String sequence = keySequence(keyCode, emulator != null && emulator.isCursorKeysApplicationMode());
        boolean alt = event.isAltPressed();
        if (sequence != null) {
            currentSession.write((alt ? "\033" : "") + sequence);
            return true;
        }
        int codePoint = event.getUnicodeChar(event.getMetaState() & ~(KeyEvent.META_CTRL_MASK | KeyEvent.META_ALT_MASK));
        if (codePoint == 0) return super.onKeyDown(keyCode, event);
        if (event.isCtrlPressed()) codePoint = controlCode(codePoint);
        if (client != null && client.onCodePoint(codePoint, false, currentSession)) return true;
        currentSession.writeCodePoint(alt, codePoint);
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (client != null && client.onKeyUp(keyCode, event)) return true;
        return super.onKeyUp(keyCode, event);
    }

    /** The control character Ctrl makes of a code point, or the code point itself. */
    public static int controlCode(int codePoint) {
        if (codePoint >= 'a' && codePoint <= 'z') return codePoint - 'a' + 1;
        if (codePoint >= '@' && codePoint <= '_') return codePoint - '@';
        if (codePoint == ' ' || codePoint == '2') return 0;
        if (codePoint == '?') return 0x7f;
        return codePoint;
    }

    /** The sequence an xterm sends for a key that types no character, or null. */
    public static String keySequence(int keyCode, boolean cursorKeysApplication) {
        String cursor = cursorKeysApplication ? "\033O" : "\033[";
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return cursor + "A";
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return cursor + "B";
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return cursor + "C";
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return cursor + "D";
            case KeyEvent.KEYCODE_MOVE_HOME:
                return cursor + "H";
            case KeyEvent.KEYCODE_MOVE_END:
                return cursor + "F";
            case KeyEvent.KEYCODE_ESCAPE:
                return "\033";
            case KeyEvent.KEYCODE_TAB:
                return "\t";
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                return "\r";
            case KeyEvent.KEYCODE_DEL:
                return "\177";
            case KeyEvent.KEYCODE_FORWARD_DEL:
                return "\033[3~";
            case KeyEvent.KEYCODE_PAGE_UP:
                return "\033[5~";
            case KeyEvent.KEYCODE_PAGE_DOWN:
                return "\033[6~";
            case KeyEvent.KEYCODE_INSERT:
                return "\033[2~";
            default:
                return null;
        }
    }
}
