package app.theme;

import org.jetbrains.annotations.NotNull;

import websswss.c1;
import websswss.o0;
import websswss.y;

import websswsswss.a0;

import websswswswsw.v0;

import webswssweb.p9;

/**
 * Provides application theme configuration.
 */
public final class AppTheme {

    /**
     * The typography configuration for the application.
     */
    @NotNull
    public static final p9 typography;

    static {
        // Built once at class initialisation. Every typography() call returns this same instance.
        c1 fontFamily = y.wwswsswsswsw.websw();
        o0 fontWeight = o0.wwswsswsswsw.webswwsws();
        // Line height 24 over size 16 is a 1.5 ratio. Change them together.
        long fontSize = a0.webswwsws(16);
        long lineHeight = a0.webswwsws(24);
        long letterSpacing = a0.webswebss(0.5);

        // 构建默认字体样式
        v0 defaultStyle = new v0(
                0L, fontSize, fontWeight,
                null, null, fontFamily, null, letterSpacing,
                null, null, null, 0L,
                null, null, null, 0, 0, lineHeight,
                null, null, null, 0, 0,
                null, 16645977, null
        );

        // 设置应用字体样式
        typography = new p9(
                null, null, null, null,
                null, null, null, null,
                null, defaultStyle, null, null,
                null, null, null, 32255,
                null
        );
    }

    /**
     * Retrieves the typography configuration for the application.
     */
    @NotNull
    public static final p9 typography() {
        return typography;
    }

}
