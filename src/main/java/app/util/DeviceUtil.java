/*
 * Static helpers around an Activity: copy text to the clipboard, read the screen size in pixels
 * and the status bar height, and format a millisecond timestamp as a date-time string. formatNow
 * passes the current clock to formatDate. The instance field only holds the Activity given to the
 * constructor; none of the static methods read it.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.icu.text.SimpleDateFormat;
import android.view.Display;
import android.view.WindowManager;

import java.sql.Date;

public class DeviceUtil {

    public Activity activity;

    public DeviceUtil(Activity activity) {
        this.activity = activity;
    }

    public static void copyToClipboard(Activity activity, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("复制",  text);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Returns {width, height} in pixels for the default display, so index 0 is x and index 1 is y.
     */
    public static int[] getScreenSize(Activity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int[] res = new int[2];
        res[0] = size.x;
        res[1] = size.y;
        return res;
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the system "status_bar_height" dimension by name. If the platform has no such
        // resource, the id is 0 and getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return activity.getResources().getDimensionPixelSize(resourceId);
    }

    public static String formatNow(int type) {
        long currentTimeMillis = System.currentTimeMillis();
        return formatDate(type, currentTimeMillis);
    }

    /**
     * The timestamp is in milliseconds since the epoch, the same unit System.currentTimeMillis
     * returns in formatNow.
     */
    public static String formatDate(int type, long currentTimeMillis) {
        Date date = new Date(currentTimeMillis);
        SimpleDateFormat sdf;
        if (type == 0) {
            sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        } else {
            sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        }
        return sdf.format(date);
    }
}
