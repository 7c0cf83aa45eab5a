/*
 * Installs the Debian packages found in a zip file. installSoftware walks the zip's .deb entries
 * on the IO dispatcher and hands each one to unDeb. unDeb reads the .deb as an ar archive,
 * decompresses its data.tar.xz member into memory and recreates its directories, files and
 * symlinks at the paths in the tar entry names. Each written path is emitted as Installing, and
 * Success is emitted once all entries are done.
 */
package app.util

import android.system.Os
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Collections
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import org.apache.commons.compress.archivers.ArchiveStreamFactory
import org.apache.commons.compress.archivers.ar.ArArchiveInputStream
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.compressors.xz.XZCompressorInputStream

object SoftwareManager {

    fun installSoftware(
        path: String
    ): Flow<InstallStatus> = flow {
        // The zip is only opened when the flow is collected, and use closes it after the last
        // entry or on an exception.
        val zip = ZipFile(path)

        zip.use {
            Collections.list(zip.entries()).forEach { entry ->
                val name = entry.name
                if(name.endsWith(".deb") && !entry.isDirectory) {
                    val inputStream = zip.getInputStream(entry)
                    unDeb(inputStream) {
                        emit(InstallStatus.Installing(name))
                    }
                }
            }
        }

        // This is reached only if no entry threw, so any extraction failure ends the flow without
        // Success.
        emit(InstallStatus.Success.INSTANCE)
    }.flowOn(Dispatchers.IO)

    /**
     * Extracts the data.tar.xz member of a .deb (ar) archive to the paths named by its
     * entries, calling [onWriteFile] for every written file and symbolic link.
     */
    private suspend fun unDeb(
        inputStream: InputStream,
        onWriteFile: suspend (String) -> Unit
    ) {
        val stream = ArchiveStreamFactory()
            .createArchiveInputStream(ArchiveStreamFactory.AR, inputStream) as ArArchiveInputStream
        while (true) {
            val entry = stream.nextArEntry ?: break
            // Other ar members, such as the control archive, are skipped.
            if(entry.name != "data.tar.xz") continue
            // The whole decompressed member is buffered in memory before tar parsing starts.
            val tar = TarArchiveInputStream(XZCompressorInputStream(stream).readBytes().inputStream())
            while (true) {
                tar.nextTarEntry ?: break
                val curr = tar.currentEntry
                // Drop the leading character of the tar entry name
                val name = curr.name.substring(1)
                when {
                    curr.isDirectory -> File(name).mkdirs()
                    curr.isSymbolicLink -> {
                        // A relative target is resolved against the link's own directory. For
                        // example, link "/usr/lib/a.so" pointing to "b.so" targets
                        // "/usr/lib/b.so".
                        Os.symlink(if (curr.linkName.startsWith("/")) curr.linkName else "${File(name).parent!!}/${curr.linkName}", name)
                        onWriteFile(name)
                    }

                    else -> {
                        withContext(Dispatchers.IO) {
                            // readBytes on the tar stream reads only the current entry's content.
                            FileOutputStream(name).use { it.write(tar.readBytes()) }
                        }
                        // This is a plain substring test on the whole path, so
                        // "/usr/share/library.txt" is made executable too.
                        if (name.contains("lib") || name.contains("bin")) {
                            File(name).setExecutable(true)
                        }
                        onWriteFile(name)
                    }
                }
            }
        }
    }
}
