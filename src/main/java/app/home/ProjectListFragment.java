/*
 * Lists the user's project folders from two storage roots and handles creating, importing,
 * deleting, renaming, sharing and migrating them. onCreateView builds the binding and the
 * FileManager, then calls initViews, where setupRecyclerView creates mData and the adapter;
 * everything that touches the list depends on that having run first. Long file work (extraction,
 * copying, deletion, renaming) runs on plain threads and reports back through mainHandler, where
 * the shared loadingDialog is dismissed and the list is rescanned. Imports start with a picker
 * launched with a request code, and onActivityResult turns the returned Uri into a file path
 * before taking the zip or folder route. Each list item is a map with "path", "name", "image" and
 * "descript" keys, and the adapter shares that same list.
 */
package app.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.zalvovik.app.AppResources;
import com.zalvovik.app.R;
import com.zalvovik.app.manager.ManagerActivity;
import com.zalvovik.app.manager.mine.ActivitySettings;
import com.zalvovik.app.manager.project.newbuild.ProjectNewbuildActivity;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;

import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

import app.fileops.FileManager;
import app.fileops.ProjectListAdapter;

import app.util.FileSharer;
import app.util.FileUtils;
import app.util.StringUtil;
import app.util.UiUtils;

import permission.PermissionUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.ui.binding.RefreshBinding;

import config.AppPaths;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import net.lingala.zip4j.ZipFile;

/**
 * 项目列表主页 Fragment
 * 显示所有用户创建的项目，支持新建、导入、压缩、删除、
 * 重命名等操作
 */
public class ProjectListFragment extends Fragment {
    // 导入文件路径
    public String importFileUriPath = "";
    /**
     * Progress dialog shared by every picker and background operation, and replaced by each new
     * one. The completion callbacks dismiss whichever dialog was stored last, so it has to be set
     * before any of them runs.
     */
    public AlertDialog loadingDialog;
    //请求码
    public static final int REQUEST_PICK_FOLDER = 1;
    /**
     * Request codes passed to startActivityForResult. onActivityResult sends REQUEST_PICK_ZIP to
     * importZipFile and REQUEST_PICK_FOLDER to importFolder; other codes still have their path
     * resolved but start no import.
     */
    public static final int REQUEST_PICK_ZIP = 2;
    public static final int REQUEST_UNUSED = 3;
    /**
     * These view fields are assigned from the binding in setupRecyclerView, and initViews styles
     * them only after that call.
     */
    public LinearLayout headerLayout;
    //绑定布局容器
    public LinearLayout emptyView;
    public TextView createButton;
    public TextView hintText;
    public LinearLayout titleBar;
    //数据集
    public List<Map<String, Object>> mData;
    public RecyclerView recyclerView;
    public RefreshBinding binding;
    public LinearLayout toolbarLayout;
    // 项目适配器
    public ProjectListAdapter mAdapter;
    // 当前长按菜单对应的条目位置
    public int currentSelectedPosition;
    // 主线程 Handler
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in onCreateView with mainHandler. It supplies the progress dialogs, zip extraction
     * and folder copying used by the import paths.
     */
    public FileManager fileManager;

    /**
     * Neither string parameter is read; it returns a plain fragment with no arguments.
     */
    public static ProjectListFragment newInstance(String param1, String param2) {
        return new ProjectListFragment();
    }

    // 新建项目图标点击
    private void onNewProjectAction(View view) {
        startNewProject(view);
    }

    // 新建项目文字点击
    private void onNewProjectTap(View view) {
        startNewProject(view);
    }

    // 新建项目图标点击
    private void onNewProjectButtonClick(View view) {
        startNewProject(view);
    }

    // 导入文字点击
    private void onImportTap(View view) {
        importOptionsDialog(view);
    }

    // 页脚点击
    private void onImportClick(View view) {
        importOptionsDialog(view);
    }

    // 打开设置页
    private void openSettings(View view) {
        android.content.Intent intent = new android.content.Intent(getActivity(), ActivitySettings.class);
        startActivity(intent);
    }

    /**
     * Empty handlers like this one serve as no-op button callbacks.
     */
    public static void dismissDialog(DialogInterface d, int id) {
    }

    private void onZipOptionClick(DialogInterface d, int id) {
        pickZipFile();
    }

    public static void onPathErrorCancel(DialogInterface d, int id) {
    }

