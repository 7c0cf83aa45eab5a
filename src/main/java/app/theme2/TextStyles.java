package app.theme2;

import org.jetbrains.annotations.NotNull;

import websswss.c1;
import websswss.o0;
import websswss.y;

import websswsswss.a0;

import websswswswsw.v0;

import webswssweb.p9;

public final class TextStyles {
    @NotNull
    public static final p9 typography;

    static {
        c1 fontFamily = y.wwswsswsswsw.websw();
        o0 fontWeight = o0.wwswsswsswsw.webswwsws();
        long fontSize = a0.webswwsws(16);
        long lineHeight = a0.webswwsws(24);
        long letterSpacing = a0.webswebss(0.5);
        v0 bodyStyle = new v0(0L, fontSize, fontWeight, null, null, fontFamily, null, letterSpacing, null, null, null, 0L, null,
                null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
        typography = new p9(null, null, null, null, null, null, null, null, null, bodyStyle, null, null, null, null, null,
                32255, null);
    }

    @NotNull
    public static final p9 getTypography() {
        return typography;
    }
}
