@file:JvmName("SessionDefaults")

package app.shortcut

/**
 * The environment a terminal session starts from; callers add the prefix's paths on top.
 */
fun defaultEnvironment(): MutableMap<String, String> = linkedMapOf(
    "TERM" to "xterm-256color",
    "COLORTERM" to "truecolor",
    "ANDROID_ROOT" to (System.getenv("ANDROID_ROOT") ?: "/system"),
    "ANDROID_DATA" to (System.getenv("ANDROID_DATA") ?: "/data"),
)
