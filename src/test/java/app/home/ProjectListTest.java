/*
 * Drives ManagerActivity's project list against real folders written under AppPaths roots, then
 * checks ordering, labels, notice, pull-to-refresh and settings. It also covers zip and folder
 * import, the long-press rename, delete and share actions, and opening a project. Each test writes
 * its projects first and only then calls start(), because the fragment reads both roots when it is
 * created. Dialog answers, picker results and background work are driven through
 * ProjectTestSupport: press clicks a dialog button, and waitFor runs the main looper until the
 * loading dialog closes or files appear.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.home.ProjectTestSupport.card;
import static app.home.ProjectTestSupport.latestDialog;
import static app.home.ProjectTestSupport.press;
import static app.home.ProjectTestSupport.waitFor;
import static app.home.ProjectTestSupport.zip;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.zalvovik.app.R;
import com.zalvovik.app.manager.ManagerActivity;
import com.zalvovik.app.manager.mine.ActivitySettings;
import com.zalvovik.app.manager.project.helps.ProjectShowActivity;
import com.zalvovik.app.terminal.MerminalActivity;
import com.zalvovik.app.terminal.MerminalActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import app.fileops.ProjectListAdapter;
import app.terminal.FileModeShadow;
import app.util.FileUtils;
import config.AppPaths;

/** The project list as ManagerActivity shows it, on project folders made here. */
@RunWith(RobolectricTestRunner.class)
public class ProjectListTest {
    /**
     * Set by start(); null until a test calls it.
     */
    private ManagerActivity activity;
    private ProjectListFragment fragment;

    @Before
    public void setUp() {
        // Points AppPaths at test storage and grants all-files access, which the list needs before
        // it reads the project roots.
        ProjectTestSupport.setUp();
    }

    /** A project folder with one file, last modified at the given time. */
    static File project(String root, String name, String file, long modified) throws IOException {
        File dir = new File(root, name);
        FileUtils.writeFile(dir + "/" + file, "<h1>hi</h1>");
        // Writing the file touches the folder's time, so the time is set afterwards. Otherwise
        // every folder would carry roughly the current time and the ordering checks would not
        // hold.
        dir.setLastModified(modified);
        return dir;
    }

    private void start() {
        activity = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        // Runs the work the activity posted while starting, so mData and the cards are filled
        // before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = activity.projectListFragment;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Each row of mData is a map; only its "name" entry is read here.
        for (Map<String, Object> project : fragment.mData) names.add(project.get("name").toString());
        return names;
    }

