/*
 * Tests the project detail page as the manager's project list reaches it. Each test builds a
 * ManagerActivity, clicks the first project card and starts ProjectShowActivity with the intent
 * the list produced. Before each test one HTML project, "site", is written under
 * AppPaths.WEB_PROJECTS. Each card test then checks the card's effect on disk or the activity it
 * launches: backup zip, rename, delete, editor, terminal, clean, APK config and icon. Background
 * work is awaited with waitFor or by idling the main looper.
 */
package com.zalvovik.app.manager.project.helps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.home.ProjectTestSupport.press;
import static app.home.ProjectTestSupport.waitFor;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zalvovik.app.R;
import com.zalvovik.app.manager.project.opening.OpenProjectActivity;
import com.zalvovik.app.terminal.MerminalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.home.ProjectTestSupport;
import app.util.FileUtils;
import com.zalvovik.app.manager.ManagerActivity;
import config.AppPaths;

/** The project page as the project list opens it: each card's result on disk. */
@RunWith(RobolectricTestRunner.class)
public class ProjectShowActivityTest {
    /**
     * Folder of the single project created in setUp; the tests inspect it after the cards have
     * acted.
     */
    private File project;

    @Before
    public void setUp() throws IOException {
        ProjectTestSupport.setUp();
        project = new File(AppPaths.WEB_PROJECTS, "site");
        FileUtils.writeFile(project + "/index.html", "<h1>site</h1>");
    }

    /** Opens the project from the list card, as a user does. */
    private ProjectShowActivity open() {
        ManagerActivity manager = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // "project_back" is set to false before the card click, so the run does not depend on
        // whatever value was stored earlier.
        manager.preferences.edit().putBoolean("project_back", false).commit();
        // Card 0 is the only project, "site".
        ProjectTestSupport.card(manager.projectListFragment, 0).cardView.performClick();
        Intent intent = shadowOf(manager).getNextStartedActivity();
        ActivityController<ProjectShowActivity> controller = Robolectric.buildActivity(ProjectShowActivity.class, intent).setup();
        // Idles so that work the page posted during setup has run before the test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void showsTheProjectAndTheRowsOfItsType() {
        ProjectShowActivity page = open();
        assertEquals("site", page.binding.firstLabel.getText().toString());
        // The fourth label gives the type, HTML for a folder holding only index.html; the top
        // layout stays hidden here and only shows for an APK project.
        assertEquals("HTML", page.binding.fourthLabel.getText().toString());
        assertEquals(project.getPath(), page.binding.secondLabel.getText().toString());
        // The third label fills in asynchronously, so the test waits until it is non-empty.
        waitFor(() -> page.binding.thirdLabel.getText().length() > 0);
        assertEquals(View.VISIBLE, page.binding.firstRowLayout.getVisibility());
        assertEquals(View.GONE, page.binding.topLayout.getVisibility());
    }

    @Test
    public void backupCardZipsTheProjectAndOffersToShareIt() {
        ProjectShowActivity page = open();
        page.binding.firstCard.performClick();
        File backups = new File(AppPaths.backupDir, "site");
        // The backup runs behind a progress dialog; once the dialog closes, the project's backup
        // folder must hold exactly one file.
        waitFor(() -> !page.progressDialog.isShowing());
        assertEquals(1, backups.list().length);
        // Accepting the follow-up dialog shares that file through a chooser intent.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void renameCardRenamesTheFolder() {
        ProjectShowActivity page = open();
        page.binding.secondCard.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.renameInput);
        // The rename dialog starts out filled with the current name.
        assertEquals("site", input.getText().toString());
        input.setText("blog");
        press(DialogInterface.BUTTON_POSITIVE);
        // The page finishes once the rename completes; after that the old folder is gone and its
        // files sit under the new name.
        waitFor(page::isFinishing);
        assertFalse(project.exists());
        assertTrue(new File(AppPaths.WEB_PROJECTS, "blog/index.html").isFile());
    }

    @Test
    public void deleteCardDeletesTheFolder() {
        // The subfolder makes the delete work on a non-empty tree, not just a single file.
        new File(project, "css").mkdirs();
        ProjectShowActivity page = open();
        page.binding.thirdCard.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(page::isFinishing);
        assertFalse(project.exists());
    }

    @Test
    public void editorTerminalAndCleanCards() {
        // These two folders are what the clean card must remove, while index.html survives.
        new File(project, ".webs_ide").mkdirs();
        new File(project, ".webs_ide_run").mkdirs();
        ProjectShowActivity page = open();

        page.binding.fourthCard.performClick();
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(OpenProjectActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(project.getPath(), editor.getStringExtra("path_key"));
        assertEquals("HTML", editor.getStringExtra("type"));

        page.binding.seventhCard.performClick();
        Intent terminal = shadowOf(page).getNextStartedActivity();
        assertEquals(MerminalActivity.class.getName(), terminal.getComponent().getClassName());
        // The terminal receives, in the "commond" extra, a command that changes to the project
        // folder and clears the screen.
        assertEquals("cd " + project.getPath() + " && clear", terminal.getStringExtra("commond"));

        page.binding.sixthCard.performClick();
        waitFor(() -> !new File(project, ".webs_ide").exists() && !new File(project, ".webs_ide_run").exists());
        assertTrue(new File(project, "index.html").isFile());
    }

    @Test
    public void apkConfigCardsCreateAndDeleteTheConfig() throws IOException {
        ProjectShowActivity page = open();
        // The eighth card writes AndroidManifest.xml with the folder name as apkName and version
        // 1.0, and the page then finishes.
        page.binding.eighthCard.performClick();
        File config = new File(project, "AndroidManifest.xml");
        String xml = FileUtils.readString(config);
        assertTrue(xml.contains("<apkName>site</apkName>"));
        assertTrue(xml.contains("<versionName>1.0</versionName>"));
        waitFor(page::isFinishing);

        ProjectShowActivity apkPage = open();
        // With the config present the project reads as APK and the top layout shows; the ninth
        // card deletes the config and finishes the page straight away.
        assertEquals("APK", apkPage.binding.fourthLabel.getText().toString());
        assertEquals(View.VISIBLE, apkPage.binding.topLayout.getVisibility());
        apkPage.binding.ninthCard.performClick();
        assertFalse(config.exists());
        assertTrue(apkPage.isFinishing());
    }

    @Test
    public void iconIsPickedCroppedSquareAndSaved() throws IOException {
        ProjectShowActivity page = open();
        // A 300×100 red picture is cropped to a square on its shorter side, so the result is
        // 100×100.
        ProjectTestSupport.pickAndCrop(page, page.binding.iconView, ProjectTestSupport.redPicture(300, 100));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the dimensions of the cropped file, without allocating the
        // bitmap.
        size.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(page.croppedImageUri.getPath())) {
            BitmapFactory.decodeStream(in, null, size);
        }
        assertEquals(100, size.outWidth);
        assertEquals(100, size.outHeight);
        assertTrue(new File(project, "myicon.png").isFile());

        // The page shows the saved icon when it opens again.
        ProjectShowActivity again = open();
        Bitmap shown = ((BitmapDrawable) again.binding.iconView.getDrawable()).getBitmap();
        // Reopening the page loads myicon.png into the icon view; a red centre pixel shows that
        // the saved image is the one displayed.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
