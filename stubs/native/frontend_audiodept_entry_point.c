/*
 * Stand-in for the JNI entry point of the Chinese text frontend (libfrontend_audiodept_entry_point):
 * ChineseEnglishPhonemizer's frontendInit, frontendRelease, frontendPeocessDoc and
 * frontendGetNormalizeRest over libfrontend_audiodept.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

void *frontend_init(const char *modelPath);
void frontend_release(void *handle);
size_t frontend_process(void *handle, const unsigned char *in, size_t len, char *out, size_t cap);
size_t frontend_normalize_rest(const unsigned char *in, size_t len, unsigned char *out, size_t cap);

#define JNI_NAME(name) Java_com_huawei_hms_texttospeech_frontend_services_phonemizers_ChineseEnglishPhonemizer_##name

static void set_length(JNIEnv *env, jintArray length, jint value) {
    if (length != NULL && (*env)->GetArrayLength(env, length) > 0) {
        (*env)->SetIntArrayRegion(env, length, 0, 1, &value);
    }
}

JNIEXPORT jlong JNICALL JNI_NAME(frontendInit)(JNIEnv *env, jclass clazz, jbyteArray bytes) {
    jsize n = (*env)->GetArrayLength(env, bytes);
    char *path = calloc(n + 1, 1);
    (*env)->GetByteArrayRegion(env, bytes, 0, n, (jbyte *) path);
    void *handle = frontend_init(path);
    free(path);
    return handle == NULL ? -1L : (jlong) (intptr_t) handle;
}

JNIEXPORT jint JNICALL JNI_NAME(frontendRelease)(JNIEnv *env, jclass clazz, jlong handle) {
    if (handle == 0 || handle == -1L) {
        return -1;
    }
    frontend_release((void *) (intptr_t) handle);
    return 0;
}

JNIEXPORT jint JNICALL JNI_NAME(frontendPeocessDoc)(JNIEnv *env, jclass clazz, jlong handle,
        jbyteArray din, jbyteArray dout, jintArray length) {
    if (handle == 0 || handle == -1L) {
        return 0;
    }
    jsize inLen = (*env)->GetArrayLength(env, din);
    jsize cap = (*env)->GetArrayLength(env, dout);
    jbyte *in = (*env)->GetByteArrayElements(env, din, NULL);
    char *out = calloc(cap + 1, 1);
    size_t written = frontend_process((void *) (intptr_t) handle, (unsigned char *) in, inLen, out, cap);
    (*env)->ReleaseByteArrayElements(env, din, in, JNI_ABORT);
    (*env)->SetByteArrayRegion(env, dout, 0, (jsize) written, (jbyte *) out);
    free(out);
    set_length(env, length, (jint) written);
    return (jint) written;
}

JNIEXPORT jint JNICALL JNI_NAME(frontendGetNormalizeRest)(JNIEnv *env, jclass clazz, jlong handle,
        jbyteArray din, jbyteArray dout, jintArray length) {
    jsize inLen = (*env)->GetArrayLength(env, din);
    jsize cap = (*env)->GetArrayLength(env, dout);
    jbyte *in = (*env)->GetByteArrayElements(env, din, NULL);
    unsigned char *out = calloc(cap + 1, 1);
    size_t chars = frontend_normalize_rest((unsigned char *) in, inLen, out, cap);
    (*env)->ReleaseByteArrayElements(env, din, in, JNI_ABORT);
    (*env)->SetByteArrayRegion(env, dout, 0, (jsize) strlen((char *) out), (jbyte *) out);
    free(out);
    set_length(env, length, (jint) chars);
    return (jint) chars;
}
