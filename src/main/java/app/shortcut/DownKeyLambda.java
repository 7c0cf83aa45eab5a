/*
 * Renders the down-arrow key as an icon rather than text, passing the two-tone KeyboardArrowDown
 * vector from the Material icons set to ShortcutKeyKt.KeyIcon. Compose reaches Content through
 * invoke, and ShortcutKeyComposables exposes the shared INSTANCE as downKey.
 */
package app.shortcut;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

import androidx.compose.material.icons.Icons;

import androidx.compose.material.icons.twotone.KeyboardArrowDownKt;

public final class DownKeyLambda extends Lambda implements Function2 {
    public static final DownKeyLambda INSTANCE = new DownKeyLambda();

    public DownKeyLambda() {
        super(2);
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void Content(@Nullable Composer composer, int changed) {
        // Skips only when the masked flags are exactly 2 and the composer is skipping, so changed
        // 3 always draws the icon.
        if ((changed & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // This key repeats the one registered for downKey in ShortcutKeyComposables, so
                // change both together.
                ComposerKt.traceEventStart(-2092128888, changed, -1, "example.devname.merminal.composable.ComposableSingletons$ShortcutKeyKt.lambda-11.<anonymous> (ShortcutKey.kt:114)");
            }
            // The icon is read from Icons.TwoTone on each drawing pass. KeyIcon gets 0 as its last
            // argument, unlike the 6 the text keys pass to KeyLabel.
            ShortcutKeyKt.KeyIcon(KeyboardArrowDownKt.getKeyboardArrowDown(Icons.TwoTone.INSTANCE), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // changed arrives boxed and must be a Number for the cast to succeed; the return is always
        // Unit.
        Content((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
