package app.fileops;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.zalvovik.app.utils.ApkUtils;

import java.io.File;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import net.lingala.zip4j.ZipFile;

import app.util.FileUtils;
import app.util.UiUtils;

import tools.scanner.FileScanner;
import tools.scanner.JsBridge;

import config.AppPaths;

public class PackTasks {

	public static void showReadingXml(TextView view, File file) {
		view.setText("读取xml清单 " + file.getAbsolutePath());
	}

	public static void showCopyTemplate(TextView view) {
		view.setText("复制模板apk " + FileUtils.resolvePath("WebS/Cache/ProjectModules/App/sample.apk"));
	}

	public static void showGeneratingXml(TextView view) {
		view.setText("正在生成XMl");
	}

	public static void showObfuscating(TextView view) {
		view.setText("正在混淆代码");
	}

	public static void showSavingProject(WebView view, TextView targetView, String projectPath) {
		view.destroy();
		targetView.setText("保存提取项目文件" + projectPath);
	}

	public static void showEditingManifest(TextView view) {
		view.setText("修改Axml " + FileUtils.resolvePath("WebS/Cache/ProjectModules/App/AndroidManifest.xml"));
	}

	public static void showDeletingOld(TextView view) {
		view.setText("删除旧有文件 过滤当前项目文件 放入apk");
	}

	/**
	 * Dismisses the progress dialog, so on success it closes before installApk runs.
	 */
	public static void showSigning(TextView view, String signedApkPath, AlertDialog dialog) {
		view.setText("软件签名" + signedApkPath);
		dialog.dismiss();
	}

	/**
	 * Returns with a toast when index.html is missing. The dialog's label is found through a
	 * freshly generated view id and handed to the worker thread.
	 */
	public static void packProject(Activity activity, WebView webView, String projectPath, JsBridge jsBridge) {
		File indexFile = new File(projectPath +  "/index.html");
		if (!indexFile.exists()) {
			UiUtils.showToast(activity, "请新建入口文件index.html");
			return;
		}
		// 打包
		int tvId = View.generateViewId();
		AlertDialog dialog = UiUtils.showProgressDialog(activity, "打包", projectPath, tvId);		
		TextView labelView  = dialog.findViewById(tvId);
		new Thread(() -> runPack(projectPath, activity, labelView, jsBridge, webView, dialog)).start();
	}
	
	public static void runPack(String projectPath, Activity activity, TextView view, JsBridge jsBridge, WebView webView, AlertDialog dialog) {
		try {
			File xmlFile = new File(projectPath + "/AndroidManifest.xml");
			File projectDir = new File(projectPath);
			// With no manifest, a default one is written with the folder name, a random
			// 16-character package name, version code 1 and version name "1.0".
			if (!xmlFile.exists()) {
				String projectName = projectDir.getName();
				String randomPackage = ApkUtils.getRandomPackageName(16);
				ApkUtils.generateXml(xmlFile.getAbsolutePath(), projectName, randomPackage, 1, "1.0");
				activity.runOnUiThread(() -> showGeneratingXml(view));
			}

			SAXReader reader = new SAXReader();
			Document document = reader.read(xmlFile);
			Element root = document.getRootElement();
			// Every element read here must be present and versionCode must be numeric; otherwise
			// an exception is thrown and handled by the catch below.
			String apkName = root.element("apkName").getText();
			String packageName = root.element("package").getText();
			int versionCode = Integer.parseInt(root.element("versionCode").getText());
			String versionName = root.element("versionName").getText();
			String signingFilePath = root.element("signingFilePath").getText();
			String signingPass = root.element("signingPassword").getText();
			String keyAlias = root.element("keyName").getText();
			String keyPassword = root.element("key").getText();

			activity.runOnUiThread(() -> showReadingXml(view, xmlFile));

			// For example, apkName "Demo" and versionName "1.0" give .webs_ide/Demo_1.0.apk and
			// .webs_ide/Demo_1.0_signed.apk.
			String packageApkPath = projectPath + "/.webs_ide/" + apkName + "_" + versionName + ".apk";
			String signedApkPath = projectPath + "/.webs_ide/" + apkName + "_" + versionName + "_signed.apk";

			FileUtils.copyFile(FileUtils.resolvePath("WebS/Cache/ProjectModules/App/sample.apk"), packageApkPath);

			activity.runOnUiThread(() -> showCopyTemplate(view));

			String template = FileUtils.resolvePath("WebS/Cache/ProjectModules/App/");
			String tempXml = FileUtils.resolvePath("WebS/Cache/ProjectModules/App/AndroidManifest.xml");

			// The template's manifest is extracted next to the template, edited with the project
			// values, and then added back into the copied APK.
			new ZipFile(packageApkPath).extractFile("AndroidManifest.xml", template);
			ApkUtils.editorXml(tempXml, apkName, packageName, versionCode, versionName);

			activity.runOnUiThread(() -> showEditingManifest(view));

			new ZipFile(packageApkPath).addFile(tempXml);
			// The icon is staged under .webs_ide/res/drawable so that adding the res folder places
			// it in the APK's res tree.
			FileUtils.copy(projectPath + "/myicon.png", projectPath + "/.webs_ide/res/drawable/myicon.png");
			new ZipFile(packageApkPath).addFolder(new File(projectPath + "/.webs_ide/res/"));

			// Clearing the staging assets first keeps files from an earlier pack out of this APK.
			FileUtils.deleteDirectory(AppPaths.packDir + "/assets");

			activity.runOnUiThread(() -> showDeletingOld(view));

			FileUtils.copyDirectory(projectPath, AppPaths.packDir + "/assets", ".webs_ide");

			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
			boolean isObfuscationEnabled = preferences.getBoolean("packapp_obfuscator", false);

			if (isObfuscationEnabled) {
				activity.runOnUiThread(() -> showObfuscating(view));
				FileScanner scanner = new FileScanner(activity, jsBridge, webView, view, AppPaths.packDir + "/assets");
				scanner.scanAssets();
			}

			new ZipFile(packageApkPath).addFolder(new File(AppPaths.packDir + "/assets"));

			activity.runOnUiThread(() -> showSavingProject(webView, view, projectPath));

			ApkUtils.signerApk(signingFilePath, signingPass, keyAlias, keyPassword, packageApkPath, signedApkPath);

			activity.runOnUiThread(() -> showSigning(view, signedApkPath, dialog));
			ApkUtils.installApk(activity, signedApkPath);

		} catch (Exception error) {
			// The dialog is dismissed before the alert so the two do not stack.
			activity.runOnUiThread(() -> { dialog.dismiss(); UiUtils.showAlertDialog(activity, "错误", error.toString()); });
		}
	}
}
