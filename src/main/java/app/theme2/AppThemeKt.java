/*
 * Wraps composable content in a Material 3 theme whose colour scheme depends on the dark and
 * dynamic flags, and uses the shared TextStyles typography. With dynamic colour on and API 31 or
 * newer, the scheme comes from the system's dynamic palette through the local Context; otherwise
 * one of the two fixed schemes built in the static block is used. AppTheme follows the Compose
 * restart-group protocol: it records which arguments changed, skips its body when none did, and
 * registers a lambda that reruns it with the resolved flags on recomposition.
 */
package app.theme2;

import android.content.Context;
import android.os.Build;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.foundation.DarkThemeKt;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.DynamicTonalPaletteKt;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableInferredTarget;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import kotlin.jvm.functions.Function2;

@SourceDebugExtension("SMAP\nTheme.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Theme.kt\ncom/webs/app/manager/mine/ui/theme/ThemeKt\n+ 2 CompositionLocal.kt\nandroidx/compose/runtime/CompositionLocal\n*L\n1#1,58:1\n74#2:59\n*S KotlinDebug\n*F\n+ 1 Theme.kt\ncom/webs/app/manager/mine/ui/theme/ThemeKt\n*L\n45#1:59\n*E\n")
public final class AppThemeKt {
    /**
     * Built once in the static block from the ThemeColors constants; used when dynamic colour is
     * off or unavailable.
     */
    @NotNull
    public static final ColorScheme darkColorScheme;
    @NotNull
    public static final ColorScheme lightColorScheme;

