/*
 * Turns an Android ARGB colour int into a CSS rgba() string.
 */
package app.color;

import android.graphics.Color;

import java.util.Locale;

public class ColorUtils {

	/** 0x80FF0000 gives "rgba(255,0,0,0.5)". */
	public static String argbToRgba(int color) {
		// Alpha is rounded to two decimals: 0x80 is 128/255 ≈ 0.502, which rounds to 0.5, and full
		// alpha prints as 1.0.
		float alpha = Math.round(Color.alpha(color) / 255f * 100) / 100f;
		return String.format(Locale.US, "rgba(%d,%d,%d,%s)", Color.red(color), Color.green(color), Color.blue(color), alpha);
	}
}