    /**
     * fileName is the archive name without its extension, and the suffix is appended whatever
     * happens; importIntoDirectory uses targetDirectory only when existingDirectory already
     * exists. displayName appears only in the progress dialog.
     */
    private void confirmImport(String zipPath, String fileName, String projectsDir, String displayName, File existingDirectory, DialogInterface d, int id) {
        // On a name clash the import gets "_" plus 6 random characters. For example, "site.zip"
        // then becomes "site_" followed by six characters.
        fileName += "_" + StringUtil.randomString(6);
        File targetDirectory = new File(projectsDir, fileName);
        loadingDialog = fileManager.showProgressDialog("正在导入", displayName);
        fileManager.setDialog(loadingDialog);
        // Extraction runs off the main thread, and its result reaches onImportFinished through
        // mainHandler.
        new Thread(() -> importIntoDirectory(existingDirectory, zipPath, targetDirectory)).start();
    }

    private void onFolderOptionClick(DialogInterface d, int i) {
        pickFolder();
    }

    /**
     * Runs on the main thread after zip extraction. It dismisses the stored dialog, reports the
     * outcome, and rescans the list only on success.
     */
    private void onImportFinished(boolean ok) {
        loadingDialog.dismiss();
        if (!ok) {
            Toast.makeText(getActivity(), "导入失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getActivity(), "导入成功", Toast.LENGTH_SHORT).show();
        refreshProjects();
    }

    /**
     * Same handling for a completed folder copy posted from copyProjectInBackground.
     */
    private void onCopyFinished(boolean success) {
        loadingDialog.dismiss();
        if (!success) {
            Toast.makeText(getActivity(), "导入失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getActivity(), "导入成功", Toast.LENGTH_SHORT).show();
        refreshProjects();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getActivity().getMenuInflater();
        // 将条目位置保存到字段中方便上下文菜单取用
        currentSelectedPosition = (int) v.getTag();
        inflater.inflate(AppResources.Menus.projectMenu, menu);
    }

    // 读取配置中的公告并显示
    public void loadNotice() {
        try {
            File fa = new File(getActivity().getFilesDir(), "update/appConfigs.js");
            if (!fa.exists()) return;
            String data = FileUtils.readText(fa.getPath());
            JSONObject appSettings = new JSONObject(data);
            if (appSettings.has("Notice")) {
                binding.notice.setText(appSettings.getString("Notice"));
                binding.notice.setVisibility(View.VISIBLE);
            }
        } catch (Exception j) {
            j.printStackTrace();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The position was saved by the latest onCreateContextMenu, so mData must still hold an
        // entry at that index when the menu item is chosen.
        int itemId = currentSelectedPosition;
        Map<String, Object> data = mData.get(itemId);
        String filePath = data.get("path").toString();
        if (item == null) {
            return super.onContextItemSelected(item);
        }
        // Each check runs independently. Delete asks for confirmation, rename opens a dialog,
        // share builds a zip, and in every case the event is then passed on to the superclass.
        if (item.getItemId() == AppResources.Ids.menuDelete) {
            confirmDeleteProject(filePath, itemId);
        }
        if (item.getItemId() == AppResources.Ids.menuRename) {
            showRenameDialog(data, itemId);
        }
        if (item.getItemId() == R.id.menuShare) {
            compressProject(filePath);
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initViews reads views from it, and the FileManager needs
        // mainHandler, which is set when the field is declared.
        binding = RefreshBinding.inflate(inflater, container, false);//项目主页
        fileManager = new FileManager(getContext(), mainHandler);
        initViews();//view初始化
        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any progress dialog opened by pickZipFile or pickFolder is closed here, whether the
        // picker returned a result or was cancelled.
        if (loadingDialog != null) loadingDialog.dismiss();
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            fileManager.uri = uri;
            if (uri != null) {
                // When the Uri cannot be mapped to an existing file path, its content is copied
                // into a temp file whose name ends in .zip. This lets a zip from a content
                // provider pass importZipFile's extension check.
                importFileUriPath = FileUtils.getPathFromUri(getActivity(), uri);
                if (importFileUriPath == null || !new File(importFileUriPath).exists()) {
                    try (InputStream is = getActivity().getContentResolver().openInputStream(uri)) {
                        if (is != null) importFileUriPath = copyStreamToTempFile(is).getPath();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                if (importFileUriPath != null) {
                    try {
                        if (requestCode == REQUEST_PICK_ZIP) {
                            importZipFile(importFileUriPath);
                        } else if (requestCode == REQUEST_PICK_FOLDER) {
                            importFolder(importFileUriPath);
                        }
                    } catch (Exception e) {
                        // Exceptions thrown while starting either import are shown as a dialog
                        // with empty button labels and no-op handlers.
                        UiUtils.showAlertDialog(getActivity(), "路径错误", e.toString(), "", "", (dialog, which) -> onErrorDialogConfirm(dialog, which), (dialog, which) -> onErrorDialogCancel(dialog, which));
                    }
                } else {
                    UiUtils.showAlertDialog(getActivity(), "路径错误", uri.getPath() + "无法获取文件或文件夹路径", "", "", (dialog, which) -> onPathErrorConfirm(dialog, which), (dialog, which) -> onPathErrorCancel(dialog, which));
                }
            } else {
                UiUtils.showAlertDialog(getActivity(), "路径错误", "返回的数据中不包含Uri", "", "", (dialog, which) -> onMissingUriConfirm(dialog, which), (dialog, which) -> onMissingUriCancel(dialog, which));
            }
        }
    }

    public static void onErrorDialogCancel(DialogInterface d, int id) {
    }

    public static void onErrorDialogConfirm(DialogInterface d, int id) {
    }

    public static void onPathErrorConfirm(DialogInterface d, int id) {
    }

    public static void onMissingUriConfirm(DialogInterface d, int id) {
    }

    public static void onMigrateCancel(DialogInterface d, int id) {
    }

    public static void onRenameCancel(DialogInterface d, int id) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面恢复时刷新项目
        loadProjects();
        // loadProjects only rebuilds mData, so the adapter has to be told to redraw afterwards.
        mAdapter.notifyDataSetChanged();
    }

    // 将旧目录中的项目迁移到当前项目目录
    private void migrateOldProjects(File fw, DialogInterface d, int id) {
        // The copy happens before the old directory is deleted, which happens only when all of it
        // was copied; then the list is rescanned.
        if (FileUtils.copyDirectory(fw.getPath(), AppPaths.PROJECTS))
            FileUtils.deleteRecursive(fw.getPath());
        // The copy and the delete run synchronously inside the dialog callback. The rescan happens
        // whether or not the copy succeeded.
        refreshProjects();
    }

    // 打包当前项目为 zip 并尝试分享
    public void compressProject(String srcPath) {
        // The archive is written inside the project itself; for example, /p/site becomes
        // /p/site/.webs_ide/site.zip.
        try {
            String name = new File(srcPath).getName();
            File workDir = new File(srcPath + "/.webs_ide/");
            if (!workDir.exists()) workDir.mkdirs();
            ZipFile zipFile = new ZipFile(srcPath + "/.webs_ide/" + name + ".zip");
            // Any archive left from an earlier share is deleted first, so zip4j writes a fresh
            // file instead of adding to the old one.
            FileUtils.deleteFile(zipFile.getFile().getPath());
            ZipParameters parameters = new ZipParameters();
            parameters.setCompressionMethod(CompressionMethod.DEFLATE);
            parameters.setCompressionLevel(CompressionLevel.FASTEST);
            // Every top-level entry except .webs_ide is added, which keeps the archive from
            // containing itself. Folders go in through addFolder together with their contents.
            for (File file : new File(srcPath).listFiles()) {
                if (!file.getName().equals(".webs_ide")) {
                    if (file.isDirectory()) {
                        zipFile.addFolder(file, parameters);
                    } else {
                        zipFile.addFile(file, parameters);
                    }
                }
            }
            // The archive is closed before it is shared. Any failure, including listFiles
            // returning null for a missing folder, is swallowed and nothing is shared.
            zipFile.close();
            FileSharer.shareWithTips(getActivity(), zipFile.getFile(), "已打包" + name + ".zip");
        } catch (Exception e) {
        }
    }

    // 扫描项目目录下的项目文件夹并填充 mData，若为空则显示提示
    public void loadProjects() {
        // Clearing first means each call rebuilds the list from disk. Both roots are created when
        // absent, so that listFiles has a directory to scan.
        mData.clear();
        File projectsDir = new File(AppPaths.PROJECTS);
        File legacyProjectsDir = new File(AppPaths.WEB_PROJECTS);
        if (!projectsDir.exists()) projectsDir.mkdirs();
        if (!legacyProjectsDir.exists()) legacyProjectsDir.mkdirs();
        List<File> projectFiles = new ArrayList<>();
        // The projects from both roots are merged into one list. Each filter keeps only
        // subdirectories whose names do not start with a dot.
        File[] projectDirs = projectsDir.listFiles((dir, name) -> isProjectDirectory(dir, name));
        if (projectDirs != null) {
            projectFiles.addAll(Arrays.asList(projectDirs));
        }
        File[] legacyProjectFiles = legacyProjectsDir.listFiles((dir, name) -> isVisibleProjectDir(dir, name));
        if (legacyProjectFiles != null) {
            projectFiles.addAll(Arrays.asList(legacyProjectFiles));
        }

        // With no projects, mData is left empty and the empty view is shown. Callers still notify
        // the adapter, which then draws no rows.
        if (projectFiles.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // Sorted newest first across both roots combined; a folder modified at time 200 sorts
        // before one modified at 100.
        projectFiles.sort((f1, f2) -> compareByLastModified(f1, f2));

        for (File file : projectFiles) {
            Map<String, Object> projectData = toProjectMap(file);
            mData.add(projectData);
        }
    }

    // 弹出文件选择器以选择 zip 文件
    public final void pickZipFile() {
        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getContentIntent.setType("application/zip");
        startActivityForResult(getContentIntent, REQUEST_PICK_ZIP);
        // The dialog appears after the picker has been launched, and onActivityResult dismisses it
        // when the picker returns.
        loadingDialog = fileManager.showProgressDialog("导入", "正在打开系统文件选择界面...");
    }

    public static void onDeleteCancel(DialogInterface d, int id) {
    }

    // 随机显示一条主页提示
    public int updateTipText() {
        String tips = "    有时采用[复制到下一行工具]可以提高效率哦～\n    运行按钮右边还有[大小写工具]哦～\n    WebS是一款便捷网站开发工具\n    反馈BUG添加QQ群:123456789(长按)\n    长按项目可以分享源码哦\n\n\n";
        // The tip block is split on newlines, and only lines with at least three characters after
        // trimming are kept, so the trailing blank lines drop out. One kept line is chosen at
        // random, with a fixed fallback if none remain. The method returns the length of the text
        // shown.
        List<String> tipsList = new ArrayList<>();
        for (String s : tips.split("\n")) {
            if (s != null && s.trim().length() >= 3) {
                tipsList.add(s);
            }
        }
        if (!tipsList.isEmpty()) {
            int index = new Random().nextInt(tipsList.size());
            binding.tipText.setText(tipsList.get(index));
        } else {
            binding.tipText.setText("一款便捷开发工具");
        }
        return binding.tipText.getText().toString().length();
    }

    // 弹出导入选项对话框（文件夹或压缩包）
    public final void importOptionsDialog(View v) {
        String appName = getString(AppResources.Style.appName);
        // Importing requires all-files access. Without it, the user is sent toward the settings
        // screen and no dialog opens.
        if (!PermissionUtils.hasPermission(getContext(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            FileUtils.requestAllFilesAccess(getActivity(), "由于导入文件需要，您需要手动为" + appName + "授予「所有文件访问」权限，点击确认后进入设置界面，选择「" + appName + "」并开启授权。");
            return;
        }
        AlertDialog.Builder importDialog = new MaterialAlertDialogBuilder(getActivity());
        // The negative button chooses a folder, the positive button chooses a zip, and the neutral
        // button does nothing beyond closing.
        importDialog.setMessage("选择导入项目的形式").setTitle("导入").setNegativeButton("文件夹", (d, i) -> onFolderOptionClick(d, i)).setPositiveButton("压缩包(Zip)", (d, i) -> onZipOptionClick(d, i)).setNeutralButton("取消", (d, i) -> dismissDialog(d, i));

        importDialog.show();
    }

    // 弹出文件夹选择器以选择项目文件夹
    public final void pickFolder() {
        // The tree Uri this returns is turned into a path by FileUtils in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        startActivityForResult(intent, REQUEST_PICK_FOLDER);
        loadingDialog = fileManager.showProgressDialog("导入", "正在打开系统文件选择界面...");
    }

    // 显示重命名对话框
    public void showRenameDialog(Map<String, Object> data, int position) {
        AlertDialog.Builder dialogBuilder = new MaterialAlertDialogBuilder(getActivity());
        dialogBuilder.setTitle("重命名");
        View inflate = getLayoutInflater().inflate(AppResources.Layouts.dialogRename, null);
        EditText nameEdit = inflate.findViewById(AppResources.Ids.renameInput);
        nameEdit.setText(data.get("name").toString());
        UiUtils.selectFileName(nameEdit, true);
        dialogBuilder.setView(inflate);
        // The EditText itself is passed along, and the worker thread in renameFile reads its text
        // later.
        dialogBuilder.setPositiveButton("确定", (dialog, which) -> applyRename(data, nameEdit, position, dialog, which));
        dialogBuilder.setNegativeButton("取消", (dialog, which) -> onRenameCancel(dialog, which));
        dialogBuilder.create().show();
        UiUtils.focusDelayed(getActivity(), nameEdit, 180);
    }

    // 从列表移除条目并在后台删除项目目录
    private void onDeleteConfirmed(int position, String filePath, DialogInterface d, int i) {
        // The row leaves the adapter at once, before the folder is deleted. onProjectsChanged
        // later rescans only if that removal left the list empty.
        mAdapter.removeItem(position);
        loadingDialog = fileManager.showProgressDialog("正在删除", filePath);
        new Thread(() -> deleteDirectory(filePath)).start();
    }

    // 导入压缩包，按压缩包内容选择目标目录
    public void importZipFile(String src) {
        // Only paths ending in ".zip" (case-sensitive) are accepted, and the project takes the
        // file name without its extension. Archives holding Node-style marker files go to
        // AppPaths.PROJECTS, and all others go to AppPaths.WEB_PROJECTS.
        if (!src.endsWith(".zip")) {
            UiUtils.showToast(getActivity(), "未选择.zip文件");
            return;
        }
        String fileName = FileUtils.removeExtension(new File(src).getName());
        String projectsDir;
        if (hasNodeProjectZip(src)) projectsDir = AppPaths.PROJECTS;
        else projectsDir = AppPaths.WEB_PROJECTS;
        File fExist = new File(projectsDir, fileName);
        // The source path serves both as the dialog text and as the progress dialog's display
        // name.
        UiUtils.showAlertDialog(getActivity(), "导入zip", "是否导入项目「" + src + "」", "确认导入", "取消", (d, i) -> confirmImport(src, fileName, projectsDir, src, fExist, d, i), (d, i) -> onImportZipCancel(d, i));

    }

    // 确认后复制文件夹到项目目录（若已存在则加随机后缀）
    public void importFolder(String folderPath) {
        File folder = new File(folderPath);
        String name = folder.getName();
        String projectsDir;
        // Uses the same split as zips: folders with a Node marker go under AppPaths.PROJECTS,
        // others under AppPaths.WEB_PROJECTS, each keeping the source folder's name.
        if (isNodeProjectDir(folderPath)) projectsDir = AppPaths.PROJECTS + "/" + name;
        else projectsDir = AppPaths.WEB_PROJECTS + "/" + name;
        File targetDir = new File(projectsDir);
        UiUtils.showAlertDialog(getActivity(), "导入文件夹", "是否导入项目「" + folderPath + "」", "确认导入", "取消", (d, i) -> copyWithSuffix(targetDir, folderPath, d, i), (d, i) -> onImportFolderCancel(d, i));
    }

    // 在后台线程中递归删除目录并在主线程刷新项目列表
    private void deleteDirectory(String path) {
        FileUtils.deleteRecursive(path);
        // The list update is posted to the main thread after a 300 ms delay, and onProjectsChanged
        // also dismisses the delete dialog.
        mainHandler.postDelayed(() -> onProjectsChanged(), 300);
    }

    // 判断压缩包内是否包含 Node 项目标识文件
    public final boolean hasNodeProjectZip(String srcZipPath) {
        // Every entry name is checked by suffix, so a marker anywhere in the archive counts, for
        // example "site/package.json". Errors while reading the archive count as no match.
        try {
            ZipFile zipFile = new ZipFile(srcZipPath);
            List<String> targetFiles = Arrays.asList("package.json", "node_modules/", "npm-debug.log", "yarn.lock", "package-lock.json");

            List<FileHeader> headers = zipFile.getFileHeaders();
            List<String> fileNames = headers.stream().map(header -> entryName(header)).collect(Collectors.toList());

            for (String name : fileNames) {
                for (String target : targetFiles) {
                    if (name.endsWith(target)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 判断目录是否包含 Node 项目标识文件

    public final boolean isNodeProjectDir(String path) {
        // Unlike the zip check, only the folder's direct children are compared, and only by exact
        // name. A path that is not a directory returns false.
        File dir = new File(path);
        if (!dir.isDirectory()) return false;

        List<String> targetFiles = Arrays.asList("package.json", "node_modules", "npm-debug.log", "yarn.lock", "package-lock.json");
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (targetFiles.contains(file.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    // 提示是否需要从旧路径迁移项目
    public final void offerLegacyMigration() {
        File f = new File("/sdcard/WebS/Projects");
        // The offer appears only when the old fixed folder exists; confirming it runs
        // migrateOldProjects.
        if (!f.exists()) return;
        UiUtils.showAlertDialog(getActivity(), "旧项目迁移", "是否迁移旧项目" + f + "到当前路径" + AppPaths.PROJECTS + "\n群文件有免ROOT进入data的教程", "确定", "取消", (d, i) -> migrateOldProjects(f, d, i), (d, i) -> onMigrateCancel(d, i));
    }

    // 将 dp 值换算为像素
    public int dpToPx(int dp) {
        // For example, 8 dp at density 2.75 gives 22 px after rounding.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public void startNewProject(View v) {
        String appName = getString(AppResources.Style.appName);
        // Needs the same all-files permission as importing before it opens the new-project screen.
        if (!PermissionUtils.hasPermission(getContext(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            final String text = "由于新建文件需要，您需要手动为" + appName + "授予「所有文件访问」权限，点击确认后进入设置界面，选择「" + appName + "」并开启授权。";
            FileUtils.requestAllFilesAccess(getActivity(), text);
            return;
        }
        Intent intent = new Intent(getActivity(), ProjectNewbuildActivity.class);
        startActivity(intent);
    }

    private void importIntoDirectory(File existingDirectory, String zipPath, File targetDirectory) {
        boolean result;
        // Extracts into targetDirectory (name plus a random suffix) when a project of that name
        // exists, otherwise under the name itself. Any .webs_ide folder that came out of the archive is
        // then removed so the app's own working folder is not imported.
        if (existingDirectory.exists()) {
            result = fileManager.extractZipDefault(zipPath, targetDirectory.getPath());
            FileUtils.deleteRecursive(targetDirectory.getPath() + "/.webs_ide");
        } else {
            result = fileManager.extractZipDefault(zipPath, existingDirectory.getPath());
            FileUtils.deleteRecursive(existingDirectory.getPath() + "/.webs_ide");
        }
        // Posting to mainHandler lets onImportFinished dismiss the dialog and update views on the
        // UI thread.
        mainHandler.post(() -> onImportFinished(result));
    }

    // 将 Uri 的文件流写入本地临时文件，返回该文件
    public final File copyStreamToTempFile(InputStream is) throws IOException {
        // The file gets a temp_zip prefix and a .zip suffix in the default temp directory, and is
        // marked for deletion when the process exits. Content is copied in 1024-byte chunks until
        // read returns -1. The caller closes the input stream.
        File tempFile = File.createTempFile("temp_zip", ".zip");
        tempFile.deleteOnExit();
        try (FileOutputStream fos = new FileOutputStream(tempFile)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        }
        return tempFile;
    }

    public void confirmDeleteProject(String path, int itemId) {
        // Only the confirm button deletes; cancel runs the no-op handler.
        UiUtils.showAlertDialog(getActivity(), "删除项目", "是否删除：\n" + path, "确定", "取消", (d, i) -> onDeleteConfirmed(itemId, path, d, i), (d, i) -> onDeleteCancel(d, i));
    }

    // 将项目目录转换为列表条目数据
    public Map<String, Object> toProjectMap(File file) {
        Map<String, Object> projectData = new HashMap<>();
        // A missing file yields an empty map with no "path" key.
        if (!file.exists()) return projectData;
        projectData.put("path", file.getPath());
        String name = file.getName();
        projectData.put("name", name);
        String imgPath = file.getPath() + "/myicon.png";
        if (new File(imgPath).exists()) {
            // The image is a FileProvider content Uri under the package name plus ".provider" when
            // myicon.png sits at the project root. Otherwise "image" is null.
            Uri imgUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(imgPath));
            projectData.put("image", imgUri);
        } else {
            projectData.put("image", null);
        }
        Date date = new Date(file.lastModified());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = simpleDateFormat.format(date);
        // "descript" holds the folder's last-modified time, formatted as yyyy-MM-dd HH:mm:ss in
        // the default locale.
        projectData.put("descript", time);
        return projectData;
    }

    // 显示进度框并在后台线程重命名项目
    private void applyRename(Map data, EditText nameEdit, int position, DialogInterface d, int i) {
        String filePath = data.get("path").toString();
        loadingDialog = fileManager.showProgressDialog("重命名", filePath);
        new Thread(() -> renameFile(nameEdit, filePath, position)).start();
    }

    // 复制文件夹到项目目录，同名已存在时加随机后缀
    private void copyWithSuffix(File fExist, String fn, DialogInterface d, int i) {
        // If the target exists, the copy goes to the target path plus "_" and six random
        // characters. importProjectAsync returns as soon as its thread starts, so the
        // deleteRecursive here runs while the copy is still going. copyProjectInBackground removes
        // .webs_ide again after a successful copy.
        if (fExist.exists()) {
            String tmp = StringUtil.randomString(6);
            importProjectAsync(fn, fExist.getPath() + "_" + tmp);
            FileUtils.deleteRecursive(fExist.getPath() + "_" + tmp + "/.webs_ide");
            return;
        }
        importProjectAsync(fn, fExist.getPath());
        FileUtils.deleteRecursive(fExist.getPath() + "/.webs_ide");
    }

    private void renameFile(EditText nameEdit, String filePath, int position) {
        String name = nameEdit.getText().toString();
        name = FileUtils.sanitizeFileName(name);
        // The sanitized name is placed next to the old folder, under the same parent.
        String newPath = new File(filePath).getParent() + "/" + name;
        boolean result = FileUtils.rename(filePath, newPath);
        // On success the entry at the saved position is rebuilt from the renamed folder before the
        // main-thread rescan.
        if (result) {
            FileUtils.touch(newPath);
            Map<String, Object> data = toProjectMap(new File(newPath));
            mData.set(position, data);
            FileUtils.deleteFile(newPath + "/.webs_ide/");
        }
        // The outcome goes back through mainHandler, so the toast, the rescan and the dialog
        // dismissal all happen on the UI thread.
        mainHandler.post(() -> onRenameFinished(result));
    }

    private void onRenameFinished(boolean result) {
        if (!result) Toast.makeText(getContext(), "重命名失败", Toast.LENGTH_SHORT).show();
        else {
            refreshProjects();
            // After the full rescan the list scrolls to the top, where the newest entries sort.
            recyclerView.scrollToPosition(0);
        }
        loadingDialog.dismiss();
    }

    public static void onMissingUriCancel(DialogInterface d, int id) {
    }

    public void initViews() {
        // Must come first: it assigns titleBar, createButton, hintText, headerLayout and
        // toolbarLayout, which the styling calls below dereference.
        setupRecyclerView();
        loadNotice();
        updateTipText();//设置主页随机提示
        offerLegacyMigration();
        UiUtils.setCornerBackgroundWithColor(titleBar, 60, 0, 0, 60, (getActivity().getColor(AppResources.ColorRes.titleBarBackground)));
        UiUtils.setCornerRadiusKeepColor(createButton, 60);
        UiUtils.setCornerRadiusKeepColor(hintText, 60);
        UiUtils.setCornerBackground(binding.settingsButton, 0, 0, 0, 40);
        UiUtils.setRippleColor(titleBar, Color.parseColor("#99ffffff"));
        UiUtils.setRippleColor(binding.settingsButton, Color.parseColor("#33ffffff"));
        UiUtils.setRippleColor(headerLayout, Color.parseColor("#99ffffff"));
        UiUtils.setRippleColor(toolbarLayout, Color.parseColor("#99ffffff"));
        UiUtils.setRippleColor(createButton, Color.parseColor("#99ffffff"));
        UiUtils.setRippleColor(hintText, Color.parseColor("#99ffffff"));
        bindListeners();
    }

    public void bindListeners() {
        // 点击图标进入新建项目
        binding.headerLayout.setOnClickListener(v -> onNewProjectAction(v));
        // 点击文字也进入新建项目
        binding.subtitle.setOnClickListener(v -> onNewProjectTap(v));
        // The header, the subtitle (createButton) and the left column all start a new project. The
        // import button and the footer (hintText) both open the import choice.
        binding.leftColumn.setOnClickListener(v -> onNewProjectButtonClick(v));
        binding.importButton.setOnClickListener(v -> onImportTap(v));
        binding.footer.setOnClickListener(v -> onImportClick(v));
        binding.settingsButton.setOnClickListener(v -> openSettings(v));
    }

    public static void onImportZipCancel(DialogInterface d, int id) {
    }

    public static void onImportFolderCancel(DialogInterface d, int id) {
    }

    /**
     * 配置 RecyclerView 与下拉刷新控件、适配器
     */
    public final void setupRecyclerView() {
        // The adapter receives this same ArrayList, so the clear and add calls in loadProjects
        // change its data directly. The cast works because mData is created as an ArrayList here.
        mData = new ArrayList<>();
        recyclerView = binding.recyclerView;
        mAdapter = new ProjectListAdapter((ArrayList<Map<String, Object>>) mData);
        // The host activity must be a ManagerActivity, or this cast throws.
        mAdapter.activity = (ManagerActivity) getActivity();
        mAdapter.fragment = this;

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        titleBar = binding.leftColumn;
        headerLayout = binding.headerLayout;
        toolbarLayout = binding.actions;

        emptyView = binding.centerColumn;
        createButton = binding.subtitle;
        hintText = binding.footer;
        binding.refreshLayout.setRefreshHeader(new BezierRadarHeader(getActivity()).setEnableHorizontalDrag(true)).setPrimaryColorsId(AppResources.ColorRes.refreshBackground, AppResources.ColorRes.refreshForeground).setEnableOverScrollDrag(true).setEnableHeaderTranslationContent(true).setDragRate(0.9f).setHeaderInsetStart(30f).setHeaderMaxDragRate(1.4f)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        // The header animation is ended after a short delay, while the reload runs
                        // immediately and synchronously.
                        refreshlayout.finishRefresh(500);
                        loadProjects();
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void onProjectsChanged() {
        loadingDialog.dismiss();
        // After a delete the row is already gone from the adapter, so the disk is rescanned only
        // when the list is empty, which brings up the empty view.
        if (mData.size() == 0) loadProjects();
        mAdapter.notifyDataSetChanged();
    }

    public void importProjectAsync(String srcPath, String targetPath) {
        // The dialog is also handed to fileManager before the copy thread starts.
        loadingDialog = fileManager.showProgressDialog("正在导入", srcPath);
        fileManager.setDialog(loadingDialog);
        new Thread(() -> copyProjectInBackground(srcPath, targetPath)).start();
    }

    // 刷新项目列表
    public void refreshProjects() {
        loadProjects();
        mAdapter.notifyDataSetChanged();
    }

    private void copyProjectInBackground(String srcPath, String targetPath) {
        // .webs_ide is removed from the copy only when copyPath reports success.
        boolean flag = fileManager.copyPath(srcPath, targetPath);
        if (flag) FileUtils.deleteFile(targetPath + "/.webs_ide");
        // Copy results are reported through onCopyFinished. Its toasts carry the import wording,
        // and on success it rescans the list.
        mainHandler.post(() -> onCopyFinished(flag));
    }

    public static boolean isVisibleProjectDir(File dir, String name) {
        // Used as a listFiles filter: it accepts subdirectories whose names do not begin with a
        // dot. isProjectDirectory applies the same test.
        return new File(dir, name).isDirectory() && !name.startsWith(".");
    }

    public static boolean isProjectDirectory(File dir, String name) {
        File file = new File(dir, name);
        return file.isDirectory() && !name.startsWith(".");
    }

    public static int compareByLastModified(File f1, File f2) {
        // Comparing f2 against f1 gives descending order by modification time.
        return Long.compare(f2.lastModified(), f1.lastModified());
    }

    public static String entryName(FileHeader header) {
        // Returns the entry's path as stored in the archive, including any folder prefix, which
        // the suffix checks in hasNodeProjectZip rely on.
        return header.getFileName();
    }

}
