/*
 * Stand-in for the native library "native-executor" (libnative-executor.so), which is not in the
 * repo and can't be had. It does the two jobs NativeExecutor declares on this machine: runs a
 * shell command and changes a file's mode, returning the C call's int result unchanged
 * (system()'s wait status; chmod()'s 0 or -1).
 */
#include <jni.h>
#include <stdlib.h>
#include <sys/stat.h>

JNIEXPORT jint JNICALL Java_com_zalvovik_app_utils_NativeExecutor_executeCommand(JNIEnv *env, jclass cls, jstring command) {
    if (command == NULL) {
        return -1;
    }
    const char *cmd = (*env)->GetStringUTFChars(env, command, NULL);
    if (cmd == NULL) {
        return -1;
    }
    int result = system(cmd);
    (*env)->ReleaseStringUTFChars(env, command, cmd);
    return result;
}

JNIEXPORT jint JNICALL Java_com_zalvovik_app_utils_NativeExecutor_setFilePermissions(JNIEnv *env, jclass cls, jstring path, jint mode) {
    if (path == NULL) {
        return -1;
    }
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    if (p == NULL) {
        return -1;
    }
    int result = chmod(p, (mode_t) mode);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return result;
}
