/*
 * Immutable value of three colors (text, background and cursor), each kept as a packed Compose
 * color in a long. Equality, hashing and toString go field by field through TerminalColorsKt
 * helpers, so two schemes are equal only when all three colors compare equal. copy builds a new
 * instance, and copyDefault lets a caller override any subset of the fields while taking the rest
 * from an existing scheme.
 */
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
     * The marker argument is ignored; copy and TerminalDefaults pass null for it.
     */
    public TerminalColorScheme(long text, long background, long cursor, DefaultConstructorMarker marker) {
        this(text, background, cursor);
    }

    @NotNull
    public final TerminalColorScheme copy(long text, long background, long cursor) {
        return new TerminalColorScheme(text, background, cursor, null);
    }

    /**
     * Default-argument copy. Mask bit 1 keeps text, bit 2 keeps background and bit 4 keeps cursor.
     * For example, mask 5 keeps text and cursor and takes the given background.
     */
    public static TerminalColorScheme copyDefault(TerminalColorScheme terminalColorScheme, long text, long background, long cursor, int mask, Object marker) {
        if ((mask & 1) != 0) {
            text = terminalColorScheme.text;
        }
        if ((mask & 2) != 0) {
            background = terminalColorScheme.background;
        }
        if ((mask & 4) != 0) {
            cursor = terminalColorScheme.cursor;
        }
        return terminalColorScheme.copy(text, background, cursor);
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
        // With field hashes a, b and c, the result is (a*31 + b)*31 + c. It reads the same three
        // fields that equals compares, so equal schemes hash alike.
        return (((TerminalColorsKt.colorHashCode(this.text) * 31) + TerminalColorsKt.colorHashCode(this.background)) * 31) + TerminalColorsKt.colorHashCode(this.cursor);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so null and other types both return false here.
        if (!(o instanceof TerminalColorScheme)) {
            return false;
        }
        TerminalColorScheme terminalColorScheme = (TerminalColorScheme) o;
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
     * getTextColor and getText return the same field, and the background and cursor getter pairs
     * do likewise.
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
