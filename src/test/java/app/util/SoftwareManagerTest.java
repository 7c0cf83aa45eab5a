/*
 * Builds a Debian package in memory (an ar archive with debian-binary and an xz-compressed data
 * tar) and places it in a zip beside a non-.deb entry. It then collects every InstallStatus that
 * SoftwareManager.installSoftware emits for that zip. The test runs with FileModeShadow
 * registered. Afterwards it checks the unpacked file contents, the execute bit and both symlink
 * targets under a temporary prefix.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.terminal.FileModeShadow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.apache.commons.compress.archivers.ar.ArArchiveEntry;
import org.apache.commons.compress.archivers.ar.ArArchiveOutputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.xz.XZCompressorOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileModeShadow.class)
public class SoftwareManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A .deb whose data.tar.xz holds, under root, usr/bin/tool, usr/lib/libx.so and two links. */
    private byte[] deb(String root) throws IOException {
        // The tar is built in memory first, because its finished length is needed for the ar entry
        // header at 208.
        ByteArrayOutputStream tarBytes = new ByteArrayOutputStream();
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new XZCompressorOutputStream(tarBytes))) {
            for (String dir : new String[]{"usr/", "usr/bin/", "usr/lib/"}) {
                // Names are "." plus the absolute prefix, e.g. ./tmp/x/prefix/usr/bin/. The
                // assertions below expect these entries to land under that prefix.
                tar.putArchiveEntry(new TarArchiveEntry("." + root + "/" + dir));
                tar.closeArchiveEntry();
            }
            for (String file : new String[]{"usr/bin/tool", "usr/lib/libx.so"}) {
                TarArchiveEntry entry = new TarArchiveEntry("." + root + "/" + file);
                byte[] content = file.getBytes(StandardCharsets.UTF_8);
                // The size must be set before putArchiveEntry. Tar refuses writes past the
                // declared size.
                entry.setSize(content.length);
                tar.putArchiveEntry(entry);
                tar.write(content);
                tar.closeArchiveEntry();
            }
            TarArchiveEntry relative = new TarArchiveEntry("." + root + "/usr/bin/alias", TarArchiveEntry.LF_SYMLINK);
            relative.setLinkName("tool");
            tar.putArchiveEntry(relative);
            tar.closeArchiveEntry();
            TarArchiveEntry absolute = new TarArchiveEntry("." + root + "/usr/lib/libx.so.1", TarArchiveEntry.LF_SYMLINK);
            absolute.setLinkName(root + "/usr/lib/libx.so");
            tar.putArchiveEntry(absolute);
            tar.closeArchiveEntry();
        }
        // Leaving the try block closed the tar and xz streams, so tarBytes now holds a complete
        // archive.
        ByteArrayOutputStream deb = new ByteArrayOutputStream();
        try (ArArchiveOutputStream ar = new ArArchiveOutputStream(deb)) {
            // debian-binary is written first, as the .deb format requires of its first member.
            byte[] version = "2.0\n".getBytes(StandardCharsets.UTF_8);
            ar.putArchiveEntry(new ArArchiveEntry("debian-binary", version.length));
            ar.write(version);
            ar.closeArchiveEntry();
            byte[] data = tarBytes.toByteArray();
            ar.putArchiveEntry(new ArArchiveEntry("data.tar.xz", data.length));
            ar.write(data);
            ar.closeArchiveEntry();
        }
        return deb.toByteArray();
    }

    @Test
    public void installsTheDebsOfABundle() throws Exception {
        String root = folder.newFolder("prefix").getPath();
        File bundle = folder.newFile("bundle.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(bundle))) {
            zip.putNextEntry(new ZipEntry("tool_1.0.deb"));
            zip.write(deb(root));
            zip.closeEntry();
            // An empty non-.deb entry. The expected statuses below name only the .deb.
            zip.putNextEntry(new ZipEntry("readme.txt"));
            zip.closeEntry();
        }
        // The Java lambda serves as the suspend block: its continuation is handed to toList, so
        // runBlocking waits until the flow completes and returns the list.
        Object statuses = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                FlowKt.toList(SoftwareManager.INSTANCE.installSoftware(bundle.getPath()), new ArrayList<>(), (Continuation) continuation));
        // Four Installing statuses for the one .deb, then a single Success.
        assertEquals(List.of(new InstallStatus.Installing("tool_1.0.deb"), new InstallStatus.Installing("tool_1.0.deb"),
                new InstallStatus.Installing("tool_1.0.deb"), new InstallStatus.Installing("tool_1.0.deb"),
                InstallStatus.Success.INSTANCE), statuses);
        assertEquals("usr/bin/tool", new String(Files.readAllBytes(new File(root, "usr/bin/tool").toPath())));
        // Only the mode read back from the file shows the unpacked tool is marked executable.
        assertTrue(new File(root, "usr/bin/tool").canExecute());
        assertEquals(root + "/usr/bin/tool", Files.readSymbolicLink(new File(root, "usr/bin/alias").toPath()).toString());
        assertEquals(root + "/usr/lib/libx.so", Files.readSymbolicLink(new File(root, "usr/lib/libx.so.1").toPath()).toString());
    }
}
