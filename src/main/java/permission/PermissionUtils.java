/*
 * Answers whether a permission is granted, with the all-files storage permission checked by
 * platform level.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

	/** MANAGE_EXTERNAL_STORAGE is the all-files access of Android 11+, write access before it. */
	public static boolean hasPermission(Context context, String permission) {
		if (permission.equals("android.permission.MANAGE_EXTERNAL_STORAGE")) {
			// From Android 11 the answer comes from Environment.isExternalStorageManager, not from
			// the runtime grant check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return Environment.isExternalStorageManager();
			permission = "android.permission.WRITE_EXTERNAL_STORAGE";
		}
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}
}
