/*
 * Unpacks a zip archive into a usr prefix under the app's files directory on a background thread,
 * then creates the symlinks the archive lists, and reports progress, success and failure through
 * callbacks. install takes the prefix from a Context and opens apt.zip. installAsync snapshots the
 * prefix and starts a thread that runs extractBootstrap. extractBootstrap writes every other entry
 * to disk, feeds the SYMLINKS.txt entry to SymlinkLineHandler line by line, and creates the
 * collected links only after the whole stream has been read and closed. installTools separately
 * copies bundled scripts into tools/ and marks them executable.
 */
package app.terminal;

import android.content.Context;
import android.system.Os;
import android.util.Pair;

import app.util.FileUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Unit;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.io.CloseableKt;

@StabilityInferred(parameters = 0)
@SourceDebugExtension("SMAP\nTermuxInstall.kt\nKotlin\n*S Kotlin\n*F\n+ 1 TermuxInstall.kt\ncom/webs/app/terminal/TermuxInstaller\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,133:1\n1#2:134\n*E\n")
public final class TermuxInstaller {
    @org.jetbrains.annotations.NotNull
    public static final String TAG = "TermuxInstaller";

    public static final int VERSION = 0;
    @org.jetbrains.annotations.NotNull
    public static final TermuxInstaller INSTANCE = new TermuxInstaller();

    /** The prefix installAsync extracts to: usr under the files directory install was given. */
    private String prefixPath = "/data/data/com.zalvovik.app/files/usr";

    /**
     * Lets the Consumer in extractBootstrap pass each line to the handler's invoke.
     */
    public static final void invokeLineHandler(Function1 lineHandler, Object line) {
        Intrinsics.checkNotNullParameter(lineHandler, "$tmp0");
        lineHandler.invoke(line);
    }

