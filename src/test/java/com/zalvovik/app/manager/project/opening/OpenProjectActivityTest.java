/*
 * Exercises the project editor activity under Robolectric against a small project folder that
 * setUp writes fresh for each test: an HTML page, a script and a stylesheet in subfolders, an
 * extensionless README and an mp3 file. Each test starts the activity through
 * EditorTestSupport.openProject with a project type, settles the main looper, and then reaches the
 * file tree (pager page 0) and the settings page (page 1) through the activity's pager adapter.
 * Tree context-menu actions are fired by setting the fragment's target list, adapter and position
 * and then calling onContextItemSelected, and dialogs are answered with press followed by settle.
 * Assertions check both the files on disk and the tab strip with its fragment list.
 */
package com.zalvovik.app.manager.project.opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.home.ProjectTestSupport.press;
import static com.zalvovik.app.manager.project.opening.EditorTestSupport.settle;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.zalvovik.app.R;
import com.zalvovik.app.utils.ApkUtils;

import com.zalvovik.app.manager.project.opening.main.RunWeb.RunActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.filetree.FileTreeFragment;
import app.filetree.ProjectSettingsFragment;
import app.project.EditorFragment;
import app.tree2.FileNode;
import app.util.FileUtils;
import config.AppPaths;

/**
 * The project editor screen as the project page starts it (extras path_key and type), on a project
 * folder each test makes.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenProjectActivityTest {

    /**
     * The Robolectric application, used for the cache directory, the clipboard service and the
     * shadow that records activities started outside the editor.
     */
    private Application app;
    /**
     * The demo folder under AppPaths.projectsDir; setUp rewrites its five files before every test,
     * so edits from one test do not carry over.
     */
    private File project;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // File-provider roots are reset and modules and editor languages are loaded before any
        // project file is written, so the editor opens against a prepared sandbox.
        com.zalvovik.app.SandboxReset.fileProviderRoots();
        FileUtils.installModules(app);
        EditorTestSupport.loadEditorLanguages(app);
        project = new File(AppPaths.projectsDir, "demo");
        // The five files give the tree two folders, files with and without an extension, and a
        // media file that the tree hands to the share sheet instead of opening it in a tab.
        FileUtils.writeFile(project + "/index.html", "<html><body><p>hi</p></body></html>");
        FileUtils.writeFile(project + "/js/app.js", "var a = 1;");
        FileUtils.writeFile(project + "/css/style.css", "p { color: red; }");
        FileUtils.writeFile(project + "/README", "read me");
        FileUtils.writeFile(project + "/song.mp3", "not really");
    }

    /**
     * Reads a file by its path relative to the project folder, so assertions can check what an
     * action wrote to disk.
     */
    private String read(String name) {
        return FileUtils.readFile(project + "/" + name);
    }

    private OpenProjectActivity start(String type) {
        // Settling after the open lets posted work run, so the pager fragments, the tree and any
        // restored tabs exist before a test reads them.
        OpenProjectActivity activity = EditorTestSupport.openProject(project.getPath(), type);
        settle();
        return activity;
    }

    private static FileTreeFragment tree(OpenProjectActivity activity) {
        // The file tree is page 0 of the pager adapter and the project settings are page 1; both
        // are cast without a check.
        return (FileTreeFragment) activity.pagerAdapter.getFragment(0);
    }

    private static FileNode child(FileNode node, String name) {
        for (FileNode c : node.getChildren()) {
            if (c.getName().equals(name)) return c;
        }
        // Throwing here instead of returning null makes a missing node fail with both its own name
        // and its parent's name.
        throw new AssertionError("no " + name + " under " + node.getName());
    }

    private static List<String> names(FileNode node) {
        // Keeps the children in the order the tree holds them, so tests can assert the tree's sort
        // order.
        List<String> names = new ArrayList<>();
        for (FileNode c : node.getChildren()) names.add(c.getName());
        return names;
    }

    /** Runs a tree context-menu action on a node, as a long press on its row and a menu tap do. */
    private static void menuAction(FileTreeFragment tree, FileNode node, int itemId) {
        // A root node's siblings are the tree's root list, while any other node's siblings are its
        // parent's children; the menu handler reads the node from this list.
        List<FileNode> list = node.isRoot() ? tree.treeRoots : node.getParent().getChildren();
        tree.nodes = list;
        // the rows of a list are bound by the adapter of the row above them
        tree.contextAdapter = node.isRoot() ? tree.treeAdapter : tree.treeAdapter.childAdapter;
        // The position is the node's index in the chosen list; a node not in that list would give
        // -1.
        tree.contextPosition = list.indexOf(node);
        tree.onContextItemSelected(new RoboMenuItem(itemId));
    }

    private static void clickPositive() {
        // Presses the positive button of the latest dialog and then settles, so the work the
        // button queues has run before the test checks disk or tabs.
        press(DialogInterface.BUTTON_POSITIVE);
        settle();
    }

    @Test
    public void treeListsTheProjectFoldersFirstAndSavesItsState() {
        OpenProjectActivity activity = start("HTML");
        FileTreeFragment tree = tree(activity);
        FileNode root = tree.treeRoots.get(0);
        assertEquals("demo", root.getName());
        // Folders come first, then files in case-sensitive order: README sorts before index.html
        // because uppercase letters order before lowercase ones.
        assertEquals(List.of("css", "js", "README", "index.html", "song.mp3"), names(root));

        // tapping a folder row expands it and writes the tree state
        View jsRow = tree.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.childRecyclerView);
        assertNotNull(jsRow);
        // Expanding is called directly with the root's holder at position 0; the tree state file
        // under .webs_ide is what proves the state was written.
        tree.treeAdapter.expandFolder(childHolder(tree, 0), root, 0);
        settle();
        assertTrue(new File(project, ".webs_ide/treeViewState.json").exists());

        // a row below a removed one still acts on its own node
        androidx.recyclerview.widget.RecyclerView rows = (androidx.recyclerview.widget.RecyclerView) jsRow;
        // Position 2 in the child list is README, after css and js.
        app.tree2.FileTreeAdapter.ViewHolder readme = (app.tree2.FileTreeAdapter.ViewHolder) rows.findViewHolderForAdapterPosition(2);
        ((app.tree2.FileTreeAdapter) rows.getAdapter()).removeItem(0);
        readme.itemLayout.performLongClick();
        assertEquals(1, readme.itemLayout.getTag());
    }

    /**
     * Gets the holder of a top-level row, which tests pass to the adapter's open and expand calls.
     */
    private static app.tree2.FileTreeAdapter.ViewHolder childHolder(FileTreeFragment tree, int pos) {
        return (app.tree2.FileTreeAdapter.ViewHolder) tree.binding.recyclerView.findViewHolderForAdapterPosition(pos);
    }

    @Test
    public void tappingFilesOpensTabsAndMediaGoesToTheShareSheet() {
        OpenProjectActivity activity = start("HTML");
        FileTreeFragment tree = tree(activity);
        FileNode root = tree.treeRoots.get(0);
        app.tree2.FileTreeAdapter.ViewHolder holder = childHolder(tree, 0);

        // Position 2 matches README in the root's children; an extensionless file still opens as
        // an editor tab.
        tree.treeAdapter.openFile(holder, child(root, "README"), 2);
        settle();
        assertEquals(1, activity.binding.tabs.getTabCount());
        assertEquals(new File(project, "README").getPath(), ((EditorFragment) activity.fragments.get(0)).filePath);

        // A file opened while another tab is current has its view when its tab is selected, as
        // the tab's thread reads it.
        activity.openFile(project + "/index.html", true);
        assertNotNull(((EditorFragment) activity.fragments.get(0)).binding);
        settle();

        // Position 4 is song.mp3; the tab count stays at 2 (README and index.html), and the only
        // effect is a chooser intent recorded on the application.
        tree.treeAdapter.openFile(holder, child(root, "song.mp3"), 4);
        settle();
        assertEquals(2, activity.binding.tabs.getTabCount());
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    }

    @Test
    public void treeToolbarRunsTheIndexPageAndRevealsTheOpenFile() {
        OpenProjectActivity activity = start("HTML");
        FileTreeFragment tree = tree(activity);
        // The run button starts RunActivity with path_key set to a file URL of the project's
        // index.html.
        tree.binding.image2.performClick();
        Intent run = shadowOf(activity).getNextStartedActivity();
        assertEquals(RunActivity.class.getName(), run.getComponent().getClassName());
        assertEquals("file://" + project + "/index.html", run.getStringExtra("path_key"));

        // With no file open the reveal button only shows a toast; once js/app.js is open, the same
        // button expands the collapsed js folder to reveal it.
        tree.binding.image3.performClick();
        assertEquals("请先打开文件", ShadowToast.getTextOfLatestToast());
        activity.openFile(new File(project, "js/app.js").getPath(), true);
        settle();
        FileNode js = child(tree.treeRoots.get(0), "js");
        assertFalse(js.getExpanded());
        tree.binding.image3.performClick();
        assertTrue(js.getExpanded());
    }

    @Test
    public void contextMenuCreatesRenamesDeletesAndCopies() throws Exception {
        OpenProjectActivity activity = start("HTML");
        FileTreeFragment tree = tree(activity);
        FileNode root = tree.treeRoots.get(0);

        // create a JS file in the js folder from its template
        menuAction(tree, child(root, "js"), R.id.action_create_here);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name_input)).setText("main");
        ChipGroup chips = dialog.findViewById(R.id.type_chip_group);
        // Checking the chip labelled JS文件 changes the suffix view to .js, so the name main becomes
        // main.js, and the file is filled from a template that contains function addNumbers.
        for (int i = 0; i < chips.getChildCount(); i++) {
            Chip chip = (Chip) chips.getChildAt(i);
            if (chip.getText().toString().equals("JS文件")) chip.setChecked(true);
        }
        assertEquals(".js", ((TextView) dialog.findViewById(R.id.suffix_text)).getText().toString());
        clickPositive();
        assertTrue(read("js/main.js").contains("function addNumbers"));
        // with no type chosen the next file starts empty
        menuAction(tree, child(root, "js"), R.id.action_create_here);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name_input)).setText("notes");
        clickPositive();
        assertEquals("", read("js/notes"));

        // a folder in the parent of css, that is the project folder
        menuAction(tree, child(root, "css"), R.id.action_create_in_parent);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name_input)).setText("img");
        ((Chip) dialog.findViewById(R.id.folder_chip)).setChecked(true);
        clickPositive();
        assertTrue(new File(project, "img").isDirectory());

        // rename an open file: the disk and its tab follow
        activity.openFile(new File(project, "index.html").getPath(), true);
        settle();
        menuAction(tree, child(root, "index.html"), R.id.action_rename);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name_input)).setText("home.html");
        clickPositive();
        assertTrue(new File(project, "home.html").exists());
        assertFalse(new File(project, "index.html").exists());
        assertEquals("home.html", activity.binding.tabs.getTabAt(0).getText().toString());
        assertEquals(new File(project, "home.html").getPath(), ((EditorFragment) activity.fragments.get(0)).filePath);

        // copy the relative path
        menuAction(tree, child(root, "home.html"), R.id.action_copy_relative_path);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("home.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功home.html", ShadowToast.getTextOfLatestToast());

        // delete an open file before the selected tab: gone from disk and from the tabs, and the
        // selected tab stays the current one
        activity.openFile(new File(project, "js/main.js").getPath(), true);
        settle();
        activity.binding.tabs.getTabAt(1).select();
        settle();
        menuAction(tree, child(child(root, "js"), "main.js"), R.id.action_delete);
        clickPositive();
        settle();
        assertFalse(new File(project, "js/main.js").exists());
        assertEquals(1, activity.binding.tabs.getTabCount());
        assertEquals(new File(project, "home.html").getPath(), ((EditorFragment) activity.fragments.get(activity.currentIndex)).filePath);
    }

    @Test
    public void importingAFileThatExistsGetsASuffix() throws Exception {
        OpenProjectActivity activity = start("HTML");
        FileTreeFragment tree = tree(activity);
        File outside = new File(app.getCacheDir(), "style.css");
        FileUtils.writeFile(outside.getPath(), "a{}");

        // The picker result is delivered straight to onActivityResult with a file Uri; because
        // css/style.css already exists, the positive button keeps both files.
        menuAction(tree, child(tree.treeRoots.get(0), "css"), R.id.action_import_here);
        tree.onActivityResult(FileTreeFragment.REQUEST_PICK_FILE, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(outside)));
        clickPositive();
        settle();
        String[] css = new File(project, "css").list();
        assertEquals(2, css.length);
        boolean suffixed = false;
        // The imported copy is named style_ followed by exactly six characters and then .css, so
        // the folder ends up with two entries.
        for (String n : css) suffixed |= n.matches("style_.{6}\\.css");
        assertTrue(suffixed);
    }

    @Test
    public void settingsPageSavesValidPortsAndRefusesOthers() throws Exception {
        // A PHP project shows the port field prefilled with 8800; in this binding phoneInput holds
        // the port and cancelButton is the save action.
        OpenProjectActivity activity = start("PHP");
        ProjectSettingsFragment settings = (ProjectSettingsFragment) activity.pagerAdapter.getFragment(1);
        assertEquals(View.VISIBLE, settings.binding.phoneContainer.getVisibility());
        assertEquals("8800", settings.binding.phoneInput.getText().toString());

        // 80 is below 1024, so the save is refused with the range toast and no port file is
        // written; 8080 is inside 1024 to 49151 and is stored as plain text.
        settings.binding.phoneInput.setText("80");
        settings.binding.cancelButton.performClick();
        assertEquals("端口应在1024~49151之间", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(project, ".webs_ide/php_port").exists());

        settings.binding.phoneInput.setText("8080");
        settings.binding.cancelButton.performClick();
        assertEquals("8080", read(".webs_ide/php_port"));
    }

    @Test
    public void settingsPageSavesTheNodeAndPythonAddresses() throws Exception {
        ProjectSettingsFragment node = (ProjectSettingsFragment) start("NODEJS").pagerAdapter.getFragment(1);
        assertEquals("127.0.0.1:3000", node.binding.nameInput.getText().toString());
        node.binding.nameInput.setText("127.0.0.1:3100");
        node.binding.submitButton.performClick();
        assertEquals("127.0.0.1:3100", read(".webs_ide/node_address"));

        ProjectSettingsFragment python = (ProjectSettingsFragment) start("PYTHON").pagerAdapter.getFragment(1);
        python.binding.notesInput.setText("127.0.0.1:4000");
        python.binding.helpButton.performClick();
        assertEquals("127.0.0.1:4000", read(".webs_ide/python_address"));
    }

    @Test
    public void apkSettingsAreReadFromAndSavedToTheManifest() throws Exception {
        OpenProjectActivity activity = start("APK");
        // Starting an APK project creates the .ignore_obfusion marker file in the project folder.
        assertTrue(new File(project, ".ignore_obfusion").exists());
        activity.viewPager.setCurrentItem(1, false);
        settle();
        ProjectSettingsFragment settings = (ProjectSettingsFragment) activity.pagerAdapter.getFragment(1);
        // The name field starts out as the project folder's name, demo.
        assertEquals("demo", settings.binding.addressInput.getText().toString());

        settings.binding.cityInput.setText("Bad.Package");
        // A package value with uppercase letters gets an error on its layout as soon as it is
        // typed, before any save.
        assertNotNull(settings.binding.cityLayout.getError());

        settings.binding.addressInput.setText("Demo App");
        settings.binding.cityInput.setText("com.demo.app");
        settings.binding.passwordInput.setText("7");
        settings.binding.emailInput.setText("2.1");
        // A save writes all four values, name, package, 7 and 2.1, into AndroidManifest.xml; with
        // the manifest deleted, the same save only shows a failure toast.
        settings.binding.saveButton.performClick();
        String manifest = read("AndroidManifest.xml");
        assertTrue(manifest, manifest.contains("Demo App") && manifest.contains("com.demo.app")
                && manifest.contains("7") && manifest.contains("2.1"));

        new File(project, "AndroidManifest.xml").delete();
        settings.binding.saveButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("修改失败"));
    }

    @Test
    public void tabsCloseAndAreRestoredOnTheNextStart() {
        OpenProjectActivity activity = start("HTML");
        // Opening index.html and then app.js puts app.js at tab 0, because each new tab goes to
        // the front.
        activity.openFile(new File(project, "index.html").getPath(), true);
        activity.openFile(new File(project, "js/app.js").getPath(), true);
        settle();
        assertEquals(2, activity.binding.tabs.getTabCount());
        assertEquals("app.js", activity.binding.tabs.getTabAt(0).getText().toString());

        // opening an open file selects its tab instead of adding one
        activity.openFile(new File(project, "index.html").getPath(), true);
        assertEquals(2, activity.binding.tabs.getTabCount());

        // a second tap on the selected tab (index.html) opens the tab menu: close this tab
        activity.binding.tabs.getTabAt(activity.binding.tabs.getSelectedTabPosition()).select();
        settle();
        clickPopupItem("关闭");
        settle();
        assertEquals(1, activity.binding.tabs.getTabCount());
        assertEquals(1, activity.fragments.size());

        // the open-file list is saved on destroy and reopened on the next start
        activity.openFile(new File(project, "css/style.css").getPath(), true);
        settle();
        activity.finish();
        activity.onDestroy();
        OpenProjectActivity again = start("HTML");
        settle();
        assertEquals(2, again.binding.tabs.getTabCount());
        assertEquals("style.css", again.binding.tabs.getTabAt(0).getText().toString());
        assertEquals("app.js", again.binding.tabs.getTabAt(1).getText().toString());
    }

    /** Taps an item of the popup menu on screen. */
    private static void clickPopupItem(String title) {
        // Window roots are searched from the last one backward, so the newest window, which holds
        // the popup, is checked first.
        List<View> roots = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            android.widget.ListView list = findList(roots.get(i));
            if (list == null) continue;
            for (int j = 0; j < list.getChildCount(); j++) {
                View item = list.getChildAt(j);
                if (hasText(item, title)) {
                    // The click goes through performItemClick with the adapter position and item
                    // id, so the menu's item listener runs as it would on a real tap.
                    int position = list.getPositionForView(item);
                    list.performItemClick(item, position, list.getItemIdAtPosition(position));
                    return;
                }
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    private static android.widget.ListView findList(View view) {
        // Depth-first search that returns the first ListView found in the view tree, or null if
        // there is none.
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // Matches only the whole text of a TextView, at any depth inside the item.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void backKeyClosesTheDrawerFirstAndNavButtonsSwitchPages() {
        OpenProjectActivity activity = start("HTML");
        activity.binding.drawer.openDrawer(Gravity.START);
        settle();
        // With the drawer open, the back key closes it instead of finishing the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // the drawer slides shut over the frames its scroller asks for
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            activity.binding.drawer.computeScroll();
        }
        assertFalse(activity.binding.drawer.isDrawerOpen(Gravity.START));

        // The drawer's navigation items switch the pager to page 1 or 0, and the exit item
        // finishes the activity.
        activity.findViewById(R.id.nav_project_info).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        activity.findViewById(R.id.nav_file_tree).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        activity.findViewById(R.id.nav_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void apkMenuRunsTheInstalledAppOrSaysItIsMissing() {
        OpenProjectActivity activity = start("APK");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_run_app));
        // With no manifest in the project, running the app only shows a toast.
        assertEquals("未创建清单文件", ShadowToast.getTextOfLatestToast());

        ApkUtils.generateXml(project + "/AndroidManifest.xml", "Demo", "com.example.demo", 1, "1.0");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_run_app));
        // After a manifest with package com.example.demo is generated, the run action starts an
        // explicit component in that package.
        assertEquals(new ComponentName("com.example.demo", "com.zalvovik.sample.MainActivity"),
                shadowOf(activity).getNextStartedActivity().getComponent());
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents
        // nothing resolves, and the activity reports that as the missing-app toast.
        shadowOf(app).checkActivities(true);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_run_app));
        assertEquals("软件不存在", ShadowToast.getTextOfLatestToast());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_exit));
        assertTrue(activity.isFinishing());
    }
}
