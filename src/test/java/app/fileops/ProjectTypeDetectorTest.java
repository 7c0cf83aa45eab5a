/*
 * Each case builds a fresh project folder from path and text pairs, runs
 * ProjectTypeDetector.detect on it and checks the type name it returns. The cases together fix
 * which marker file wins when several are present, and what comes back for a folder that does not
 * exist.
 */
package app.fileops;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class ProjectTypeDetectorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A project holding the given files (path, text pairs); returns its detected type. */
	private String detect(String... files) {
		// Each call gets its own subfolder, named after how many entries the root already holds:
		// the first call makes p0, the next p1, and so on, so earlier projects never mix into
		// later ones.
		File dir = new File(tmp.getRoot(), "p" + tmp.getRoot().list().length);
		dir.mkdirs();
		// Arguments are read in pairs (path, then text), so an odd count would overrun the array
		// on its last step.
		for (int i = 0; i < files.length; i += 2) FileUtils.writeFile(dir + "/" + files[i], files[i + 1]);
		return ProjectTypeDetector.detect(dir.getPath());
	}

	@Test
	public void eachTypeIsDetected() {
		// Together these cases fix precedence. A vue dependency beats plain package.json,
		// package.json beats index.php, the manifest beats HTML and Python, PHP beats Python, and
		// a lone .js file is unknown.
		assertEquals("VUE", detect("package.json", "{\"dependencies\":{\"vue\":\"^3\"}}", "src/main.js", ""));
		assertEquals("NODEJS", detect("package.json", "{\"main\":\"src/index.js\"}", "index.php", ""));
		assertEquals("APK", detect("AndroidManifest.xml", "<manifest/>", "index.html", "", "a.py", ""));
		assertEquals("PHP", detect("index.php", "<?php ?>", "main.py", ""));
		assertEquals("PYTHON", detect("src/main.py", "", "README.md", ""));
		assertEquals("HTML", detect("index.html", "", "js/app.js", ""));
		assertEquals("UNKNOWN", detect("app.js", ""));
		// A missing folder yields a message string, not a type name.
		assertEquals("Invalid directory path", ProjectTypeDetector.detect(tmp.getRoot() + "/none"));
	}
}
