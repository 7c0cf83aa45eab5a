/*
 * Robolectric tests that fix how FileUtils reads, writes, renames, deletes, copies and names
 * files, and how it resolves paths and URIs against external storage. Most tests work inside a
 * TemporaryFolder reached through path(). Path, URI and module tests instead resolve against
 * Robolectric's emulated external storage directory. The module test checks that assets are
 * recopied only when the stored version marker differs.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds a path inside the rule's fresh folder, so every test starts from an empty directory.
	 */
	private String path(String name) {
		return new File(tmp.getRoot(), name).getPath();
	}

	@Test
	public void renameGivesResultCodes() {
		FileUtils.writeFile(path("a.txt"), "a");
		FileUtils.writeFile(path("taken.txt"), "t");
		// Renaming onto an existing name gives 1 and moves nothing. A free target gives 0.
		assertEquals(1, FileUtils.renameFile(path("a.txt"), path("taken.txt")));
		assertEquals(0, FileUtils.renameFile(path("a.txt"), path("b.txt")));
		assertEquals("a", FileUtils.readFile(path("b.txt")));
		// a.txt was already moved by the rename above, so a missing source gives -1.
		assertEquals(-1, FileUtils.renameFile(path("a.txt"), path("c.txt")));
		// rename reports a missing source as false rather than as a numeric code.
		assertFalse(FileUtils.rename(path("missing"), path("d")));
	}

	@Test
	public void writeMakesFoldersAndReadOfMissingFileIsNull() {
		// Both missing folders x and y are created. The non-ASCII text must read back unchanged,
		// so writing and reading use matching encodings.
		assertTrue(FileUtils.writeFile(path("x/y/z.txt"), "中文 text"));
		assertEquals("中文 text", FileUtils.readFile(path("x/y/z.txt")));
		// A missing file reads as null, not as an empty string.
		assertNull(FileUtils.readFile(path("x/none.txt")));
	}

	@Test
	public void deleteRemovesFolderTreeButNotWhatALinkPointsAt() throws IOException {
		FileUtils.writeFile(path("proj/src/a.js"), "1");
		FileUtils.writeFile(path("proj/.webs_ide/opened_files.json"), "[]");
		FileUtils.writeFile(path("shared/lib.js"), "keep");
		// The link inside proj points at a folder outside the tree, so if the delete followed it,
		// shared/lib.js would be gone at the check below.
		Files.createSymbolicLink(new File(path("proj/link")).toPath(), new File(path("shared")).toPath());
		assertTrue(FileUtils.deleteRecursive(path("proj")));
		assertFalse(new File(path("proj")).exists());
		assertEquals("keep", FileUtils.readFile(path("shared/lib.js")));
	}

	@Test
	public void sanitizedNameIsOnePathSegment() {
		// The surrounding spaces are trimmed, and each of / \ * ? becomes "_". So the nine
		// characters give a_b_c__.
		assertEquals("a_b_c__", FileUtils.sanitizeFileName(" a/b\\c*? "));
		// A bare ".." turns into one "_", so the name cannot step up to a parent folder.
		assertEquals("_", FileUtils.sanitizeFileName(".."));
		assertEquals("my-app.v2", FileUtils.sanitizeName("my-app.v2"));
	}

	@Test
	public void pathsAndUrisResolveUnderTheWorkRoot() {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		// A leading slash counts from the external storage root, not from the filesystem root.
		assertEquals(root + "/WebS/Env/apt.zip", FileUtils.resolvePath("/WebS/Env/apt.zip"));
		assertEquals(root + "/WebS/a", FileUtils.open("WebS/a").getPath());
		assertEquals("file://" + root + "/WebS/a.html", FileUtils.getAssetUrl("WebS/a.html"));
		assertTrue(FileUtils.checkPathAllowed(root + "/WebS/x"));
		// The path starts with the root but climbs out with "..", so it is refused.
		assertFalse(FileUtils.checkPathAllowed(root + "/../etc/passwd"));
		Application app = RuntimeEnvironment.getApplication();
		Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload%2Fsite");
		// The tree id primary%3ADownload%2Fsite decodes to primary:Download/site, and "primary"
		// maps to the storage root.
		assertEquals(root + "/Download/site", FileUtils.getPathFromUri(app, tree));
		assertEquals("/x/y.zip", FileUtils.getPathFromUri(app, Uri.parse("file:///x/y.zip")));
	}

	@Test
	public void copyDirectoryLeavesOutTheExcludedName() {
		FileUtils.writeFile(path("p/index.html"), "<html>");
		FileUtils.writeFile(path("p/js/app.js"), "js");
		FileUtils.writeFile(path("p/.webs_ide/x.apk"), "apk");
		assertTrue(FileUtils.copyDirectory(path("p"), path("out/assets"), ".webs_ide"));
		assertEquals("<html>", FileUtils.readFile(path("out/assets/index.html")));
		assertEquals("js", FileUtils.readFile(path("out/assets/js/app.js")));
		// The excluded folder is not created at all, not even empty.
		assertFalse(new File(path("out/assets/.webs_ide")).exists());
	}

	@Test
	public void modulesAreCopiedToTheWorkRootOncePerVersion() throws IOException {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(FileUtils.installModules(app));
		AssetManager assets = app.getAssets();
		String first = checkCopied(assets, FileUtils.MODULES);
		assertTrue(FileUtils.exists(FileUtils.resolvePath(FileUtils.MODULES + "/.version")));
		assertTrue("no module assets ship", first != null);
		// The edit survives the next install because .version still matches, so the copy is
		// skipped.
		FileUtils.writeFile(FileUtils.resolvePath(first), "changed");
		assertTrue(FileUtils.installModules(app));
		assertEquals("changed", FileUtils.readFile(FileUtils.resolvePath(first)));
		// A different marker value makes the next install copy every asset again, which overwrites
		// the edit.
		FileUtils.writeFile(FileUtils.resolvePath(FileUtils.MODULES + "/.version"), "old");
		assertTrue(FileUtils.installModules(app));
		checkCopied(assets, FileUtils.MODULES);
	}

	/** Each asset under dir has its copy at the same path under the work root; gives the first. */
	private String checkCopied(AssetManager assets, String dir) throws IOException {
		// Depth first, this holds the first file path found, or null when dir has no entries.
		String first = null;
		for (String name : assets.list(dir)) {
			String p = dir + "/" + name;
			String[] children = assets.list(p);
			String found = p;
			// An asset with listed children is treated as a folder; anything else is opened as a
			// file.
			if (children != null && children.length > 0) {
				found = checkCopied(assets, p);
			} else {
				try (InputStream in = assets.open(p)) {
					// The message p names the asset whose copy differs.
					assertEquals(p, new String(in.readAllBytes(), StandardCharsets.UTF_8), FileUtils.readFile(FileUtils.resolvePath(p)));
				}
			}
			if (first == null) first = found;
		}
		return first;
	}
}
