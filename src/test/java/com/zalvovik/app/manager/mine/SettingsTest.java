/*
 * Exercises the settings screen that ActivitySettings hosts, through the preferences of its
 * SettingsFragment: theme, editor symbols, font size, backup of the data directory, update checks
 * against a local UpdateServer, and the about entries. Each test changes a preference the way the
 * UI would. It then checks the default shared preferences, files under AppPaths, the started
 * intents or the latest dialog. AppPaths.init runs once the activity exists, because later tests
 * read paths and defaults from AppPaths. tearDown closes any server a test started.
 */
package com.zalvovik.app.manager.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.home.ProjectTestSupport.press;
import static app.home.ProjectTestSupport.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SeekBarPreference;

import com.zalvovik.app.AppResources;
import com.zalvovik.app.manager.BrowserActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;

import app.settings.SettingsFragment;
import app.settings.about.AboutFragment;
import app.settings.about.AgreementText;
import app.util.FileUtils;
import config.AppPaths;
import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * TemporaryFolder gives each test a fresh directory for the served config file and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ActivitySettings activity;
    private SettingsFragment fragment;
    private SharedPreferences prefs;
    private UpdateServer server;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        AppPaths.init(activity);
        // The fragment is looked up in the frame container, so it must already have been added
        // during setup(); the cast fails if a different fragment sits there.
        fragment = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(activity.binding.frameContainer.getId());
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @After
    public void tearDown() {
        if (server != null) server.close();
    }

    @Test
    public void themeChangeIsStoredAndOffersRestart() {
        ListPreference theme = fragment.findPreference("theme_set");
        // Mirrors what a ListPreference does on selection: the change listener runs first, and the
        // value is stored only if the listener returns true.
        if (theme.callChangeListener("2")) theme.setValue("2");
        // Runs the main-looper work the listener queued, such as showing the restart prompt,
        // before the decor view is searched.
        idle();
        assertEquals("2", prefs.getString("theme_set", null));
        assertEquals("深色", theme.getSummary().toString());
        View decor = activity.getWindow().getDecorView();
        assertNotNull(findText(decor, "重启软件生效"));
        findText(decor, "重启").performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The restart intent must carry FLAG_ACTIVITY_CLEAR_TASK, and the settings screen must
        // finish itself.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backupAllCopiesTheDataDir() throws Exception {
        File project = new File(AppPaths.dataDir, "demo/index.html");
        FileUtils.writeFile(project.getPath(), "<p>hi</p>");
        // The backup mirrors the data directory under Webs/ProjectsBack, so demo/index.html is
        // expected at the same relative path there.
        File copy = new File(FileUtils.resolvePath("Webs/ProjectsBack/demo/index.html"));
        fragment.findPreference("project_back_all").performClick();
        // The result is only known from the toast, so the test waits until some toast exists
        // before comparing its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("备份成功", ShadowToast.getTextOfLatestToast());
        assertEquals("<p>hi</p>", FileUtils.readFile(copy.getPath()));
    }

    @Test
    public void symbolSettingsPersist() {
        Preference list = fragment.findPreference("editorSymboList");
        // Before any edit, the summary shows AppPaths.defaultSymbolList.
        assertEquals(AppPaths.defaultSymbolList, list.getSummary().toString());
        list.performClick();
        // Fills the dialog's text field and presses its positive button; the saved list also
        // becomes the preference summary.
        enterAndConfirm("< > { }");
        assertEquals("< > { }", prefs.getString("editorSymboList", null));
        assertEquals("< > { }", list.getSummary().toString());
        // Blank input falls back to the default list.
        list.performClick();
        enterAndConfirm("  ");
        assertEquals(AppPaths.defaultSymbolList, prefs.getString("editorSymboList", null));

        // The event-code preference uses the same kind of input dialog; reopening it afterwards
        // must show the stored code prefilled.
        fragment.findPreference("editorSymboEvent").performClick();
        enterAndConfirm("webs.insertSymbol(symbol);");
        assertEquals("webs.insertSymbol(symbol);", prefs.getString("editorSymboEvent", null));
        fragment.findPreference("editorSymboEvent").performClick();
        assertEquals("webs.insertSymbol(symbol);", dialogInput().getText().toString());
    }

    @Test
    public void fontSizePersists() {
        SeekBarPreference size = fragment.findPreference("editor_fontsize");
        assertEquals(18, size.getValue());
        // Uses the same listener-then-setValue order for a SeekBarPreference; 24 replaces the
        // default of 18, and the summary shows the bare number.
        if (size.callChangeListener(24)) size.setValue(24);
        assertEquals(24, prefs.getInt("editor_fontsize", 0));
        assertEquals("24", size.getSummary().toString());
    }

    @Test
    public void updateCheckShowsDialogForNewerVersionAndSavesConfig() throws Exception {
        // The first address refuses, so the checker moves on to the next one.
        int closedPort;
        // Binding port 0 lets the system choose a free port; closing the socket straight away
        // leaves a port that refuses connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Serving versionCode() + 1 makes the remote version newer than the installed one, so the
        // update dialog is expected.
        startServer(versionCode() + 1);
        AppPaths.updateUrls = new String[]{"http://127.0.0.1:" + closedPort + "/appConfigs.js", server.url()};
        // The summary gives the installed version name and code, here 1.0 and 1.
        assertEquals("当前版本：1.0(1)", fragment.findPreference("checkAppVersion").getSummary().toString());
        fragment.findPreference("checkAppVersion").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog text joins the installed version name (1.0) with the served versionName
        // (9.9).
        assertNotNull(findText(dialog.getWindow().getDecorView(), "有更新1.0→9.9"));
        // The fetched config is saved to files/update/appConfigs.js even when an update is
        // offered; its Notice field is checked here.
        JSONObject saved = new JSONObject(FileUtils.readString(configFile()));
        assertEquals("新公告", saved.getString("Notice"));
    }

    @Test
    public void updateCheckShowsNothingForTheSameVersion() throws Exception {
        // Serving exactly the installed code means there is nothing newer, so no dialog may
        // appear.
        startServer(versionCode());
        AppPaths.updateUrls = new String[]{server.url()};
        fragment.findPreference("checkAppVersion").performClick();
        // The saved config file shows that the check has finished, and only after that is the
        // absence of a dialog meaningful.
        waitFor(() -> configFile().exists());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutAgreementAndPolicyOpen() {
        fragment.findPreference("userAgreement").performClick();
        idle();
        // The agreement dialog must contain a TextView whose text equals AgreementText.text
        // exactly.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AgreementText.text));

        fragment.findPreference("Thanks").performClick();
        idle();
        // "Thanks" replaces the fragment in the frame container with AboutFragment.
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(activity.binding.frameContainer.getId()) instanceof AboutFragment);

        fragment.findPreference("privacyPolicy").performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The privacy policy opens in BrowserActivity with the address in the "url" extra, the
        // same extra BrowserActivityTest shows being loaded.
        assertEquals("http://app.example/privacy/index.html", browser.getStringExtra("url"));
    }

    /**
     * Writes a JSON update config to a temp file and serves it with UpdateServer, given port 0;
     * the tests reach the server only through server.url(). versionId is stored as a string of the
     * given code.
     */
    private void startServer(long versionId) throws Exception {
        File version = temp.newFile("appConfigs.json");
        JSONObject config = new JSONObject()
                .put("versionId", String.valueOf(versionId))
                .put("versionName", "9.9")
                .put("updataDescription", "修复问题")
                .put("downloadUrl", "http://127.0.0.1/webs.apk")
                .put("qqGroup", "123456789")
                .put("cancelable", true)
                .put("Notice", "新公告");
        FileUtils.writeFile(version.getPath(), config.toString());
        server = new UpdateServer(0, version);
    }

    private long versionCode() throws Exception {
        // getLongVersionCode gives the full 64-bit version code of the installed test package.
        return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
    }

    private File configFile() {
        return new File(activity.getFilesDir(), "update/appConfigs.js");
    }

    /**
     * Idles first so that a dialog opened by a click is showing, then finds its input by
     * AppResources.Ids.editText; it throws a NullPointerException if no dialog was shown.
     */
    private EditText dialogInput() {
        idle();
        return ShadowDialog.getLatestDialog().findViewById(AppResources.Ids.editText);
    }

    private void enterAndConfirm(String text) {
        dialogInput().setText(text);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree for the first TextView whose whole text equals the given
     * string; it returns null when nothing matches. Buttons match too, since Button extends
     * TextView, which is how the restart button gets clicked.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
