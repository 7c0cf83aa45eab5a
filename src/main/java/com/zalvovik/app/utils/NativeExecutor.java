/*
 * Declares two native calls, bound when the class first loads the native-executor library.
 */
package com.zalvovik.app.utils;

public class NativeExecutor {
    static {
        System.loadLibrary("native-executor");
    }

    public static native int executeCommand(String command);
    public static native int setFilePermissions(String path, int mode);
}
