// Stand-in for the listener interface of the native sound event detection engine that ships with
// the sound detection module (not served on Maven Central). See SedEngine.
package com.huawei.hisi.speech.sed;

public interface SedEngineListener {
    /** A sound of this type (one of MLSoundDetectConstants.SOUND_EVENT_TYPE_*) was heard. */
    void onSoundEventDetected(int type);

    /** The engine failed with this engine error code (1001, 1017, 1098 or 1099). */
    void onError(int errorCode);
}
