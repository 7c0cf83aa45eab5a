/*
 * Forwards emulator session events to a TerminalView. Both text changes and color changes call
 * onScreenUpdated so that the view redraws. Title changes, session end and the bell are ignored.
 */
package app.terminal.view;

import cn.mucute.merminal.view.TerminalView;

import androidx.compose.runtime.internal.StabilityInferred;

import app.terminal.emulator.EmulatorSession;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)

public final class SessionViewCallback implements EmulatorSession.Client {
    public static final int stable = 8;

    /**
     * Public and not final, so the view that receives redraw calls can be replaced after
     * construction.
     */
    @NotNull
    public TerminalView terminalView;

    public SessionViewCallback(@NotNull TerminalView terminalView) {
        Intrinsics.checkNotNullParameter(terminalView, "terminalView");
        this.terminalView = terminalView;
    }

    @Override
    public void onTextChanged(@Nullable EmulatorSession session) {
        this.terminalView.onScreenUpdated();
    }

    @Override
    public void onTitleChanged(@Nullable EmulatorSession session, @Nullable String title) {
    }

    @Override
    public void onSessionFinished(@Nullable EmulatorSession session) {
    }

    @Override
    public void onColorsChanged(@Nullable EmulatorSession session) {
        this.terminalView.onScreenUpdated();
    }

    @Override
    public void onBell(@Nullable EmulatorSession session) {
    }
}
