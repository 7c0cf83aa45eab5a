/*
 * Hosts a project workspace made of a drawer, a vertical pager of side panels, a tab strip, and a
 * panel that holds one editor fragment per opened file. The lists fragments and openedFileInfos
 * and the tabs are kept parallel, so index i in each refers to the same file, and new files go in
 * at index 0; currentIndex follows the selected tab. onCreate builds a hidden WebView with a JS
 * bridge, binds the layout and reads the project path and type from the intent. setupButtons then
 * wires the toolbar, drawer, tabs (restoring last session's files), pager and long-press exit. The
 * opened-file list is written back as JSON on every tab switch and in onDestroy, and child-screen
 * results are routed to the current editor or to the icon crop flow.
 */
package com.zalvovik.app.manager.project.opening;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zalvovik.app.AppResources;
import com.zalvovik.app.manager.mine.ActivitySettings;
import com.zalvovik.app.utils.ApkUtils;
import com.yalantis.ucrop.UCrop;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.StringReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.json.JSONException;
import org.xml.sax.InputSource;

import androidx.annotation.NonNull;

import androidx.appcompat.widget.PopupMenu;


import java.util.ArrayList;

import config.AppPaths;

import app.ui.binding.DrawerBinding;
import app.fileops.FileManager;
import app.fileops.PackTasks;
import app.filetree.FileTreeFragment;
import app.filetree.ProjectSettingsFragment;
import app.filetree.WebPreviewPagerAdapter;
import app.project.EditorFragment;
import app.project.WebViewConfigurator;
import app.terminal.TerminalFragment;
import app.tree2.FileNode;
import app.util.DeviceUtil;
import app.util.FileUtils;
import app.util.UiUtils;
import tools.scanner.JsBridge;

/**
 * Must be started with the "path_key" and "type" extras, because projectPath is concatenated into
 * file paths and projectType.equals is called in setupButtons and onCreateOptionsMenu; "APK"
 * enables the manifest panel, the options menu and the ignore-list file.
 */
public class OpenProjectActivity extends AppCompatActivity {

