package app.shortcut

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** The terminal's text, background and cursor colours, from Compose colours. */
fun TerminalColors(text: Color, background: Color, cursor: Color): TerminalColorScheme =
    TerminalColorScheme(text.value.toLong(), background.value.toLong(), cursor.value.toLong())

/** The packed value of a Compose colour handed over boxed, as Java code holds it. */
fun colorValue(color: Any?): Long = (color as Color).value.toLong()

fun surfaceColor(scheme: ColorScheme): Long = scheme.surface.value.toLong()

fun primaryColor(scheme: ColorScheme): Long = scheme.primary.value.toLong()

fun colorToString(value: Long): String = Color(value.toULong()).toString()

fun colorHashCode(value: Long): Int = Color(value.toULong()).hashCode()

fun colorEquals(first: Long, second: Long): Boolean = Color(first.toULong()) == Color(second.toULong())

/** The ARGB int of a packed Compose colour. */
fun colorArgb(value: Long): Int = Color(value.toULong()).toArgb()
