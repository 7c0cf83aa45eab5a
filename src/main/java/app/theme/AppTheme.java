/*
 * Builds one Typography in the static initializer, using ThemeKt helpers, from a body style of the
 * default font at normal weight, 16sp size, 24sp line height and 0.5sp letter spacing;
 * typography() returns that same instance.
 */
package app.theme;

import org.jetbrains.annotations.NotNull;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.SystemFontFamily;

import androidx.compose.ui.unit.TextUnitKt;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.material3.Typography;

import app.theme2.ThemeKt;

/**
 * Provides application theme configuration.
 */
public final class AppTheme {

    /**
     * The typography configuration for the application.
     */
    @NotNull
    public static final Typography typography;

    static {
        SystemFontFamily fontFamily = FontFamily.Companion.getDefault();
        FontWeight fontWeight = FontWeight.Companion.getNormal();
        // getSp returns a Compose TextUnit, which Java sees as its packed long value, so sizes sit
        // in long locals.
        long fontSize = TextUnitKt.getSp(16);
        long lineHeight = TextUnitKt.getSp(24);
        long letterSpacing = TextUnitKt.getSp(0.5);

        // 构建默认字体样式
        TextStyle defaultStyle = ThemeKt.bodyTextStyle(fontSize, fontWeight, fontFamily, letterSpacing, lineHeight);

        // 设置应用字体样式
        typography = ThemeKt.bodyTypography(defaultStyle);
    }

    /**
     * Retrieves the typography configuration for the application.
     */
    @NotNull
    public static final Typography typography() {
        return typography;
    }

}
