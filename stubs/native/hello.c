/*
 * Stand-in for the app's native library "hello" (libhello.so), which the repo does not hold.
 * ApkUtils loads it in a static block and declares no native method, so the library only has to
 * load: it defines nothing but the JNI version it was built for.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
