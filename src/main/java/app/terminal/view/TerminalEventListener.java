/*
 * Callbacks through which a terminal view passes key, code point, tap, long press and scale input
 * to its host. The view also uses them to query keyboard, cursor and selection state and to set
 * keyboard visibility.
 */
package app.terminal.view;

import android.view.KeyEvent;
import android.view.MotionEvent;

import app.terminal.emulator.EmulatorSession;

import org.jetbrains.annotations.Nullable;

public interface TerminalEventListener {

    boolean onKeyDown(int code, @Nullable KeyEvent keyEvent, @Nullable EmulatorSession session);
    boolean onKeyUp(int code, @Nullable KeyEvent keyEvent);
    boolean onCodePoint(int codePoint, boolean shift, @Nullable EmulatorSession session);

    void onSingleTapUp(@Nullable MotionEvent e);
    boolean onLongPress(@Nullable MotionEvent e);
    float onScale(float scale);

    void setKeyboardVisible(boolean active);
    boolean isCursorVisible();

    boolean isKeyboardShown();
    boolean isSelectionActive();

}
