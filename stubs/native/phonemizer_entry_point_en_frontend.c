/*
 * Stand-in for the JNI entry point of the English phonemizer (libphonemizer_entry_point_en) as the
 * Spring-configured frontend calls it: the native EnglishPhonemizer.getPhonemes(String) of
 * com.huawei.texttospeech.frontend.services.phonemizers. Built into the same library as
 * phonemizer_entry_point_en.c, whose entry point (over phonemize_en of libphonemizer_native_en)
 * does the work.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_huawei_hms_texttospeech_frontend_services_phonemizers_EnglishPhonemizer_getPhonemes(
        JNIEnv *env, jclass clazz, jstring text);

JNIEXPORT jstring JNICALL
Java_com_huawei_texttospeech_frontend_services_phonemizers_EnglishPhonemizer_getPhonemes(
        JNIEnv *env, jclass clazz, jstring text) {
    return Java_com_huawei_hms_texttospeech_frontend_services_phonemizers_EnglishPhonemizer_getPhonemes(
            env, clazz, text);
}
