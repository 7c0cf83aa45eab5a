package app.theme2;

import androidx.compose.ui.graphics.ColorKt;

public final class ThemeColors {
    public static final long backgroundColor = ColorKt.Color(4291609308L);
    public static final long onBackgroundColor = ColorKt.Color(4286403168L);
    public static final long onPrimaryColor = ColorKt.Color(4284636017L);
    public static final long onSurfaceColor = ColorKt.Color(4284895396L);
    public static final long primaryColor = ColorKt.Color(4293900488L);
    public static final long surfaceColor = ColorKt.Color(4291869951L);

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
