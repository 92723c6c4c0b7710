/*
 * Stand-in for the JNI entry point of the English phonemizer (libphonemizer_entry_point_en):
 * EnglishPhonemizer.getPhonemes(String) over phonemize_en of libphonemizer_native_en.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

size_t phonemize_en(const char *text, char *out, size_t cap);

JNIEXPORT jstring JNICALL
Java_com_huawei_hms_texttospeech_frontend_services_phonemizers_EnglishPhonemizer_getPhonemes(
        JNIEnv *env, jclass clazz, jstring text) {
    if (text == NULL) {
        return (*env)->NewStringUTF(env, "");
    }
    const char *in = (*env)->GetStringUTFChars(env, text, NULL);
    size_t cap = strlen(in) * 6 + 16;
    char *out = malloc(cap);
    phonemize_en(in, out, cap);
    (*env)->ReleaseStringUTFChars(env, text, in);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}
