package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import config.AppPaths;

/**
 * File helpers. Paths given as "WebS/..." are relative to the work root, the external storage
 * root. Where several names stand for one job, the others call the fullest.
 */
public class FileUtils {

	/** Folder of the pages and templates that ship as assets and are copied to the work root. */
	public static final String MODULES = "WebS/Cache/ProjectModules";

	public static String getSdDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getSdDirectory(String dir) {
		return resolvePath(dir);
	}

	/** "WebS/a" (or "/WebS/a") gives <work root>/WebS/a. */
	public static String resolvePath(String relativePath) {
		String rel = relativePath;
		while (rel.startsWith("/")) rel = rel.substring(1);
		return getSdDirectory() + "/" + rel;
	}

	public static File open(String relativePath) {
		return new File(resolvePath(relativePath));
	}

	public static String toUrl(String path) {
		return path.contains("://") ? path : "file://" + path;
	}

	public static String getAssetUrl(String relativePath) {
		return toUrl(resolvePath(relativePath));
	}

	public static String resolveCachePath(String relativePath) {
		return getAssetUrl(relativePath);
	}

	/** True for a path inside the work root or the app's own folder. */
	public static boolean checkPathAllowed(String path) {
		try {
			String p = new File(path).getCanonicalPath();
			return isInside(p, new File(getSdDirectory()).getCanonicalPath()) || isInside(p, new File(AppPaths.appRootDir).getCanonicalPath());
		} catch (IOException e) {
			return false;
		}
	}

	private static boolean isInside(String path, String dir) {
		return path.equals(dir) || path.startsWith(dir + "/");
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	public static boolean isDirectory(String path) {
		return new File(path).isDirectory();
	}

	public static boolean makeDirs(String path) {
		return new File(path).mkdirs();
	}

	/** The text of a file, or null when it can't be read. */
	public static String readFile(String path) {
		try (InputStream in = new FileInputStream(path)) {
			return readStream(in);
		} catch (IOException e) {
			return null;
		}
	}

	/** The text of a file, or "" when it can't be read. */
	public static String readText(String path) {
		String text = readFile(path);
		return text == null ? "" : text;
	}

	public static String readText(Context context, String path) {
		return readText(path);
	}

	public static String readString(File file) {
		return readFile(file.getPath());
	}

	/** The text of an asset, or null when there is none. */
	public static String readAsset(Context context, String assetPath) {
		try (InputStream in = context.getAssets().open(assetPath)) {
			return readStream(in);
		} catch (IOException e) {
			return null;
		}
	}

	public static String readAssetText(Context context, String assetPath) {
		return readAsset(context, assetPath);
	}

	private static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copyStream(in, out);
		return out.toString("UTF-8");
	}

