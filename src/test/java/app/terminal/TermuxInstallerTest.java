/*
 * Feeds in-memory zips to TermuxInstaller.extractBootstrap under a temporary prefix. It checks the
 * files, modes and symbolic links that extraction creates. It also checks the errors reported for
 * entries or link paths that leave the prefix, and for a zip without SYMLINKS.txt. The callbacks
 * record the last error, whether extraction finished, and each entry name reported. These fields
 * persist across extract calls within one test.
 */
package app.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileModeShadow.class)
public class TermuxInstallerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String error;
    private boolean succeeded;
    /**
     * Never cleared, so comparing it whole only suits a test that extracts once.
     */
    private final List<String> loaded = new ArrayList<>();

    /** A zip of name/content pairs; a name ending in "/" is a directory. */
    private static byte[] zip(String... namesAndContents) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Reads the arguments two at a time, so an odd count fails on the missing content; a
            // directory gets an empty string and so zero bytes.
            for (int i = 0; i < namesAndContents.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndContents[i]));
                zip.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private File extract(byte[] zip) {
        // Every call extracts into the same usr directory, so later calls in a test see what
        // earlier ones left.
        File prefix = new File(folder.getRoot(), "usr");
        // The arguments are, in order, the zip stream, the error, success and per-entry callbacks,
        // and the prefix path. The Kotlin function types require each lambda to return
        // Unit.INSTANCE.
        TermuxInstaller.extractBootstrap(new ByteArrayInputStream(zip),
                message -> { error = (String) message; return Unit.INSTANCE; },
                () -> { succeeded = true; return Unit.INSTANCE; },
                name -> { loaded.add((String) name); return Unit.INSTANCE; },
                prefix.getPath());
        return prefix;
    }

    @Test
    public void installsFilesModesAndLinks() throws IOException {
        // etc/apt/ comes with no entry of its own.
        File prefix = extract(zip("bin/", "", "bin/tool", "echo hi\n", "etc/", "",
                "etc/apt/sources.list", "deb x\n", "SYMLINKS.txt", "tool\u2190bin/link\n/etc/hosts\u2190etc/hosts\n"));
        assertNull(error);
        assertTrue(succeeded);
        // SYMLINKS.txt is read as the link list, not reported as an entry; the others come in zip
        // order.
        assertEquals(List.of("bin/", "bin/tool", "etc/", "etc/apt/sources.list"), loaded);
        assertEquals("deb x\n", new String(Files.readAllBytes(new File(prefix, "etc/apt/sources.list").toPath())));
        // bin/tool ends up executable while the file under etc/ does not.
        assertTrue(new File(prefix, "bin/tool").canExecute());
        assertFalse(new File(prefix, "etc/apt/sources.list").canExecute());
        // Each SYMLINKS.txt line is target←link: the link is made under the prefix, and its target
        // is stored as written, relative or absolute.
        assertEquals("tool", Files.readSymbolicLink(new File(prefix, "bin/link").toPath()).toString());
        assertEquals("/etc/hosts", Files.readSymbolicLink(new File(prefix, "etc/hosts").toPath()).toString());
    }

    @Test
    public void refusesPathsOutsideThePrefixAndAMissingLinkList() throws IOException {
        extract(zip("bin/", "", "../evil", "x", "SYMLINKS.txt", "a\u2190b\n"));
        // Extraction stops at the escaping entry, and nothing appears beside the prefix.
        assertEquals("Invalid zip entry: ../evil", error);
        assertFalse(new File(folder.getRoot(), "evil").exists());
        assertFalse(succeeded);

        // bin/.. is the prefix itself, so ../y lands outside it, and the whole link line is
        // reported.
        extract(zip("bin/", "", "SYMLINKS.txt", "x\u2190bin/../../y\n"));
        assertEquals("Invalid symlink path: x\u2190bin/../../y", error);

        extract(zip("lib/", "", "lib/a", "a"));
        assertEquals("SYMLINKS.txt\u4e0d\u5b58\u5728!", error);
        // Without a link list the success callback never runs.
        assertFalse(succeeded);
    }
}
