/*
 * Carries out file work for the app: copying, deleting, zip backups, folder sizes and zip
 * extraction, plus a progress dialog that shows what is happening. The instance methods post each
 * path they touch to the handler, which writes it into statusView. statusView is the message
 * TextView that showProgressDialog creates, so that dialog should be shown before copyFile or
 * deletePath runs, because showFile and showPath do not check it for null. The static helpers
 * (formatSize, cleanWorkDir, zipProject, folderSize) use no instance state and can be called
 * without a FileManager.
 */
package app.fileops;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.lingala.zip4j.exception.ZipException;

import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;

import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

import net.lingala.zip4j.ZipFile;

import app.util.FileUtils;

import config.AppPaths;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class FileManager {

	/**
	 * Only read and written through isBusy and setBusy; no operation in this class sets it by
	 * itself.
	 */
	public boolean busy = false;
	public Uri uri;
	/**
	 * Assigned by showProgressDialog; every show* helper writes its progress text here.
	 */
	public TextView statusView;
	/**
	 * Status updates are posted through this handler instead of being set directly, so statusView
	 * is only touched on the handler's thread while the copy, delete or extract runs.
	 */
	public Handler handler;
	public AlertDialog dialog;
	public Context context;
	
	public FileManager(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;
	}

	public static String formatSize(Context context, long size) {
		return Formatter.formatFileSize(context, size);
	}

	/**
	 * Removes the .webs_ide folder inside work_dir and every direct child whose name begins with
	 * ".webs_ide_"; the prefix match is not applied to deeper levels.
	 */
	public static void cleanWorkDir(String work_dir) {
		FileUtils.delete(work_dir + "/.webs_ide");
		for (File f : new File(work_dir).listFiles()) {
			if (f.getName().startsWith(".webs_ide_")) {
				FileUtils.delete(f.getAbsolutePath());
			}
		}
	}

	private void showFile(File file) {
		statusView.setText(file.getPath());
	}

	/**
	 * Writes a backup to backupDir/<name>/<name>_<yyyyMMdd_HHmmss>.zip; for example, project
	 * "demo" gives backupDir/demo/demo_<stamp>.zip. The path is returned on success and "" on any
	 * failure.
	 */
	public static String zipProject(String project_path) {
		try {
			File project = new File(project_path);
			if (!project.exists()) {
				// Thrown inside the try, so the catch below turns it into the "" result.
				throw new IllegalArgumentException("Source project does not exist: " + project_path);
			}

			String folderName = project.getName();
			String outputDir = AppPaths.backupDir;
			File outputDirFile = new File(outputDir);
			if (!outputDirFile.exists()) {
				outputDirFile.mkdirs();
			}

			ZipParameters parameters = new ZipParameters();
			parameters.setCompressionMethod(CompressionMethod.DEFLATE);
			parameters.setCompressionLevel(CompressionLevel.ULTRA);


			String dateStr = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
			String zipFileName = folderName + "_" + dateStr + ".zip";
			String zipFilePath = outputDir + "/" + folderName + File.separator + zipFileName;


			// The per-project subfolder must exist before zip4j writes the archive into it.
			File folderDir = new File(outputDir + "/" + folderName);
			folderDir.mkdirs();

			ZipFile zipFile = new ZipFile(zipFilePath);
			if (project.isDirectory()) {
				zipFile.addFolder(project, parameters);
			} else {
				zipFile.addFile(project, parameters);
			}
			return zipFilePath;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
    /**
     * Adds up file lengths recursively; a directory that does not exist counts as 0.
     */
    public static long folderSize(File directory) {
        boolean exists= directory.exists();
        long length = 0;
        if (exists) {
            for (File file : directory.listFiles()) {
                if (file.isDirectory())
                    length += folderSize(file);
                else
                    length += file.length();
            }}
        return length; }

	private void showPath(File file) {
		statusView.setText(file.getPath());
	}

	private void showExtractingName(final String name) {
		if (statusView != null) {
			statusView.setText("正在解压: " + name);
		}
	}

	private void showExtractingPath(final String path) {
		if (statusView != null) {
			statusView.setText("正在解压: " + path);
		}
	}

	/**
	 * Returns false when the source is neither a directory nor a file, for example when it does
	 * not exist.
	 */
	public boolean copyPath(String srcPath, String destPath) {
		File srcFile = new File(srcPath);
		if (srcFile.isDirectory()) {
			return copyDirectory(srcPath, destPath);
		} else if (srcFile.isFile()) {
			return copyFile(srcPath, destPath);
		}
		return false;
	}

	/**
	 * Recursive copy that creates destination folders as needed. The results of the nested copies
	 * are not collected, so the true it returns only means that the walk finished.
	 */
	public final boolean copyDirectory(String srcDirPath, String destDirPath) {
		File srcDir = new File(srcDirPath);
		File destDir = new File(destDirPath);

		if (!destDir.exists()) {
			destDir.mkdirs();
		}

		for (File file : srcDir.listFiles()) {
			String destFilePath = destDir.getPath() + File.separator + file.getName();
			if (file.isDirectory()) {
				copyDirectory(file.getAbsolutePath(), destFilePath);
			} else {
				copyFile(file.getAbsolutePath(), destFilePath);
			}
		}
		return true;
	}

	/**
	 * Creates any missing parent folders, posts the destination path, then streams the file in 1
	 * KB chunks. An existing destination is truncated and overwritten, and an IOException gives
	 * false.
	 */
	public final boolean copyFile(String srcFilePath, String destFilePath) {
		File srcFile = new File(srcFilePath);
		File destFile = new File(destFilePath);
		if (!destFile.getParentFile().exists()) {
			destFile.getParentFile().mkdirs();
		}

		handler.post(() -> showFile(destFile));

		try (FileInputStream fis = new FileInputStream(srcFile);
				FileOutputStream fos = new FileOutputStream(destFile)) {
			byte[] buffer = new byte[1024];
			int length;
			while ((length = fis.read(buffer)) > 0) {
				fos.write(buffer, 0, length);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Scales dp by the screen density and rounds; for example, 20 dp at density 2.0 gives 40 px.
	 */
	public int toPx(int dp) {
		return Math.round(
			dp * context.getResources().getDisplayMetrics().density
		);
	}

	/**
	 * Depth-first delete: children are removed before their parent, so each directory is empty
	 * when FileUtils.delete reaches it. Returns false for a missing path; otherwise only the
	 * result of the top-level delete is returned.
	 */
	public boolean deletePath(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deletePath(child.getAbsolutePath());
				}
			}
		}
		handler.post(() -> showPath(file));
		return FileUtils.delete(path);
	}

	/**
	 * The password is only applied when it is non-empty and the archive reports that it is
	 * encrypted.
	 */
	public boolean extractZip(String zipFilePath, String extractTo, String password) {
		try {
			ZipFile zipFile = new ZipFile(zipFilePath);

			if (!TextUtils.isEmpty(password)) {
				if (zipFile.isEncrypted()) {
					zipFile.setPassword(password.toCharArray());
				}
			}

			// When every entry sits under one top-level folder, that folder is stripped on extraction
			List<FileHeader> fileHeaders = zipFile.getFileHeaders();
			boolean hasSingleRootFolder = true;
			String rootFolderName = null;

			// The first entry that contains "/" fixes the root name; any later entry whose first
			// segment differs clears the flag. For example, "site/index.html" and "site/css/a.css"
			// keep the root "site", but adding "readme.txt" gives "readme.txt" ≠ "site", so the
			// result is false. __MACOSX and dot-prefixed entries are ignored.
			for (FileHeader header : fileHeaders) {
				String fileName = header.getFileName();

				if (fileName.startsWith("__MACOSX") || fileName.startsWith(".")) {
					continue;
				}

				String[] parts = fileName.split("/");
				if (rootFolderName == null && fileName.indexOf("/") != -1) {
					rootFolderName = parts[0];
				} else if (!parts[0].equals(rootFolderName)) {
					hasSingleRootFolder = false;
					break;
				}
			}

			
			handler.post(() -> showExtractingPath(zipFilePath));
			
			File destDir = new File(extractTo);
			if (!hasSingleRootFolder) {
				// Every entry is checked before extractAll starts, so one escaping entry aborts
				// the whole extraction and nothing is written.
				for (FileHeader header : fileHeaders) {
					if (!isWithinDir(destDir, header.getFileName())) {
						throw new ZipException("Entry is outside of the target dir: " + header.getFileName());
					}
				}
				zipFile.extractAll(extractTo);
			} else {
				// Strips the root folder: "site/css/a.css" is written as css/a.css under
				// extractTo. Entries without a slash, and the bare "site/" entry whose remainder
				// is empty, are skipped. Checks happen per entry here, so entries extracted
				// earlier stay on disk if a later one throws.
				for (FileHeader header : fileHeaders) {
					String fileName = header.getFileName();

					if (fileName.startsWith("__MACOSX") || fileName.startsWith(".") || fileName.indexOf("/") == -1) {
						continue;
					}

					String finalFileName = fileName.substring(fileName.indexOf("/") + 1);
					if (finalFileName.isEmpty()) {
						continue;
					}
					if (!isWithinDir(destDir, finalFileName)) {
						throw new ZipException("Entry is outside of the target dir: " + fileName);
					}

					handler.post(() -> showExtractingName(finalFileName));
					zipFile.extractFile(fileName, extractTo, finalFileName);
				}
			}
			return true;
		} catch (ZipException e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Canonical paths resolve ".." and symlinks. The target must equal the base or start with the
	 * base plus a separator: with base /a/out, the name "../outx/f" resolves to /a/outx/f, which
	 * starts with "/a/out" but not "/a/out/", so it is rejected. An IOException also counts as
	 * outside.
	 */
	private static boolean isWithinDir(File dir, String name) {
		try {
			String base = dir.getCanonicalPath();
			String target = new File(dir, name).getCanonicalPath();
			return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public boolean isBusy() {
		return busy;
	}

	public AlertDialog getDialog() {
		return dialog;
	}

	public void setDialog(AlertDialog dialog) {
		this.dialog = dialog;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	/**
	 * The empty password makes extractZip skip setting any password.
	 */
	public boolean extractZipDefault(String filePath, String extractTo) {
		return extractZip(filePath,extractTo,"");
	}

    /**
     * Shows a non-cancelable dialog holding a spinner and a five-line message that is ellipsized
     * in the middle, and makes that message view the statusView so later posted paths appear in
     * it. The caller owns dismissing the returned dialog and can keep it with setDialog.
     */
    public AlertDialog showProgressDialog(String title, String msg) {
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(title);
		LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = toPx(20);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        layout.addView(progressBar);
        TextView messageTextView = new TextView(context);
        messageTextView.setText(msg);
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageTextView.setGravity(Gravity.CENTER_VERTICAL);
        messageTextView.setLines(5);
        messageTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		statusView = messageTextView;
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, 
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        textLayoutParams.leftMargin = padding;
        messageTextView.setLayoutParams(textLayoutParams);
        layout.addView(messageTextView);
        builder.setView(layout);
        builder.setCancelable(false);
        AlertDialog progressDialog = builder.create();
        progressDialog.show();
		return progressDialog;
    }
	    
}
