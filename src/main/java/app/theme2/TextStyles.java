/*
 * Holds the single Typography shared by AppTheme, built once at class load from one body
 * TextStyle: the default font family, normal weight, 16sp size, 24sp line height and 0.5sp letter
 * spacing.
 */
package app.theme2;

import org.jetbrains.annotations.NotNull;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.SystemFontFamily;

import androidx.compose.ui.unit.TextUnitKt;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.material3.Typography;

public final class TextStyles {
    @NotNull
    public static final Typography typography;

    static {
        SystemFontFamily fontFamily = FontFamily.Companion.getDefault();
        FontWeight fontWeight = FontWeight.Companion.getNormal();
        long fontSize = TextUnitKt.getSp(16);
        long lineHeight = TextUnitKt.getSp(24);
        long letterSpacing = TextUnitKt.getSp(0.5);
        // The values go to ThemeKt.bodyTextStyle in the order size, weight, family, letter
        // spacing, line height, which differs from the order they are declared in above.
        TextStyle bodyStyle = ThemeKt.bodyTextStyle(fontSize, fontWeight, fontFamily, letterSpacing, lineHeight);
        typography = ThemeKt.bodyTypography(bodyStyle);
    }

    @NotNull
    public static final Typography getTypography() {
        return typography;
    }
}
