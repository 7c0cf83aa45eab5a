package app.shortcut;

import androidx.compose.runtime.internal.StabilityInferred;

import wwswswsebssw.r0;

@StabilityInferred(parameters = 0)
public final class TerminalHost extends r0 {
    public static final int stable = 0;
}
