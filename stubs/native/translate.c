/*
 * Stand-in for the native library "translate" (libtranslate.so), which is not in the repo and
 * can't be had. The real one hands TranslateUtils the Tencent Cloud credentials; this one has no
 * keys and returns null for both, so TranslateUtils loads and the translation request fails the
 * way the code already handles (the console then shows the untranslated line).
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_zalvovik_app_utils_TranslateUtils_getSecretId(JNIEnv *env, jclass cls) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_zalvovik_app_utils_TranslateUtils_getSecretKey(JNIEnv *env, jclass cls) {
    return NULL;
}
