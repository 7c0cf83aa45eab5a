package app.theme2

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** The app's Compose theme (AppThemeKt.AppTheme) with dynamic colour, for Kotlin callers. */
@Composable
fun AppTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    val composable = (content as Any) as Function2<Composer, Int, Unit>
    AppThemeKt.appTheme(darkTheme, composable, currentComposer)
}

/** A dark colour scheme with the given packed primary, secondary and tertiary colours. */
fun darkScheme(primary: Long, secondary: Long, tertiary: Long): ColorScheme =
    darkColorScheme(primary = color(primary), secondary = color(secondary), tertiary = color(tertiary))

/** A light colour scheme with the given packed primary, secondary and tertiary colours. */
fun lightScheme(primary: Long, secondary: Long, tertiary: Long): ColorScheme =
    lightColorScheme(primary = color(primary), secondary = color(secondary), tertiary = color(tertiary))

/** A text style from packed text units, as Java code holds them. */
fun bodyTextStyle(fontSize: Long, fontWeight: FontWeight, fontFamily: FontFamily, letterSpacing: Long, lineHeight: Long) =
    TextStyle(
        fontFamily = fontFamily,
        fontWeight = fontWeight,
        fontSize = textUnit(fontSize),
        lineHeight = textUnit(lineHeight),
        letterSpacing = textUnit(letterSpacing)
    )

/** The default typography with bodyLarge replaced. */
fun bodyTypography(bodyLarge: TextStyle) = Typography(bodyLarge = bodyLarge)

private fun color(packed: Long) = Color(packed.toULong())

/** Unpacks a text unit: its value's float bits in the low word, its type (1 sp, 2 em) above. */
private fun textUnit(packed: Long): TextUnit {
    val value = Float.fromBits(packed.toInt())
    return when (packed ushr 32) {
        1L -> value.sp
        2L -> value.em
        else -> TextUnit.Unspecified
    }
}
