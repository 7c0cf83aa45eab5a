package app.util;

import android.content.Context;
import android.content.Intent;

public class AppConfig {

	/** Shows the page in the app's browser screen. */
	public static void openUrl(Context context, String url) {
		context.startActivity(new Intent().setClassName(context, "com.zalvovik.app.manager.BrowserActivity").putExtra("url", url));
	}
}