    /** Long-presses the card and picks the menu item, as the context menu does. */
    private void menu(int position, int itemId) {
        // The long click registers the card as the context menu's target. The menu item is then
        // delivered directly, because Robolectric does not show the menu.
        card(fragment, position).cardView.performLongClick();
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(itemId));
    }

    private String pickedFrom(Intent picker, Uri uri) {
        // Returns the picked URI as the picker's result, confirms the import dialog, waits for the
        // loading dialog to close and returns the toast the import left.
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !fragment.loadingDialog.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listsBothRootsNewestFirstWithTypesNoticeTipAndSettings() throws IOException {
        // With times 3,000,000 for shop, 2,000,000 for api, 1,000,000 for site and 500,000 for
        // photo-gallery, the expected order below is shop, api, site, photo-gallery. It merges
        // both roots, newest first.
        project(AppPaths.WEB_PROJECTS, "site", "index.html", 1_000_000L);
        project(AppPaths.WEB_PROJECTS, "shop", "index.php", 3_000_000L);
        project(AppPaths.PROJECTS, "api", "package.json", 2_000_000L);
        // A package.json below the root but none at it: the list still opens.
        project(AppPaths.WEB_PROJECTS, "photo-gallery", "lib/lightbox/package.json", 500_000L);
        // The dot-folder and the plain file must be left out of the list.
        new File(AppPaths.WEB_PROJECTS, ".hidden").mkdirs();
        new File(AppPaths.WEB_PROJECTS, "notes.txt").createNewFile();
        File config = new File(RuntimeEnvironment.getApplication().getFilesDir(), "update/appConfigs.js");
        // The Notice value of this JSON file is what the notice view must show.
        FileUtils.writeFile(config.getPath(), "{\"Notice\":\"Server moves on Friday\"}");
        start();

        assertEquals(List.of("shop", "api", "site", "photo-gallery"), names());
        ProjectListAdapter.ProjectViewHolder shop = card(fragment, 0);
        assertEquals("shop", shop.nameText.getText().toString());
        assertEquals(View.VISIBLE, shop.phpLabel.getVisibility());
        assertEquals(View.GONE, shop.htmlLabel.getVisibility());
        assertEquals(View.VISIBLE, card(fragment, 1).nodeLabel.getVisibility());
        assertEquals(View.VISIBLE, card(fragment, 2).htmlLabel.getVisibility());
        // The empty-state column is hidden once at least one project is listed.
        assertEquals(View.GONE, fragment.binding.centerColumn.getVisibility());
        assertEquals("Server moves on Friday", fragment.binding.notice.getText().toString());
        assertEquals(View.VISIBLE, fragment.binding.notice.getVisibility());
        assertTrue(fragment.binding.tipText.getText().length() > 0);

        // Pull to refresh picks up a folder made meanwhile.
        project(AppPaths.WEB_PROJECTS, "blog", "index.html", System.currentTimeMillis());
        fragment.binding.refreshLayout.autoRefresh();
        // The refresh reloads in the background, so the test polls until the fifth row appears.
        waitFor(() -> fragment.mData.size() == 5);
        assertEquals("blog", names().get(0));

        fragment.binding.settingsButton.performClick();
        assertEquals(ActivitySettings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyRootsShowTheEmptyView() {
        // No project was written, so both roots are empty.
        start();
        assertEquals(0, fragment.mData.size());
        assertEquals(View.VISIBLE, fragment.binding.centerColumn.getVisibility());
    }

    @Test
    public void importsAPickedZipWithoutItsRootFolderAndWorkFolder() throws IOException {
        // The zip's root folder site must be stripped and its .webs_ide work folder left out.
        File zip = zip("site.zip", "site/index.html", "site/css/a.css", "site/.webs_ide/opened_files.json");
        start();
        fragment.binding.importButton.performClick();
        // The positive answer of the import choice dialog picks a zip file; in the folder test,
        // the negative answer picks a folder.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent picker = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        // The expected text is the import-success toast.
        assertEquals("导入成功", pickedFrom(picker, Uri.fromFile(zip)));
        File site = new File(AppPaths.WEB_PROJECTS, "site");
        assertTrue(new File(site, "index.html").isFile());
        assertTrue(new File(site, "css/a.css").isFile());
        assertFalse(new File(site, ".webs_ide").exists());
        assertTrue(names().contains("site"));

        // A content URI with no file path behind it is read through the resolver.
        fragment.binding.importButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        picker = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // A FileProvider URI has no file path the import can use directly, so the zip is read
        // through the content resolver.
        Uri content = FileProvider.getUriForFile(activity, "com.zalvovik.app.provider", zip("blog.zip", "blog/index.html"));
        assertEquals("导入成功", pickedFrom(picker, content));
        // For this content URI the project lands in a folder whose name starts with temp_zip, not
        // in one named after the zip's root folder.
        String[] copies = new File(AppPaths.WEB_PROJECTS).list((dir, name) -> name.startsWith("temp_zip"));
        assertTrue(new File(AppPaths.WEB_PROJECTS, copies[0] + "/index.html").isFile());
    }

    @Test
    public void zipImportRulesClashSuffixNodeRootAndZipSlip() throws IOException {
        start();
        File zip = zip("site.zip", "site/index.html");
        // Importing the same zip twice: the second import must not overwrite the first one.
        fragment.importZipFile(zip.getPath());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !fragment.loadingDialog.isShowing());
        fragment.importZipFile(zip.getPath());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !fragment.loadingDialog.isShowing());
        // The clashing copy is named site_ plus six letters or digits. Exactly one such copy
        // exists, and the original site folder is kept.
        String[] copies = new File(AppPaths.WEB_PROJECTS).list((dir, name) -> name.matches("site_[A-Za-z0-9]{6}"));
        assertEquals(1, copies.length);
        assertTrue(new File(AppPaths.WEB_PROJECTS, copies[0] + "/index.html").isFile());
        assertTrue(new File(AppPaths.WEB_PROJECTS, "site/index.html").isFile());

        // A lone top-level file is no root folder: it lands in a folder named after the zip.
        fragment.importZipFile(zip("one-pager.zip", "index.html").getPath());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !fragment.loadingDialog.isShowing());
        assertTrue(new File(AppPaths.WEB_PROJECTS, "one-pager/index.html").isFile());

        // A Node project goes under the terminal's home.
        fragment.importZipFile(zip("api.zip", "api/package.json", "api/index.js").getPath());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !fragment.loadingDialog.isShowing());
        assertTrue(new File(AppPaths.PROJECTS, "api/package.json").isFile());

        // An entry that climbs out of the target folder fails the import and is not written.
        fragment.importZipFile(zip("evil.zip", "evil/index.html", "evil/../../escaped.txt").getPath());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !fragment.loadingDialog.isShowing());
        assertEquals("导入失败", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(new File(AppPaths.WEB_PROJECTS).getParentFile(), "escaped.txt").exists());

        // A path not ending in .zip is rejected at once with a toast; no dialog or loading step
        // runs.
        fragment.importZipFile("/sdcard/notes.rar");
        assertEquals("未选择.zip文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importsAPickedFolderWithASuffixOnAClash() throws IOException {
        // The source sits at Download/blog on external storage, which is what the tree URI below
        // points to.
        File source = project(Environment.getExternalStorageDirectory().getPath(), "Download/blog", "index.html", 1000L);
        // A .webs_ide work folder in the source must not be copied.
        new File(source, ".webs_ide").mkdirs();
        // An existing blog project forces the imported copy to take a suffix.
        project(AppPaths.WEB_PROJECTS, "blog", "old.html", 1000L);
        start();
        // The footer opens the same choice dialog as the import button.
        fragment.binding.footer.performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent picker = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());

        // primary:Download/blog names the blog folder on the primary external volume made above.
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Download/blog");
        assertEquals("导入成功", pickedFrom(picker, tree));
        String[] copies = new File(AppPaths.WEB_PROJECTS).list((dir, name) -> name.matches("blog_[A-Za-z0-9]{6}"));
        assertEquals(1, copies.length);
        File copy = new File(AppPaths.WEB_PROJECTS, copies[0]);
        assertTrue(new File(copy, "index.html").isFile());
        assertFalse(new File(copy, ".webs_ide").exists());
        // The old project keeps its own file, so the clash did not overwrite it.
        assertTrue(new File(AppPaths.WEB_PROJECTS, "blog/old.html").isFile());
    }

    @Test
    public void renamesFromTheLongPressMenu() throws IOException {
        project(AppPaths.WEB_PROJECTS, "site", "index.html", 1000L);
        start();
        menu(0, R.id.menuRename);
        AlertDialog dialog = latestDialog();
        EditText input = dialog.findViewById(R.id.renameInput);
        // The rename box is prefilled with the current name.
        assertEquals("site", input.getText().toString());
        input.setText("blog");
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !fragment.loadingDialog.isShowing());
        assertFalse(new File(AppPaths.WEB_PROJECTS, "site").exists());
        assertTrue(new File(AppPaths.WEB_PROJECTS, "blog/index.html").isFile());
        assertEquals(List.of("blog"), names());
    }

    @Test
    public void deletesFromTheLongPressMenu() throws IOException {
        File site = project(AppPaths.WEB_PROJECTS, "site", "index.html", 1000L);
        // Making js updates site's folder time, so it is set back to 1000. That keeps keep (2000)
        // first and site at position 1.
        new File(site, "js").mkdirs();
        site.setLastModified(1000L);
        project(AppPaths.WEB_PROJECTS, "keep", "index.html", 2000L);
        start();
        menu(1, R.id.menuDelete);
        press(DialogInterface.BUTTON_POSITIVE);
        // Deletion runs in the background, so the test waits for both the folder to go and the
        // loading dialog to close.
        waitFor(() -> !site.exists() && !fragment.loadingDialog.isShowing());
        assertEquals(List.of("keep"), names());
    }

    @Test
    public void sharesTheProjectAsAZip() throws Exception {
        File site = project(AppPaths.WEB_PROJECTS, "site", "index.html", 1000L);
        start();
        menu(0, R.id.menuShare);
        // Sharing writes the zip inside the project's own .webs_ide folder, holding the project
        // files at entry root.
        File archive = new File(site, ".webs_ide/site.zip");
        try (ZipFile zip = new ZipFile(archive)) {
            assertNotNull(zip.getEntry("index.html"));
        }
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose stream points at that zip.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("site.zip"));
    }

    @Test
    public void opensTheProjectPageAfterABackup() throws IOException {
        File site = project(AppPaths.WEB_PROJECTS, "site", "index.html", 1000L);
        start();
        card(fragment, 0).cardView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectShowActivity.class.getName(), open.getComponent().getClassName());
        // The extras carry the folder path, its name and the detected type.
        assertEquals(site.getPath(), open.getStringExtra("projectPath"));
        assertEquals("site", open.getStringExtra("projectName"));
        assertEquals("HTML", open.getStringExtra("projectType"));
        File backups = new File(AppPaths.backupDir, "site");
        // A backup is written under backupDir/site after the page opens, so the test polls for
        // exactly one entry there.
        waitFor(() -> backups.list() != null && backups.list().length == 1);
    }

    @Test
    @Config(shadows = FileModeShadow.class)
    public void aMissingRuntimeIsInstalledFromTheCardBeforeTheProjectOpens() throws Exception {
        // A package.json makes this a Node project, and no Node runtime is installed yet, so a tap
        // asks to install one first.
        project(AppPaths.WEB_PROJECTS, "api", "package.json", 1000L);
        start();
        // On a fresh install the first terminal open installs the bootstrap and closes; the next runs the installer.
        for (int open = 0; open < 2; open++) {
            card(fragment, 0).cardView.performClick();
            press(DialogInterface.BUTTON_POSITIVE);
            // Accepting starts the terminal with the install script in its "commond" extra; the
            // project page must not start yet.
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(MerminalActivity.class.getName(), install.getComponent().getClassName());
            assertEquals(AppPaths.baseDir + "/tools/install_node.sh", install.getStringExtra("commond"));
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
            ActivityController<MerminalActivity> terminal = Robolectric.buildActivity(MerminalActivity.class, install).setup();
            if (open == 0) {
                // The first open only lays down the bootstrap, and its library appearing is taken
                // as the end of that step.
                waitFor(() -> new File(AppPaths.baseDir, "usr/lib/libtermux-exec.so").exists());
            } else {
                // The second open runs the installer. The test waits for its npm step on screen
                // and then for the npm binary.
                MerminalActivityTest.awaitScreen(MerminalActivityTest.findTerminalView(
                        terminal.get().getWindow().getDecorView()).getCurrentSession(), "Setting up npm");
                waitFor(() -> new File(AppPaths.baseDir, "usr/bin/npm").exists());
            }
            // Each terminal is destroyed before the next tap, so the second round starts a new
            // one.
            terminal.destroy();
        }
        assertTrue(new File(AppPaths.nodePath).canExecute());

        // With project_back off and Node now present, a tap opens the project page directly, and
        // no backup folder may appear.
        activity.preferences.edit().putBoolean("project_back", false).commit();
        card(fragment, 0).cardView.performClick();
        assertEquals(ProjectShowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new File(AppPaths.backupDir, "api").exists());
    }
}
