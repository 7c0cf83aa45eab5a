/*
 * Connects a page running in a WebView to the Android activity that hosts it. Each method marked
 * JavascriptInterface can be called from the page's script, and it either returns something read
 * from the device, the package manager or the file system, or it changes app, window or device
 * state. Work that touches the WebView, the window, dialogs or notifications is posted through
 * runOnUiThread to a private helper near the end of the class. The path-taking write, copy, delete
 * and rename calls first ask isPathAllowed, which defers to FileUtils. Dialog buttons and
 * notifications carry script strings that come back to the page through evalJsCode or
 * NotificationService.
 */
package app.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.zalvovik.app.AppResources;
import com.zalvovik.app.manager.project.opening.main.RunWeb.FloatingBrowserService;
import com.zalvovik.app.manager.project.opening.main.RunWeb.NotificationService;
import com.zalvovik.app.manager.project.opening.main.RunWeb.RunActivity;

import org.json.JSONArray;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import androidx.annotation.RequiresApi;
import androidx.annotation.Nullable;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.util.DeviceUtil;
import app.util.FileUtils;
import app.util.QqCardOpener;
import app.util.UiUtils;

public class WebAppInterface {
    /**
     * Context for every service lookup, intent launch and UI-thread post in this class.
     */
    public final Activity activity;
    /**
     * Target of script evaluation, settings changes, hit tests and the image long-press listener.
     */
    public WebView webView;
    public Boolean defaultFlag = true;
    public WebSettings settings;
    /**
     * Set to true by enableLongClickImage; no other method in this class changes it.
     */
    public boolean longClickEnabled = true;
    /**
     * Mirrors the WebView's automatic image loading, which openNoImageMode and closeNoImageMode
     * switch off and on.
     */
    public boolean noImageMode = false;
    /**
     * Flipped by openDownloadInBrowser and closeDownloadInBrowser; nothing in this class reads it.
     */
    public boolean downloadInBrowser = false;
    /**
     * Flipped by openInApp and closeOpenInApp; nothing in this class reads it.
     */
    public boolean openInApp = false;
    /**
     * Each entry is a map with keys "url" and "jscode", appended by addJScode. Nothing here
     * removes entries, so registering the same pair twice stores it twice.
     */
    public List<Map<String, Object>> jsCodeList = new ArrayList<>();
    public TorchController torchController;

    public WebAppInterface(@Nullable Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        // Built eagerly, so openFlashLight and closeFlashLight can hand straight to the same
        // controller.
        torchController = new TorchController(activity);
    }

    @JavascriptInterface
    public void addJScode(String url, String jscode) {
        // A missing url and the literal text "null" are both ignored; jscode itself is stored
        // without any check.
        if (url != null && !Objects.equals(url, "null")) {
            Map<String, Object> jscodeinfo = new HashMap<>();
            jscodeinfo.put("url", url);
            jscodeinfo.put("jscode", jscode);
            jsCodeList.add(jscodeinfo);
        }
    }

    @JavascriptInterface
    public void cancelFullScreen() {
        // Bridge calls arrive on a WebView background thread, and window flags must be changed on
        // the UI thread, so the change is posted there.
        activity.runOnUiThread(this::disableFullScreen);
    }

    @JavascriptInterface
    public boolean checkFloatPermission() {
        // Answers whether this app may draw overlays; requestFloatPermission opens the screen
        // where the user grants it.
        return Settings.canDrawOverlays(activity);
    }

