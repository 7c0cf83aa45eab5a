/*
 * Parses one line of the SYMLINKS.txt entry into a pair of link target and link path, and appends
 * it to a list it shares with extractBootstrap. A line must hold exactly two fields separated by
 * the ← character (U+2190); the second field is a path relative to the staging prefix. A malformed
 * line, or a link path with a ".." segment, throws RuntimeException, which aborts the extraction
 * that fed the line. The pairs become symlinks only after extraction ends.
 */
package app.terminal;

import android.util.Pair;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.text.Regex;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.SourceDebugExtension;

import kotlin.jvm.functions.Function1;

@SourceDebugExtension("SMAP\nTermuxInstall.kt\nKotlin\n*S Kotlin\n*F\n+ 1 TermuxInstall.kt\ncom/webs/app/terminal/TermuxInstaller$setupBootstrap$1$1$1\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 ArraysJVM.kt\nkotlin/collections/ArraysKt__ArraysJVMKt\n*L\n1#1,133:1\n731#2,9:134\n37#3,2:143\n*S KotlinDebug\n*F\n+ 1 TermuxInstall.kt\ncom/webs/app/terminal/TermuxInstaller$setupBootstrap$1$1$1\n*L\n59#1:134,9\n60#1:143,2\n*E\n")
public final class SymlinkLineHandler extends Lambda implements Function1 {
    public final String stagingPrefixDirPath;
    /**
     * extractBootstrap creates the links from this list after the zip is read; this class only
     * appends to it.
     */
    public final List<Pair<String, String>> symlinks;

    public SymlinkLineHandler(String stagingPrefixDirPath, List<Pair<String, String>> symlinks) {
        super(1);
        this.stagingPrefixDirPath = stagingPrefixDirPath;
        this.symlinks = symlinks;
    }

    public final void handleLine(String line) {

        Regex regex = new Regex("\u2190");

        Intrinsics.checkNotNull(line);
        List<String> parts = regex.split(line, 0);
        Collection result;
        if (!parts.isEmpty()) {
            // Walks back from the end to drop trailing empty fields. "a←b←" splits to "a", "b", ""
            // and keeps two fields, so it passes. An empty line, such as a blank last line, leaves
            // no fields and throws below.
            ListIterator iterator = parts.listIterator(parts.size());
            while (true) {
                if (!iterator.hasPrevious()) {
                    result = CollectionsKt.emptyList();
                    break;
                }
                if (((String) iterator.previous()).length() != 0) {
                    result = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                    break;

                }
            }
        } else {
            result = CollectionsKt.emptyList();

        }

        String[] array = (String[]) result.toArray(new String[0]);
        if (array.length != 2) {
            throw new RuntimeException("Malformed symlink line: " + line);
        }
        final String target = array[0];
        // Reject link paths that would escape the target directory
        if (("/" + array[1] + "/").contains("/../")) {
            throw new RuntimeException("Invalid symlink path: " + line);
        }
        // Example: with prefix /x/usr and second field "bin/sh", the link path is /x/usr/bin/sh,
        // while the target in array[0] is kept exactly as written.
        String linkPath = this.stagingPrefixDirPath + "/" + array[1];
        Pair pair = Pair.create(target, linkPath);
        Intrinsics.checkNotNullExpressionValue(pair, "create(...)");
        this.symlinks.add(pair);
    }

    @Override
    public Object invoke(Object obj) {
        final String str = (String)obj;

        handleLine(str);
        return Unit.INSTANCE;
    }
}
