/*
 * Shows the project's files as a tree in a RecyclerView and runs file actions from a per-row
 * context menu: create, import, rename, delete, copy name or path, and share. onCreate takes the
 * host activity and its project path, and onCreateView builds the binding, after which setupViews
 * creates the adapter over treeRoots and loads the root folder on a worker thread.
 * onCreateContextMenu records contextPosition and currentNode from nodes, and the menu handler and
 * the dialog callbacks read those fields later. Disk work runs on plain threads, and results come
 * back through uiHandler on the main looper, where the adapters are refreshed and the tree state
 * is saved with saveRootState.
 */
package app.filetree;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.zalvovik.app.R;
import com.zalvovik.app.manager.project.opening.OpenProjectActivity;
import com.zalvovik.app.manager.project.opening.main.RunWeb.RunActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import app.ui.binding.GalleryBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.project.EditorFragment;
import app.fileops.FileManager;
import config.AppPaths;
import app.tree2.FileNode;
import app.tree2.FileTreeAdapter;
import app.util.FileSharer;
import app.util.FileUtils;
import app.util.StringUtil;
import app.util.UiUtils;

public class FileTreeFragment extends Fragment {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. REQUEST_CROP
     * is used only by startCrop.
     */
    public static final int REQUEST_OPEN_TREE = 1;
    public static final int REQUEST_PICK_FILE = 2;
    public static final int REQUEST_PICK_IMAGE = 3;
    public static final int REQUEST_CROP = 4;

    /**
     * Set to null in onDestroy, so callbacks posted after that must check it, as finishLoadingView
     * does.
     */
    public GalleryBinding binding;

	public int selectedPosition=0;

	/**
	 * Bound to the main looper, so worker threads can post view and adapter updates through it,
	 * since views may only be touched on the main thread.
	 */
	public Handler uiHandler = new Handler(Looper.getMainLooper());

	/**
	 * Holds the progress dialog of the most recent long task. Each new task overwrites it, and the
	 * matching result callback dismisses whatever dialog is stored at that time.
	 */
	public AlertDialog loadingDialog;
	/**
	 * Adapter that owns the row whose menu is open. It is read by the menu actions but not
	 * assigned in this class, so it must be set from outside before a menu item is chosen.
	 */
	public FileTreeAdapter contextAdapter;
	public RecyclerView recyclerView;
	public FileTreeAdapter treeAdapter;
	
	public FileManager fileOperator;
	/**
	 * Set when an import menu item is picked. It is read again after the picker returns, both in
	 * showImportConfirm and in onImportFinished.
	 */
	public boolean importIntoParent;
	public OpenProjectActivity activity;
	public String initialPath = "";
	public LinearLayout pathBar;
	public LinearLayout toolbarLayout;
	public LinearLayout bottomLayout;
	
	/**
	 * Row of the open context menu. The dialogs opened from that menu read it later, so it has to
	 * stay the same row until they finish.
	 */
	public FileNode currentNode;
	/**
	 * Shared with treeAdapter as its data list. loadRootTree adds the root at index 0, and
	 * refreshRoot re-lists that same entry.
	 */
	public List<FileNode> treeRoots = new ArrayList<>();
	/**
	 * Flat list of rows that the context menu indexes by position. It is supplied through
	 * setNodes.
	 */
	public List<FileNode> nodes;
	/**
	 * Absolute path of the row for the last chosen menu item. The import flow keeps it across the
	 * system picker, which runs in another activity.
	 */
	public String currentFullPath = "";
	
	/**
	 * View whose context menu the toolbar button opens. It is not assigned in this class.
	 */
	public View contextAnchor;
	public int contextPosition;

	/**
	 * Content written into a new non-folder file. It is reset for each create dialog and then set
	 * by the chosen type chip.
	 */
	public String newFileTemplate = "";
	public String lastCreatedPath = "";

