package config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import java.io.File;

/**
 * The app's places and build switches, read as static fields.
 *
 * The work root is the external storage root (web projects, backups, the packing folder; the
 * same root as FileUtils.resolvePath). The app root is the app's files directory: the terminal's
 * prefix (usr/bin holds php, python, node, vue), its home (the Node/Vue projects, which need a
 * file system that allows links and execution) and tools/*.sh. Both are derived when the class
 * loads, the app root from the terminal's fixed path; init(Context) derives them again from the
 * running app, and is called where the app starts (FileUtils.installModules).
 */
public class AppPaths {

	public static String appRootDir;
	public static String baseDir;
	/** The terminal's home; Node and Vue projects are made there ("vue create" runs in it). */
	public static String defaultBaseDir;
	public static String PROJECTS;
	public static String dataDir;
	/** Web projects on the work root. */
	public static String projectsDir;
	public static String WEB_PROJECTS;
	public static String backupDir;
	public static String packDir;
	public static String phpPath;
	public static String pythonPath;
	public static String nodePath;
	public static String vuePath;
	public static String vueCliPath;
	/** Parent folder of the project last opened; getParentDir and getProjectRoot set it. */
	public static String projectRoot;
	public static String projectParentDir;
	public static String rootDir;

	/** Where UpdateChecker looks; comma-separated, set with the system property webs.updateUrls. */
	public static String[] updateUrls = System.getProperty("webs.updateUrls", "http://localhost:8080/update/appConfigs.json").split(",");

	/** The editor's symbol bar, separated by single spaces. */
	public static String defaultSymbolList = "< > / = \" ' ( ) { } [ ] ; : , . ! ? + - * & | # $ _";
	public static String DEFAULT_SYMBOLS = defaultSymbolList;

	public static boolean hideExtraFields = false;
	public static boolean hideTerminal = false;
	public static boolean isDebug = false;
	public static boolean isTablet = false;
	public static boolean release = true;

	static {
		derive(Environment.getExternalStorageDirectory().getAbsolutePath(), "/data/data/com.zalvovik.app/files");
	}

	public static void init(Context context) {
		derive(Environment.getExternalStorageDirectory().getAbsolutePath(), context.getFilesDir().getAbsolutePath());
		isTablet = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
		release = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
	}

	private static void derive(String workRoot, String filesDir) {
		appRootDir = baseDir = filesDir;
		defaultBaseDir = PROJECTS = dataDir = filesDir + "/home";
		projectsDir = WEB_PROJECTS = workRoot + "/WebS/WebProjects";
		backupDir = workRoot + "/WebS/Backup";
		packDir = workRoot + "/WebS/Cache/Pack";
		String bin = filesDir + "/usr/bin/";
		phpPath = bin + "php";
		pythonPath = bin + "python";
		nodePath = bin + "node";
		vuePath = vueCliPath = bin + "vue";
		projectRoot = projectParentDir = rootDir = projectsDir;
	}

	/** The folder that holds the project at projectPath. */
	public static String getParentDir(String projectPath) {
		projectRoot = projectParentDir = rootDir = new File(projectPath).getParent();
		return projectParentDir;
	}

	public static String getProjectRoot(String projectPath) {
		return getParentDir(projectPath);
	}
}