	private static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
	}

	private static boolean writeStream(InputStream in, String path) {
		File file = new File(path);
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			copyStream(in, out);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Writes text as UTF-8, making the missing folders. */
	public static boolean writeFile(String path, String text) {
		return writeStream(new java.io.ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), path);
	}

	public static boolean writeText(String path, String text) {
		return writeFile(path, text);
	}

	public static boolean writeTextFile(String path, String text) {
		return writeFile(path, text);
	}

	public static boolean writeString(String path, String text) {
		return writeFile(path, text);
	}

	public static boolean copyFile(String src, String dst) {
		try (InputStream in = new FileInputStream(src)) {
			return writeStream(in, dst);
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean copy(String src, String dst) {
		return copyFile(src, dst);
	}

	/** Copies a file, or else the asset of that name, to dst. */
	public static boolean copyApkToSd(Activity activity, String src, String dst) {
		if (new File(src).isFile()) return copyFile(src, dst);
		try (InputStream in = activity.getAssets().open(src)) {
			return writeStream(in, dst);
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean copyDirectory(String src, String dst) {
		return copyDirectory(src, dst, null);
	}

	/** Copies src into dst, leaving out every entry named excludeName. */
	public static boolean copyDirectory(String src, String dst, String excludeName) {
		File from = new File(src);
		if (!from.isDirectory()) return copyFile(src, dst);
		new File(dst).mkdirs();
		File[] children = from.listFiles();
		if (children == null) return false;
		boolean ok = true;
		for (File child : children) {
			if (child.getName().equals(excludeName)) continue;
			ok &= copyDirectory(child.getPath(), dst + "/" + child.getName(), excludeName);
		}
		return ok;
	}

	/** Deletes a file or a folder with all it holds; false when something stays. */
	public static boolean deleteRecursive(String path) {
		File file = new File(path);
		// A link is removed itself; what it points at stays.
		File[] children = isLink(file) ? null : file.listFiles();
		if (children != null) {
			for (File child : children) deleteRecursive(child.getPath());
		}
		return file.delete() || !file.exists();
	}

	private static boolean isLink(File file) {
		try {
			File inCanonicalDir = new File(file.getAbsoluteFile().getParentFile().getCanonicalFile(), file.getName());
			return !inCanonicalDir.getCanonicalFile().equals(inCanonicalDir);
		} catch (IOException | NullPointerException e) {
			return false;
		}
	}

	public static boolean delete(String path) {
		return deleteRecursive(path);
	}

	public static boolean deleteFile(String path) {
		return deleteRecursive(path);
	}

	public static boolean deleteDirectory(String path) {
		return deleteRecursive(path);
	}

	public static boolean deleteFiles(String path) {
		return deleteRecursive(path);
	}

	/** 0 when renamed, -1 when the source is missing or can't be moved, 1 when the name is taken. */
	public static int renameFile(String oldPath, String newPath) {
		File from = new File(oldPath);
		File to = new File(newPath);
		if (!from.exists()) return -1;
		if (to.exists()) return 1;
		return from.renameTo(to) ? 0 : -1;
	}

	public static boolean rename(String oldPath, String newPath) {
		return renameFile(oldPath, newPath) == 0;
	}

	public static boolean renameTo(String oldPath, String newPath) {
		return renameFile(oldPath, newPath) == 0;
	}

	/** Sets the time of a file or folder to now, making an empty file when there is none. */
	public static boolean touch(String path) {
		File file = new File(path);
		if (!file.exists()) return writeFile(path, "");
		return file.setLastModified(System.currentTimeMillis());
	}

	public static boolean touchPath(String path) {
		return touch(path);
	}

	/** The project list shows the latest touched project first. */
	public static boolean recordRecentProject(String projectPath) {
		return touch(projectPath);
	}

	/** A name that stands as one path segment: separators and reserved characters become "_". */
	public static String sanitizeFileName(String name) {
		String s = name.trim().replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
		return s.isEmpty() || s.equals(".") || s.equals("..") ? "_" : s;
	}

	public static String sanitizeName(String name) {
		return sanitizeFileName(name);
	}

	public static String removeExtension(String name) {
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	public static String getBaseName(String name) {
		return removeExtension(name);
	}

	public static String getExtension(String name) {
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(dot + 1) : "";
	}

	/** A file path for a file, document or folder (tree) Uri, or null. */
	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) return null;
		if ("file".equals(uri.getScheme())) return uri.getPath();
		String docId = null;
		if (DocumentsContract.isDocumentUri(context, uri)) docId = DocumentsContract.getDocumentId(uri);
		else if (DocumentsContract.isTreeUri(uri)) docId = DocumentsContract.getTreeDocumentId(uri);
		if (docId != null) {
			String[] parts = docId.split(":", 2);
			if (parts.length == 2 && parts[0].equalsIgnoreCase("primary")) return parts[1].isEmpty() ? getSdDirectory() : resolvePath(parts[1]);
			if (parts.length == 2 && parts[0].equals("raw")) return parts[1];
		}
		try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
			if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0);
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	/** Explains with message, then opens the system page that grants access to all files. */
	public static void requestAllFilesAccess(Activity activity, String message) {
		UiUtils.showAlertDialog(activity, "权限申请", message, "确定", "取消", (d, w) -> openAllFilesAccess(activity), (d, w) -> d.dismiss());
	}

	private static void openAllFilesAccess(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
		} else {
			ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
		}
	}

	/** Starts the app anew from its launcher screen. */
	public static void restartApp(Activity activity) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		if (intent == null) return;
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Called where the app starts: derives AppPaths from the running app, then copies the assets
	 * under MODULES to the same path on the work root, and the terminal's bootstrap apt.zip to
	 * WebS/Env, once per app version.
	 */
	public static boolean installModules(Context context) {
		AppPaths.init(context);
		String marker = resolvePath(MODULES + "/.version");
		String version;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = info.versionName + "-" + info.versionCode;
		} catch (Exception e) {
			version = "0";
		}
		if (version.equals(readFile(marker))) return true;
		try {
			copyAssets(context.getAssets(), MODULES, resolvePath(MODULES));
			copyAssets(context.getAssets(), "apt.zip", resolvePath("WebS/Env/apt.zip"));
		} catch (IOException e) {
			return false;
		}
		return writeFile(marker, version);
	}

	/** Copies the asset file or folder at assetPath to dst, making the missing folders. */
	public static void copyAssets(AssetManager assets, String assetPath, String dst) throws IOException {
		String[] children = assets.list(assetPath);
		if (children != null && children.length > 0) {
			for (String child : children) copyAssets(assets, assetPath + "/" + child, dst + "/" + child);
			return;
		}
		InputStream in;
		try {
			in = assets.open(assetPath);
		} catch (FileNotFoundException e) {
			return; // an empty folder
		}
		try (InputStream s = in) {
			if (!writeStream(s, dst)) throw new IOException("can't write " + dst);
		}
	}
}
