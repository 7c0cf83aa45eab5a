/*
 * Checks that AppPaths.init derives its static path fields from the application's files directory
 * and the external storage root. It also checks that getProjectRoot returns the projects directory
 * for a project inside it and sets the parent and root fields.
 */
package config;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPathsTest {

	@Test
	public void dirsAreDerivedFromTheAppAndTheWorkRoot() {
		Application app = RuntimeEnvironment.getApplication();
		// The fields are static and set by init, so it must run before they are read.
		AppPaths.init(app);
		String files = app.getFilesDir().getAbsolutePath();
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		// PROJECTS, phpPath and vueCliPath sit under the files directory; WEB_PROJECTS and packDir
		// sit under the storage root's WebS folder.
		assertEquals(files + "/home", AppPaths.PROJECTS);
		assertEquals(AppPaths.PROJECTS, AppPaths.defaultBaseDir);
		assertEquals(root + "/WebS/WebProjects", AppPaths.WEB_PROJECTS);
		assertEquals(AppPaths.WEB_PROJECTS, AppPaths.projectsDir);
		assertEquals(files + "/usr/bin/php", AppPaths.phpPath);
		assertEquals(files + "/usr/bin/vue", AppPaths.vueCliPath);
		assertEquals(files, AppPaths.baseDir);
		assertEquals(root + "/WebS/Cache/Pack", AppPaths.packDir);
	}

	@Test
	public void parentDirFollowsTheOpenedProject() {
		AppPaths.init(RuntimeEnvironment.getApplication());
		assertEquals(AppPaths.PROJECTS, AppPaths.getProjectRoot(AppPaths.PROJECTS + "/vue-app"));
		// projectParentDir and rootDir are read after getProjectRoot, which sets them as a side
		// effect, so the order of these asserts matters.
		assertEquals(AppPaths.PROJECTS, AppPaths.projectParentDir);
		assertEquals(AppPaths.PROJECTS, AppPaths.rootDir);
	}
}
