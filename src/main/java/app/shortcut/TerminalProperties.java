/*
 * Mutable value holding one flag, enabledShortcutKey. The flag can be changed in place through
 * setEnabledShortcutKey, and equals and hashCode read its current value: hashCode is 1 for true
 * and 0 for false. copy and copyDefault make new instances, and component1 returns the flag.
 */
package app.shortcut;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class TerminalProperties {
    public static final int stable = 8;
    public boolean enabledShortcutKey;

    /**
     * Mask bit 1 keeps the existing flag and ignores the argument; mask 0 takes the argument.
     */
    public static TerminalProperties copyDefault(TerminalProperties terminalProperties, boolean enabledShortcutKey, int mask, Object marker) {
        if ((mask & 1) != 0) {
            enabledShortcutKey = terminalProperties.enabledShortcutKey;
        }
        return terminalProperties.copy(enabledShortcutKey);
    }

    @Override
    @NotNull
    public String toString() {
        final StringBuilder sb2 = new StringBuilder();
        sb2.append("TerminalProperties(enabledShortcutKey=");
        sb2.append(this.enabledShortcutKey);
        sb2.append(")");
        return sb2.toString();
    }

    @Override
    public int hashCode() {
        return this.enabledShortcutKey ? 1 : 0;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TerminalProperties)) {
            return false;
        }
        TerminalProperties terminalProperties = (TerminalProperties) o;
        if (this.enabledShortcutKey != terminalProperties.enabledShortcutKey) {
            return false;
        }
        return true;
    }

    public TerminalProperties(boolean enabledShortcutKey) {
        this.enabledShortcutKey = enabledShortcutKey;
    }

    public final boolean isEnabledShortcutKey() {
        return this.enabledShortcutKey;
    }

    public final void setEnabledShortcutKey(boolean enabled) {
        this.enabledShortcutKey = enabled;
    }


    public final boolean component1() {
        return this.enabledShortcutKey;
    }

    @NotNull
    public final TerminalProperties copy(boolean enabledShortcutKey) {
        return new TerminalProperties(enabledShortcutKey);
    }
}
