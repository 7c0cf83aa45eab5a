package app.image;

import com.zalvovik.app.R;

/** The image shown while a project icon loads. */
public class ImagePlaceholder {
	public static int placeholder = R.drawable.placeholderIcon;
}
