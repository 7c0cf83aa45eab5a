package pack

import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Installs packages into the terminal's prefix with its package manager. */
object PackManager {

    /** The prefix the bootstrap was installed to. */
    var prefix = "/data/data/com.zalvovik.app/files/usr"

    /** Runs `apt install -y` for the package and streams what it prints. */
    fun install(packName: String): Flow<InstallState> = flow {
        emit(InstallState.Started)
        val process = try {
            ProcessBuilder("$prefix/bin/apt", "install", "-y", packName)
                .redirectErrorStream(true)
                .apply {
                    environment()["PREFIX"] = prefix
                    environment()["PATH"] = "$prefix/bin"
                }
                .start()
        } catch (e: IOException) {
            emit(InstallState.Output(e.message ?: e.toString()))
            emit(InstallState.Failed)
            return@flow
        }
        process.inputStream.bufferedReader().useLines { lines ->
            for (line in lines) emit(InstallState.Output(line))
        }
        emit(if (process.waitFor() == 0) InstallState.Finished else InstallState.Failed)
    }
}