    public static FileTreeFragment newInstance(String currentPath, String projectName) {
        return new FileTreeFragment();
    }
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be OpenProjectActivity; any other host throws
		// ClassCastException here.
		activity = (OpenProjectActivity) getActivity();
		initialPath = activity.projectPath;
	}

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = GalleryBinding.inflate(inflater, container, false);

        // Needs activity, which onCreate sets, because setupViews reads projectType and
        // projectPath.
        setupViews();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        binding = null;
        super.onDestroy();
    }

	/*
	 * 浮动菜单部分 
	 */

	public void setNodes(List<FileNode> nodes) {
		this.nodes = nodes;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Clears items left from an earlier inflation so the menu is not filled twice.
		menu.clear();
		MenuInflater inflater = getActivity().getMenuInflater();
		// Row views carry their list position as an Integer tag; a view without a tag fails here
		// when the tag is unboxed.
		int viewPosition = (int) v.getTag();
		contextPosition = viewPosition;
		inflater.inflate(R.menu.file_tree_context, menu);
		currentNode = nodes.get(contextPosition);
		// The project root cannot be renamed, so its rename item is hidden.
		if (currentNode.isRoot()) {
			menu.findItem(R.id.action_rename).setVisible(false);
		}
		// Folders get create and import items titled with their own name. For files, these items
		// keep the visibility set in the menu XML.
		if (currentNode.getFolder()) {
			MenuItem menuItem = menu.findItem(R.id.action_create_here);
			menuItem.setVisible(true);
			menuItem.setTitle("新建到『" + currentNode.getName() + "』");
			MenuItem importMenu = menu.findItem(R.id.action_import_here);
			importMenu.setVisible(true);
			importMenu.setTitle("导入到『" + currentNode.getName() + "』");
			MenuItem createMenu = menu.findItem(R.id.action_create_in_parent);
			MenuItem importMenuParent = menu.findItem(R.id.action_import_in_parent);
			// The root has no parent, so the parent-targeted items are hidden instead of titled.
			if (!currentNode.isRoot()) {
				createMenu.setTitle("新建到『" + currentNode.getParent().getName() + "』");
				importMenuParent.setTitle("导入到『" + currentNode.getParent().getName() + "』");
			} else {
				importMenuParent.setVisible(false);
				createMenu.setVisible(false);
			}
		}
	}

	public void refreshRootNodeAsync() {
		new Thread(this::refreshRoot).start();
	}

	/**
	 * Re-lists the root's children from disk under the project root plus the node path, then posts
	 * the redraw. It needs loadRootTree to have added the root first, or get(0) throws
	 * IndexOutOfBoundsException.
	 */
	private void refreshRoot() {
		FileNode node = treeRoots.get(0);
		node.setChildren(FileNode.listChildren(node, AppPaths.getProjectRoot(activity.projectPath) + "/" + node.getPath()));
		treeRoots.set(0, node);
		uiHandler.post(() -> hideLoadingView());
	}

	private void hideLoadingView() {
		treeAdapter.refresh();
		binding.progressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Uses the position saved by onCreateContextMenu, because the menu info does not carry the
		// row tag.
		int viewPosition = contextPosition;
		currentNode = nodes.get(viewPosition);
		String fullPath = AppPaths.getProjectRoot(activity.projectPath) + "/" + currentNode.getPath();
		currentFullPath = fullPath;

		if (item == null) {
			return super.onContextItemSelected(item);
		}
		// The item ids are distinct resources, so at most one of these branches runs.
		if (item.getItemId() == R.id.action_create_here) {
			showCreateDialog(fullPath, viewPosition, false);
		}
		if (item.getItemId() == R.id.action_create_in_parent) {
			showCreateDialog(fullPath, viewPosition, true);
		}
		if (item.getItemId() == R.id.action_import_here) {
			// The choice dialog returns at once, so the flag is already set when the user picks a
			// source and the picker result arrives.
			showImportTypeMenu();
			importIntoParent = false;
		}
		if (item.getItemId() == R.id.action_import_in_parent) {
			showImportTypeMenu();
			importIntoParent = true;
		}
		if (item.getItemId() == R.id.action_delete) {
			showDeleteDialog(fullPath, viewPosition);
		}
		if (item.getItemId() == R.id.action_rename) {
			showRenameDialog(fullPath, viewPosition);
		}
		if (item.getItemId() == R.id.action_copy_name) {
			ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies only the last path segment, for example "x.js" from "/a/proj/src/x.js".
			clipboard.setPrimaryClip(ClipData.newPlainText("复制名称", new File(fullPath).getName()));
			UiUtils.showToast(getActivity(), "复制成功");
		}
		if (item.getItemId() == R.id.action_copy_relative_path) {
			ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			// replaceFirst treats its first argument as a regular expression, so the project path is
			// quoted. With projectPath "/a/proj", the path "/a/proj/src/x.js" becomes "src/x.js".
			clipboard.setPrimaryClip(ClipData.newPlainText("复制路径", fullPath.replaceFirst(Pattern.quote(activity.projectPath + "/"), "")));
			UiUtils.showToast(getActivity(), "复制成功" + fullPath.replaceFirst(Pattern.quote(activity.projectPath + "/"), ""));
		}
		if (item.getItemId() == R.id.action_copy_full_path) {
			ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText("复制路径", fullPath));
			UiUtils.showToast(getActivity(), "复制成功" + fullPath);
		}
		if (item.getItemId() == R.id.action_share) {
			FileSharer.shareFileDefault(getContext(), new File(fullPath));
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Creates either inside the row's folder or in its parent. For example, fullPath "/p/src" in
	 * parent mode targets "/p".
	 */
	public void showCreateDialog(String fullPath, int viewPosition, boolean useParentPath) {
		String targetPath = fullPath;
		if (useParentPath) {
			targetPath = new File(fullPath).getParent();
		}
		MaterialAlertDialogBuilder pathDialog = new MaterialAlertDialogBuilder(getActivity());
		pathDialog.setTitle("新建");
		View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_create_file, null);
		EditText nameInput = dialogLayout.findViewById(R.id.name_input);
		nameInput.setText("");
		// No type chip is checked yet, so the new file starts empty.
		newFileTemplate = "";
		pathDialog.setView(dialogLayout);
		pathDialog.setCancelable(true);
		ChipGroup chipGroup = dialogLayout.findViewById(R.id.type_chip_group);
		TextView suffixInput = dialogLayout.findViewById(R.id.suffix_text);
		chipGroup.setOnCheckedChangeListener((group, checkedId) -> onTemplateChecked(suffixInput, group, checkedId));
		Chip folderChip = dialogLayout.findViewById(R.id.folder_chip);
		// The lambda needs an effectively final variable, and targetPath may be reassigned above.
		String targetPathCopy = targetPath;
		pathDialog.setPositiveButton("确认", (dialog, v) -> onCreateFileConfirmed(nameInput, suffixInput, targetPathCopy, folderChip, useParentPath, dialog, v));
		pathDialog.setNegativeButton("取消", (dialog, v) -> ignoreCreateCancel(dialog, v));
		pathDialog.create().show();
		// Focuses the name field 250 ms after the dialog is shown.
		UiUtils.focusDelayed(getActivity(), nameInput, 250);
	}

	/**
	 * Empty listener; the button itself dismisses the dialog.
	 */
	public static void ignoreCreateCancel(DialogInterface dialog, int v) {
	}

	// Sets the file suffix and the starter content for the chosen file type.
	private void onTemplateChecked(TextView suffixInput, ChipGroup group, int checkedId) {
		// When the group becomes unchecked, checkedId is View.NO_ID and findViewById returns null,
		// so the suffix and template keep their last values.
		Chip chip = group.findViewById(checkedId);
		if (chip != null) {
			String selected = chip.getText().toString();
			// A folder and an empty file both need no suffix and no content.
			if (selected.equals("文件夹")) {
				suffixInput.setText("");
				newFileTemplate = "";
			}
			if (selected.equals("空文件")) {
				suffixInput.setText("");
				newFileTemplate = "";
			}
			if (selected.equals("HTML文件")) {
				suffixInput.setText(".html");
				newFileTemplate = 
					"<!DOCTYPE html>\n"
					+ "<html>\n\n"
					+ "    <head>\n"
					+ "        <meta charset=\"utf-8\" name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\">\n"
					+ "        <title>WebS</title>\n"
					+ "    </head>\n\n"
					+ "    <body>\n\n"
					+ "        <h1>Hello world</h1>\n"
					+ "        <p>这是一个页面示例</p>\n\n"
					+ "    </body>\n\n"
					+ "</html>\n";
			}
			if (selected.equals("CSS文件")) {
				suffixInput.setText(".css");
				newFileTemplate = 
					"/* 为 <p> 元素定义样式 */\n"
					+ "p {\n"
					+ "    color: blue; /* 设置文本颜色为蓝色 */\n"
					+ "    font-size: 16px; /* 设置字体大小为16像素 */\n"
					+ "    line-height: 1.5; /* 设置行高为1.5倍 */\n"
					+ "    margin: 10px 0; /* 设置上下外边距为10像素，左右外边距为0 */\n"
					+ "}\n\n";
			}
			if (selected.equals("JS文件")) {
				suffixInput.setText(".js");
				newFileTemplate = 
					"// 定义一个函数，用于计算两个数的和\n"
					+ "function addNumbers(a, b) {\n"
					+ "    return a + b;\n"
					+ "}\n\n"
					+ "// 调用函数，并将结果存储在变量中\n"
					+ "var result = addNumbers(5, 3);\n\n"
					+ "// 输出结果到控制台\n"
					+ "console.log(\"The sum is: \" + result);\n\n";
			}
			if (selected.equals("PHP文件")) {
				suffixInput.setText(".php");
				newFileTemplate = 
					"<?php\n"
					+ "// 定义一个变量来存储问候语\n"
					+ "$greeting = \"Hello, World!\";\n\n"
					+ "// 输出问候语到浏览器\n"
					+ "echo $greeting;\n"
					+ "?>\n\n\n";
			}
			if (selected.equals("XML文件")) {
				suffixInput.setText(".xml");
				newFileTemplate = 
					"<?xml version=\"1.0\"?>\n"
					+ "<book>\n"
					+ "    <title>人类简史</title>\n"
					+ "    <price>19.99元</price>\n"
					+ "</book>\n\n";
			}
			if (selected.equals("JSON文件")) {
				suffixInput.setText(".json");
				newFileTemplate = "{\n"
					+ "  \"id\": 001,\n"
					+ "  \"name\": \"WebSApp\",\n"
					+ "  \"password\": \"12345678\"\n"
					+ "}\n";
			}
		}
	}

	private void onCreateFileConfirmed(EditText nameInput, TextView suffixInput, String targetPath, Chip folderChip, boolean useParentPath, DialogInterface dialog, int v) {
		// An empty name only shows a toast. The button has already closed the dialog, so the user
		// must open it again.
		if (nameInput.getText().toString().equals("")) {
			Toast.makeText(activity, "请输入内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// The path is the target folder, the cleaned name and the chip suffix. For example,
		// "index" with the HTML chip under "/p/src" gives "/p/src/index.html".
		String name = FileUtils.sanitizeName(nameInput.getText().toString());
		String suffix = suffixInput.getText().toString();
		File file = new File(targetPath + File.separator + name + suffix);
		// Stops here so that an existing file or folder is never overwritten by the template.
		if (file.exists()) {
			Toast.makeText(activity, "文件已存在", Toast.LENGTH_SHORT).show();
			return;
		}
		// The folder chip decides between a folder and a file on its own, whatever text is in the
		// suffix field.
		if (folderChip.isChecked()) {
			file.mkdirs();
		} else {
			FileUtils.writeText(file.getPath(), newFileTemplate);
		}
		lastCreatedPath = file.getPath();
		applyNewNode(targetPath, name, useParentPath);
		UiUtils.showToast(getActivity(), "创建成功");
		UiUtils.hideKeyboard(getActivity(), nameInput);
	}

	/**
	 * Relies on currentNode and contextAdapter still referring to the context-menu row. In parent mode
	 * the parent node is re-listed and its adapter refreshed. Otherwise the node itself is
	 * expanded, re-listed and its child adapter refreshed.
	 */
	public void applyNewNode(String targetPath, String name, boolean useParentPath) {
		if (useParentPath) {
			FileNode parentNode = currentNode.getParent();
			parentNode.setChildren(FileNode.listChildren(parentNode, targetPath));
			FileTreeAdapter adapter = contextAdapter;
			adapter.pendingName = name;
			adapter.parentAdapter.refresh();
			// Saves the expanded state after the tree change so it survives a reload.
			treeAdapter.saveRootState();
		} else {
			// Expands the row first so that the new child is visible after the refresh.
			currentNode.setExpanded(true);
			contextAdapter.selectPosition(contextPosition);
			currentNode.setChildren(FileNode.listChildren(currentNode, targetPath));
			FileTreeAdapter adapter = contextAdapter.childAdapter;
			adapter.pendingName = name;
			adapter.refresh();
			treeAdapter.saveRootState();
		}
	}

	/**
	 * Each button opens a different system picker. The picker result comes back through
	 * onActivityResult.
	 */
	public final void showImportTypeMenu() {
		AlertDialog.Builder importDialog = new MaterialAlertDialogBuilder(getActivity());
		importDialog.setMessage("选择导入项目的形式")
			.setTitle("导入")
			.setPositiveButton("图片", (dialog, v) -> onPickImageClicked(dialog, v))
			.setNegativeButton("文件", (dialog, v) -> onPickFileClicked(dialog, v))
			.setNeutralButton("文件夹", (dialog, v) -> onPickFolderClicked(dialog, v));
		importDialog.show();
	}

	private void onPickImageClicked(DialogInterface dialog, int v) {
		pickImage();
	}

	private void onPickFileClicked(DialogInterface dialog, int v) {
		pickFile();
	}

	private void onPickFolderClicked(DialogInterface dialog, int v) {
		openDocumentTree();
	}

	/**
	 * The target is either inside the row's folder or in its parent. For example, source
	 * "/sd/logo.png" with currentFullPath "/p/src" gives "/p/src/logo.png", or "/p/logo.png" in
	 * parent mode.
	 */
	public void showImportConfirm(String sourcePath) {
		String name = new File(sourcePath).getName();
		File targetFile = importIntoParent
			? new File(new File(currentFullPath).getParent(), name)
			: new File(currentFullPath, name);
		UiUtils.showAlertDialog(getActivity(), "导入", "是否导入项目「" + sourcePath + "」", 
				"确认导入", "取消", 
				(DialogInterface dialog, int v) -> onImportConfirmed(targetFile, sourcePath, dialog, v), 
				(DialogInterface dialog, int v) -> ignoreImport(dialog, v));
	}

	public static void ignoreImport(DialogInterface dialog, int v) {
	}

	// An existing target gets a random suffix so nothing is overwritten.
	private void onImportConfirmed(File targetFile, String sourcePath, DialogInterface dialog, int v) {
		// With a six-character suffix r, a folder "/p/lib" becomes "/p/lib_r", and a file
		// "/p/a.png" becomes "/p/a_r.png".
		if (targetFile.exists()) {
			String randomSuffix = StringUtil.randomString(6);
			String fallbackPath = targetFile.getPath() + "_" + randomSuffix;
			if (targetFile.isDirectory()) {
				importAsync(sourcePath, fallbackPath);
				return;
			}
			fallbackPath = targetFile.getParent() + "/"
				+ FileUtils.getBaseName(targetFile.getName()) + "_"
				+ randomSuffix + "."
				+ FileUtils.getExtension(targetFile.getName());
			importAsync(sourcePath, fallbackPath);
			return;
		}
		importAsync(sourcePath, targetFile.getPath());
	}

	public void showRenameDialog(String fullPath, int viewPosition) {
		AlertDialog.Builder renameDialog = new MaterialAlertDialogBuilder(getActivity());
		renameDialog.setTitle("重命名");
		View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_rename, null);
		EditText nameInput = dialogLayout.findViewById(R.id.name_input);
		// Prefills the current name, and selectFileName gets the node's folder flag.
		nameInput.setText(currentNode.getName());
		renameDialog.setView(dialogLayout);
		UiUtils.selectFileName(nameInput, currentNode.getFolder());
		renameDialog.setPositiveButton("确定", (dialog, v) -> onRenameConfirmed(fullPath, nameInput, viewPosition, dialog, v));
		renameDialog.setNegativeButton("取消", (dialog, v) -> cancelDialog(dialog, v));
		renameDialog.create().show();
		UiUtils.focusDelayed(getActivity(), nameInput, 250);
	}

	public static void cancelDialog(DialogInterface dialog, int v) {
		dialog.cancel();
	}

	private void onRenameConfirmed(String oldPath, EditText nameInput, int viewPosition, DialogInterface dialog, int v) {
		loadingDialog = fileOperator.showProgressDialog("重命名", oldPath);
		// The rename runs off the main thread while the progress dialog is shown.
		new Thread(() -> performRename(nameInput, oldPath, viewPosition)).start();
	}

	/**
	 * The renameFile result is read by its messages: 0 means success, -1 means the source is
	 * missing or locked, and any other value means the new name already exists.
	 */
	private void performRename(EditText nameInput, String oldPath, int viewPosition) {
		String name = FileUtils.sanitizeName(nameInput.getText().toString());
		String newPath = new File(oldPath).getParent() + "/" + name;
		int result = FileUtils.renameFile(oldPath, newPath);
		String message;
		if (result == 0) {
			FileUtils.touchPath(newPath); 
			message = "重命名成功";
			// The node and the nodes list are updated here, on the worker thread, before
			// onRenameResult redraws them on the main thread.
			currentNode.setName(name);
			nodes.set(viewPosition, currentNode);
			contextAdapter.selectedPosition = viewPosition;
		} else if (result == -1) {
			message = "重命名失败：原文件不存在或锁定";
		} else {
			message = "重命名失败：新名称已存在";
		}
		uiHandler.post(() -> onRenameResult(message, result, viewPosition, oldPath, newPath));
	}

	/**
	 * Runs on the main thread. On success it reselects the row, saves the tree state and lets the
	 * activity update any open editor of oldPath.
	 */
	private void onRenameResult(String message, int result, int viewPosition, String oldPath, String newPath) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		loadingDialog.dismiss();
		if (result == 0) {
			contextAdapter.selectPosition(viewPosition);
			treeAdapter.saveRootState();
			activity.renameOpenedFile(oldPath, newPath);
		}
	}

	public void showDeleteDialog(String fullPath, int viewPosition) {
		UiUtils.showAlertDialog(getActivity(), "删除", "是否删除：\n" + fullPath, 
				"确定", "取消", 
				(DialogInterface dialog, int v) -> onDeleteConfirmed(viewPosition, fullPath, dialog, v), 
				(DialogInterface dialog, int v) -> ignoreDeleteCancel(dialog, v));
	}

	public static void ignoreDeleteCancel(DialogInterface dialog, int v) {
	}

	/**
	 * The row leaves the adapter at once, before the delete on disk has finished.
	 */
	private void onDeleteConfirmed(int viewPosition, String fullPath, DialogInterface dialog, int v) {
		contextAdapter.removeItem(viewPosition);
		loadingDialog = fileOperator.showProgressDialog("正在删除", fullPath);
		new Thread(() -> deleteAndRefresh(fullPath)).start();
	}

	private void deleteAndRefresh(String fullPath) {
		fileOperator.deletePath(fullPath);
		// Deleting the project root leaves nothing to show, so the activity is closed.
		if (currentNode.isRoot()) {
			getActivity().finish();
			return;
		}
		treeAdapter.saveRootState();
		// The tab cleanup and the list refresh run 300 ms later on the main thread.
		uiHandler.postDelayed(() -> closeDeletedFileTab(fullPath), 300);
	}

	// Closes the editor tab of the deleted file, if it is open.
	private void closeDeletedFileTab(String fullPath) {
		loadingDialog.dismiss();
		contextAdapter.refresh();
		// -1 means no tab has this file open.
		int fragmentIndex = activity.indexOfPath(fullPath);
		if (fragmentIndex != -1) {
			activity.removeFragmentAt(fragmentIndex);
			// The fragment list and the tab bar are removed at the same index, so they must stay
			// in the same order.
			activity.binding.tabs.removeTabAt(fragmentIndex);
			// Removing a tab before the selected one selects nothing, so the index follows here.
			if (fragmentIndex < activity.currentIndex) activity.currentIndex--;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path;
		try {
			// Dismisses the dialog that pickFile, pickImage or openDocumentTree showed before the
			// picker opened.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// A cancelled picker simply returns.
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			// If an OK result has null data, this call throws and the catch below shows the error.
			Uri uri = data.getData();
			if (uri == null) {
				UiUtils.showAlertDialog(getActivity(), "路径错误", 
						"返回的数据中不包含Uri", "", "", 
						(DialogInterface dialog, int v) -> ignoreUriErrorRetry(dialog, v), 
						(DialogInterface dialog, int v) -> ignoreUriError(dialog, v));
				return;
			}
			// Turns the content Uri into a file system path; null means it could not be resolved.
			path = FileUtils.getPathFromUri(getActivity(), uri);
			if (path == null) {
				UiUtils.showAlertDialog(getActivity(), "路径错误", 
						uri.getPath() + "无法获取文件或文件夹路径");
				return;
			}
		} catch (Exception e) {
			UiUtils.showAlertDialog(getActivity(), "返回错误", e.toString());
			return;
		}
		try {
			// Both end in showImportConfirm. Any other request code, including REQUEST_CROP, does
			// nothing here.
			if (requestCode == REQUEST_PICK_FILE) {
				onImportFilePicked(path);
			} else if (requestCode == REQUEST_OPEN_TREE) {
				showImportConfirm(path);
			}
		} catch (Exception e) {
			// A second try is used because showing the error dialog can itself throw.
			try {
				UiUtils.showAlertDialog(getActivity(), "路径错误", 
						e.toString());
			} catch (Exception ex) {
				UiUtils.showAlertDialog(getActivity(), "返回错误", ex.toString());
			}
		}
	}

	public static void ignoreUriErrorRetry(DialogInterface dialog, int v) {
	}

	public static void ignoreUriError(DialogInterface dialog, int v) {
	}

	/**
	 * File picks pass through this method before reaching the same confirmation as folder picks.
	 */
	public void onImportFilePicked(String path) {
		showImportConfirm(path);
	}

	/**
	 * Allows any MIME type, limited to content that can be opened as a stream. The progress dialog
	 * is shown after the picker starts and is dismissed in onActivityResult.
	 */
	public final void pickFile() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		startActivityForResult(intent, REQUEST_PICK_FILE);
		loadingDialog = fileOperator.showProgressDialog("导入", "正在打开系统文件选择界面...");
	}

	/**
	 * Lets the user choose a whole directory, which is imported as a folder.
	 */
	public final void openDocumentTree() {
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
		startActivityForResult(intent, REQUEST_OPEN_TREE);
		loadingDialog = fileOperator.showProgressDialog("导入", "正在打开系统文件选择界面...");
	}

	public final void pickImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		// Results use REQUEST_PICK_FILE, so images follow the file import path in
		// onActivityResult.
		startActivityForResult(intent, REQUEST_PICK_FILE);
		loadingDialog = fileOperator.showProgressDialog("导入", "正在打开系统文件选择界面...");
	}

	public void setupViews() {
		// Only APK projects show the packing button.
		if (activity.projectType.equals("APK")) {
			binding.image5.setVisibility(View.VISIBLE);
		}

		setupRecyclerView();
		bindClickListeners();
	}

	public void bindClickListeners() {
		// The item-menu button opens the context menu of contextAnchor, so contextAnchor must be
		// set before it is clicked.
		binding.image4.setOnClickListener(v -> showItemMenu(v));

		binding.image3.setOnClickListener(v -> navigateToPath(v));
		binding.image5.setOnClickListener(v -> openProjectMenu(v));
		// The run button is shown for APK and HTML projects.
		if (activity.projectType.equals("APK") || activity.projectType.equals("HTML")) {
			binding.image2.setVisibility(View.VISIBLE);
		}
		binding.image2.setOnClickListener(v -> runWebPage(v));
	}

	private void showItemMenu(View v) {
		// Opens the menu at the anchor's bottom-right corner in its own coordinates.
		contextAnchor.showContextMenu(contextAnchor.getMeasuredWidth(), contextAnchor.getMeasuredHeight());
	}

	// Expands the tree along the path of the file shown in the current editor tab.
	private void navigateToPath(View v) {
		// Uses the tab at currentIndex. An empty fragment list means no file is open.
		EditorFragment editorFragment = activity.fragments.isEmpty() ? null : (EditorFragment) activity.fragments.get(activity.currentIndex);
		if (editorFragment == null) {
			UiUtils.showToast(getActivity(), "请先打开文件"); 
			return;
		}
		String filePath = editorFragment.filePath;
		lastCreatedPath = filePath;
		// Drops the root directory and its slash, so with rootDir "/r" the file "/r/p/a.js" gives
		// "p/a.js".
		String relativePath = lastCreatedPath.substring(AppPaths.rootDir.length() + 1);
		FileNode rootNode = treeAdapter.nodes.get(0);
		String[] segments = relativePath.split("/");
		FileNode node = rootNode;
		// Each step expands the current folder and moves to the child whose name matches the
		// segment. The walk stops at a file. If no child matches, the next segment is matched
		// against the same children.
		for (String segment : segments) {
			if (node == null || !node.getFolder()) {
				break;
			}
			node.expand();
			Iterator<FileNode> iterator = node.getChildren().iterator();
			while (true) {
				if (!iterator.hasNext()) {
					break;
				}
				FileNode child = iterator.next();
				if (child.getName().equals(segment)) {
					node = child;
					break;
				}
			}
		}
		// Puts the root back and redraws, so that the rows expanded above become visible.
		treeAdapter.nodes.set(0, rootNode);
		treeAdapter.refresh();
	}

	private void openProjectMenu(View v) {
		activity.packApk();
	}

	private void runWebPage(View v) {
		if (!new File(activity.projectPath + "/index.html").exists()) {
			UiUtils.showToast(getActivity(), "请新建入口文件index.html");
			return;
		}
		Intent intent = new Intent(getActivity(), RunActivity.class);
		intent.putExtra("path_key", "file://" + activity.projectPath + "/index.html");
		intent.putExtra("cmd", "");
        intent.putExtra("type", activity.projectType);
		getActivity().startActivity(intent);
	}

	public void setupRecyclerView() {
		recyclerView = binding.recyclerView;
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The adapter holds the same treeRoots list, so the root that loadRootTree adds later
		// appears at the next refresh.
		treeAdapter = new FileTreeAdapter(getActivity(), getNodes());
		treeAdapter.fragment = this;
		recyclerView.setAdapter(treeAdapter);
		// Created before any dialog or import can call it.
		fileOperator = new FileManager(getContext(), uiHandler);
		binding.progressBar.setVisibility(View.VISIBLE);
		new Thread(this::loadRootTree).start();
	}

	// Restores the saved tree state if there is one, else starts from a new root node.
	private void loadRootTree() {
		File rootDir = new File(initialPath);
		// The saved tree state lives in the project's .webs_ide folder.
		String statePath = activity.projectPath + "/.webs_ide/treeViewState.json";
		FileNode rootNode;
		if (new File(statePath).exists()) {
			rootNode = FileNode.fromJson(FileUtils.readText(getActivity(), statePath));
		} else {
			rootNode = null;
		}
		// A missing or unparsable state file leaves null, so a fresh root named after the project
		// folder is used.
		if (rootNode == null) {
			rootNode = new FileNode(rootDir.getName(), true);
		}
		rootNode.expand();
		// Children are always re-listed from disk, so files that changed since the state was saved
		// still show up.
		rootNode.setChildren(FileNode.listChildren(rootNode, activity.projectPath));
		treeRoots.add(rootNode);
		uiHandler.post(() -> finishLoadingView());
	}

	private void finishLoadingView() {
		// Null once onDestroy has run.
		if (binding == null) return;
		treeAdapter.refresh();
		binding.progressBar.setVisibility(View.GONE);
	}

	public List<FileNode> getNodes() {
		// Returns the live list, which the adapter and loadRootTree share.
		return treeRoots;
	}

	public void importAsync(String sourcePath, String targetPath) {
		loadingDialog = fileOperator.showProgressDialog("正在导入", sourcePath);
		// Hands the dialog to fileOperator while the copy runs.
		fileOperator.setDialog(loadingDialog);
		new Thread(() -> pasteFile(targetPath, sourcePath)).start();
	}

	private void pasteFile(String targetPath, String sourcePath) {
		File targetFile = new File(targetPath);
		// The parent folder is the one that applyNewNode re-lists, and it matches the target
		// folder in both import modes.
		String targetParentPath = targetFile.getParent();
		boolean success = fileOperator.copyPath(sourcePath, targetPath);
		uiHandler.post(() -> onImportFinished(success, targetParentPath, targetPath));
	}

	private void onImportFinished(boolean success, String targetParentPath, String targetPath) {
		loadingDialog.dismiss();
		if (!success) {
			Toast.makeText(getActivity(), "导入失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), "导入成功", Toast.LENGTH_SHORT).show();
			// importIntoParent picks the same refresh mode that picked the target folder in
			// showImportConfirm.
			applyNewNode(targetParentPath, new File(targetPath).getName(), importIntoParent);
		}
	}

	public void startCrop(Uri sourceUri, Uri destUri) {
		// Crops freely with a grid shown and saves PNG at quality 100. The result goes to the host
		// activity with REQUEST_CROP, because start gets the activity.
		UCrop.Options options = new UCrop.Options();
		options.setToolbarColor(Color.WHITE);
		options.setStatusBarColor(Color.WHITE);
		options.setFreeStyleCropEnabled(true);
		options.setHideBottomControls(false);
		options.setCompressionFormat(Bitmap.CompressFormat.PNG);
		options.setCompressionQuality(100);
		options.setShowCropGrid(true);

		UCrop.of(sourceUri, destUri)
				.withOptions(options)
				.start(getActivity(), REQUEST_CROP);
	}

	/**
	 * Rounds to the nearest pixel, for example 16 dp at density 2.75 gives 44 px.
	 */
	public int dpToPx(int dp) {
		return Math.round(dp * getResources().getDisplayMetrics().density);
	}
}
