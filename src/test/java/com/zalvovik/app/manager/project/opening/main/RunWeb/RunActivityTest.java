/*
 * Tests RunActivity, the screen that runs a project file. It loads HTML pages in a WebView with
 * the "websApp" bridge and shows a log console in a bottom sheet. It can add a terminal tab that
 * runs Node, PHP or Python commands. The tests also drive the URL bar, the context menu, the back
 * key, the WebView callbacks, notifications and the floating browser service. runButtonIntent
 * opens a file in the project editor and captures the intent its run button starts, and run()
 * starts RunActivity from that intent. Many tests go through runHtmlPage instead, which writes a
 * small page to a temporary file. Several tests wait for work that lands on the main looper from
 * other threads.
 */
package com.zalvovik.app.manager.project.opening.main.RunWeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.home.ProjectTestSupport.latestDialog;
import static app.home.ProjectTestSupport.press;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalvovik.app.AppResources;
import com.zalvovik.app.manager.project.opening.EditorTestSupport;
import com.zalvovik.app.manager.project.opening.OpenProjectActivity;
import com.zalvovik.app.terminal.MerminalActivity;
import com.zalvovik.app.terminal.MerminalActivityTest;
import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import app.project.EditorFragment;
import app.terminal.FileModeShadow;
import app.terminal.TerminalFragment;
import app.tools.ConsoleFragment;
import app.tools.TabPagerAdapter;
import config.AppPaths;

@RunWith(RobolectricTestRunner.class)
public class RunActivityTest {

    /** Starts RunActivity with these extras, after what the app's start sets up. */
    public static RunActivity run(String type, String path, String cmd) throws Exception {
        // RunActivity reads the file or URL from "path_key", the language from "type" and a shell
        // command from "cmd".
        return run(new Intent(RuntimeEnvironment.getApplication(), RunActivity.class)
                .putExtra("path_key", path).putExtra("type", type).putExtra("cmd", cmd));
    }

    static RunActivity run(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The start (MainActivity.loadTheme) registers the TextMate theme and grammars from the assets.
        EditorTestSupport.loadEditorLanguages(app);
        // The bridge's torch takes the device's first camera.
        CameraManager cameras = app.getSystemService(CameraManager.class);
        // Adds camera "0" only when the device has none, so calling run more than once never adds
        // a second camera.
        if (cameras.getCameraIdList().length == 0) {
            shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        }
        // setup() drives the activity through create, start and resume; the idle that follows runs
        // anything those steps posted.
        RunActivity activity = Robolectric.buildActivity(RunActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the file in the project editor and taps the editor's run button; returns what it starts. */
    static Intent runButtonIntent(String type, String file, String text) throws Exception {
        EditorTestSupport.loadEditorLanguages(RuntimeEnvironment.getApplication());
        // Each call makes a new temporary project, so files from one run never reach another.
        File project = Files.createTempDirectory("run").toFile();
        Files.writeString(new File(project, file).toPath(), text);
        OpenProjectActivity editor = EditorTestSupport.openProject(project.getPath(), type);
        editor.openFile(new File(project, file).getPath(), true);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditorFragment) editor.fragments.get(0)).binding.emptyIcon.performClick();
        // Returns null if the click started no activity.
        return shadowOf(editor).getNextStartedActivity();
    }

    public static RunActivity runHtmlPage() throws Exception {
        File page = File.createTempFile("index", ".html");
        Files.writeString(page.toPath(), "<html><body>hi</body></html>");
        // The path is an absolute file URL, which RunActivity keeps in projectPath.
        return run("HTML", "file://" + page.getAbsolutePath(), "");
    }

    /** Lets the bottom sheet finish its animation. */
    static void settle() {
        // Advances one second of looper time, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String logText(ConsoleFragment console) {
        return console.logEditor.getText().toString();
    }

