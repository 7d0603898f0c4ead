/* Config's natives: each returns an environment setting of the run, "" when unset. */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

JNIEXPORT jstring JNICALL Java_tv_galviren_app_util_Config_MainAPIServerURL(JNIEnv *env, jclass c) {
    return setting(env, "GALVIREN_API_SERVER");
}

JNIEXPORT jstring JNICALL Java_tv_galviren_app_util_Config_FallbackAPIServer(JNIEnv *env, jclass c) {
    return setting(env, "GALVIREN_FALLBACK_API_SERVER");
}

JNIEXPORT jstring JNICALL Java_tv_galviren_app_util_Config_GetBaseUserAgent(JNIEnv *env, jclass c) {
    return setting(env, "GALVIREN_USER_AGENT");
}

JNIEXPORT jstring JNICALL Java_tv_galviren_app_util_Config_IsResellerApp(JNIEnv *env, jclass c) {
    return setting(env, "GALVIREN_RESELLER");
}

JNIEXPORT jstring JNICALL Java_tv_galviren_app_util_Config_LicenseKeyFromJNI(JNIEnv *env, jclass c) {
    return setting(env, "GALVIREN_LICENSE_KEY");
}
