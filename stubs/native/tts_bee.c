/*
 * Stand-in for the offline vocoder library of the "bee" TTS module (libttsBeeInterface and
 * libttsBeeInterface_fp16: acoustic model plus neural vocoder, not available). It implements the
 * JNI methods TTSHandler declares with a plain synthesizer computed from its input: every phoneme
 * id becomes a sine tone whose pitch follows the id, in 160-sample frames handed to playSound.
 *   create: pitch base from the acoustic weights' bytes, loudness from the vocoder weights' bytes,
 *           frames per phoneme from the number of lines of the acoustic labels.
 *   run:    stops as soon as nativeIsCanceledFlag is non-zero.
 *   delete: frees the state kept in nativeTTSPointer.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define FRAME 160
#define SAMPLE_RATE 16000.0

typedef struct {
    double base_hz;
    double gain;
    int frames_per_id;
    double phase;
} BeeState;

static long byte_sum(JNIEnv *env, jbyteArray array) {
    long sum = 0;
    if (array == NULL) {
        return 0;
    }
    jsize n = (*env)->GetArrayLength(env, array);
    jbyte *bytes = (*env)->GetByteArrayElements(env, array, NULL);
    for (jsize i = 0; i < n; i++) {
        sum += (unsigned char) bytes[i];
    }
    (*env)->ReleaseByteArrayElements(env, array, bytes, JNI_ABORT);
    return sum;
}

static int count_lines(JNIEnv *env, jstring text) {
    int lines = 0;
    if (text == NULL) {
        return 0;
    }
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    int in_line = 0;
    for (const char *c = chars; *c; c++) {
        if (*c == '\n') {
            lines += in_line;
            in_line = 0;
        } else if (*c != '\r' && *c != ' ') {
            in_line = 1;
        }
    }
    lines += in_line;
    (*env)->ReleaseStringUTFChars(env, text, chars);
    return lines;
}

static BeeState *state_of(JNIEnv *env, jobject self, jfieldID *pointer_field) {
    jclass cls = (*env)->GetObjectClass(env, self);
    *pointer_field = (*env)->GetFieldID(env, cls, "nativeTTSPointer", "J");
    return (BeeState *) (intptr_t) (*env)->GetLongField(env, self, *pointer_field);
}

JNIEXPORT jint JNICALL Java_com_huawei_tts_voicesynthesizer_services_TTSHandler_create(
        JNIEnv *env, jobject self, jint language, jbyteArray tacoWeights, jstring tacoLabels,
        jbyteArray lpcnetWeights, jstring lpcnetLabels) {
    jfieldID pointer_field;
    BeeState *old = state_of(env, self, &pointer_field);
    free(old);
    BeeState *state = calloc(1, sizeof(BeeState));
    if (state == NULL) {
        return -1;
    }
    state->base_hz = 80.0 + (double) (byte_sum(env, tacoWeights) % 160);
    state->gain = 2000.0 + 100.0 * (double) (byte_sum(env, lpcnetWeights) % 50);
    state->frames_per_id = count_lines(env, tacoLabels);
    if (state->frames_per_id < 1) {
        state->frames_per_id = 1;
    }
    (*env)->SetLongField(env, self, pointer_field, (jlong) (intptr_t) state);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_huawei_tts_voicesynthesizer_services_TTSHandler_run(
        JNIEnv *env, jobject self, jintArray indexes, jint count, jshortArray amplitude) {
    jfieldID pointer_field;
    BeeState *state = state_of(env, self, &pointer_field);
    if (state == NULL || indexes == NULL || amplitude == NULL) {
        return -1;
    }
    jclass cls = (*env)->GetObjectClass(env, self);
    jfieldID cancel_field = (*env)->GetFieldID(env, cls, "nativeIsCanceledFlag", "J");
    jmethodID play = (*env)->GetMethodID(env, cls, "playSound", "([S)V");
    jint *ids = (*env)->GetIntArrayElements(env, indexes, NULL);
    jshort frame[FRAME];
    jint result = 0;
    for (jint i = 0; i < count && result == 0; i++) {
        double hz = state->base_hz + 15.0 * (double) (ids[i] % 64);
        for (int f = 0; f < state->frames_per_id; f++) {
            if ((*env)->GetLongField(env, self, cancel_field) != 0) {
                result = 1;
                break;
            }
            for (int s = 0; s < FRAME; s++) {
                frame[s] = (jshort) (state->gain * sin(state->phase));
                state->phase += 2.0 * M_PI * hz / SAMPLE_RATE;
            }
            state->phase = fmod(state->phase, 2.0 * M_PI);
            (*env)->SetShortArrayRegion(env, amplitude, 0, FRAME, frame);
            (*env)->CallVoidMethod(env, self, play, amplitude);
            if ((*env)->ExceptionCheck(env)) {
                result = -1;
                break;
            }
        }
    }
    (*env)->ReleaseIntArrayElements(env, indexes, ids, JNI_ABORT);
    return result;
}

JNIEXPORT jint JNICALL Java_com_huawei_tts_voicesynthesizer_services_TTSHandler_delete(JNIEnv *env, jobject self) {
    jfieldID pointer_field;
    BeeState *state = state_of(env, self, &pointer_field);
    free(state);
    (*env)->SetLongField(env, self, pointer_field, (jlong) 0);
    return 0;
}
