package app.util;

import android.content.Context;
import android.content.Intent;

import com.zalvovik.app.manager.BrowserActivity;

public class AppConfig {

	/** Shows the page in the app's browser screen. */
	public static void openUrl(Context context, String url) {
		context.startActivity(new Intent(context, BrowserActivity.class).putExtra("url", url));
	}
}