    /**
     * Runs on the thread started by installAsync, so every callback is called on that thread, not
     * the main thread. Any exception ends in a single onError call with the exception's message: a
     * malformed symlink line, an entry with "..", or a failing Os call. onSuccess is called only
     * when at least one symlink line was read and every link was created.
     */
    public static final void extractBootstrap(InputStream inputStream, Function1 onError, Function0 onSuccess, Function1 onLoading, String TERMUX_STAGING_PREFIX_DIR_PATH) {
        Intrinsics.checkNotNullParameter(inputStream, "$inputStream");
        Intrinsics.checkNotNullParameter(onError, "$onError");
        Intrinsics.checkNotNullParameter(onSuccess, "$onSuccess");
        Intrinsics.checkNotNullParameter(onLoading, "$onLoading");
        Intrinsics.checkNotNullParameter(TERMUX_STAGING_PREFIX_DIR_PATH, "$TERMUX_STAGING_PREFIX_DIR_PATH");
        Throwable th;
        String message;


        try {
            // Reused for every file entry; each read copies at most this many bytes of the current
            // entry.
            byte[] buffer = new byte[8096];
            List<Pair<String, String>> symlinks = new ArrayList(50);

            // read on a ZipInputStream returns -1 at the end of the current entry, which is what
            // ends each copy loop below.
            Closeable zipInput = new ZipInputStream(inputStream);
            th = null;
            try {
                ZipInputStream zipInput2 = (ZipInputStream) zipInput;
                while (true) {
                    ZipEntry zipEntry = zipInput2.getNextEntry();
                    if (zipEntry == null) {
                        break;
                    }
                    if (Intrinsics.areEqual(zipEntry.getName(), "SYMLINKS.txt")) {
                        // The reader is never closed, because closing it would close the zip
                        // stream that later entries still need. Its lines stop where this entry
                        // ends.
                        Stream<String> stream = new BufferedReader(new InputStreamReader(zipInput2)).lines();
                        Function1 lineHandler = new SymlinkLineHandler(TERMUX_STAGING_PREFIX_DIR_PATH, symlinks);
                        // A malformed line throws out of forEach, and any files already written
                        // stay on disk.
                        stream.forEach((v) -> invokeLineHandler(lineHandler, v));
                    } else {
                        String zipEntryName = zipEntry.getName();
                        System.out.println(zipEntryName);
                        Intrinsics.checkNotNull(zipEntryName);
                        // The name goes to onLoading before the check below, so a rejected entry
                        // is still reported.
                        onLoading.invoke(zipEntryName);
                        // Reject entries that would escape the target directory
                        if (("/" + zipEntryName + "/").contains("/../")) {
                            throw new IOException("Invalid zip entry: " + zipEntryName);
                        }
                        File targetFile = new File(TERMUX_STAGING_PREFIX_DIR_PATH, zipEntryName);
                        boolean isDirectory = zipEntry.isDirectory();
                        if (isDirectory) {
                            targetFile.mkdirs();
                        } else {
                            // The parent may have no entry of its own, or come later.
                            targetFile.getParentFile().mkdirs();
                            // createNewFile leaves an existing file as it is. The FileOutputStream
                            // below truncates it, so a repeat run overwrites earlier content.
                            targetFile.createNewFile();
                        }
                        if (!isDirectory) {
                            Closeable outStream = new FileOutputStream(targetFile);

                            Throwable th2 = null;
                            try {
                                FileOutputStream fileOutputStream = (FileOutputStream) outStream;
                                while (true) {
                                    int size = zipInput2.read(buffer);
                                    if (size == -1) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, size);
                                }
                            } catch (Throwable th4) {
                                // If the copy fails, the output stream is still closed, with any
                                // close failure attached to the original exception, and that
                                // exception then reaches the outer handler.
                                try {
                                    throw th4;
                                } catch (Throwable th5) {
                                    CloseableKt.closeFinally(outStream, th4);
                                    throw th5;
                                }
                            }
                            // th2 is still null here, so this is a normal close.
                            CloseableKt.closeFinally(outStream, th2);
                            // Only entries under these prefixes get execute permission; every
                            // other file keeps the mode it was created with.
                            if (StringsKt.startsWith(
                                    zipEntryName,
                                    "bin/",
                                    false
                            ) || StringsKt.startsWith(
                                    zipEntryName,
                                    "libexec",
                                    false
                            ) || StringsKt.startsWith(
                                    zipEntryName,
                                    "lib/apt/apt-helper",
                                    false
                            ) || StringsKt.startsWith(
                                    zipEntryName,
                                    "lib/apt/methods",
                                    false
                            )) {
                                // 448 is octal 0700: read, write and execute for the owner only.
                                Os.chmod(targetFile.getAbsolutePath(), 448);
                            }
                        }

                    }
                }

            } catch (Throwable th6) {
                try {
                    throw th6;
                } catch (Throwable th7) {
                    // Closes the zip stream, and with it the input stream it wraps, before the
                    // exception reaches the outer catch.
                    CloseableKt.closeFinally(zipInput, th6);
                    throw th7;
                }
            }
            CloseableKt.closeFinally(zipInput, th);
            // Links are made only after the loop, when the directories of every entry exist. A zip
            // with no SYMLINKS.txt, or one with no lines, leaves its files extracted but reports
            // onError.
            if (!symlinks.isEmpty()) {
                for (Pair<String, String> pair : symlinks) {
                    // Os.symlink(target, linkPath) makes linkPath point at target. It throws
                    // ErrnoException if linkPath already exists, so a second run over the same
                    // prefix fails here.
                    Os.symlink(pair.first, pair.second);
                }

                onSuccess.invoke();

            } else {

                onError.invoke("SYMLINKS.txt不存在!");

            }
        } catch (Exception e) {
            // The stack trace goes to standard error; only the message string reaches onError.
            e.printStackTrace();
            message = e.getMessage();
            Intrinsics.checkNotNull(message);

            onError.invoke(message);

        }
    }

    public final void install(@org.jetbrains.annotations.NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // This must run before installAsync, which reads prefixPath when it starts the thread.
        prefixPath = new File(context.getFilesDir(), "usr").getAbsolutePath();

        InputStream apt = null;
        try {
            // The stream is closed by extractBootstrap through the ZipInputStream that wraps it,
            // not here.
            apt = new FileInputStream(new File(FileUtils.resolvePath("WebS/Env/apt.zip")));
        } catch (FileNotFoundException e) {
            // A missing file leaves install as an unchecked throw, even though the method declares
            // no checked exception; no thread is started in that case.
            throw sneakyThrow(e);
        }
        installAsync(
                apt,
                PrintLineAction.INSTANCE,
                LogOkAction.INSTANCE,
                PrintErrorAction.INSTANCE
        );
    }

    public final void installAsync(@org.jetbrains.annotations.NotNull final InputStream inputStream, @org.jetbrains.annotations.NotNull final Function1<? super String, Unit> onLoading, @org.jetbrains.annotations.NotNull final Function0<Unit> onSuccess, @org.jetbrains.annotations.NotNull final Function1<? super String, Unit> onError) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        Intrinsics.checkNotNullParameter(onLoading, "onLoading");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onError, "onError");

        // Extraction targets the prefix under the files directory of the context passed to install.
        final String TERMUX_STAGING_PREFIX_DIR_PATH = prefixPath;
        // Returns at once, and results arrive only through the callbacks on the new thread.
        // Because the path was copied into a local first, a later install call that changes
        // prefixPath does not move an extraction already running.
        new Thread(() -> extractBootstrap(
                inputStream,
                onError,
                onSuccess,
                onLoading,
                TERMUX_STAGING_PREFIX_DIR_PATH
        )).start();
    }

    /**
     * Copies the scripts shipped under assets/tools (install_php.sh and the others the install
     * dialogs type into the terminal) to tools/ in the files directory, and makes them executable.
     */
    public final void installTools(@org.jetbrains.annotations.NotNull Context context) throws IOException {
        File toolsDir = new File(context.getFilesDir(), "tools");
        FileUtils.copyAssets(context.getAssets(), "tools", toolsDir.getPath());
        // listFiles returns null if the directory is missing or unreadable, and the loop then does
        // nothing.
        File[] scripts = toolsDir.listFiles();
        for (File script : scripts == null ? new File[0] : scripts) {
            // Sets the owner's execute bit only, and only on top-level entries of tools/; files in
            // subdirectories are left unchanged.
            script.setExecutable(true);
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the compiler accepts the throw.
        // The method never returns; its return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
