/*
 * Implementers supply only onRangeSelected and onPreview; the default methods forward the picker's
 * callbacks to them.
 */
package app.color;

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

/** The colour picker's listener: onRangeSelected(dialogId, color), onPreview(dialogId) on dismiss. */
public interface ValueListener extends ColorPickerDialogListener {

	void onRangeSelected(int from, int to);

	void onPreview(int value);

	@Override
	default void onColorSelected(int dialogId, int color) {
		// from receives the dialog id and to receives the picked colour.
		onRangeSelected(dialogId, color);
	}

	@Override
	default void onDialogDismissed(int dialogId) {
		onPreview(dialogId);
	}
}
