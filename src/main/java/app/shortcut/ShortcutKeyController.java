/*
 * Holds two modifier flags, Ctrl and Alt, as Compose snapshot state, so composables that read them
 * recompose when they change. Both start false, and the getters and setters only read and write
 * the state values. Structural equality means that setting the current value again is not seen as
 * a change.
 */
package app.shortcut;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;

@SourceDebugExtension({"SMAP\nShortcutKey.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ShortcutKey.kt\ncn/example/merminal/composable/ShortcutKeyController\n+ 2 SnapshotState.kt\nandroidx/compose/runtime/SnapshotStateKt__SnapshotStateKt\n*L\n1#1,152:1\n81#2:153\n107#2,2:154\n81#2:156\n107#2,2:157\n*S KotlinDebug\n*F\n+ 1 ShortcutKey.kt\ncn/example/merminal/composable/ShortcutKeyController\n*L\n28#1:153\n28#1:154,2\n29#1:156\n29#1:157,2\n*E\n"})
@StabilityInferred(parameters = 0)

public final class ShortcutKeyController {
    public static final int stable = 0;

    // Public, so callers may observe or write this state object directly; it is the same state
    // behind getCtrlActive and setCtrlActive.
    @NotNull
    public final MutableState<Boolean> ctrlActive = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());

    @NotNull
    public final MutableState<Boolean> altActive = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());

    public final boolean getCtrlActive() {
        return this.ctrlActive.getValue();
    }

    public final void setCtrlActive(boolean active) {
        this.ctrlActive.setValue(active);
    }

    public final boolean getAltActive() {
        return this.altActive.getValue();
    }

    public final void setAltActive(boolean active) {
        this.altActive.setValue(active);
    }
}
