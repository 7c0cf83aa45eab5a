package app.theme2;

import android.content.Context;
import android.os.Build;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import webseb.c0;

import webssebss.p0;

import webswssweb.e1;
import webswssweb.f1;
import webswssweb.q4;
import webswssweb.z2;

import webswssws.f3;
import webswssws.i;
import webswssws.j;
import webswssws.r3;
import webswssws.t;
import webswssws.w;

import wwsswsebsws.l2;

import wwsswswswsswss.l0;
import wwsswswswsswss.r1;

import wwsswswswsswsw.p;

@r1("SMAP\nTheme.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Theme.kt\ncom/webs/app/manager/mine/ui/theme/ThemeKt\n+ 2 CompositionLocal.kt\nandroidx/compose/runtime/CompositionLocal\n*L\n1#1,58:1\n74#2:59\n*S KotlinDebug\n*F\n+ 1 Theme.kt\ncom/webs/app/manager/mine/ui/theme/ThemeKt\n*L\n45#1:59\n*E\n")
public final class AppThemeKt {
    @NotNull
    public static final e1 darkColorScheme;
    @NotNull
    public static final e1 lightColorScheme;

    @i
    @j(scheme = "[0[0]]")
    public static final void AppTheme(final boolean darkTheme, final boolean dynamicColor, @NotNull final p<? super t, ? super Integer, l2> content, @Nullable t composer, final int changed, final int defaults) {
        int dirty;
        boolean resolvedDark;
        boolean resolvedDynamic;
        boolean restartDynamic;
        boolean restartDark;
        l0.webswwsebs(content, "content");
        t restartComposer = composer.webswwssw(-1289478255);
        if ((changed & 14) == 0) {
            dirty = ((defaults & 1) == 0 && restartComposer.webswws(darkTheme) ? 4 : 2) | changed;
            resolvedDark = darkTheme;
        } else {
            resolvedDark = darkTheme;
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            resolvedDynamic = dynamicColor;
            dirty |= 48;
        } else {
            resolvedDynamic = dynamicColor;
            if ((changed & 112) == 0) {
                dirty |= restartComposer.webswws(resolvedDynamic) ? 32 : 16;
            }
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= restartComposer.webswwsebs(content) ? 256 : 128;
        }
        if ((dirty & 731) == 146 && restartComposer.webswwsswwss()) {
            restartComposer.websebswws();
            restartDark = resolvedDark;
            restartDynamic = resolvedDynamic;
        } else {
            restartComposer.webswwss();
            if ((changed & 1) == 0 || restartComposer.webswseb()) {
                if ((defaults & 1) != 0) {
                    dirty &= -15;
                    resolvedDark = c0.webs(restartComposer, 0);
                }
                if ((defaults & 2) != 0) {
                    resolvedDynamic = true;
                }
            } else {
                restartComposer.websebswws();
                if ((defaults & 1) != 0) {
                    dirty &= -15;
                }
            }
            restartComposer.webswswsswws();
            if (w.webswsebsw()) {
                w.webswssw(-1289478255, dirty, -1, "com.zalvovik.app.manager.mine.ui.theme.WebSTheme (Theme.kt:41)");
            }
            restartComposer.webswebs(-223078888);
            e1 colorScheme;
            // Dynamic colors need Android 12 (API 31)
            if (resolvedDynamic && Build.VERSION.SDK_INT >= 31) {
                Context context = restartComposer.webswswssws(p0.webswebs());
                colorScheme = resolvedDark ? z2.websw(context) : z2.webswwsw(context);
            } else {
                colorScheme = resolvedDark ? darkColorScheme : lightColorScheme;
            }
            restartComposer.webswswssw();
            restartDynamic = resolvedDynamic;
            q4.webs(colorScheme, null, TextStyles.getTypography(), content, restartComposer, (dirty << 3) & 7168 | 384, 2);
            if (w.webswsebsw()) {
                w.webswss();
            }
            restartDark = resolvedDark;
        }
        r3 restartScope = restartComposer.websws();
        if (restartScope != null) {
            restartScope.webs(new p<t, Integer, l2>() {
                @Override
                public l2 webswswswsw(t composer2, Integer num) {
                    invoke(composer2, num.intValue());
                    return l2.webs;
                }

                public final void invoke(@Nullable t composer2, int changedFlags) {
                    AppThemeKt.AppTheme(restartDark, restartDynamic, content, composer2, f3.websw(changed | 1), defaults);
                }
            });
        }
    }

    static {
        long surfaceColor = ThemeColors.getSurfaceColor();
        long backgroundColor = ThemeColors.getBackgroundColor();
        long primaryColor = ThemeColors.getPrimaryColor();
        darkColorScheme = f1.webswwsw(surfaceColor, 0L, 0L, 0L, 0L, backgroundColor, 0L, 0L, 0L, primaryColor,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, -546, 15, null);
        long onSurfaceColor = ThemeColors.getOnSurfaceColor();
        long onPrimaryColor = ThemeColors.getOnPrimaryColor();
        lightColorScheme = f1.webswwsws(onSurfaceColor, 0L, 0L, 0L, 0L, onPrimaryColor, 0L, 0L, 0L, ThemeColors.getOnBackgroundColor(),
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                0L, 0L, 0L, 0L, 0L, 0L, -546, 15, null);
    }
}