    /** The log is written from a worker thread and posted to the main thread. */
    static void waitForLog(ConsoleFragment console, String expected) throws InterruptedException {
        // Tries at most 200 times at 25 ms, about five seconds; the final assertion prints the
        // whole log on failure.
        for (int i = 0; i < 200 && !logText(console).contains(expected); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(logText(console), logText(console).contains(expected));
    }

    @Test
    public void htmlRunLoadsTheFileUrlWithTheBridge() throws Exception {
        RunActivity activity = runHtmlPage();
        String url = activity.projectPath;
        // projectPath keeps the URL as given, and that URL is also the first history entry.
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        assertSame(activity.webAppInterface, shadowOf(activity.webView).getJavascriptInterface("websApp"));
        assertEquals(url, activity.historyUrls.get(0));
        // A plain HTML page starts with the debug sheet hidden.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetBehavior.getState());

        // The editor's run button runs a .js file in a generated page, with the debug sheet open.
        Intent intent = runButtonIntent("HTML", "app.js", "console.log(1)");
        String wrapper = intent.getStringExtra("path_key");
        // The generated page sits in the project as ".webs_ide_runJs_" plus the script's name plus
        // ".html".
        assertTrue(wrapper, wrapper.startsWith("file://") && wrapper.endsWith("/.webs_ide_runJs_app.js.html"));
        assertEquals("<script>console.log(1)</script>", Files.readString(new File(wrapper.substring(7)).toPath()));
        RunActivity js = run(intent);
        assertEquals(wrapper, shadowOf(js.webView).getLastLoadedUrl());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, js.bottomSheetBehavior.getState());
    }

    @Test
    public void nodeRunPutsItsCommandInTheTerminalTab() throws Exception {
        Intent intent = runButtonIntent("NODEJS", "server.js", "console.log(1)");
        String cmd = intent.getStringExtra("cmd");
        // The command ends by clearing the terminal and running the file by its quoted name;
        // whatever comes before "&&" is not checked.
        assertTrue(cmd, cmd.endsWith("&& clear && node 'server.js'"));
        RunActivity activity = run(intent);
        TabPagerAdapter adapter = (TabPagerAdapter) activity.binding.viewPager.getAdapter();
        assertEquals("日志", adapter.getPageTitle(0));
        assertSame(activity.consoleFragment, adapter.getItem(0));
        assertEquals("终端", adapter.getPageTitle(1));
        assertEquals(cmd, ((TerminalFragment) adapter.getItem(1)).getArguments().getString("cmd"));
        // Tab 0 is the log console and tab 1 is the terminal, which carries the command in its
        // arguments; the terminal tab starts selected.
        assertEquals(1, activity.binding.viewPager.getCurrentItem());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.getState());
        // The server starts in the terminal; its address waits in the history.
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
        // Nothing loads at first; the server address is only put first in the history.
        assertEquals("http://127.0.0.1:3000", activity.historyUrls.get(0));

