/*
 * Builds a TerminalColorScheme from the current Compose theme. terminalColors is a composable in
 * which bits in defaults choose which arguments to replace: bit 1 sets text from the local content
 * color, bit 2 sets background via TerminalColorsKt.surfaceColor, and bit 4 sets cursor via
 * TerminalColorsKt.primaryColor, both reading MaterialTheme's color scheme. The scheme is built
 * inside a replaceable group, with trace events around it when tracing is on.
 */
package app.shortcut;

import androidx.compose.material3.ContentColorKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;

import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension({"SMAP\nTerminalDefaults.kt\nKotlin\n*S Kotlin\n*F\n+ 1 TerminalDefaults.kt\ncn/example/merminal/composable/TerminalDefaults\n+ 2 CompositionLocal.kt\nandroidx/compose/runtime/CompositionLocal\n*L\n1#1,23:1\n74#2:24\n*S KotlinDebug\n*F\n+ 1 TerminalDefaults.kt\ncn/example/merminal/composable/TerminalDefaults\n*L\n12#1:24\n*E\n"})
@StabilityInferred(parameters = 0)
public final class TerminalDefaults {
    public static final int stable = 0;
    // Single shared instance; the class keeps no state.
    @NotNull
    public static final TerminalDefaults INSTANCE  = new TerminalDefaults();

    @NotNull
    @Composable
    public final TerminalColorScheme terminalColors(long textColor,  long backgroundColor, long cursorColor, @Nullable Composer composer, int changed, int defaults) {
        // Must be matched by endReplaceableGroup before returning; the code has no early return,
        // so that call is reached on every path that does not throw.
        composer.startReplaceableGroup(-26094381);
        // Example: defaults 5 replaces text and cursor from the theme and keeps the passed
        // background; defaults 0 uses all three arguments as given.
        if (((defaults & 1) != 0)) {
            textColor = TerminalColorsKt.colorValue(composer.consume(ContentColorKt.getLocalContentColor()));
        }
        if (((defaults & 2) != 0)) {
            backgroundColor = TerminalColorsKt.surfaceColor(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable | 0));
        }
        if (((defaults & 4) != 0)) {
            cursorColor = TerminalColorsKt.primaryColor(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable | 0));
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-26094381, changed, -1, "cn.example.merminal.composable.TerminalDefaults.terminalColors (TerminalDefaults.kt:14)");
        }
        TerminalColorScheme it = new TerminalColorScheme(textColor, backgroundColor, cursorColor, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return it;
    }
}
