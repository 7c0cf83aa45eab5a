package app.theme2;

import websswwseb.f2;

public final class ThemeColors {
    public static final long backgroundColor = f2.webswws(4291609308L);
    public static final long onBackgroundColor = f2.webswws(4286403168L);
    public static final long onPrimaryColor = f2.webswws(4284636017L);
    public static final long onSurfaceColor = f2.webswws(4284895396L);
    public static final long primaryColor = f2.webswws(4293900488L);
    public static final long surfaceColor = f2.webswws(4291869951L);

    public static final long getBackgroundColor() {
        return backgroundColor;
    }

    public static final long getOnBackgroundColor() {
        return onBackgroundColor;
    }

    public static final long getOnPrimaryColor() {
        return onPrimaryColor;
    }

    public static final long getOnSurfaceColor() {
        return onSurfaceColor;
    }

    public static final long getPrimaryColor() {
        return primaryColor;
    }

    public static final long getSurfaceColor() {
        return surfaceColor;
    }
}
