/*
 * Stand-in for the eagle speech synthesis engine (libtts_interface and libtts_interface_fp16),
 * which is not available. create() reads the acoustic model and vocoder "weights" of the model
 * folder (samples per phoneme and base frequency, each found at the byte offset that the offset
 * asset names); run() renders one tone per phoneme id, its pitch taken from the id, its length
 * from the speed and its loudness from the volume, and hands each tone to TTSHandler.playSound,
 * stopping when nativeIsCanceledFlag is set.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define SAMPLE_RATE 16000
#define JNI_NAME(name) Java_com_huawei_hms_tts_voicesynthesizer_services_TTSHandler_##name

typedef struct {
    long samplesPerPhoneme;
    long baseFrequency;
    int embeddingDim;
} Engine;

/* Reads a small asset through AssetManager.open(path); returns its value as a number, -1 on failure. */
static long read_asset_number(JNIEnv *env, jobject assetManager, jstring path) {
    jclass amClass = (*env)->GetObjectClass(env, assetManager);
    jmethodID open = (*env)->GetMethodID(env, amClass, "open", "(Ljava/lang/String;)Ljava/io/InputStream;");
    jobject stream = (*env)->CallObjectMethod(env, assetManager, open, path);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return -1;
    }
    jclass streamClass = (*env)->GetObjectClass(env, stream);
    jmethodID read = (*env)->GetMethodID(env, streamClass, "read", "([B)I");
    jmethodID close = (*env)->GetMethodID(env, streamClass, "close", "()V");
    jbyteArray buffer = (*env)->NewByteArray(env, 32);
    jint n = (*env)->CallIntMethod(env, stream, read, buffer);
    (*env)->CallVoidMethod(env, stream, close);
    if ((*env)->ExceptionCheck(env) || n <= 0) {
        (*env)->ExceptionClear(env);
        return -1;
    }
    char text[33] = {0};
    (*env)->GetByteArrayRegion(env, buffer, 0, n, (jbyte *) text);
    return strtol(text, NULL, 10);
}

/* Reads the number found at offset in the weights file; -1 on failure. */
static long read_weight(JNIEnv *env, jstring path, long offset) {
    if (path == NULL || offset < 0) {
        return -1;
    }
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "r");
    (*env)->ReleaseStringUTFChars(env, path, p);
    long value = -1;
    if (f != NULL) {
        if (fseek(f, offset, SEEK_SET) != 0 || fscanf(f, "%ld", &value) != 1) {
            value = -1;
        }
        fclose(f);
    }
    return value;
}

static jfieldID pointer_field(JNIEnv *env, jobject thiz) {
    return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, thiz), "nativeTTSPointer", "J");
}

JNIEXPORT jint JNICALL JNI_NAME(create)(JNIEnv *env, jobject thiz, jobject assetManager, jint engine,
        jstring amWeights, jstring vocoderWeights, jstring amOffset, jstring vocoderOffset) {
    long samples = read_weight(env, amWeights, read_asset_number(env, assetManager, amOffset));
    long frequency = read_weight(env, vocoderWeights, read_asset_number(env, assetManager, vocoderOffset));
    if (samples <= 0 || frequency <= 0) {
        return -1;
    }
    Engine *e = calloc(1, sizeof(Engine));
    e->samplesPerPhoneme = samples;
    e->baseFrequency = frequency;
    e->embeddingDim = engine;
    (*env)->SetLongField(env, thiz, pointer_field(env, thiz), (jlong) (intptr_t) e);
    return 0;
}

JNIEXPORT jint JNICALL JNI_NAME(run)(JNIEnv *env, jobject thiz, jintArray inBuf, jint len, jshortArray outPcmBuf,
        jint start, jint end, jboolean isEnd, jint spkId, jfloat speed, jfloat pitch, jfloat volume) {
    Engine *e = (Engine *) (intptr_t) (*env)->GetLongField(env, thiz, pointer_field(env, thiz));
    if (e == NULL || inBuf == NULL || speed <= 0) {
        return -1;
    }
    jclass clazz = (*env)->GetObjectClass(env, thiz);
    jfieldID canceled = (*env)->GetFieldID(env, clazz, "nativeIsCanceledFlag", "J");
    jmethodID playSound = (*env)->GetMethodID(env, clazz, "playSound", "([SIIIZ)V");
    jint *ids = (*env)->GetIntArrayElements(env, inBuf, NULL);
    jsize cap = (*env)->GetArrayLength(env, outPcmBuf);
    long samples = (long) (e->samplesPerPhoneme * 100.0f / speed);
    if (samples > cap) {
        samples = cap;
    }
    short *pcm = malloc(sizeof(short) * (samples > 0 ? samples : 1));
    double amplitude = 8000.0 * volume / 140.0;
    jint result = 0;
    for (jint i = 0; i < len; i++) {
        if ((*env)->GetLongField(env, thiz, canceled) != 0) {
            result = 1;
            break;
        }
        double frequency = e->baseFrequency * pitch / 100.0 + (ids[i] % 24) * 20.0 + (spkId % 8) * 5.0;
        for (long s = 0; s < samples; s++) {
            pcm[s] = (short) (amplitude * sin(2.0 * M_PI * frequency * s / SAMPLE_RATE));
        }
        (*env)->SetShortArrayRegion(env, outPcmBuf, 0, (jsize) samples, pcm);
        (*env)->CallVoidMethod(env, thiz, playSound, outPcmBuf, start, end, (jint) samples,
            (jboolean) (isEnd && i == len - 1));
        if ((*env)->ExceptionCheck(env)) {
            result = -1;
            break;
        }
    }
    free(pcm);
    (*env)->ReleaseIntArrayElements(env, inBuf, ids, JNI_ABORT);
    return result;
}

JNIEXPORT jint JNICALL JNI_NAME(delete)(JNIEnv *env, jobject thiz) {
    jfieldID field = pointer_field(env, thiz);
    free((void *) (intptr_t) (*env)->GetLongField(env, thiz, field));
    (*env)->SetLongField(env, thiz, field, 0);
    return 0;
}
