/*
 * Exercises the WebAppInterface bridge of a RunActivity that shows an HTML page. It calls the
 * bridge's methods directly and checks their effects through Robolectric shadows: toasts, dialogs,
 * evaluated JavaScript, started intents, window flags, files, notifications, system services and
 * device data. Calls that hand work to the main thread are followed by idle(). Calls the page
 * makes from WebView's bridge thread go through fromPage(). Started intents are taken one at a
 * time from the activity's queue, so each check reads what the call just before it started.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.home.ProjectTestSupport.latestDialog;
import static app.home.ProjectTestSupport.press;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalvovik.app.manager.project.opening.main.RunWeb.RunActivity;
import com.zalvovik.app.manager.project.opening.main.RunWeb.RunActivityTest;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebAppInterfaceTest {
    /**
     * The application, the running activity, its bridge and its WebView, all set fresh before each
     * test.
     */
    Application app;
    RunActivity activity;
    WebAppInterface bridge;
    WebView webView;

    @Before
    public void runPage() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The bridge and WebView are taken from this same activity, so they belong together.
        activity = RunActivityTest.runHtmlPage();
        bridge = activity.webAppInterface;
        webView = activity.webView;
    }

    void idle() {
        // Runs everything queued on the paused main looper, where bridge calls leave their UI
        // work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the bridge as the page does, from WebView's JavaBridge thread, then runs what it posted. */
    void fromPage(Runnable call) throws InterruptedException {
        // A one-slot array lets the lambda hand an exception back to the test thread, since it
        // would otherwise be lost with the thread.
        Throwable[] thrown = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable e) {
                thrown[0] = e;
            }
        }, "JavaBridge");
        bridgeThread.start();
        // join waits for the call to finish, so anything it posted is queued before idle() runs
        // it.
        bridgeThread.join();
        if (thrown[0] != null) {
            // Rethrown with its cause, so a failure inside the call fails the test.
            throw new AssertionError("the bridge call failed on the page's thread", thrown[0]);
        }
        idle();
    }

    String lastJs() {
        // Reads the script the shadow WebView last evaluated; it stays the same when a call
        // evaluates nothing.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    Intent nextStarted() {
        // Takes and removes the next started intent, or gives null when none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static WebResourceRequest request(String url) {
        // A minimal top-frame GET with a user gesture, enough for shouldOverrideUrlLoading to
        // decide by URL alone.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void messages() {
        bridge.toast("saved");
        idle();
        // toast() shows its text only after the main looper runs.
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        bridge.toast("null");
        idle();
        // The literal text "null" shows no toast, so the count stays at one.
        assertEquals(1, ShadowToast.shownToastCount());
        bridge.showToast("direct");
        // showToast() shows at once, with no idle needed.
        assertEquals("direct", ShadowToast.getTextOfLatestToast());

        bridge.showDialog("Title", "Sure?", "Yes", "No", "yes()", "no()");
        idle();
        // latestDialog() returns the dialog just shown; its message is the second argument.
        AlertDialog dialog = latestDialog();
        assertEquals("Sure?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive button evaluates the fifth argument as script, and the negative button the
        // sixth.
        assertEquals("yes()", lastJs());
        bridge.showDialog("Title", "Sure?", "Yes", "No", "yes()", "no()");
        idle();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("no()", lastJs());
    }

    @Test
    public void pageAndAppControl() throws Exception {
        bridge.evalJsCode("a()");
        // evalJsCode evaluates without waiting for the looper, and the literal "null" evaluates
        // nothing, as the unchanged last script shows.
        assertEquals("a()", lastJs());
        bridge.evalJsCode("null");
        assertEquals("a()", lastJs());

        // Scripts added for a URL run when a page of that URL (or under a /** pattern) has loaded.
        bridge.addJScode("https://site.example/**", "underSite()");
        bridge.addJScode("https://other.example/x", "onlyX()");
        WebViewClient client = shadowOf(webView).getWebViewClient();
        webView.loadUrl("https://site.example/page");
        // onPageFinished is called by hand, because the shadow WebView does not load pages or run
        // the client itself.
        client.onPageFinished(webView, "https://site.example/page");
        assertEquals("underSite()", lastJs());
        webView.loadUrl("https://other.example/y");
        client.onPageFinished(webView, "https://other.example/y");
        // other.example/y matches neither pattern, so no script ran and the last one stays.
        assertEquals("underSite()", lastJs());
        webView.loadUrl("https://other.example/x");
        client.onPageFinished(webView, "https://other.example/x");
        assertEquals("onlyX()", lastJs());

        // An unknown class name starts nothing and does not fail.
        bridge.openActivity("com.example.NoSuchActivity");
        idle();
        assertNull(nextStarted());
        bridge.openActivity(RunActivity.class.getName());
        idle();
        assertEquals(RunActivity.class.getName(), nextStarted().getComponent().getClassName());

        // restartApp starts the package's launch intent and finishes this activity.
        bridge.restartApp();
        idle();
        Intent restart = nextStarted();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), restart.getComponent());
        assertTrue(activity.isFinishing());
        // A second page is needed for exitApp, because the first activity is already finishing.
        RunActivity other = RunActivityTest.runHtmlPage();
        other.webAppInterface.exitApp();
        idle();
        assertTrue(other.isFinishing());
    }

    @Test
    public void browserFlags() throws Exception {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A web URL stays in the WebView (false) and is added to the activity's history.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://example.com/next")));
        assertTrue(activity.historyUrls.contains("https://example.com/next"));
        // Other schemes are never loaded; with openInApp the user is asked to open the app.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("weixin://dl/chat")));
        // Nothing has been shown yet, so the dialog seen below comes from the openInApp case.
        assertNull(ShadowDialog.getLatestDialog());
        bridge.openInApp();
        assertTrue(client.shouldOverrideUrlLoading(webView, request("weixin://dl/chat")));
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming starts an intent carrying the same URI.
        assertEquals(Uri.parse("weixin://dl/chat"), nextStarted().getData());

        bridge.openDownloadInBrowser();
        // With openDownloadInBrowser set, a download opens the URL in a viewing intent.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/f.zip", "ua", "", "application/zip", 10);
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.com/f.zip"), browser.getData());
        bridge.closeDownloadInBrowser();
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.com/f.zip", "ua", "", "application/zip", 10);
        // After closeDownloadInBrowser the same download goes to DownloadManager as a single
        // request.
        assertEquals(1, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());

        fromPage(bridge::openNoImageMode);
        // Images stop loading automatically, and the bridge records the mode.
        assertFalse(webView.getSettings().getLoadsImagesAutomatically());
        assertTrue(bridge.noImageMode);
        fromPage(bridge::closeNoImageMode);
        assertTrue(webView.getSettings().getLoadsImagesAutomatically());
        assertFalse(bridge.noImageMode);

        bridge.openLongClickImage();
        idle();
        // HitTestResult is built through reflection because its constructor and setters are not
        // public API; the result marks an image with its URL.
        WebView.HitTestResult hit = ReflectionHelpers.callConstructor(WebView.HitTestResult.class);
        ReflectionHelpers.callInstanceMethod(hit, "setType", ReflectionHelpers.ClassParameter.from(int.class, WebView.HitTestResult.IMAGE_TYPE));
        ReflectionHelpers.callInstanceMethod(hit, "setExtra", ReflectionHelpers.ClassParameter.from(String.class, "https://example.com/i.png"));
        shadowOf(webView).setHitTestResult(hit);
        // Robolectric's WebView hands long presses to no listener: call the one the bridge set.
        assertTrue(shadowOf(webView).getOnLongClickListener().onLongClick(webView));
        AlertDialog menu = latestDialog();
        // The second item of the image menu copies the image URL, as the clipboard check after the
        // click shows.
        assertEquals("复制图片链接", menu.getListView().getAdapter().getItem(1));
        menu.getListView().performItemClick(null, 1, 1);
        assertEquals("https://example.com/i.png", bridge.getClipContent());
        bridge.closeLongClickImage();
        idle();
        // Closing the mode removes the long-press listener.
        assertNull(shadowOf(webView).getOnLongClickListener());

        bridge.setUserAgent("Agent/1");
        idle();
        // The user agent changes only after the main looper runs.
        assertEquals("Agent/1", webView.getSettings().getUserAgentString());
        fromPage(bridge::cleanCache);
        // cleanCache clears the WebView's cache. clearCache, below, deletes files in the
        // activity's cache directory and toasts.
        assertTrue(shadowOf(webView).wasClearCacheCalled());
        File cached = new File(activity.getCacheDir(), "old.tmp");
        Files.writeString(cached.toPath(), "x");
        bridge.clearCache();
        assertFalse(cached.exists());
        assertEquals("Cache cleared.", ShadowToast.getTextOfLatestToast());
        bridge.openURLInBrowser("https://example.com/out");
        // openURLInBrowser starts an intent carrying the URL.
        assertEquals(Uri.parse("https://example.com/out"), nextStarted().getData());
    }

    @Test
    public void screen() throws Exception {
        bridge.setFullScreen();
        idle();
        // Full screen sets FLAG_FULLSCREEN on the window, and cancelling it clears the flag.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        bridge.cancelFullScreen();
        idle();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bridge.setLandscape();
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        bridge.setPortrait();
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        fromPage(bridge::openKeepScreenOn);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        fromPage(bridge::closeKeepScreenOn);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Colours are given as #RRGGBB strings and applied with full alpha.
        bridge.setStatuColor("#FF0000");
        bridge.setNavColor("#00FF00");
        idle();
        assertEquals(0xFFFF0000, activity.getWindow().getStatusBarColor());
        assertEquals(0xFF00FF00, activity.getWindow().getNavigationBarColor());
        // An unparseable colour leaves the previous status-bar colour.
        bridge.setStatuColor("not a colour");
        idle();
        assertEquals(0xFFFF0000, activity.getWindow().getStatusBarColor());
        // 300 is clamped to 255, and the window brightness becomes 255/255, which is 1.
        fromPage(() -> bridge.setScreenBrightness(300));
        assertEquals(255, bridge.getScreenBrightness());
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void files() throws Exception {
        // The working directory is under external storage, which the bridge accepts; a temporary
        // directory elsewhere is refused further down.
        String dir = Files.createTempDirectory(Environment.getExternalStorageDirectory().toPath(), "files").toString();
        String a = dir + "/a.txt";
        bridge.writeFile(a, "abc");
        assertTrue(bridge.fileExists(a));
        assertEquals("abc", bridge.readFile(a));
        assertTrue(bridge.fileCopy(a, dir + "/b.txt"));
        // renameFile takes the new name, not a path, and keeps the file in its directory.
        bridge.renameFile(dir + "/b.txt", "c.txt");
        JSONArray names = new JSONArray(bridge.listFiles(dir));
        // Two names remain: a.txt and c.txt.
        assertEquals(2, names.length());
        assertTrue(names.toString().contains("\"c.txt\""));
        // deletFiles removes the named file.
        bridge.deletFiles(a);
        assertFalse(bridge.fileExists(a));

        assertTrue(bridge.saveFileByBase64(dir + "/d.bin", Base64.encodeToString("hi".getBytes(), Base64.DEFAULT)));
        assertEquals("hi", new String(Base64.decode(bridge.getFileByBase64(dir + "/d.bin"), Base64.DEFAULT)));
        // copyApkFileToSd copies any file, here the decoded bytes, to the target path.
        assertTrue(bridge.copyApkFileToSd(dir + "/d.bin", dir + "/e.apk"));
        assertTrue(new File(dir + "/e.apk").isFile());

        // Error paths: a bad base64 string, a missing file or directory.
        assertFalse(bridge.saveFileByBase64(dir + "/bad.bin", "@@not base64@@"));
        // This temporary directory lies outside external storage, and the bridge neither saves nor
        // writes there.
        String outside = Files.createTempDirectory("outside").toString();
        assertFalse(bridge.saveFileByBase64(outside + "/d.bin", Base64.encodeToString("hi".getBytes(), Base64.DEFAULT)));
        bridge.writeFile(outside + "/a.txt", "abc");
        assertFalse(new File(outside + "/a.txt").exists());
        // Depending on the method, a missing path gives an empty string, null, an empty JSON array
        // or a message.
        assertEquals("", bridge.getFileByBase64(dir + "/missing"));
        assertNull(bridge.readFile(dir + "/missing"));
        assertEquals("[]", bridge.listFiles(dir + "/missing"));
        assertEquals("File not found.", bridge.getMediaMetadata(dir + "/missing"));

        String sd = Environment.getExternalStorageDirectory().getAbsolutePath();
        assertEquals(sd, bridge.getSDdir());
        // With an argument, getSDdir appends it to the external storage path.
        assertEquals(sd + "/WebS/x", bridge.getSDdir("WebS/x"));
        bridge.openFile("file://" + dir + "/c.txt");
        // openFile starts an intent carrying the file URI unchanged.
        assertEquals(Uri.parse("file://" + dir + "/c.txt"), nextStarted().getData());

        bridge.downloadFile("https://example.com/f.zip", "f.zip");
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The toast is a fixed prefix followed by the file name.
        assertEquals("下载开始f.zip", ShadowToast.getTextOfLatestToast());

        // WRITE_EXTERNAL_STORAGE is not granted by default, so the bridge reports false and
        // requests the permission through the activity.
        assertFalse(bridge.getStoragePermission());
        bridge.requestStoragePermissions();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting the permission through the shadow application flips the result.
        assertTrue(bridge.getStoragePermission());
    }

    @Test
    public void clipboardAndShare() {
        bridge.setClipContent("copied text");
        idle();
        // The clipboard is set on the main looper, so idle comes first.
        assertEquals("copied text", bridge.getClipContent());
        bridge.shareText("look");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // shareText wraps an ACTION_SEND carrying the text in a chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("look", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void notifications() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        bridge.sendNotification("Title", "Body", "builds", "Build results");
        idle();
        NotificationChannel channel = manager.getNotificationChannel("builds");
        // Given a channel id and name, sendNotification creates that channel and posts to it.
        assertEquals("Build results", channel.getName().toString());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("builds", posted.getChannelId());
        assertEquals("Title", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", posted.extras.getString(Notification.EXTRA_TEXT));
        bridge.sendNotification("Title", "Plain");
        idle();
        // Without a channel the bridge uses the "static_id" channel with its default name.
        assertEquals("默认通知", manager.getNotificationChannel("static_id").getName().toString());
        bridge.sendNotification("Title", "null");
        idle();
        // After the three calls, only one notification is active.
        assertEquals(1, shadowOf(manager).size());

        assertFalse(bridge.isClosedNotification());
        shadowOf(manager).setNotificationsEnabled(false);
        // isClosedNotification turns true once notifications are disabled for the app.
        assertTrue(bridge.isClosedNotification());
        bridge.gotoApkNotice();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // gotoApkNotice opens this app's notification settings.
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void hardware() throws Exception {
        CameraManager cameras = app.getSystemService(CameraManager.class);
        bridge.openFlashLight();
        idle();
        // Torch mode is set on camera "0" once the main looper runs.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        bridge.closeFlashLight();
        idle();
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        bridge.shockDevice(200);
        ShadowVibrator vibrator = shadowOf(app.getSystemService(Vibrator.class));
        assertTrue(vibrator.isVibrating());
        // shockDevice vibrates for the given number of milliseconds.
        assertEquals(200, vibrator.getMilliseconds());

        bridge.setMediaVolume(5);
        assertEquals(5, bridge.getMediaVolume());
        // The media volume is the music stream's volume.
        assertEquals(5, app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));

        WifiManager wifi = app.getSystemService(WifiManager.class);
        bridge.closeWifi();
        // closeWifi and openWifi switch Wi-Fi through WifiManager.
        assertFalse(wifi.isWifiEnabled());
        bridge.openWifi();
        assertTrue(wifi.isWifiEnabled());
        // setWallpaper is left out: Robolectric 4.18.1's WallpaperManager shadow doesn't load on SDK 35.
    }

    @Test
    public void deviceInfo() {
        // getAppName returns the application label.
        assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(), bridge.getAppName());
        assertEquals("com.zalvovik.app", bridge.getAppPackageName());
        // Model and manufacturer are joined with " - ".
        assertEquals(Build.MODEL + " - " + Build.MANUFACTURER, bridge.getEquipmentModel());
        assertEquals(Build.ID, bridge.getOSID());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // getDeviceId reads ANDROID_ID from secure settings.
        assertEquals("a1b2", bridge.getDeviceId());

        // Without READ_PHONE_STATE, getIMEI returns a message and also shows a toast.
        assertEquals("Permission denied.", bridge.getIMEI());
        assertEquals("Permission not granted to read IMEI.", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        // With the permission granted, it returns the telephony device id.
        assertEquals("356938035643809", bridge.getIMEI());

        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 gives 31.5.
        assertEquals(31.5, bridge.getBatteryTemperature(), 0.001);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 3 * 1048576L;
        memory.totalMem = 8 * 1048576L;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // Both values come out in MiB: 3 × 1048576 available bytes gives "3", and 8 × 1048576
        // total bytes gives 8.
        assertEquals("3", bridge.getMemoryUsage());
        assertEquals(8, bridge.getTotalMemory());
        assertTrue(bridge.getDeviceStatus().startsWith("Active Apps: "));
        assertEquals("Connected", bridge.getNetworkStatus());
        assertFalse(bridge.isVpnActive());
        assertFalse(bridge.isHook());
    }

    @Test
    public void appsAndSystem() throws Exception {
        // isAppInstalled finds this package and not an unknown one.
        assertTrue(bridge.isAppInstalled("com.zalvovik.app"));
        assertFalse(bridge.isAppInstalled("com.example.absent"));
        bridge.launchApp("com.example.absent");
        // launchApp toasts instead of starting anything when the package is absent.
        assertEquals("App not found.", ShadowToast.getTextOfLatestToast());
        bridge.installAPK("/no/such.apk");
        assertEquals("APK file not found.", ShadowToast.getTextOfLatestToast());
        File apk = new File(app.getFilesDir(), "built.apk");
        Files.writeString(apk.toPath(), "apk");
        bridge.installAPK(apk.getAbsolutePath());
        Intent install = nextStarted();
        // For an existing file, installAPK starts an install intent with a content URI and a read
        // grant.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        bridge.openSettings();
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());

        bridge.joinQun("123456");
        idle();
        // joinQun starts a view of a fixed URI that carries the given number as uin, once the
        // looper runs.
        assertTrue(nextStarted().getDataString().startsWith("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=123456&card_type=group"));
        bridge.joinQFriend("10001");
        idle();
        // joinQFriend puts the given number at the end of its URI.
        assertTrue(nextStarted().getDataString().endsWith("&uin=10001"));
    }

    @Test
    public void overlay() {
        // Overlay permission is not granted by default.
        assertFalse(bridge.checkFloatPermission());
        bridge.requestFloatPermission();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The request goes out for a result with code 100 and the app's package URI.
        assertEquals(100, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals(Uri.parse("package:com.zalvovik.app"), request.intent.getData());
        // Result code 0 is RESULT_CANCELED, and with the permission still missing the bridge
        // answers with a toast.
        activity.onActivityResult(100, 0, null);
        assertEquals("悬浮窗申请权限已拒绝", ShadowToast.getTextOfLatestToast());
    }
}
