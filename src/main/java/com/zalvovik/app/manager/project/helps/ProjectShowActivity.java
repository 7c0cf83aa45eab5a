/*
 * Shows one project's detail screen, with its name, type, path, folder size and icon, and ties
 * each card to an action on that project folder: open in the editor, rename, back up, delete,
 * clear, pack, open a terminal, or add or remove AndroidManifest.xml. Path, type and name come
 * from the launching intent in onCreate, and every later step reads those fields. Size, delete,
 * clear, rename and backup work each run on a new thread and post their UI step back through the
 * main-looper handler. Picking an icon goes picker, then UCrop, then onActivityResult, which saves
 * myicon.png that applyProjectIcon reads to tint the header. A WebView with JsBridge is built only
 * so packing can use it.
 */
package com.zalvovik.app.manager.project.helps;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.zalvovik.app.R;
import com.zalvovik.app.manager.project.opening.OpenProjectActivity;
import com.zalvovik.app.terminal.MerminalActivity;
import com.zalvovik.app.utils.ApkUtils;
import com.yalantis.ucrop.UCrop;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

import androidx.annotation.NonNull;

import app.fileops.FileManager;
import app.fileops.PackTasks;
import app.util.DeviceUtil;
import app.util.FileSharer;
import app.util.FileUtils;
import app.util.ImageUtil;
import app.util.UiUtils;

import app.project.WebViewConfigurator;

import app.ui.binding.RelativeCardBinding;

import tools.scanner.JsBridge;

import config.AppPaths;

