package pack

/** The states of a package installation, each with a message to show. */
sealed class InstallState(private val text: String) {
    object Started : InstallState("Started")

    /** One line the package manager printed. */
    class Output(val line: String) : InstallState(line)

    object Finished : InstallState("Finished")

    object Failed : InstallState("Failed")

    fun message(): String = text
}