        RunActivity php = run(runButtonIntent("PHP", "index.php", "<?php echo 1;"));
        // PHP, unlike Node, loads its local server address with the file name straight away, while
        // its terminal tab is still selected.
        assertEquals("http://127.0.0.1:8800/index.php", shadowOf(php.webView).getLastLoadedUrl());
        assertEquals(1, php.binding.viewPager.getCurrentItem());
    }

    @Test
    @Config(shadows = FileModeShadow.class)
    public void pythonRunShowsTheScriptsOutputInTheTerminalTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The terminal needs its installed prefix, and FileModeShadow handles file modes for it
        // under Robolectric.
        MerminalActivityTest.installPrefix(app);
        // Python comes from the installer the project list's card starts.
        ActivityController<MerminalActivity> installer = Robolectric.buildActivity(MerminalActivity.class,
                new Intent(app, MerminalActivity.class).putExtra("commond", AppPaths.baseDir + "/tools/install_python.sh")).setup();
        MerminalActivityTest.awaitScreen(MerminalActivityTest.findTerminalView(
                installer.get().getWindow().getDecorView()).getCurrentSession(), "Setting up python");
        // The installer is destroyed once its screen shows the setup line, so only the run's own
        // terminal stays.
        installer.destroy();

        RunActivity activity = run(runButtonIntent("PYTHON", "main.py", "print('sum', 6 * 7)"));
        assertEquals(1, activity.binding.viewPager.getCurrentItem());
        TabPagerAdapter adapter = (TabPagerAdapter) activity.binding.viewPager.getAdapter();
        // print joins its arguments with a space, and 6 * 7 is 42, so "sum 42" can only appear on
        // screen after the script has run.
        MerminalActivityTest.awaitScreen(((TerminalFragment) adapter.getItem(1)).getTerminalClient(), "sum 42");
    }

    @Test
    public void urlBarLoadsOrSearchesAndShowsUrlOrTitle() throws Exception {
        RunActivity activity = runHtmlPage();
        WebView webView = activity.webView;
        activity.binding.urlInput.setText("https://example.com/a");
        activity.binding.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Input that looks like a URL is loaded as typed.
        assertEquals("https://example.com/a", shadowOf(webView).getLastLoadedUrl());
        activity.binding.urlInput.setText("hello world");
        activity.binding.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Input with a space is sent to a search page, with the space encoded as "%20".
        assertEquals("https://m.baidu.com/s?wd=hello%20world", shadowOf(webView).getLastLoadedUrl());
        activity.binding.urlInput.setText("");
        activity.binding.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Empty input loads nothing, so the last URL stays the search.
        assertEquals("https://m.baidu.com/s?wd=hello%20world", shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page title");
        assertEquals("Page title", activity.binding.urlInput.getText().toString());
        View.OnFocusChangeListener focus = activity.binding.urlInput.getOnFocusChangeListener();
        focus.onFocusChange(activity.binding.urlInput, true);
        // With focus the bar shows the page URL so it can be edited; once focus is gone it shows
        // the title, or an empty string when there is none.
        assertEquals(webView.getUrl(), activity.binding.urlInput.getText().toString());
        focus.onFocusChange(activity.binding.urlInput, false);
        String title = webView.getTitle();
        assertEquals(title == null ? "" : title, activity.binding.urlInput.getText().toString());
    }

    @Test
    public void menuAndBackKey() throws Exception {
        RunActivity activity = runHtmlPage();
        WebView webView = activity.webView;
        String url = webView.getUrl();
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        activity.onCreateContextMenu(menu, activity.binding.menuIcon, null);
        // The menu has four items, with Close last, at index 3.
        assertEquals(4, menu.size());
        assertEquals(AppResources.Ids.menuClose, menu.getItem(3).getItemId());
        activity.onContextItemSelected(new RoboMenuItem(AppResources.Ids.menuReload));
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        activity.onContextItemSelected(new RoboMenuItem(AppResources.Ids.menuCopy));
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copy puts the page URL on the clipboard and shows a toast made of a fixed prefix and the
        // URL.
        assertEquals("已复制" + url, ShadowToast.getTextOfLatestToast());

        activity.binding.urlInput.setText("https://example.com/b");
        activity.binding.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        activity.onContextItemSelected(new RoboMenuItem(AppResources.Ids.menuHistory));
        AlertDialog history = (AlertDialog) ShadowDialog.getLatestDialog();
        // The history keeps the first URL at index 0 even after another URL was loaded; clicking
        // that row loads it again.
        assertEquals(url, history.getListView().getAdapter().getItem(0));
        history.getListView().performItemClick(null, 0, 0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // Back: first the debug sheet, then the page history, then the screen.
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        settle();
        // The back key is consumed while the sheet is open, and only closes the sheet.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        settle();
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetBehavior.getState());
        shadowOf(webView).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With page history, back goes back one page and the screen stays open.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With nothing left to go back to, back finishes the screen.
        assertTrue(activity.isFinishing());

        RunActivity other = runHtmlPage();
        other.onContextItemSelected(new RoboMenuItem(AppResources.Ids.menuClose));
        assertTrue(other.isFinishing());
    }

    @Test
    public void consoleLogsPageMessagesAndItsButtonsWork() throws Exception {
        RunActivity activity = runHtmlPage();
        ConsoleFragment console = activity.consoleFragment;
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        chrome.onConsoleMessage(new ConsoleMessage("hello", "file:///p/index.html", 3, ConsoleMessage.MessageLevel.LOG));
        // A log line is the source line number followed by the message, ending in a newline; it
        // reaches the text from a worker thread.
        waitForLog(console, "第3行 hello\n");

        // An ERROR line opens the sheet when asked to; with no translation keys it stays as it is.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("erroShowDebug", true).commit();
        // With "erroShowDebug" set, an ERROR message opens the sheet.
        chrome.onConsoleMessage(new ConsoleMessage("x is not defined", "file:///p/index.html", 5, ConsoleMessage.MessageLevel.ERROR));
        settle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.getState());
        waitForLog(console, "第5行 x is not defined\n");

        console.binding.toolbarLayout.performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // Tapping the toolbar copies the whole log text.
        assertEquals(logText(console), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        console.binding.searchInput.setText("document.title");
        console.binding.statusText.performClick();
        // The search text is run as JavaScript in the page.
        assertEquals("document.title", shadowOf(activity.webView).getLastEvaluatedJavascript());
        console.binding.clearButton.performClick();
        assertEquals("", console.binding.searchInput.getText().toString());
        // Clearing empties only the input and leaves the log alone.
        assertTrue(logText(console).contains("第5行"));

        console.binding.statusLayout.performClick();
        // This clears the log itself.
        assertEquals("", logText(console));

        // Paused, lines are dropped; resumed, they show again.
        console.binding.panelLayout.performClick();
        chrome.onConsoleMessage(new ConsoleMessage("dropped", "s", 1, ConsoleMessage.MessageLevel.LOG));
        console.binding.panelLayout.performClick();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("openMoreLog", true).commit();
        chrome.onConsoleMessage(new ConsoleMessage("warned", "file:///p/a%20b.js", 7, ConsoleMessage.MessageLevel.WARNING));
        waitForLog(console, "[内容] warned");
        assertTrue(logText(console).contains("[类型] WARNING\n"));
        // With "openMoreLog" set, each field goes on its own line, and the source URL is shown
        // with "%20" decoded to a space.
        assertTrue(logText(console).contains("[行号] 第7行\n[来源] file:///p/a b.js\n"));
        assertFalse(logText(console).contains("dropped"));
    }

    @Test
    public void pageDialogsErrorPageChooserVideoAndPermissions() throws Exception {
        RunActivity activity = runHtmlPage();
        WebView webView = activity.webView;
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        JsResult.ResultReceiver receiver = result -> { };

        JsResult confirm = new JsResult(receiver);
        assertTrue(chrome.onJsConfirm(webView, "u", "Delete?", confirm));
        // The positive button answers a confirm with true.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(confirm.getResult());
        JsPromptResult prompt = new JsPromptResult(receiver);
        assertTrue(chrome.onJsPrompt(webView, "u", "Name?", "Tom", prompt));
        EditText input = latestDialog().findViewById(AppResources.Ids.promptInput);
        assertEquals("Tom", input.getText().toString());
        input.setText("Ann");
        press(DialogInterface.BUTTON_POSITIVE);
        // The prompt dialog starts with the page's default value, and the edited text becomes the
        // result.
        assertEquals("Ann", prompt.getStringResult());
        JsResult alert = new JsResult(receiver);
        assertTrue(chrome.onJsAlert(webView, "u", "Hi", alert));
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling an alert gives a result of false.
        assertFalse(alert.getResult());

        client.onReceivedError(webView, WebViewClient.ERROR_FILE_NOT_FOUND, "gone", "file:///p/x.html");
        ShadowWebView.LoadData page = shadowOf(webView).getLastLoadData();
        // The error page is loaded as base64 data, so it is decoded before checking that it holds
        // the error text, the description and the failing URL.
        String html = new String(Base64.decode(page.data, Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("文件未找到") && html.contains("gone") && html.contains("file:///p/x.html"));

        Uri[][] chosen = new Uri[1][];
        assertTrue(chrome.onShowFileChooser(webView, uris -> chosen[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        }));
        // The chooser starts the page's own intent for a result.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        activity.onActivityResult(activity.fileChooserRequestCode, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/1")));
        // A result with the same request code passes the returned URI to the page's callback.
        assertEquals(Uri.parse("content://docs/1"), chosen[0][0]);

        View video = new View(activity);
        boolean[] videoClosed = {false};
        chrome.onShowCustomView(video, () -> videoClosed[0] = true);
        // Full-screen video goes on the window's decor view with the toolbar hidden; hiding the
        // video undoes both and calls the page's callback.
        assertSame(activity.getWindow().getDecorView(), video.getParent());
        assertEquals(View.GONE, activity.binding.toolbar.getVisibility());
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(View.VISIBLE, activity.binding.toolbar.getVisibility());
        assertTrue(videoClosed[0]);

        client.onPageStarted(webView, "https://example.com/", null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        chrome.onProgressChanged(webView, 100);
        assertEquals(100, activity.progressBar.getProgress());
        client.onPageFinished(webView, "https://example.com/");
        // The progress bar shows when a page starts, follows the progress and hides when the page
        // finishes.
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        String[][] granted = new String[1][];
        chrome.onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://example.com"); }
            public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { granted[0] = resources; }
            public void deny() { }
        });
        // A video-capture request asks the user for the camera permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Granted only once the user has allowed it.
        assertNull(granted[0]);
        // The result is matched to the request by code 555. Camera is granted but audio denied,
        // and video capture is still granted.
        activity.onRequestPermissionsResult(555, new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(PermissionRequest.RESOURCE_VIDEO_CAPTURE, granted[0][0]);

        // A link for another app, with none installed to open it.
        activity.webAppInterface.openInApp = true;
        // With activity checks on, starting an intent that nothing can handle fails, as it would
        // on a device with no such app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("nothing://open"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        }));
        // Confirming the dialog must not crash or close the screen, even though no app can take
        // the link.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void debugModeHasNoPanelToLogToOrHide() throws Exception {
        // A static flag, so it is reset in finally, or later tests would run in debug mode too.
        AppPaths.isDebug = true;
        try {
            RunActivity activity = runHtmlPage();
            shadowOf(activity.webView).getWebChromeClient().onConsoleMessage(new ConsoleMessage("hi", "s", 1, ConsoleMessage.MessageLevel.LOG));
            // In debug mode there is no sheet to close, so the first back finishes the screen.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(activity.isFinishing());
        } finally {
            AppPaths.isDebug = false;
        }
    }

    @Test
    public void notificationClickRunsItsJavaScriptInThePage() throws Exception {
        RunActivity activity = runHtmlPage();
        activity.webAppInterface.sendNotification("Done", "it's ready", "alert(TZ_title)");
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The notification's tap intent goes to a service, not an activity.
        assertTrue(shadowOf(notification.contentIntent).isService());

        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildService(NotificationService.class, click).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The service broadcasts only to this app's own package.
        assertEquals(activity.getPackageName(), sent.get(sent.size() - 1).getPackage());
        // The page gets the title, message, channel ID and channel name as JavaScript variables,
        // then the given script. A quote in the message is escaped with a backslash.
        assertEquals("var TZ_title = 'Done';var TZ_message = 'it\\'s ready';var TZ_CHANNEL_ID = 'static_id';"
                        + "var TZ_CHANNEL_NAME = '默认通知';\nalert(TZ_title)",
                shadowOf(activity.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void floatingBrowserShowsTheGivenUrlAndSize() throws Exception {
        RunActivity activity = runHtmlPage();
        activity.webAppInterface.showFloatView("https://example.com/f", 600, 400, 10, 20);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<FloatingBrowserService> controller =
                Robolectric.buildService(FloatingBrowserService.class, start).create().startCommand(0, 1);
        FloatingBrowserService service = controller.get();
        View window = service.floatingView;
        ShadowWindowManagerImpl windows = Shadow.extract(service.windowManager);
        assertTrue(windows.getViews().contains(window));
        WebView page = window.findViewById(AppResources.Ids.web_view);
        assertEquals("https://example.com/f", shadowOf(page).getLastLoadedUrl());
        assertEquals(600, service.layoutParams.width);
        assertEquals(400, service.layoutParams.height);
        assertEquals(10, service.layoutParams.x);
        assertEquals(20, service.layoutParams.y);

        touch(window.findViewById(AppResources.Ids.drag_handle), 300, 500, 420, 560);
        // The drag moves the window by the touch's offset: 10 + (420 − 300) = 130 and 20 + (560 −
        // 500) = 80.
        assertEquals(130, service.layoutParams.x);
        assertEquals(80, service.layoutParams.y);
        touch(window.findViewById(AppResources.Ids.resize_handle), 0, 0, 530, 880);
        assertEquals(400, service.layoutParams.width);
        assertEquals(800, service.layoutParams.height);

        ((SeekBar) window.findViewById(AppResources.Ids.opacity_seek_bar)).setProgress(50);
        // Compared within 0.0001, since alpha is a float.
        assertEquals(127 / 255f, window.getAlpha(), 0.0001f);

        window.findViewById(AppResources.Ids.collapse_button).performClick();
        assertEquals(View.GONE, window.findViewById(AppResources.Ids.expanded_content).getVisibility());
        assertEquals(View.VISIBLE, window.findViewById(AppResources.Ids.collapsed_drag_handle).getVisibility());
        window.findViewById(AppResources.Ids.expand_button).performClick();
        assertEquals(View.VISIBLE, window.findViewById(AppResources.Ids.expanded_content).getVisibility());
        window.findViewById(AppResources.Ids.collapse_button).performClick();
        window.findViewById(AppResources.Ids.collapsed_close_button).performClick();
        // Close in the collapsed view stops the service, and destroying it removes the window from
        // the window manager.
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertFalse(windows.getViews().contains(window));
    }

    /**
     * Sends only a down and a move, both with the same time, and no up event; a handle reacts
     * during the move.
     */
    static void touch(View view, float downX, float downY, float moveX, float moveY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, downY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, moveX, moveY, 0));
    }
}
