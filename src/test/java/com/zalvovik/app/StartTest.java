/*
 * Robolectric tests of the start path. MainActivity shows a privacy dialog to the launcher, stores
 * consent or finishes, and forwards a VIEW intent to ManagerActivity under the night mode saved in
 * preferences. ManagerActivity hosts the project list, shows an import dialog for a zip_file
 * extra, and hands an external_url extra on to BrowserActivity. Every test first clears
 * AppCompat's remembered activities. After setup every test idles the main looper, so posted work
 * has run before asserting. Native graphics mode lets writeScreen draw real pixels into a PNG.
 */
package com.zalvovik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.home.ProjectTestSupport.press;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.zalvovik.app.manager.BrowserActivity;
import com.zalvovik.app.manager.ManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.home.ProjectListFragment;
import app.home.ProjectTestSupport;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Before
    public void forgetEarlierActivities() throws Exception {
        // Without this, a night-mode change in one test would also recreate activities left by
        // earlier tests.
        SandboxReset.appCompatActivities();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, resume and visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what the activity posted to the main thread during setup, so dialogs and started
        // activities exist before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private MainActivity launch(Intent intent) {
        return start(MainActivity.class, intent);
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** The README's start: the launcher's intent, then the screen's texts and target/start.png. */
    @Test
    public void launcherStartShowsPrivacyDialog() throws Exception {
        MainActivity activity = launch(launcherIntent());
        // No agreement is stored yet, so the latest dialog is the privacy dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        collectTexts(dialog.getWindow().getDecorView(), texts);
        System.out.println("On screen:\n" + texts);
        // The dialog's privacy-policy wording must appear among the visible texts.
        assertTrue(texts.toString().contains("隐私政策"));
        writeScreen(activity, dialog, new File("target/start.png"));
    }

    @Test
    public void viewIntentIsForwardedUnderTheChosenNightMode() {
        prefs().edit().putBoolean("agreement", true).putString("theme_set", "2").commit();
        MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/a"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call gives
        // the next one or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.org/a", next.getStringExtra("external_url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeingStoresConsentAndOpensHome() {
        MainActivity activity = launch(launcherIntent());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("agreement", false));
        assertEquals(ManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingFinishesWithoutConsent() {
        MainActivity activity = launch(launcherIntent());
        press(DialogInterface.BUTTON_NEGATIVE);
        // contains() is used, not getBoolean(), so even a stored false would fail the check.
        assertFalse(prefs().contains("agreement"));
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void homeHostsTheProjectListAndImportsAZip() throws Exception {
        File zip = ProjectTestSupport.zip("site.zip", "site/index.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagerActivity.class)
                .putExtra("zip_file", Uri.fromFile(zip).toString());
        ManagerActivity activity = start(ManagerActivity.class, intent);
        assertEquals(View.VISIBLE, activity.binding.bottomNavigation.getVisibility());
        assertEquals(2, activity.binding.bottomNavigation.getMenu().size());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof ProjectListFragment);
        assertTrue(activity.projectListFragment.isAdded());
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder texts = new StringBuilder();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString().contains(zip.getPath()));

        // Choosing the second menu item must move the pager to page index 1.
        activity.binding.bottomNavigation.setSelectedItemId(R.id.nav_mine);
        assertEquals(1, activity.binding.viewPager.getCurrentItem());
    }

    @Test
    public void homeOpensAnExternalLinkInTheBrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagerActivity.class)
                .putExtra("external_url", "http://example.org/");
        ManagerActivity activity = start(ManagerActivity.class, intent);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        // The link moves from the external_url extra to the browser's url extra.
        assertEquals("http://example.org/", next.getStringExtra("url"));
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Views that are invisible or gone are skipped with their whole subtree. Each non-empty
        // text adds one line, depth first.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    private static void writeScreen(Activity activity, Dialog dialog, File file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so an unmeasured window still gets a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // Alpha 0x66 (102 of 255, about 40%) black dims the activity behind the dialog.
        canvas.drawARGB(0x66, 0, 0, 0);
        View window = dialog.getWindow().getDecorView();
        // Centres the dialog: a 320-wide screen and a 280-wide dialog shift it by 20.
        canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
        window.draw(canvas);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