    @Composable
    @ComposableInferredTarget(scheme = "[0[0]]")
    public static final void AppTheme(final boolean darkTheme, final boolean dynamicColor, @NotNull final Function2<? super Composer, ? super Integer, Unit> content, @Nullable Composer composer, final int changed, final int defaults) {
        int dirty;
        boolean resolvedDark;
        boolean resolvedDynamic;
        boolean restartDynamic;
        boolean restartDark;
        Intrinsics.checkNotNullParameter(content, "content");
        // Every path reaches endRestartGroup below, so this start must stay paired with it.
        Composer restartComposer = composer.startRestartGroup(-1289478255);
        // Each parameter has a 3-bit slot in changed and dirty: darkTheme uses mask 14,
        // dynamicColor 112 and content 896. When the caller left darkTheme's slot empty, the
        // composer is asked, and 4 marks it changed while 2 marks it unchanged; a defaulted
        // darkTheme (defaults bit 1) is recorded as 2 without asking.
        if ((changed & 14) == 0) {
            dirty = ((defaults & 1) == 0 && restartComposer.changed(darkTheme) ? 4 : 2) | changed;
            resolvedDark = darkTheme;
        } else {
            resolvedDark = darkTheme;
            dirty = changed;
        }
        // A defaulted dynamicColor sets 48 outright. Otherwise the composer is asked only if the
        // caller gave no state, giving 32 for changed and 16 for unchanged.
        if ((defaults & 2) != 0) {
            resolvedDynamic = dynamicColor;
            dirty |= 48;
        } else {
            resolvedDynamic = dynamicColor;
            if ((changed & 112) == 0) {
                dirty |= restartComposer.changed(resolvedDynamic) ? 32 : 16;
            }
        }
        // content follows the same rule with 384, 256 and 128, and is compared by instance.
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= restartComposer.changedInstance(content) ? 256 : 128;
        }
        // Mask 731 keeps bit 0 plus the lowest and highest bit of each slot, and the result equals
        // 146 (2 + 16 + 128) only when every slot holds its unchanged marker. For example, dirty
        // 146 passes, while a changed darkTheme (4 instead of 2) gives 144 and the body runs. On a
        // pass, if the composer is skipping, the restart lambda reuses the incoming flags.
        if ((dirty & 731) == 146 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
            restartDark = resolvedDark;
            restartDynamic = resolvedDynamic;
        } else {
            restartComposer.startDefaults();
            // Defaults are computed on a first run (bit 0 of changed clear) or when the composer
            // marks them invalid. A defaulted darkTheme then follows the system dark setting, and
            // a defaulted dynamicColor becomes true.
            if ((changed & 1) == 0 || restartComposer.getDefaultsInvalid()) {
                if ((defaults & 1) != 0) {
                    // -15 is ~14, so this clears darkTheme's slot because its value has just been
                    // replaced.
                    dirty &= -15;
                    resolvedDark = DarkThemeKt.isSystemInDarkTheme(restartComposer, 0);
                }
                if ((defaults & 2) != 0) {
                    resolvedDynamic = true;
                }
            } else {
                // On a rerun with defaults already settled, the default block is skipped and the
                // flags passed in, which were resolved earlier, are kept.
                restartComposer.skipToGroupEnd();
                if ((defaults & 1) != 0) {
                    dirty &= -15;
                }
            }
            restartComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1289478255, dirty, -1, "com.zalvovik.app.manager.mine.ui.theme.WebSTheme (Theme.kt:41)");
            }
            restartComposer.startReplaceableGroup(-223078888);
            ColorScheme colorScheme;
            // Dynamic colors need Android 12 (API 31)
            if (resolvedDynamic && Build.VERSION.SDK_INT >= 31) {
                Context context = restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                colorScheme = resolvedDark ? DynamicTonalPaletteKt.dynamicDarkColorScheme(context) : DynamicTonalPaletteKt.dynamicLightColorScheme(context);
            } else {
                // The fixed schemes cover both dynamic colour off and devices below API 31.
                colorScheme = resolvedDark ? darkColorScheme : lightColorScheme;
            }
            restartComposer.endReplaceableGroup();
            restartDynamic = resolvedDynamic;
            // Shifting left by 3 moves content's bits from mask 896 into mask 7168, the slot of
            // MaterialTheme's fourth parameter, where content is passed; 384 is OR-ed in
            // alongside. The trailing 2 sets defaults bit 1, matching the null passed as the
            // second argument.
            MaterialThemeKt.MaterialTheme(colorScheme, null, TextStyles.getTypography(), content, restartComposer, (dirty << 3) & 7168 | 384, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            restartDark = resolvedDark;
        }
        // The returned scope may be null, and then no rerun is registered.
        ScopeUpdateScope restartScope = restartComposer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope(new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer composer2, Integer num) {
                    invoke(composer2, num.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(@Nullable Composer composer2, int changedFlags) {
                    // Reruns with the resolved flags rather than the raw arguments, and passes
                    // changed with bit 0 set through updateChangedFlags, so the default block is
                    // skipped unless the composer marks defaults invalid.
                    AppThemeKt.AppTheme(restartDark, restartDynamic, content, composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                }
            });
        }
    }

    /**
     * AppTheme for Kotlin callers: the Compose compiler would give a direct call from Kotlin a
     * second composer, so they pass theirs here, with dynamic colour on.
     */
    public static void appTheme(boolean darkTheme, @NotNull Function2<? super Composer, ? super Integer, Unit> content, @NotNull Composer composer) {
        // changed 0 makes AppTheme ask the composer about every argument, and defaults 0 means
        // both flags are used as passed; dynamicColor is always true from this entry point.
        AppTheme(darkTheme, true, content, composer, 0, 0);
    }

    static {
        // Runs once, when the class loads. The dark and light schemes each get their primary,
        // secondary and tertiary colours from ThemeColors through ThemeKt's builders.
        long darkPrimary = ThemeColors.getDarkPrimary();
        long darkSecondary = ThemeColors.getDarkSecondary();
        long darkTertiary = ThemeColors.getDarkTertiary();
        darkColorScheme = ThemeKt.darkScheme(darkPrimary, darkSecondary, darkTertiary);
        long lightPrimary = ThemeColors.getLightPrimary();
        long lightSecondary = ThemeColors.getLightSecondary();
        lightColorScheme = ThemeKt.lightScheme(lightPrimary, lightSecondary, ThemeColors.getLightTertiary());
    }
}