    @JavascriptInterface
    public void closeKeepScreenOn() {
        activity.runOnUiThread(() -> activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)); // Clear keep screen on
    }

    @JavascriptInterface
    public void closeLongClickImage() {
        activity.runOnUiThread(this::disableLongClick);
    }

    @JavascriptInterface
    public void closeFlashLight() {
        activity.runOnUiThread(this::turnOffFlashLight);
    }

    @JavascriptInterface
    public void clearCache() {
        try {
            // Works on the calling bridge thread, and only regular files are removed (see
            // deleteRecursively), so the cache folder tree itself survives.
            File cacheDir = activity.getCacheDir();
            deleteRecursively(cacheDir);
            showToast("Cache cleared.");
        } catch (Exception e) {
            showToast("Error clearing cache.");
        }
    }

    @JavascriptInterface
    public void cleanCache() {
        // Unlike clearCache, this clears the WebView's own resource cache; passing true includes
        // its files on disk.
        activity.runOnUiThread(() -> webView.clearCache(true));
    }

    @JavascriptInterface
    public void closeDownloadInBrowser() {
        downloadInBrowser = false;
    }

    /**
     * Walks the tree depth first and deletes only non-directories. Neither the starting folder nor
     * any subfolder is deleted, so a cache dir with a/b/c.txt ends up with a/b empty. listFiles
     * returns null on an I/O error, which makes that folder a no-op, and delete results are
     * ignored.
     */
    public final void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        child.delete();
                    }
                }
            }
        } else {
            file.delete();
        }
    }

    @JavascriptInterface
    public void closeNoImageMode() {
        // Images load automatically again once the UI thread runs this; the flag below is cleared
        // at once on the bridge thread.
        activity.runOnUiThread(() -> webView.getSettings().setLoadsImagesAutomatically(true));
        noImageMode = false;
    }

    @JavascriptInterface
    public void closeOpenInApp() {
        openInApp = false;
    }

    @JavascriptInterface
    public void closeWifi() {
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // The change happens only when Wi-Fi is currently on, and the boolean that setWifiEnabled
        // returns is discarded.
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false); // Turn off Wi-Fi
        }
    }

    @JavascriptInterface
    public boolean copyApkFileToSd(String Orignalpath, String newpath) {
        // Only the destination is vetted. The page gets false either when the destination is
        // rejected or when FileUtils reports a failed copy.
        if (!isPathAllowed(newpath)) return false;
        return FileUtils.copyApkToSd(activity, Orignalpath, newpath);
    }

    @JavascriptInterface
    public void deletFiles(String path) {
        if (!isPathAllowed(path)) return;
        FileUtils.deleteFiles(path);
    }

    @JavascriptInterface
    public void downloadFile(String downloadurl, String filename) {
        // Queues the download with the system DownloadManager and returns at once; the toast below
        // only confirms the request was queued.
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadurl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(filename);
        request.setDescription("下载中 " + filename);

        // 设置保存路径（应用专属目录）
        request.setDestinationInExternalFilesDir(activity,
                null,
                filename);

        // The enqueue id is dropped, so this class has no way to track or cancel the download
        // afterwards.
        downloadManager.enqueue(request);
        showToast("下载开始" + filename);
    }

    @JavascriptInterface
    public void evalJsCode(String jsCode) {
        // Skips a null or literal "null" script. It runs with no result callback, so the page
        // never sees a return value. Dialog buttons reuse this path too.
        if (jsCode != null && !Objects.equals(jsCode, "null")) {
            activity.runOnUiThread(
                    () -> evaluateJs(jsCode));
        }
    }

    @JavascriptInterface
    public void exitApp() {
        // Finishes only this activity; the process and any started services are not touched here.
        activity.runOnUiThread(
                this::finishActivity);
    }

    @JavascriptInterface
    public boolean fileCopy(String src, String dest) {
        // Only dest goes through isPathAllowed; src is handed to FileUtils as given.
        if (!isPathAllowed(dest)) return false;
        return FileUtils.copyFile(src, dest);
    }

    @JavascriptInterface
    public boolean fileExists(String path) {
        File file = new File(path);
        // Also true when the path names a directory.
        return file.exists();
    }

    @JavascriptInterface
    public String getAppName() {
        // Resolves the manifest label, which may be a string resource, into display text.
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }

    @JavascriptInterface
    public String getAppPackageName() {
        return activity.getPackageName(); // Get app package name
    }

    @JavascriptInterface
    public String getAppVersion() {
        PackageInfo pInfo;
        try {
            // Looks up this app's own package, so the fallback below only covers a failed lookup.
            pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return pInfo.versionName; // Get app version
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown version"; // Return if not found
        }
    }

    @JavascriptInterface
    public int getAppVersionCode() {
        PackageInfo pInfo;
        try {
            pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // Reads the int versionCode field; -1 tells the page the lookup failed.
            return pInfo.versionCode; // Get app version code
        } catch (PackageManager.NameNotFoundException e) {
            return -1; // Return if not found
        }
    }

    @JavascriptInterface
    public double getBatteryTemperature() {
        try {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver for this sticky broadcast returns the last battery
            // intent without actually registering anything.
            Intent batteryStatus = activity.registerReceiver(null, intentFilter);
            if (batteryStatus != null) {
                int temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                // The extra is in tenths of a degree Celsius, so 312 becomes 31.2. When the extra
                // is absent, -1 / 10.0 gives -0.1 rather than -1.
                return temperature / 10.0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @JavascriptInterface
    public String getClipContent() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            // Only the first clip item is read; coerceToText also turns URI and intent items into
            // text.
            CharSequence clipText = clip.getItemAt(0).coerceToText(activity);
            if (clipText != null) {
                return clipText.toString();
            }
        }
        return ""; // Return empty if no content found
    }

    @JavascriptInterface
    public double getCpuTemperature() {
        double temperature = -1;
        try {
            // Reads the first line of thermal zone 0 and divides by 1000, so "45000" becomes 45.0.
            File tempFile = new File("/sys/class/thermal/thermal_zone0/temp");
            if (tempFile.exists()) {
                BufferedReader br = new BufferedReader(new FileReader(tempFile));
                String line = br.readLine();
                br.close();
                // A file with no lines makes parseDouble throw; the catch below leaves the result
                // at -1.
                temperature = Double.parseDouble(line) / 1000.0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temperature;
    }

    @JavascriptInterface
    public String getDeviceId() {
        // Returns the ANDROID_ID value from the secure settings table.
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @JavascriptInterface
    public String getDeviceStatus() {
        StringBuilder status = new StringBuilder();
        try {
            ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // A null process list or any other failure ends in the catch, which returns the error
            // text.
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            status.append("Active Apps: ");
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                status.append(process.processName).append(", ");
            }
            // The list keeps a trailing ", " after the last process name, e.g. "Active Apps: a, b,
            // ".
            return status.toString();
        } catch (Exception e) {
            return "Error retrieving device status."; // Return error message
        }
    }

    @JavascriptInterface
    public String getEquipmentModel() {
        // Model comes first, then the manufacturer.
        return Build.MODEL + " - " + Build.MANUFACTURER; // Form the device info string
    }

    @JavascriptInterface
    public String getFileByBase64(String path) {
        byte[] data;
        try {
            FileInputStream fis = new FileInputStream(path);
            // The buffer is sized from File.length and filled with a single read call.
            data = new byte[(int) new File(path).length()];
            fis.read(data);
            fis.close();
            // Base64.DEFAULT wraps output lines, so the page receives text containing line breaks.
            return Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when the file can't be opened or read.
        return "";
    }

    @SuppressLint("MissingPermission")
    @JavascriptInterface
    public String getIMEI() {
        String imei = null;
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Check for permission to read phone state
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            // May still return null, for example when the device has no telephony hardware.
            imei = telephonyManager.getDeviceId(); // Get IMEI
        } else {
            showToast("Permission not granted to read IMEI."); // Inform user of permission
            // The denial comes back as ordinary text, so the page has to compare strings to tell
            // it from a real value.
            return "Permission denied.";
        }
        return imei;
    }

    @JavascriptInterface
    public void openURLInBrowser(String url) {
        // The string is parsed as a URI and passed to whatever activity handles ACTION_VIEW.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public String getMediaMetadata(String filePath) {
        File mediaFile = new File(filePath);
        if (mediaFile.exists()) {
            // MediaStore answers for content URIs only, so the file is looked up by its path.
            Uri mediaUri = MediaStore.Files.getContentUri("external");
            ContentResolver resolver = activity.getContentResolver();
            try {
                // Matches the row whose DATA column equals the file's absolute path; DATE_ADDED is
                // in seconds since the epoch.
                Cursor cursor = resolver.query(mediaUri, new String[]{MediaStore.Images.Media.TITLE,
                        MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED}, MediaStore.MediaColumns.DATA + "=?", new String[]{mediaFile.getAbsolutePath()}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
                    String size = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                    String dateAdded = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                    cursor.close();
                    return "Title: " + title + "\nSize: " + size + " bytes\nDate Added: " + dateAdded;
                }
            } catch (Exception e) {
                return "Error retrieving metadata."; // Return error message
            }
        } else {
            return "File not found."; // File not found message
        }
        // Reached when the file exists but the query finds no matching row or returns no cursor.
        return "Metadata not available."; // Default message
    }

    @JavascriptInterface
    public int getMediaVolume() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Returns the music stream index, which runs from 0 to that stream's maximum and is not a
        // percentage; 0 also stands in when there is no audio manager.
        return audioManager != null ?
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0; // Return media volume
    }

    @JavascriptInterface
    public String getMemoryUsage() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo); // Get memory info
        // availMem is in bytes, and integer division by 1048576 truncates to whole MiB, so
        // 3221225472 bytes gives "3072".
        return String.valueOf(memoryInfo.availMem / (1048576L)); // Return available memory in MB
    }

    @JavascriptInterface
    public String getNetworkStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the older NetworkInfo API and reports only whether the active network is connected.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected()) ?
                "Connected" : "No Connection"; // Return connection status
    }

    @JavascriptInterface
    public String getOSID() {
        // Returns the build label, not a device identifier.
        return android.os.Build.ID; // Return OS ID
    }

    @JavascriptInterface
    public String getSDdir() {
        // Same lookup as getSDdir(String) below, but without a current directory.
        return FileUtils.getSdDirectory(); // Return SD card directory
    }

    @JavascriptInterface
    public int getScreenBrightness() {
        int brightness = 0;
        try {
            // Reads the stored system setting, usually 0..255. A window-only change made by
            // setScreenBrightness does not show up here, and a missing setting leaves 0.
            brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return brightness;
    }

    @RequiresApi(api = 23)
    @JavascriptInterface
    public boolean getStoragePermission() {
        // Check if WRITE storage permission is granted
        return (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    @JavascriptInterface
    public long getTotalMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem / (1048576L); // Return total memory in MB
    }

    @JavascriptInterface
    public void gotoApkNotice() {
        // Opens this app's own notification settings page; isClosedNotification reports the
        // result.
        Intent intent = new Intent(
                Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(
                Settings.EXTRA_APP_PACKAGE,
                activity.getPackageName());
        activity.startActivity(intent);

    }

    @JavascriptInterface
    public void installAPK(String apkPath) {
        File file = new File(apkPath);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".provider", so a FileProvider with that
            // authority must cover the file, or getUriForFile throws.
            intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file), "application/vnd.android.package-archive");
            // The read grant lets the package installer open the content URI; the new-task flag
            // starts it in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent); // Start installation
        } else {
            showToast("APK file not found."); // Show error message
        }
    }

    @JavascriptInterface
    public boolean isAppInstalled(String packageName) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            // Any successful lookup counts as installed; GET_ACTIVITIES only widens what is
            // fetched.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true; // Return true if package is found
        } catch (PackageManager.NameNotFoundException e) {
            return false; // Return false if package not found
        }
    }

    @JavascriptInterface
    public boolean isClosedNotification() {
        // Inverted: true means this app's notifications are turned off.
        return !NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    @JavascriptInterface
    public boolean isHook() {
        // The whole check lives in EnvironmentChecker.
        return EnvironmentChecker.detectHookFramework();
    }

    @JavascriptInterface
    public boolean isVpnActive() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // True as soon as any known network reports a VPN transport, even if it is not the
            // default network.
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network network : networks) {
                NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
                if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return true;
                }
            }
        }
        return false; // Return false if VPN is not active
    }

    @JavascriptInterface
    public void joinQFriend(String qqid) {
        // Null and the literal "null" are dropped; the opener runs on the UI thread.
        if (qqid != null && !Objects.equals(qqid, "null")) {
            activity.runOnUiThread(() -> openQFriendCard(qqid));
        }
    }

    @JavascriptInterface
    public void joinQun(String qunKay) {
        // Same filtering as joinQFriend; the key is passed through unchanged.
        if (qunKay != null && !Objects.equals(qunKay, "null")) {
            activity.runOnUiThread(() -> joinQunGroup(qunKay));
        }
    }

    @JavascriptInterface
    public void launchApp(String packageName) {
        PackageManager pm = activity.getPackageManager();
        // Null when the package is missing or has no launcher entry; both cases end in the toast.
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
        } else {
            showToast("App not found.");
        }
    }

    @JavascriptInterface
    public String listFiles(String directoryPath) {
        File directory = new File(directoryPath);
        // A missing path or a file path yields "[]", as does an empty or unreadable directory.
        if (directory.exists() && directory.isDirectory()) {
            List<String> fileList = new ArrayList<>();
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Only bare names are listed, in whatever order File.listFiles returns them,
                    // with no way to tell files from folders.
                    fileList.add(file.getName());
                }
            }
            return new JSONArray(fileList).toString();
        }
        return "[]"; // Return empty JSON array if no files or invalid directory
    }

    @JavascriptInterface
    public void openActivity(String activityName) {
        // Expects a fully qualified class name that this app's class loader can find; an unknown
        // name is only logged.
        if (activityName != null && !Objects.equals(activityName, "null")) {
            activity.runOnUiThread(() -> openActivityByName(activityName));
        }
    }

    @JavascriptInterface
    public void openDownloadInBrowser() {
        downloadInBrowser = true;
    }

    @JavascriptInterface
    public void openFile(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // No MIME type is set, so the system chooses a handler from the URI alone; a plain path is
        // parsed as a URI without a scheme.
        intent.setData(Uri.parse(filePath)); // Set data to open file
        activity.startActivity(intent); // Start activity to open file
    }

    @JavascriptInterface
    public void openFlashLight() {
        activity.runOnUiThread(this::turnOnFlashLight);
    }

    @JavascriptInterface
    public void openInApp() {
        openInApp = true;
    }

    @JavascriptInterface
    public void openKeepScreenOn() {
        // The window flag keeps the screen on only while this activity's window is visible;
        // closeKeepScreenOn clears it.
        activity.runOnUiThread(() -> activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }

    @JavascriptInterface
    public void openLongClickImage() {
        // Installs the image long-press menu listener on the UI thread.
        activity.runOnUiThread(this::enableLongClickImage);
    }

    @JavascriptInterface
    public void openNoImageMode() {
        // The flag is set right away, while the setting change waits for the UI thread.
        noImageMode = true;
        activity.runOnUiThread(() -> webView.getSettings().setLoadsImagesAutomatically(false));
    }

    @JavascriptInterface
    public void openSettings() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void openWifi() {
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // Turns Wi-Fi on only when it is currently off; the result is discarded.
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    @JavascriptInterface
    public String readFile(String path) {
        // Returns whatever FileUtils.readFile produces for the path.
        return FileUtils.readFile(path);
    }

    @JavascriptInterface
    public void renameFile(String oldPath, String newName) {
        File file = new File(oldPath);
        // Both the current path and the target are checked. The target is built as parent + "/" +
        // newName, so renaming /sdcard/a/x.txt to y.txt checks /sdcard/a/y.txt. A bare name has a
        // null parent and builds "null/…".
        if (!isPathAllowed(oldPath) || !isPathAllowed(file.getParent() + "/" + newName)) return;
        // The boolean from renameTo is dropped, so the page cannot tell whether the rename
        // happened.
        file.renameTo(new File(file.getParent(), newName));
    }

    @JavascriptInterface
    public void requestFloatPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        // The user's choice returns to the host activity's onActivityResult under
        // RunActivity.OVERLAY_REQUEST_CODE.
        ActivityCompat.startActivityForResult(activity, intent, RunActivity.OVERLAY_REQUEST_CODE, null);
    }

    @JavascriptInterface
    public void requestStoragePermissions() {
        // Request code 1; the answer arrives in the host activity's onRequestPermissionsResult,
        // and getStoragePermission can check it afterwards.
        activity.requestPermissions(
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                1);
    }

    @JavascriptInterface
    public void restartApp() {
        // Posted to the UI thread because FileUtils.restartApp works with the activity.
        activity.runOnUiThread(this::restartMainActivity);
    }

    @JavascriptInterface
    public boolean saveFileByBase64(String path, String base64String) {
        // Pages write only under the storage root and the app's files folder (isPathAllowed).
        if (!isPathAllowed(path)) return false;
        byte[] data;
        try {
            // Malformed Base64 throws IllegalArgumentException, which the catch below turns into
            // false.
            data = Base64.decode(base64String, Base64.DEFAULT);
            // Overwrites any existing file; a missing parent folder makes this throw, and the page
            // gets false.
            FileOutputStream fos = new FileOutputStream(new File(path));
            fos.write(data);
            fos.close();
            return true;
        } catch (Exception e) {
            return false;

        }
    }

    @JavascriptInterface
    public void sendNotification(String title, String content) {
        // Uses the fixed channel id "static_id", a default channel name and no tap script.
        if (content != null && !Objects.equals(content, "null")) {
            sendNotification(title, content, "static_id", "默认通知", "");
        }
    }

    @JavascriptInterface
    public void sendNotification(String title, String content, String id, String name, String jscode) {
        if (content != null && !Objects.equals(content, "null")) {
            // Every overload ends here, and content is checked again because this one is also
            // callable from the page.
            activity.runOnUiThread(() -> showNotification(title, content, id, name, jscode));
        }
    }

    @JavascriptInterface
    public void setClipContent(String content) {
        if (content != null && !Objects.equals(content, "null")) {
            // Null and the literal "null" are skipped; DeviceUtil does the copy on the UI thread.
            activity.runOnUiThread(() -> copyToClipboard(content));
        }
    }

    @JavascriptInterface
    public void setFullScreen() {
        // FLAG_FULLSCREEN hides the status bar; cancelFullScreen clears the same flag.
        activity.runOnUiThread(this::enableFullScreen);
    }

    @JavascriptInterface
    public void setLandscape() {
        // Locks the activity to landscape until setPortrait or another orientation request
        // replaces it.
        activity.runOnUiThread(this::setLandscapeOrientation);
    }

    @JavascriptInterface
    public void setMediaVolume(int volume) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // The index goes to the music stream without clamping here; FLAG_SHOW_UI shows the
            // system volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
        }
    }

    @JavascriptInterface
    public void setNavColor(String navColor) {
        if (navColor != null && !Objects.equals(navColor, "null")) {
            // The text goes through Color.parseColor in the helper, which takes forms like
            // "#RRGGBB", "#AARRGGBB" or simple color names.
            activity.runOnUiThread(() -> setNavigationBarColor(navColor));
        }
    }

    @JavascriptInterface
    public void setPortrait() {
        activity.runOnUiThread(this::setPortraitOrientation);
    }

    @JavascriptInterface
    public void setScreenBrightness(int brightness) {
        // Clamped to 0..255 so the window value below stays in 0.0..1.0; 300 becomes 255 and then
        // 1.0, and 128 gives about 0.502.
        if (brightness < 0) brightness = 0;
        if (brightness > 255) brightness = 255;
        try {
            try {
                // Needs the write-settings permission; the window below changes either way.
                Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            // The attributes are read on the bridge thread and applied on the UI thread, which is
            // what makes the window change take effect.
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.screenBrightness = brightness / 255.0f; // Update screen brightness
            activity.runOnUiThread(() -> activity.getWindow().setAttributes(layoutParams));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void setStatuColor(String statusBarColor) {
        if (statusBarColor != null && !Objects.equals(statusBarColor, "null")) {
            // Parsing and failures are handled the same way as setNavColor.
            activity.runOnUiThread(() -> setStatusBarColor(statusBarColor));
        }
    }

    @JavascriptInterface
    public void setUserAgent(String userAgent) {
        // There is no null check here; WebSettings treats a null or empty string as a request for
        // the default user agent, and the change applies to later loads.
        activity.runOnUiThread(() -> applyUserAgent(userAgent));
    }

    @JavascriptInterface
    public void setWallpaper(String filePath) {
        if (filePath != null && !Objects.equals(filePath, "null")) {
            // The page gets no result; an undecodable file or a failed set leaves the wallpaper
            // unchanged.
            activity.runOnUiThread(() -> applyWallpaper(filePath));
        }
    }

    @JavascriptInterface
    public void shareText(String content) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setType("text/plain");
        // Always shows the chooser, so the user picks the target app every time.
        activity.startActivity(Intent.createChooser(shareIntent, "分享文本"));
    }

    @SuppressLint("MissingPermission")
    @JavascriptInterface
    public void shockDevice(long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // From API 26 a one-shot effect at default amplitude is used, and a non-positive
            // duration makes createOneShot throw. Older releases use the plain millisecond vibrate
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(milliseconds);
            }
        }
    }

    @JavascriptInterface
    public void showDialog(String title, String content, String button1Text, String button2Text, String button1JsCode,
                           String button2JsCode) {
        if (content != null && !Objects.equals(content, "null")) {
            // The two script strings run in the page only when their button is pressed, through
            // evalJsCode.
            activity.runOnUiThread(() -> showAlertDialogWithButtons(title, content, button1Text, button2Text, button1JsCode, button2JsCode));
        }
    }

    @JavascriptInterface
    public void showFloatView(String url, int w, int h, int x, int y) {
        // The URL, size and position go to FloatingBrowserService as extras under these keys; this
        // method does not check the overlay permission.
        Intent serviceIntent = new Intent(activity, FloatingBrowserService.class);
        serviceIntent.putExtra("url", url);
        serviceIntent.putExtra("width", w);
        serviceIntent.putExtra("height", h);
        serviceIntent.putExtra("x", x);
        serviceIntent.putExtra("y", y);

        activity.startService(serviceIntent); // Start floating browser service
    }

    @JavascriptInterface
    public void showToast(String message) {
        // Shows the toast straight from the calling thread; toast below filters its input and
        // posts to the UI thread.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void toast(String content) {
        // Null and the literal "null" are skipped before the message is posted to the UI thread.
        if (content != null && !Objects.equals(content, "null")) {
            activity.runOnUiThread(
                    () -> showToastMessage(content));
        }
    }

    @JavascriptInterface
    public void writeFile(String path, String content) {
        // Rejected paths return without any signal to the page.
        if (!isPathAllowed(path)) return;
        FileUtils.writeFile(path, content);
    }

    @JavascriptInterface
    public String getSDdir(String currentDir) {
        // Overload that resolves the storage directory relative to the given current directory.
        return FileUtils.getSdDirectory(currentDir);
    }

    /**
     * Not annotated, so the page cannot call it; every file-changing bridge method that consults
     * it uses this single gate.
     */
    public boolean isPathAllowed(String path) {
        return FileUtils.checkPathAllowed(path);
    }

    @JavascriptInterface
    public void sendNotification(String title, String content, String jscode) {
        // Default channel as in the two-argument form, but a tap runs the supplied script.
        if (content != null && !Objects.equals(content, "null")) {
            sendNotification(title, content, "static_id", "默认通知", jscode);
        }
    }

    @JavascriptInterface
    public void sendNotification(String title, String content, String id, String name) {
        // Custom channel with no tap script.
        if (content != null && !Objects.equals(content, "null")) {
            sendNotification(title, content, id, name, "");
        }
    }

    private boolean showImageMenu(View v) {
        // The hit test describes what the long press landed on; for image types, getExtra holds
        // the image URL.
        WebView.HitTestResult result = webView.getHitTestResult();
        // Only react to long presses on images
        if (result.getType() != WebView.HitTestResult.IMAGE_TYPE &&
                result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // Returning false lets the WebView handle long presses on anything that isn't an
            // image.
            return false;
        }

        String imageUrl = result.getExtra();
        String[] options = {"下载图片", "复制图片链接"};

        new MaterialAlertDialogBuilder(activity)
                .setTitle("图片操作")
                .setItems(options, (dialog, which) -> onImageMenuClick(imageUrl, dialog, which))
                .show();
        // Returning true consumes the press so the default context menu does not appear as well.
        return true;
    }

    private void enableLongClickImage() {
        longClickEnabled = true;
        // Each call replaces the previous listener, so calling it repeatedly installs only one.
        webView.setOnLongClickListener(v -> showImageMenu(v));
    }

    private void disableFullScreen() {
        activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void setPortraitOrientation() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void setStatusBarColor(String color) {
        try {
            // A bad color string throws IllegalArgumentException, which is logged, and the bar
            // keeps its current color.
            UiUtils.setStatusBarColor(activity, Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void applyWallpaper(String imagePath) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        // Decodes the whole image into memory; null means the file is missing or could not be
        // decoded, and then nothing happens.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            try {
                wallpaperManager.setBitmap(bitmap);
            } catch (IOException e) {
            }
        }
    }

    private void applyUserAgent(String userAgent) {
        webView.getSettings().setUserAgentString(userAgent);
    }

    private void restartMainActivity() {
        FileUtils.restartApp(activity);
    }

    private void evaluateJs(String jsCode) {
        // WebView methods must run on the UI thread, which is why every caller reaches this
        // through runOnUiThread.
        webView.evaluateJavascript(jsCode, null);
    }

    private void enableFullScreen() {
        activity.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void setNavigationBarColor(String navColor) {
        try {
            // Same parsing and failure handling as setStatusBarColor.
            UiUtils.setNavigationBarColor(activity, Color.parseColor(navColor));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void setLandscapeOrientation() {
        activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void showNotification(String title, String message, String channelId, String channelName,
                                  String callbackJsCode) {
        Intent intent = new Intent(activity, NotificationService.class);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("CHANNEL_ID", channelId);
        intent.putExtra("CHANNEL_NAME", channelName);
        intent.putExtra("jscode", callbackJsCode);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are refreshed on each call; FLAG_IMMUTABLE is required for
        // pending intents from API 31.
        PendingIntent pendingIntent = PendingIntent.getService(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Channels exist only from API 26. Creating one with an existing id leaves its
            // importance unchanged, so the first settings used for an id stick.
            NotificationChannel channel = NotificationChannelFactory.create(channelId, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLightColor(android.graphics.Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }

        }
        // The builder is keyed by channelId, so the channel has to be created first for the
        // notification to show on API 26 and later.
        Notification notification = new NotificationCompat.Builder(activity, channelId)

                .setSmallIcon(AppResources.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        // The notification id is always 1, so each new notification replaces the previous one; a
        // tap starts NotificationService with the extras above and auto-cancels.
        NotificationManagerCompat.from(activity).notify(1, notification);
    }

    private void copyToClipboard(String content) {
        DeviceUtil.copyToClipboard(activity, content);
    }

    private void turnOnFlashLight() {
        // Shares the single controller built in the constructor with turnOffFlashLight.
        torchController.turnOn();
    }

    private void showToastMessage(String content) {
        Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
    }

    private void onImageMenuClick(String imgUrl, DialogInterface dialog, int which) {
        // which is the index into the options array built in showImageMenu: 0 downloads the image,
        // 1 copies its URL, and any other value does nothing.
        switch (which) {
            case 0: // 下载图片
                UiUtils.downloadFile(activity, imgUrl, "图片", "*/*");
                break;
            case 1: // 复制图片链接
                DeviceUtil.copyToClipboard(activity, imgUrl);
                UiUtils.showToast(activity, "已复制图片链接");
                break;
        }
    }

    private void onSecondButtonClick(String jsCode2, DialogInterface dialog, int which) {
        // Goes through evalJsCode, so a null or "null" script is skipped; because we are already
        // on the UI thread, runOnUiThread runs it at once.
        evalJsCode(jsCode2);
    }

    private void onFirstButtonClick(String jsCode1, DialogInterface dialog, int which) {
        // Same route as the second button, using the first button's script.
        evalJsCode(jsCode1);
    }

    private void showAlertDialogWithButtons(String title, String content, String button1Text, String button2Text,
                                            String jsCode1, String jsCode2) {
        // The listeners follow the argument order, first for button1Text and second for
        // button2Text, and each ignores its dialog and index.
        UiUtils.showAlertDialog(activity, title, content, button1Text, button2Text,
                (dialog1, which1) -> onFirstButtonClick(jsCode1, dialog1, which1),
                (dialog2, which2) -> onSecondButtonClick(jsCode2, dialog2, which2));
    }

    private void finishActivity() {
        // The only helper here that allows for a null activity.
        if (activity != null) {
            activity.finish();
        }
    }

    private void disableLongClick() {
        // Clearing the listener returns long presses to the WebView's default handling.
        webView.setOnLongClickListener(null);
    }

    private void joinQunGroup(String key) {

        // Hands the key straight to QqCardOpener.openQqGroupCard.
        QqCardOpener.openQqGroupCard(activity, key);
    }

    private void openActivityByName(String activityName) {
        try {
            // Class.forName loads the class, and the intent targets it inside this app's package.
            Class<?> activityClass = Class.forName(activityName);
            Intent intent = new Intent(activity, activityClass);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openQFriendCard(String qq) {
        // Hands the id straight to QqCardOpener.openQqProfileCard.
        QqCardOpener.openQqProfileCard(activity, qq);
    }

    private void turnOffFlashLight() {
        // Turns off the torch through the same controller that openFlashLight uses.
        torchController.turnOff();
    }
}