    /**
     * Set in onCreate before any setup method runs, and cleared in onDestroy after the opened-file
     * list is saved.
     */
    public DrawerBinding binding;
    public String projectPath = "";
    public List<FileNode> projectFiles;
    public ViewPager2 viewPager;
    /**
     * Page 0 is cast to FileTreeFragment and page 1 to ProjectSettingsFragment elsewhere in this
     * class, so the adapter's page order must stay that way.
     */
    public WebPreviewPagerAdapter pagerAdapter;
    public ActionBarDrawerToggle drawerToggle;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 1 && resultCode == RESULT_OK) {
            String config = data.getStringExtra("content");
            // Requires fragments to hold an EditorFragment at currentIndex; the cast and get are
            // not guarded.
            EditorFragment editorFragment = (EditorFragment) fragments.get(currentIndex);
            editorFragment.htmlFragment.applyElementText(config);
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String config = data.getStringExtra("content");
            EditorFragment editorFragment = (EditorFragment) fragments.get(currentIndex);
            editorFragment.htmlFragment.applyAttributes(config);
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            String config = data.getStringExtra("content");
            EditorFragment editorFragment = (EditorFragment) fragments.get(currentIndex);
            editorFragment.htmlFragment.applyElementAttribute(config);
        }
        if (requestCode == 4 && resultCode == RESULT_OK) {
            String config = data.getStringExtra("content");
            EditorFragment editorFragment = (EditorFragment) fragments.get(currentIndex);
            editorFragment.htmlFragment.applyStyleText(config);
        }
        if (requestCode == 12 && resultCode == RESULT_OK) {
            Uri sourceUri = data.getData(); // 获取原图URI

            try {
                // The destination lives in the cache directory and is named with the current
                // millisecond time, so each crop writes a new file instead of overwriting the
                // previous one.
                startCrop(sourceUri, Uri.fromFile(new File(this.getCacheDir(), "croppedImage" + System.currentTimeMillis() + ".png")));
            } catch (Exception e) {

            }
        }
        if (requestCode == 13 && resultCode == RESULT_OK) {
            Uri sourceUri = data.getData();
            try {
                // UCrop puts the output URI into the result intent; it is null when no cropped
                // image was produced, and then nothing is updated.
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    ProjectSettingsFragment settingsFragment = (ProjectSettingsFragment) pagerAdapter.getFragment(1);
                    settingsFragment.binding.avatarImage.setImageURI(resultUri);
                    // The image view is set first so the preview shows the new picture before the
                    // fragment refreshes its stored icon.
                    settingsFragment.refreshIcon();
                }
            } catch (Exception e) {

            }
        }
    }


    public List<FileNode> getProjectFiles() {
        return projectFiles;
    }

    public void setProjectFiles(List<FileNode> projectFiles) {
        this.projectFiles = projectFiles;
    }

    /**
     * Linear scan returning the first index whose "path" value equals the argument as an exact
     * string, or -1. Since openedFileInfos is parallel to fragments and tabs, the result also
     * indexes those. Example: entries for /p/b.html then /p/a.html, asked for /p/a.html, gives 1.
     */
    public int indexOfPath(String path) {
        int index = -1; // 默认未找到
        for (int i = 0; i < openedFileInfos.size(); i++) {
            Map<String, Object> map = openedFileInfos.get(i);

            if (map.containsKey("path") && map.get("path").equals(path)) {
                index = i;
                break; // 找到后退出循环
            }
        }
        return index;
    }

    // 主线程 Handler（后续刷新 UI 用）
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public final boolean ready = true;
    public final boolean pending = false;
    public FileManager fileManager;

    public void initProject() {
    }

    /**
     * The left panel is widened to the first value returned by DeviceUtil.getScreenSize, so the
     * open drawer covers the whole width.
     */
    public void setupDrawer() {
        ViewGroup.LayoutParams lp = binding.leftPanel.getLayoutParams();
        lp.width = DeviceUtil.getScreenSize(this)[0];
        binding.leftPanel.setLayoutParams(lp);

        // 抽屉开关
        drawerToggle = new ActionBarDrawerToggle(
                this, binding.drawer, binding.toolbar,
                AppResources.Strings.drawer_open, AppResources.Strings.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The lock is set only when the opened view is the content container;
                // onDrawerClosed resets the mode, so the lock lasts until a programmatic close.
                if (drawerView.equals(findViewById(AppResources.Ids.content_container))) {
                    binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, Gravity.START);
                }

                UiUtils.hideKeyboard(OpenProjectActivity.this, binding.drawer);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                if (drawerView.equals(findViewById(AppResources.Ids.content_container))) {
                    // Moves the drawer's first child by the same distance the drawer has
                    // travelled, so the main content is pushed aside instead of covered. Example:
                    // a 1080 px wide drawer at offset 0.5 shifts the content by 540 px.
                    float moveDistance = drawerView.getMeasuredWidth() * slideOffset;
                    binding.drawer.getChildAt(0).setTranslationX(moveDistance);
                }
            }
        };
        binding.drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // The drawer starts open; restoreOpenedFiles, called later from initTabs, closes it again
        // when there are files to reopen.
        binding.drawer.openDrawer(Gravity.START);
        findViewById(AppResources.Ids.drawer).setOnClickListener(this::closeLeftDrawer);
    }


    /**
     * Builds a one-element array, [{"openProjectPath": ..., "openedFiles": [{"name": ..., "path":
     * ...}, ...]}], with files in openedFileInfos order, newest first. parseOpenedFiles reads back
     * element 0 of this shape.
     */
    public String buildOpenedFilesJson(List<Map<String, Object>> openedFileInfos) {
        // 创建主JSON数组
        JSONArray rootArray = new JSONArray();

        // 创建要存入数组的JSONObject
        JSONObject storeProjectJson = new JSONObject();

        try {
            // 添加openProjectPath字段
            storeProjectJson.put("openProjectPath", projectPath);

            // 创建openedFiles数组并添加所有文件信息
            JSONArray openedFilesArray = new JSONArray();
            for (Map<String, Object> fileInfo : openedFileInfos) {
                // 将Map转换为JSONObject并添加到数组
                JSONObject fileObject = new JSONObject(fileInfo);
                openedFilesArray.put(fileObject);
            }

            // 将openedFiles数组添加到storeProjectJson
            storeProjectJson.put("openedFiles", openedFilesArray);

            // 将storeProjectJson添加到主JSON数组
            rootArray.put(storeProjectJson);

        } catch (JSONException e) {
            // JSON errors are rethrown unchecked, so a failure surfaces in the caller instead of
            // producing a partial string.
            throw new RuntimeException(e);
        }

        // 返回JSON字符串
        return rootArray.toString();

    }

    /**
     * Reads only the openedFiles array of the first array element; openProjectPath is not checked
     * against the current project. Each entry becomes a new HashMap holding the raw JSON values.
     */
    public List<Map<String, Object>> parseOpenedFiles(String jsonStr) {
        List<Map<String, Object>> result = new ArrayList<>();

        try {
            // 解析为JSONArray
            JSONArray jsonArray = new JSONArray(jsonStr);

            // 获取第一个JSONObject
            JSONObject storeProjectJson = jsonArray.getJSONObject(0);

            // 获取openedFiles数组
            JSONArray openedFilesArray = storeProjectJson.getJSONArray("openedFiles");

            // 遍历数组中的每个JSONObject
            for (int i = 0; i < openedFilesArray.length(); i++) {
                JSONObject fileObject = openedFilesArray.getJSONObject(i);

                // 将JSONObject转为Map<String, Object>
                Map<String, Object> fileMap = new HashMap<>();
                Iterator<String> keys = fileObject.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    // 将值转为Object类型存入Map
                    Object value = fileObject.get(key);
                    fileMap.put(key, value);
                }

                result.add(fileMap);
            }
        } catch (JSONException e) {
            // On malformed input an alert is shown and the entries parsed before the error are
            // still returned, which may be an empty list.
            UiUtils.showAlertDialog(this, "转List出错", "" + e);

        }

        return result;
    }

    /**
     * Used as the drawer view's click handler; it also hides the keyboard that an editor in the
     * drawer may have left open.
     */
    private void closeLeftDrawer(View v) {
        binding.drawer.closeDrawer(Gravity.START);
        UiUtils.hideKeyboard(this, binding.drawer);
    }

    private void openLeftDrawer(View v) {
        binding.drawer.openDrawer(Gravity.START);
    }

    private void openRightDrawer(View v) {
        binding.drawer.openDrawer(Gravity.END);
    }

    /**
     * Installing the toolbar as the action bar routes onCreateOptionsMenu into it. setupDrawer
     * runs last because the drawer toggle needs the toolbar already installed.
     */
    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setTitleMargin(0, 0, 0, 0);
        setTitle("");
        binding.drawer.setScrimColor(getColor(AppResources.ColorRes.drawer_scrim));

        setupDrawer();
    }

    /**
     * Only a long press on the exit item finishes here; a plain click reaches finish through
     * leftClick.
     */
    public void setupLongClick() {
        findViewById(AppResources.Ids.nav_exit).setOnLongClickListener(v -> onCloseClicked(v));
    }

    private boolean onCloseClicked(View v) {
        finish();
        return true;
    }

    /**
     * Setup order matters: the toolbar and drawer come before initTabs, whose restore closes the
     * drawer, and the tab listener is attached before the delayed reopen tasks run. The last step
     * starts a background thread that hides the keyboard after a delay.
     */
    public void setupButtons() {
        UiUtils.setCornerRadiusKeepColor(binding.chipSecond, 60);
        UiUtils.setCornerRadiusKeepColor(binding.chipFirst, 60);
        UiUtils.setRippleColor(binding.chipSecond, Color.parseColor("#99ffffff"));
        UiUtils.setRippleColor(binding.chipFirst, Color.parseColor("#99ffffff"));
        // For APK projects a two-line template file is created once in the project root; an
        // existing file is left untouched.
        if (projectType.equals("APK")) {
            if (!new File(projectPath + "/.ignore_obfusion").exists()) {
                FileUtils.writeText(projectPath + "/.ignore_obfusion", "#此处是忽略混淆的文件" + "\n#js/a.js");
            }
        }
        // chipSecond opens the left (START) drawer and chipFirst the right (END) one.
        binding.chipSecond.setOnClickListener(this::openLeftDrawer);
        binding.chipFirst.setOnClickListener(this::openRightDrawer);
        setupToolbar();
        initTabs();
        setupViewPager();
        initProject();
        setupLongClick();
        new Thread(this::hideKeyboardAfterDelay).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        menu.clear();
        if (projectType.equals("APK")) {
            getMenuInflater().inflate(AppResources.Menus.menu_apk_project, menu);
            // The overflow icon is replaced with a tinted drawable so it matches the toolbar icon
            // colour.
            Drawable menuButtonDrawable = getResources().getDrawable(AppResources.Drawables.ic_more);
            int color = getColor(AppResources.ColorRes.toolbar_icon);


// Use ColorFilter to change the icon color
            menuButtonDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

// Set the modified Drawable as overflow icon
            binding.toolbar.setOverflowIcon(menuButtonDrawable);
        }
        return true;
    }

    @Override
    public void onDestroy() {

        // Saving happens before binding is cleared and before the superclass tears down, so the
        // next launch can restore the tabs.
        FileUtils.writeText(projectPath + "/.webs_ide/opened_files.json", buildOpenedFilesJson(openedFileInfos));
        binding = null;
        super.onDestroy();
    }

    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Inserts at index 0 of both lists, matching openFile's tab insertion at position 0. commitNow
     * attaches the fragment synchronously, so its view exists when selectFragment runs on the tab
     * selection that follows. With hideAll set, the views already open are hidden first.
     */
    public void addFragment(Fragment fragment, @NonNull Map<String, Object> pathmap, boolean hideAll) {
        if (hideAll) {
            hideFragments();
        }

        fragments.add(0, fragment);
        openedFileInfos.add(0, pathmap);
        FragmentManager fragmentManager = getSupportFragmentManager(); // 使用 getSupportFragmentManager
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(binding.panel.getId(), fragment); // 添加新的 fragment
        transaction.commitNow();
    }

    /**
     * The transaction is committed asynchronously, but both lists shrink at once, so indices shift
     * immediately. An out-of-range position only logs. The caller must remove the matching tab to
     * keep tabs and lists parallel.
     */
    public void removeFragmentAt(int position) {
        if (position >= 0 && position < fragments.size()) {
            FragmentManager fragmentManager = getSupportFragmentManager(); // 使用 getSupportFragmentManager
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            Fragment fragmentToRemove = fragments.get(position);

            // 检查 Fragment 是否已添加到 Activity
            if (fragmentToRemove.isAdded()) { // 使用 isAdded
                transaction.remove(fragmentToRemove); // 删除 fragment
            } else {
                Log.w("FragmentManagerClass", "Fragment at position " + position + " is not added to the Activity.");
            }

            transaction.commit();

            // 从列表中删除指定位置的 Fragment
            fragments.remove(position);
            openedFileInfos.remove(position);
        } else {
            Log.e("FragmentManagerClass", "Invalid position: " + position);
        }
    }

    /**
     * Switches files by view visibility instead of fragment transactions, so every editor stays
     * attached and keeps its state. Fragments whose view does not exist yet are skipped and keep
     * their current visibility.
     */
    public void selectFragment(int selectedIndex) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);

            if (fragment != null && fragment.getView() != null) {
                // 控制 Fragment 的可视性
                if (i == selectedIndex) {
                    // 显示选中的 Fragment
                    fragment.getView().setVisibility(View.VISIBLE);
                } else {
                    // 隐藏其他 Fragment
                    fragment.getView().setVisibility(View.GONE);
                }
            }
        }
    }

    public void hideFragments() {
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.getView() != null) {
                // 隐藏所有 Fragment
                fragment.getView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes only fragments tracked in the fragments list, leaving any other fragments held by
     * the manager. Both parallel lists are emptied right away, even though the commit is
     * asynchronous.
     */
    public void removeAllFragments() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        List<Fragment> currentFragments = fm.getFragments();
        for (Fragment fragment : currentFragments) {
            // 只删除在列表中的 Fragment
            if (fragment != null && fragments.contains(fragment)) {
                transaction.remove(fragment);
            }
        }

        transaction.commit();
        fragments.clear();
        openedFileInfos.clear();

    }


    /**
     * An already open path is brought forward by index. Otherwise a {"name", "path"} entry and an
     * editor are added, and a tab is inserted at 0 and selected, which runs onTabSelected for
     * position 0. Example: opening a.html then b.html leaves both lists and the tabs as [b, a].
     */
    public void openFile(String filePath, boolean hideAllFragments) {
        TabLayout tabs = binding.tabs;
        if (indexOfPath(filePath) != -1) {
            selectFragment(indexOfPath(filePath));
            tabs.selectTab(tabs.getTabAt(indexOfPath(filePath)), true);
        } else {
            Map<String, Object> openedFileInfo = new HashMap<>();
            File file = new File(filePath);
            openedFileInfo.put("name", file.getName());
            openedFileInfo.put("path", filePath);
            try {

                addFragment(EditorFragment.newFileInstance(filePath), openedFileInfo, hideAllFragments);
                tabs.addTab(tabs
                                .newTab().setText(file.getName()),
                        0, true);
            } catch (Exception e) {
                // Failures from creating or adding the editor show an alert whose buttons are the
                // no-op callbacks below.
                UiUtils.showAlertDialog(this, "错误", e.toString(), "", "", OpenProjectActivity::dismissDialog, OpenProjectActivity::ignoreDialog);

            }
        }
        // focusEditor does nothing while firstLaunch is true, and it is cleared after the first
        // call to openFile.
        if (firstLaunch) {
            firstLaunch = false;
        }
    }

    public String extraPath = "";

    /**
     * Predicate for restoreOpenedFiles; the map must have a "path" entry, and the file is judged
     * missing when nothing exists at that path.
     */
    public static boolean isMissingFile(Map file) {
        return !new File(file.get("path").toString()).exists();
    }

    public boolean firstLaunch = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isLeftDrawerOpen = binding.drawer.isDrawerOpen(Gravity.START);


            if (fragments.size() > 0) {

                // Assumes every tracked fragment is an EditorFragment and that currentIndex is in
                // range; the inner checks run only when the editor has an HTML fragment.
                if (((EditorFragment) fragments.get(currentIndex)).htmlFragment != null) {

                    if (isLeftDrawerOpen) {
                        binding.drawer.closeDrawer(Gravity.START);
                        return true;
                    }
                    if (prefs.getBoolean("editor_visual_right", true) && ((EditorFragment) fragments.get(currentIndex)).htmlFragment.binding.rightPanel.getVisibility() != View.VISIBLE) {
                        boolean isRightDrawerOpen = ((EditorFragment) fragments.get(currentIndex)).htmlFragment.binding.drawerLayout.isDrawerOpen(Gravity.END);
                        if (isRightDrawerOpen) {
                            ((EditorFragment) fragments.get(currentIndex)).htmlFragment.binding.drawerLayout.closeDrawer(Gravity.END);
                            return true;
                        }

                        ((EditorFragment) fragments.get(currentIndex)).htmlFragment.binding.drawerLayout.openDrawer(Gravity.END);
                        return true;
                    }
                    if (((EditorFragment) fragments.get(currentIndex)).htmlFragment.layout.symbolBarView.getVisibility() == View.VISIBLE) {
                        ((EditorFragment) fragments.get(currentIndex)).htmlFragment.hideSymbolBar();
                        return true;
                    }

                }
            }
            if (isLeftDrawerOpen) {
                binding.drawer.closeDrawer(Gravity.START);
            } else {
                binding.drawer.openDrawer(Gravity.START);
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Index into fragments, openedFileInfos and the tabs for the selected file; set in
     * onTabSelected and decremented when an earlier tab is closed.
     */
    public int currentIndex = 0;

    public String projectType = "UNKNOWN";

    /**
     * Default shared preferences, loaded in onCreate before setupButtons because
     * restoreOpenedFiles and onKeyDown read it.
     */
    public SharedPreferences prefs;

    /**
     * No-op button handler passed to UiUtils.showAlertDialog so the dialog just closes.
     */
    public static void dismissDialog(DialogInterface i, int a) {

    }

    public static void ignoreDialog(DialogInterface i, int a) {

    }

    public androidx.appcompat.app.AlertDialog progressDialog;

    /**
     * Each entry has "name" and "path" keys, newest first, and stays parallel to fragments; it is
     * serialized by buildOpenedFilesJson.
     */
    public List<Map<String, Object>> openedFileInfos = new ArrayList<Map<String, Object>>();

    public TerminalFragment terminalFragment;
    /**
     * Created in onCreate, exposed to webView under the name "webs" and handed to PackTasks when
     * packing.
     */
    public JsBridge jsBridge;
    /**
     * Starts a square (1:1) crop capped at 500 x 500 px, saved as PNG at quality 100; the result
     * arrives in onActivityResult under request code 13.
     */
    public void startCrop(Uri source, Uri destination) {
        // 配置uCrop选项
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(Color.WHITE);
        options.setStatusBarColor(Color.WHITE);
        options.setHideBottomControls(false);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setShowCropGrid(true);
        UCrop.of(source, destination)
                .withAspectRatio(1, 1)
                .withMaxResultSize( 500, 500)
                .withOptions(options)
                .start(this,13);
    }
    /**
     * Created in code rather than from the layout; it loads a bundled asset page with the bridge
     * attached and is passed to PackTasks by packApk.
     */
    public WebView webView;
    public WebSettings webSettings;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        WebViewConfigurator.configure(webView);
        webSettings = webView.getSettings();
        webView.loadUrl(FileUtils.getAssetUrl("WebS/Cache/ProjectModules/tools_web/obfusion/index.html"));
        jsBridge = new JsBridge(this);
        webView.addJavascriptInterface(jsBridge, "webs");
        binding = DrawerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        fileManager = new FileManager(this, mainHandler);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        UiUtils.setStatusBarColor(this, getColor(AppResources.ColorRes.status_bar));
        UiUtils.setNavigationBarColor(this, getColor(AppResources.ColorRes.status_bar));
        Intent i = getIntent();
        String path = i.getStringExtra("path_key");
        projectType = i.getStringExtra("type");
        projectPath = path;

        setupButtons();


        // Tinted after setupButtons, because the navigation icon is installed by the drawer toggle
        // created there and may be null before that.
        Drawable back = binding.toolbar.getNavigationIcon();
        if (back != null) {
            back.setColorFilter(getColor(AppResources.ColorRes.toolbar_icon), PorterDuff.Mode.SRC_ATOP);
        }

    }

    /**
     * restoreOpenedFiles only posts delayed tasks, the first at 0 ms, so the listener below is
     * attached before any file reopens and receives each reopen's tab selection.
     */
    public void initTabs() {


        TabLayout tabs = binding.tabs;
        drawerContent = binding.panel;


        restoreOpenedFiles();
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the selected tab again opens its popup menu for that position.
                int pos = tab.getPosition();
                showPopupMenu(tab.view, pos);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The view switch happens on the main thread; keyboard hiding and saving move to a
                // background thread.
                int pos = tab.getPosition();
                selectFragment(pos);
                // Read here, before it changes, so the thread sees the tab being left.
                int previous = currentIndex;
                new Thread(() -> prepareTab(pos, previous)).start();
                currentIndex = pos;
            }

            // 在后台线程做检查、收起输入法和保存
            private void prepareTab(int pos, int previous) {
                // Runs on a background thread and reads fragments directly. If previous is no
                // longer a valid index, for example previous 2 after a close leaves two fragments,
                // the target fragment is used in its place.
                EditorFragment target = (EditorFragment) fragments.get(pos);
                // The tab being left may just have been closed.
                EditorFragment editorFragment = (EditorFragment) fragments.get(previous < fragments.size() ? previous : pos);

                // The keyboard is hidden only when the editor being left has a code editor and the
                // target's keyboard bar is showing.
                if (editorFragment.codeEditor != null &&
                        target.binding.keyboardBar.getVisibility() == View.VISIBLE) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(editorFragment.codeEditor.getWindowToken(), 0);
                    }
                }

                // 切回主线程操作 EditText
                mainHandler.postDelayed(() -> focusEditor(target), 400);
                // Saving on every switch keeps the stored list current even if onDestroy never
                // runs.
                FileUtils.writeText(projectPath + "/.webs_ide/opened_files.json",
                        buildOpenedFilesJson(openedFileInfos));
            }

            // 把焦点请求留到主线程
            private void focusEditor(EditorFragment editorFragment) {
                if (!firstLaunch
                        && editorFragment.codeEditor != null
                        && editorFragment.symbolBar != null) {
                    editorFragment.codeEditor.requestFocus();
                    editorFragment.symbolBar.show();
                }
            }

        });
    }

    /**
     * The position is captured when the menu is shown, so the chosen action applies to that tab
     * even if the selection changes.
     */
    public final void showPopupMenu(View view, int position) {
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inf = popup.getMenuInflater();
        inf.inflate(AppResources.Menus.menu_tab, popup.getMenu());


        popup.setOnMenuItemClickListener(item -> onPopupItemSelected(position, item));
        popup.show();
    }


    /**
     * Closing removes the fragment, its info entry and its tab at the same index, keeping the
     * three parallel. Example: with tabs [a, b, c] and currentIndex 2, closing 0 sets currentIndex
     * to 1. Close-all empties the lists and the tabs. Every item is consumed by returning true.
     */
    private boolean onPopupItemSelected(int position, MenuItem item) {
        int id = item.getItemId();
        if (id == AppResources.Ids.action_close_tab) {
            removeFragmentAt(position);
            binding.tabs.removeTabAt(position);
            // Removing a tab before the selected one selects nothing, so the index follows here.
            if (position < currentIndex) currentIndex--;
        }
        if (id == AppResources.Ids.action_close_all) {
            removeAllFragments();
            binding.tabs.removeAllTabs();
        }
        return true;
    }

    public RelativeLayout drawerContent;
    /**
     * The settings and exit items are not highlighted because they leave the panel set instead of
     * switching pages. Other items highlight themselves and jump to their pager page without
     * animation; the file-tree item also reloads the tree.
     */
    public void leftClick(View v) {
        int id = v.getId();

        // 先重置背景
        if (id != AppResources.Ids.nav_settings
                && id != AppResources.Ids.nav_exit) {
            resetTabBackgrounds();
            v.setBackgroundResource(AppResources.Drawables.nav_item_selected);
        }

        if (id == AppResources.Ids.nav_file_tree) {
            viewPager.setCurrentItem(0, false);
            // 刷新文件树
            ((FileTreeFragment)pagerAdapter.getFragment(0)).refreshRootNodeAsync();
        }
        if (id == AppResources.Ids.nav_project_info) {
            viewPager.setCurrentItem(1, false);
        }
        if (id == AppResources.Ids.nav_page_7) {
            viewPager.setCurrentItem(7, false);
        }
        if (id == AppResources.Ids.nav_page_4) {
            viewPager.setCurrentItem(4, false);
        }
        if (id == AppResources.Ids.nav_page_3) {
            viewPager.setCurrentItem(3, false);
        }
        if (id == AppResources.Ids.nav_page_5) {
            viewPager.setCurrentItem(5, false);
        }
        if (id == AppResources.Ids.nav_page_6) {
            viewPager.setCurrentItem(6, false);
        }
        if (id == AppResources.Ids.nav_settings) {
            startActivity(new Intent(this, ActivitySettings.class));
        }
        if (id == AppResources.Ids.nav_exit) {
            finish();
        }
    }


    /**
     * 把导航栏所有按钮的背景恢复为未选中效果。
     */
    public void resetTabBackgrounds() {
        // Every child of the nav bar is reset, whatever its type, before a single item is marked
        // selected again.
        LinearLayout tabRow = findViewById(AppResources.Ids.nav_bar);
        final int childCount = tabRow.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View tab = tabRow.getChildAt(i);
            if (tab instanceof android.view.View) {
                tab.setBackgroundResource(AppResources.Drawables.nav_item_normal);
            }
        }
    }


    private void hideContentKeyboard() {
        UiUtils.hideKeyboard(this, binding.mainContent);
    }

    /**
     * Runs on the thread started in setupButtons; after a one-second wait, the keyboard call is
     * posted back to the main thread because views may only be touched there.
     */
    private void hideKeyboardAfterDelay() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        mainHandler.post(this::hideContentKeyboard);
    }

    /**
     * Called when page 1 is shown for APK projects. When AndroidManifest.xml is missing, a default
     * is written using the folder name, a random package name, version code 1 and version name
     * "1.0". The file is then read and its values shown in the settings fragment. Any missing
     * element or a non-numeric versionCode throws before the fields are filled, and the exception
     * is swallowed.
     */
    public void loadManifestInfo() {
        ProjectSettingsFragment settingsFragment = (ProjectSettingsFragment) pagerAdapter.getFragment(1);

        try {
            File manifestFile = new File(projectPath + "/AndroidManifest.xml");
            File projectDir = new File(projectPath);
            if (!manifestFile.exists()) {
                String appName = projectDir.getName();
                String packageName = ApkUtils.getRandomPackageName(16);
                int versionCode = 1;
                String versionName = "1.0";
                ApkUtils.generateXml(manifestFile.getAbsolutePath(), appName, packageName, versionCode, versionName);
            }
            SAXReader reader = new SAXReader();
            // 不加载外部实体
            reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document document = null;

            document = reader.read(manifestFile);
            // 获取根元素 <application>
            Element application = document.getRootElement();

            // 获取子元素 <apkName>
            Element appNameElement = application.element("apkName");
            String appName = appNameElement.getText();

            // 获取子元素 <package>
            Element packageElement = application.element("package");
            String packageName = packageElement.getText();

            // 获取子元素 <versionCode>
            Element versionCodeElement = application.element("versionCode");
            int versionCode = Integer.parseInt(versionCodeElement.getText());

            // 获取子元素 <versionName>
            Element versionNameElement = application.element("versionName");
            String versionName = versionNameElement.getText();

            Element signingFilePathElement = application.element("signingFilePath");
            String signingFilePath = signingFilePathElement.getText();

            Element signingPasswordElement = application.element("signingPassword");
            String signingPassword = signingPasswordElement.getText();

            Element keyNameElement = application.element("keyName");
            String keyName = keyNameElement.getText();

            Element keyElement = application.element("key");
            String key = keyElement.getText();

            // Mapping: app name to addressInput, package to cityInput, version code to
            // passwordInput and version name to emailInput; the icon comes from myicon.png in the
            // project root.
            settingsFragment.binding.addressInput.setText(appName);
            settingsFragment.binding.cityInput.setText(packageName);
            settingsFragment.binding.passwordInput.setText("" + versionCode);
            settingsFragment.binding.emailInput.setText(versionName);
            settingsFragment.binding.avatarImage.setImageURI(Uri.fromFile(new File(projectPath + "/myicon.png")));
        } catch (Exception e) {
        }
    }

    /**
     * Updates the editor, the tab label and the info map at the same index, so a later restore
     * uses the new path; a path that is not open is ignored.
     */
    public void renameOpenedFile(String oldPath, String newPath) {
        int index = indexOfPath(oldPath);
        if (index != -1) {
            ((EditorFragment) fragments.get(index)).setContent(newPath);
            binding.tabs.getTabAt(index).setText(new File(newPath).getName());
            Map<String, Object> fileInfo = openedFileInfos.get(index);
            fileInfo.put("name",new File(newPath).getName());
            fileInfo.put("path",newPath);
            openedFileInfos.set(index,fileInfo);
        }
    }

    public void setupViewPager() {

        // A vertical pager with swiping disabled, so pages change only through leftClick; an
        // offscreen limit of 8 keeps every visited page alive.
        viewPager = findViewById(AppResources.Ids.view_pager);
        pagerAdapter = new WebPreviewPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setUserInputEnabled(false);
        viewPager.setOffscreenPageLimit(8);
        // These jumps happen before the page callback is registered, so neither runs the highlight
        // or manifest logic; the highlight is set by hand at the end.
        viewPager.setCurrentItem(7, false);
        viewPager.setCurrentItem(0, false);
        // On tablets the item that leads to page 7 is hidden.
        if (AppPaths.isTablet) {
            findViewById(AppResources.Ids.nav_page_7).setVisibility(View.GONE);
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Pages 2 and 7 both highlight the nav_page_7 item, and page 1 also reloads
                // manifest values for APK projects.
                resetTabBackgrounds();
                switch (position) {
                    case 0:
                        findViewById(AppResources.Ids.nav_file_tree).setBackgroundResource(AppResources.Drawables.nav_item_selected);
                        break;
                    case 1:
                        findViewById(AppResources.Ids.nav_project_info).setBackgroundResource(AppResources.Drawables.nav_item_selected);
                        if (projectType.equals("APK")) {
                            loadManifestInfo();
                        }
                        break;
                    case 2:
                        findViewById(AppResources.Ids.nav_page_7).setBackgroundResource(AppResources.Drawables.nav_item_selected);
                        break;
                    case 3:
                        findViewById(AppResources.Ids.nav_page_3).setBackgroundResource(AppResources.Drawables.nav_item_selected);
                        break;
                    case 4:
                        findViewById(AppResources.Ids.nav_page_4).setBackgroundResource(AppResources.Drawables.nav_item_selected);
                        break;
                    case 5:
                        findViewById(AppResources.Ids.nav_page_5).setBackgroundResource(AppResources.Drawables.nav_item_selected);

                        break;
                    case 6:
                        findViewById(AppResources.Ids.nav_page_6).setBackgroundResource(AppResources.Drawables.nav_item_selected);

                        break;
                    case 7:
                        findViewById(AppResources.Ids.nav_page_7).setBackgroundResource(AppResources.Drawables.nav_item_selected);
                        break;
                }
            }
        });

        // Needed because the callback above did not see the initial setCurrentItem calls.
        resetTabBackgrounds();
        findViewById(AppResources.Ids.nav_file_tree).setBackgroundResource(AppResources.Drawables.nav_item_selected);
    }

    /**
     * Opens only the single file at startIndex, since endIndex is at most startIndex + 1, and
     * shows its path in the dialog. The dialog is cancelled when startIndex is the last index.
     */
    private void reopenFilesFrom(
            int startIndex,
            List<Map<String, Object>> fileInfoList,
            TextView progressText,
            androidx.appcompat.app.AlertDialog dialog) {

        int endIndex = Math.min(startIndex + 1, fileInfoList.size());
        for (int i = startIndex; i < endIndex; i++) {
            String filepath = fileInfoList.get(i).get("path").toString();
            openFile(filepath, false);
            progressText.setText("正在打开" + filepath);
            if (startIndex == fileInfoList.size() - 1) {
                dialog.cancel();
            }
        }
    }

    /**
     * Skipped when the "pref_auto_openfile" preference is off (default on) or no saved file
     * exists. Missing files are dropped, and the list is reversed because it was saved newest
     * first while openFile inserts at 0. Example: saved [c, b, a] is reopened as a, b, c, which
     * again gives tabs [c, b, a].
     */
    public final void restoreOpenedFiles() {
        if (!prefs.getBoolean("pref_auto_openfile", true)) return;

        Handler handler = new Handler(Looper.getMainLooper());

        String saveJson = projectPath + "/.webs_ide/opened_files.json";
        if (!new File(saveJson).exists()) return;

        List<Map<String, Object>> lastOpenedFiles = parseOpenedFiles(FileUtils.readText(this, saveJson));
        lastOpenedFiles.removeIf(OpenProjectActivity::isMissingFile);
        Collections.reverse(lastOpenedFiles);

        final int delayMillis = 400;   // 每文件间隔 400ms

        if (lastOpenedFiles.size() >= 1) {
            binding.drawer.closeDrawer(Gravity.START);  // 有文件就关闭侧边栏
        }
        // An empty list after filtering stops here, before any dialog is shown.
        if (lastOpenedFiles.size() <= 0) return;

        int outViewContainerId = View.generateViewId();
        // The dialog's message view is located by the id generated just above.
        androidx.appcompat.app.AlertDialog dialog = UiUtils.showProgressDialog(this, "打开文件中...", "正在打开上次打开的文件", outViewContainerId);
        TextView msg = dialog.findViewById(outViewContainerId);

        // 逐个延迟打开文件
        for (int i = 0; i < lastOpenedFiles.size(); i++) {
            int idx = i;   // 捕获用的 final 副本
            handler.postDelayed(() -> reopenFilesFrom(idx, lastOpenedFiles, msg, dialog),
                    idx * delayMillis);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == AppResources.Ids.action_compile_apk) {
            packApk();
        }
        if (id == AppResources.Ids.action_exit) {
            finish();
        }
        // 获取软件包名

        if (id == AppResources.Ids.action_run_app) {
            try {
                File manifestFile = new File(projectPath + "/AndroidManifest.xml");
                if (!manifestFile.exists()) {
                    UiUtils.showToast(this, "未创建清单文件");
                    return true;
                }
                SAXReader reader = new SAXReader();
                // 不加载外部实体
                reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                Document doc = reader.read(manifestFile);
                Element root = doc.getRootElement();
                String packageName = root.element("package").getText();


                // 启动应用
                Intent launchIntent = new Intent();
                launchIntent.setPackage(packageName);


                // The class name is fixed, so the launch succeeds only if the installed app
                // declares exactly that activity.
                launchIntent.setComponent(new ComponentName(packageName, "com.zalvovik.sample.MainActivity"));

                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 确保处于新的任务中
                startActivity(launchIntent);
            } catch (Exception e) {
                UiUtils.showToast(this, "软件不存在");
            }
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Packing is delegated to PackTasks together with the hidden WebView and bridge that were
     * created in onCreate.
     */
    public void packApk() {
        PackTasks.packProject(this, webView, projectPath, jsBridge);
    }
}
