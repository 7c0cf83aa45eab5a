/*
 * Holds the six fixed colours (primary, secondary and tertiary for dark and for light) that
 * AppThemeKt reads through the getters to build its fallback colour schemes.
 */
package app.theme2;

import androidx.compose.ui.graphics.ColorKt;

public final class ThemeColors {
    /**
     * Each literal goes through Compose's Color(long), which takes a 32-bit colour value and
     * returns the packed long that the schemes are built from; the getters return these fields
     * unchanged.
     */
    public static final long darkSecondary = ColorKt.Color(4291609308L);
    public static final long lightTertiary = ColorKt.Color(4286403168L);
    public static final long lightSecondary = ColorKt.Color(4284636017L);
    public static final long lightPrimary = ColorKt.Color(4284895396L);
    public static final long darkTertiary = ColorKt.Color(4293900488L);
    public static final long darkPrimary = ColorKt.Color(4291869951L);

    public static final long getDarkSecondary() {
        return darkSecondary;
    }

    public static final long getLightTertiary() {
        return lightTertiary;
    }

    public static final long getLightSecondary() {
        return lightSecondary;
    }

    public static final long getLightPrimary() {
        return lightPrimary;
    }

    public static final long getDarkTertiary() {
        return darkTertiary;
    }

    public static final long getDarkPrimary() {
        return darkPrimary;
    }
}