import androidx.palette.graphics.Palette;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ProjectShowActivity extends AppCompatActivity {
	/**
	 * Filled from intent extras in onCreate; projectType must be non-null because equals is called
	 * on it in initWebView and runDeleteTask.
	 */
	public String projectPath, projectType, projectName;
	public RelativeCardBinding binding;
	/**
	 * Not added to the layout here; initWebView creates it and packApk hands it with jsBridge to
	 * PackTasks.packProject.
	 */
	public WebView webView;
	public WebSettings webSettings;
	public JsBridge jsBridge;
	/**
	 * Set only by onBackupClick and dismissed by showBackupResult, so a backup must start through
	 * onBackupClick; delete and clear keep their dialogs in locals instead.
	 */
	public AlertDialog progressDialog;
	public SharedPreferences preferences;
	/**
	 * The two request codes let onActivityResult tell the gallery pick result from the UCrop
	 * result.
	 */
	public static final int REQUEST_PICK_IMAGE = 1;
	public static final int REQUEST_CROP_IMAGE = 2;
	/**
	 * Written when the pick result arrives and read when the crop result arrives, linking the two
	 * callbacks.
	 */
	public Uri croppedImageUri; // 裁剪后的图片 URI
	/**
	 * Bound to the main looper so worker threads can post view updates through it.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 使用 ViewBinding 加载布局
		binding = RelativeCardBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		UiUtils.setStatusBarColor(this, this.getColor(R.color.primaryColor));
		UiUtils.setNavigationBarColor(this, this.getColor(R.color.primaryColor));

		// 获取传递的项目路径、类型和名称
		projectPath = getIntent().getStringExtra("projectPath");
		projectType = getIntent().getStringExtra("projectType");
		projectName = getIntent().getStringExtra("projectName");

		// 初始化 WebView
		initWebView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A worker thread still running after this point finds binding null when its UI update
		// runs, and skips it.
		binding = null; // 释放绑定对象
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void initWebView() {
		webView = new WebView(this);
		// The tool page is loaded and the bridge registered under the name webs before the cards
		// are set up.
		WebViewConfigurator.configure(webView);
		webSettings = webView.getSettings();

		// 加载工具页面
		String url = FileUtils.resolveCachePath("WebS/Cache/ProjectModules/tools_web/obfusion/index.html");
		webView.loadUrl(url);

		// 初始化 JsBridge 并绑定到 WebView
		jsBridge = new JsBridge(this);
		webView.addJavascriptInterface(jsBridge, "webs");

		// 设置水波纹颜色
		UiUtils.setRippleColor(binding.fourthCard, "#66555555");
		UiUtils.setRippleColor(binding.thirdCard, "#66555555");
		UiUtils.setRippleColor(binding.firstCard, "#66555555");
		UiUtils.setRippleColor(binding.secondCard, "#66555555");
		UiUtils.setRippleColor(binding.fifthCard, "#66555555");
		UiUtils.setRippleColor(binding.sixthCard, "#66555555");
		UiUtils.setRippleColor(binding.seventhCard, "#66555555");
		UiUtils.setRippleColor(binding.eighthCard, "#66555555");
		UiUtils.setRippleColor(binding.ninthCard, "#66555555");

		// 设置项目信息
		binding.firstLabel.setText(projectName);
		binding.fourthLabel.setText(projectType);
		binding.secondLabel.setText(projectPath);

		// Returns at once; the size label is filled later when the worker posts its result.
		refreshFileSize(); // 计算文件大小
		applyProjectIcon(); // 设置图标
		// Runs before any listener is bound, so editor state that no longer matches this path or
		// name is removed before the project can be opened.
		cleanStaleState(); // 清理过期的缓存配置

		// 是否隐藏终端
		if (AppPaths.hideTerminal) {
			binding.seventhCard.setVisibility(View.INVISIBLE);
		}

		// 初始化布局显示状态
		binding.topLayout.setVisibility(View.GONE);
		binding.firstRowLayout.setVisibility(View.GONE);
		binding.secondRowLayout.setVisibility(View.GONE);

		// 根据项目类型显示布局
		if (projectType.equals("APK")) {
			binding.topLayout.setVisibility(View.VISIBLE);
		}

		if (projectType.equals("HTML")) {
			binding.firstRowLayout.setVisibility(View.VISIBLE);
		}

		if (projectType.equals("PHP")) {
		}

		// Bound last, after labels, icon and visibility are set.
		bindClickListeners();
	}

	public void bindClickListeners() {
		binding.ninthCard.setOnClickListener(
				(view) -> {
					deleteManifest(view);
				});

		binding.eighthCard.setOnClickListener(
				(view) -> {
					createManifestIfMissing(view);
				});

		binding.seventhCard.setOnClickListener(
				(view) -> {
					openTerminal(view);
				});

		binding.sixthCard.setOnClickListener(
				(view) -> {
					onClearClick(view);
				});

		binding.iconView.setOnClickListener(
				(view) -> {
					pickImage(view);
				});

		binding.fourthCard.setOnClickListener(
				(view) -> {
					onOpenProjectClick(view);
				});

		binding.secondCard.setOnClickListener(
				(view) -> {
					onRenameClick(view);
				});

		binding.firstCard.setOnClickListener(
				(view) -> {
					onBackupClick(view);
				});

		binding.fifthCard.setOnClickListener(
				(view) -> {
					onPackClick(view);
				});

		// 删除项目
		binding.thirdCard.setOnClickListener(
				(view) -> {
					onDeleteClick(view);
				});
	}

	private void onPackClick(View view) {
		packApk();
	}

	private void onOpenProjectClick(View view) {
		openProjectEditor();
	}

	private void onDeleteClick(View view) {
		// Confirm starts deleteProject; cancel goes to dismissDialog, which does nothing.
		UiUtils.showAlertDialog(
				this,
				"删除项目",
				"是否删除当前项目",
				"确认",
				"取消",
				(dialog, which) -> {
					deleteProject(dialog, which);
				},
				(dialog, which) -> {
					dismissDialog(dialog, which);
				});
	}

	private void onRenameClick(View view) {
		showRenameDialog();
	}

	private void onClearClick(View view) {
		// The dialog is shown on the main thread before the worker starts, and onCleared dismisses
		// it after cleanWorkDir returns.
		AlertDialog dialog =
				UiUtils.showProgressDialog(this, "删除项目", "请保持前台运行...", View.generateViewId());
		new Thread(
						() -> {
							clearProjectContents(dialog);
						})
				.start();
	}

	private void onBackupClick(View view) {
		int messageId = View.generateViewId();
		// The field must be set before startBackup, since showBackupResult dismisses this same
		// dialog.
		progressDialog = UiUtils.showProgressDialog(this, "备份", projectPath, messageId);
		// 调用打包方法
		startBackup();
	}

	// 打开项目
	public void openProjectEditor() {
		// 记录打开项目
		FileUtils.recordRecentProject(projectPath);

		// 启动 OpenProjectActivity
		Intent intent = new Intent(this, OpenProjectActivity.class);
		// 将 项目路径传递给 OpenProjectActivity
		intent.putExtra("path_key", projectPath);
		// The extra keys path_key and type differ from the projectPath and projectType keys this
		// activity reads.
		intent.putExtra("type", projectType);
		startActivity(intent); // 启动 Activity
	}

	public void showRenameDialog() {
		// 创建一个 AlertDialog 弹窗
		AlertDialog.Builder builder = new MaterialAlertDialogBuilder(this);
		builder.setTitle("重命名");
		// 加载自定义布局
		View dialogLayout = getLayoutInflater().inflate(R.layout.renameDialogLayout, null);
		// 找到 EditText
		EditText renameInput = dialogLayout.findViewById(R.id.renameInput);
		// 初始化默认文件名
		renameInput.setText(projectName);
		// 实现文件名的默认选中
		UiUtils.selectFileName(renameInput, true);

		builder.setView(dialogLayout);

		// 设置按钮
		builder
				.setPositiveButton(
						"确定",
						(dialog, which) -> {
							// The rename itself runs on a worker thread through confirmRename.
							confirmRename(renameInput, dialog, which);
						});
		builder.setNegativeButton(
				"取消",
				(dialog, which) -> {
					ignoreDialogClick(dialog, which);
				});

		// 显示弹窗
		builder.create().show();

		UiUtils.focusDelayed(this, renameInput, 180);
	}

	private void pickImage(View view) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	private void deleteProject(final DialogInterface dialog, int which) {
		// 删除项目
		int messageId = View.generateViewId();
		// A local dialog, separate from the progressDialog field used by backup.
		AlertDialog progressDialog =
				UiUtils.showProgressDialog(this, "删除项目", "请保持前台运行...", messageId);

		new Thread(
						() -> {
							runDeleteTask(progressDialog);
						})
				.start();
	}

	public void packApk() {
		PackTasks.packProject(this, webView, projectPath, jsBridge);
	}

	/** **************以下是回调事件******************* */

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// A pick result gets a new cache file named with the current millisecond count, so
			// each pick crops into its own file.
			if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
				Uri imageUri = data.getData();
				File croppedFile = new File(getCacheDir(), "croppedImage" + System.currentTimeMillis() + ".png");
				croppedImageUri = Uri.fromFile(croppedFile);

				// 打开裁剪界面
				startCrop(imageUri, croppedImageUri);
			}

			// UCrop has by now written the cropped PNG to croppedImageUri.
			if (requestCode == REQUEST_CROP_IMAGE && resultCode == RESULT_OK && data != null) {
				if (croppedImageUri != null) {
					// 加载裁剪后的图片并显示
					binding.iconView.setImageURI(croppedImageUri);
					// Saves what the view renders, not the cropped file, where applyProjectIcon
					// reads it back.
					ImageUtil.saveViewAsPng(binding.iconView, projectPath + "/myicon.png");
					// Re-reads myicon.png and recomputes the header gradient from it.
					applyProjectIcon();
				}
			}
		} catch (Exception e) {
			// Any failure in either branch shows in a dialog instead of leaving the callback.
			UiUtils.showAlertDialog(this, "错误-回调", e.toString());
		}
	}

	/**
	 * Crops to a square no larger than 500 by 500 pixels as PNG at quality 100, writing to
	 * destinationUri; the result returns to onActivityResult under REQUEST_CROP_IMAGE.
	 */
	public void startCrop(Uri sourceUri, Uri destinationUri) {

		// 创建 UCrop 配置
		UCrop.Options options = new UCrop.Options();
		options.setToolbarColor(Color.WHITE); // 设置白色工具栏
		options.setStatusBarColor(Color.WHITE); // 设置白色状态栏
		options.setHideBottomControls(false); // 显示底部控制
		options.setCompressionFormat(Bitmap.CompressFormat.PNG); // 设置输出格式为 PNG
		options.setCompressionQuality(100); // 图片质量
		options.setShowCropGrid(true);

		// 配置裁剪界面
		UCrop.of(sourceUri, destinationUri)
				.withAspectRatio(1, 1)
				.withMaxResultSize(500, 500)
				.withOptions(options)
				.start(this, REQUEST_CROP_IMAGE);
	}

	private void runDeleteTask(AlertDialog progressDialog) {
		// Only a directory is deleted; the dialog is dismissed and the screen closed either way.
		if (FileUtils.isDirectory(projectPath)) {
			FileUtils.deleteRecursive(projectPath);
			// For VUE projects the worker waits 2000 ms after deletion before posting the close.
			if (projectType.equals("VUE")) {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		handler.post(
				() -> {
					dismissAndFinish(progressDialog);
				});
	}

	private void dismissAndFinish(AlertDialog progressDialog) {
		// Runs on the main thread via handler, then closes the screen, since its project is gone.
		progressDialog.dismiss();
		finish();
	}

	// 获取项目文件夹大小
	public final void refreshFileSize() {
		// Each call starts its own thread; onCleared calls it again so the label shows the size
		// after clearing.
		new Thread(
						() -> {
							computeFileSize();
						})
				.start();
	}

	private void computeFileSize() {
		// The folder walk runs on the worker, not the main thread.
		long size = FileManager.folderSize(new File(projectPath));
		handler.post(
				() -> {
					showFileSize(size);
				});
	}

	private void showFileSize(long size) {
		// Null once onDestroy has run.
		if (binding == null) return;
		binding.thirdLabel.setText(FileManager.formatSize(this, size));
	}

	private void clearProjectContents(AlertDialog progressDialog) {
		// Runs on the worker thread; onCleared then dismisses the dialog and re-measures the
		// folder.
		FileManager.cleanWorkDir(projectPath);
		handler.post(
				() -> {
					onCleared(progressDialog);
				});
	}

	private void onCleared(AlertDialog progressDialog) {
		progressDialog.dismiss();
		refreshFileSize();
		UiUtils.showToast(this, "清除完毕");
	}

	private void renameProjectFolder(EditText renameInput, String oldPath) {
		// 目录重命名
		String newName = FileUtils.sanitizeFileName(renameInput.getText().toString());
		// 新路径
		String newPath = new File(oldPath).getParent() + "/" + newName;
		// 执行重命名
		boolean renamed = FileUtils.renameTo(oldPath, newPath);

		// Only on success is .webs_ide removed, since its files record the old path and name that
		// cleanStaleState would reject anyway.
		if (renamed) {
			// 创建新目录
			FileUtils.makeDirs(newPath);
			// 删除 .webs_ide 文件夹 相关恢复数据
			FileUtils.deleteFile(newPath + "/" + ".webs_ide/");
		}

		// Toasts must run on the main thread, so the result is posted there.
		handler.post(
				() -> {
					showRenameResult(renamed);
				});
	}

	private void showRenameResult(boolean result) {
		if (!result) {
			Toast.makeText(this, "重命名失败", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "重命名成功", Toast.LENGTH_SHORT).show();
			// On success the screen closes, because its fields still hold the old path and name.
			finish();
		}
	}

	// 点击确定回调
	private void confirmRename(EditText renameInput, DialogInterface dialog, int which) {
		new Thread(
						() -> {
							renameProjectFolder(renameInput, projectPath);
						})
				.start();
	}

	// 点击取消回调
	public static void ignoreDialogClick(DialogInterface dialog, int which) {}

	public static void cancelClick(DialogInterface dialog, int which) {}

	/**
	 * A custom myicon.png in the project folder takes precedence over the placeholder icon.
	 */
	public void applyProjectIcon() {
		// 自定义 icon 优先
		String iconPath = projectPath + "/myicon.png";

		// 判断自定义 icon 文件是否存在
		if (FileUtils.exists(iconPath)) {
			// 设置自定义 icon
			binding.iconView.setImageURI(Uri.fromFile(new File(iconPath)));
		} else {
			// 设置默认 icon
			binding.iconView.setImageResource(R.drawable.placeholderIcon);
		}

		// 设置全屏沉浸
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

		getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
		getWindow().setNavigationBarColor(getResources().getColor(android.R.color.transparent));

		// 设置为状态栏的高度
		ViewGroup.LayoutParams layoutParams = binding.dividerView.getLayoutParams();
		layoutParams.height = DeviceUtil.getStatusBarHeight(this);
		binding.dividerView.setLayoutParams(layoutParams);

		// 从图标中提取颜色
		BitmapDrawable drawable = (BitmapDrawable) binding.iconView.getDrawable();
		Bitmap bitmap = drawable.getBitmap();

		// Colour extraction is asynchronous; the gradient is applied only when onGenerated is
		// called.
		Palette.from(bitmap)
				.generate(
						new Palette.PaletteAsyncListener() {
							@Override
							public void onGenerated(@NonNull Palette palette) {
								// Dark mode takes the dark vibrant swatch, otherwise the light
								// vibrant one; either falls back to primaryColor when the bitmap
								// has no such swatch.
								int startColor =
										UiUtils.isDarkMode(ProjectShowActivity.this)
												? palette.getDarkVibrantColor(
														getColor(R.color.primaryColor))
												: palette.getLightVibrantColor(
														getColor(R.color.primaryColor));
								// 创建一个斜向的渐变背景
								GradientDrawable gradientDrawable = new GradientDrawable();
								gradientDrawable.setOrientation(
										GradientDrawable.Orientation.TL_BR); // 渐变方向：从左上到右下
								// Four evenly spaced stops at 0, one third, two thirds and the
								// end; repeating surfaceColor makes the whole middle third a flat
								// band between icon colour and primary colour.
								gradientDrawable.setColors(
										new int[] {
											startColor,
											ProjectShowActivity.this.getColor(R.color.surfaceColor), // 中间颜色
											ProjectShowActivity.this.getColor(R.color.surfaceColor), // 中间颜色
											ProjectShowActivity.this.getColor(R.color.primaryColor) // 结束颜色
										});

								gradientDrawable.setShape(GradientDrawable.RECTANGLE);
								gradientDrawable.setCornerRadius(0f); // 设置圆角

								handler.post(
										() -> {
											applyGradient(gradientDrawable);
										});
							}

							// 应用渐变背景
							private void applyGradient(GradientDrawable gradientDrawable) {
								binding.thirdRowLayout.setBackground(gradientDrawable);
							}
						});
	}

	// 清理缓存数据
	public void cleanStaleState() {
		// Any read or parse error lands in the catch and shows a dialog, and the checks after the
		// failing one are skipped.
		try {
			String dir = projectPath + "/" + ".webs_ide/";
			if (FileUtils.exists(dir)) {
				String openFilesJsonPath = dir + "opened_files.json";
				String openFilesJson;
				// 判断 opened_files.json 文件是否存在
				if (FileUtils.exists(openFilesJsonPath)) {
					openFilesJson = FileUtils.readText(openFilesJsonPath);

					// 读取 JSON 配置
					JSONArray openFilesJsonArray = new JSONArray(openFilesJson);
					// 如果存在 openProjectPath 属性
					if (openFilesJsonArray.getJSONObject(0).has("openProjectPath")) {
						// The file is kept only when the first entry's openProjectPath equals
						// projectPath; a differing path or a missing key deletes it.
						String p = openFilesJsonArray.getJSONObject(0).getString("openProjectPath");
						// 项目路径不一致
						if (!p.equals(projectPath)) {
							// 删除不一致的 opened_files.json 文件
							System.out.println(
									"路径异常"
											+ projectPath
											+ "->"
											+ p
											+ "删除"
											+ "opened_file.json");
							FileUtils.deleteFile(openFilesJsonPath);
						}
					} else {
						// 不存在 openProjectPath 属性
						// 删除 opened_file.json 文件
						System.out.println("不存在openProjectPath属性 删除opened_file.json");
						FileUtils.deleteFile(openFilesJsonPath);
					}
				}
				String treeViewStateJsonPath = dir + "treeViewState.json";
				String treeViewStateJson;
				if (FileUtils.exists(treeViewStateJsonPath)) {
					treeViewStateJson = FileUtils.readText(treeViewStateJsonPath);

					// 读取 JSON 配置
					JSONObject treeViewStateJsonObject = new JSONObject(treeViewStateJson);
					if (treeViewStateJsonObject.has("name")) {
						// treeViewState.json is kept only when its name equals projectName; a
						// differing name or a missing key deletes it.
						String p = treeViewStateJsonObject.getString("name");
						// 项目名称不一致
						if (!p.equals(projectName)) {
							FileUtils.deleteFile(treeViewStateJsonPath);
						}
					} else {
						FileUtils.deleteFile(treeViewStateJsonPath);
					}
				}
			}
		} catch (Exception e) {
			UiUtils.showAlertDialog(this, "读取出错", e + "");
		}
	}

	private void deleteManifest(View view) {
		File manifestFile = new File(projectPath + "/" + "AndroidManifest.xml");
		// The screen closes whether or not the delete succeeded.
		manifestFile.delete();
		finish();
	}

	private void createManifestIfMissing(View view) {
		File manifestFile = new File(projectPath + "/" + "AndroidManifest.xml");
		File projectDir = new File(projectPath);

		// 判断 AndroidManifest.xml 是否存在
		if (!manifestFile.exists()) {
			// The app name is the project folder name, with version code 1 and version name 1.0.
			String appName = projectDir.getName();
			String packageName = ApkUtils.getRandomPackageName(16);
			int versionCode = 1; // 版本号
			String versionName = "1.0"; // 版本名

			// 构建 AndroidManifest.xml
			ApkUtils.generateXml(
					manifestFile.getAbsolutePath(), appName, packageName, versionCode, versionName);

			// 关闭当前页面
			runOnUiThread(() -> closeActivity());
		}
	}

	private void closeActivity() {
		// 关闭当前 Activity
		finish();
	}

	private void openTerminal(View view) {
		// 打开终端
		Intent intent = new Intent(this, MerminalActivity.class);
		// For projectPath /a/b this yields cd /a/b && clear, passed under the extra key commond.
		String commond = "cd " + projectPath + " && clear";
		intent.putExtra("commond", commond);
		startActivity(intent);
	}

	public static void dismissDialog(DialogInterface dialog, int which) {
		// 点击取消操作
	}

	private void shareBackup(String backupPath, DialogInterface dialog, int which) {
		// Shared with the wildcard MIME type, so any receiving app can be offered.
		FileSharer.shareWithType(this, new File(backupPath), "*/*");
	}

	private void showBackupResult(String backupPath) {
		// Dismisses the field dialog set in onBackupClick, then offers to share the zip at
		// backupPath.
		progressDialog.dismiss();
		// 弹出对话框分享
		UiUtils.showAlertDialog(
				this,
				"备份",
				"备份成功" + backupPath,
				"分享",
				"取消",
				(dialog, which) -> {
					shareBackup(backupPath, dialog, which);
				},
				(dialog, which) -> {
					cancelClick(dialog, which);
				});
	}

	private void createBackup() {
		// Zipping runs on the worker thread started in startBackup, and the result dialog
		// is posted back to the main thread.
		String backupPath = FileManager.zipProject(projectPath);
		handler.post(
				() -> {
					showBackupResult(backupPath);
				});
	}

	public void startBackup() {
		// 在后台线程执行打包操作
		new Thread(
						() -> {
							createBackup();
						})
				.start();
	}
}
