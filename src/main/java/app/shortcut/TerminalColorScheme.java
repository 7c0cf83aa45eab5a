package app.shortcut;

import androidx.compose.ui.graphics.Color;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.Immutable;

@Immutable

 public final class TerminalColorScheme {
    public static final int stable = 0;
    public final long text;
    public final long background;
    public final long cursor;

    /**
     * Forwards to the public constructor. The marker argument is ignored.
     */
    public /* synthetic */ TerminalColorScheme(long j, long j2, long j3, DefaultConstructorMarker defaultConstructorMarker) {
        this(j, j2, j3);
    }

    @NotNull
    public final TerminalColorScheme copy(long j, long j2, long j3) {
        return new TerminalColorScheme(j, j2, j3, null);
    }

    /**
     * Default-argument copy. Mask bit 1 keeps text, bit 2 keeps background and bit 4 keeps cursor.
     * For example, i = 5 keeps text and cursor and takes j2 as the new background.
     */
    public static TerminalColorScheme copyDefault(TerminalColorScheme terminalColorScheme, long j, long j2, long j3, int i, Object obj) {
        if ((i & 1) != 0) {
            j = terminalColorScheme.text;
        }
        if ((i & 2) != 0) {
            j2 = terminalColorScheme.background;
        }
        if ((i & 4) != 0) {
            j3 = terminalColorScheme.cursor;
        }
        return terminalColorScheme.copy(j, j2, j3);
    }

    @Override
    @NotNull
    public String toString() {
        final StringBuilder sb2 = new StringBuilder();
        sb2.append("TerminalColorScheme(text=");
        sb2.append(TerminalColorsKt.colorToString(this.text));
        sb2.append(", background=");
        sb2.append(TerminalColorsKt.colorToString(this.background));
        sb2.append(", cursor=");
        sb2.append(TerminalColorsKt.colorToString(this.cursor));
        sb2.append(")");
        return sb2.toString();
    }

    @Override
    public int hashCode() {
        // Combines the three fields in a fixed order: (h(text) * 31 + h(background)) * 31 +
        // h(cursor).
        return (((TerminalColorsKt.colorHashCode(this.text) * 31) + TerminalColorsKt.colorHashCode(this.background)) * 31) + TerminalColorsKt.colorHashCode(this.cursor);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TerminalColorScheme)) {
            return false;
        }
        TerminalColorScheme terminalColorScheme = (TerminalColorScheme) o;
        // Fields are compared in order, stopping at the first one that differs.
        if (!TerminalColorsKt.colorEquals(this.text, terminalColorScheme.text)) {
            return false;
        }
        if (!TerminalColorsKt.colorEquals(this.background, terminalColorScheme.background)) {
            return false;
        }
        if (!TerminalColorsKt.colorEquals(this.cursor, terminalColorScheme.cursor)) {
            return false;
        }
        return true;
    }

    public TerminalColorScheme(long text, long backgroundColor, long cursorColor) {
        this.text = text;
        this.background = backgroundColor;
        this.cursor = cursorColor;
    }

    /**
     * getTextColor/getText, getBackgroundColor/getBackground and getCursorColor/getCursor are
     * pairs that return the same field.
     */
    public final long getTextColor() {
        return this.text;
    }

    public final long getBackgroundColor() {
        return this.background;
    }

    public final long getCursorColor() {
        return this.cursor;
    }

    public final long getText() {
        return this.text;
    }

    public final long getBackground() {
        return this.background;
    }

    public final long getCursor() {
        return this.cursor;
    }
}
