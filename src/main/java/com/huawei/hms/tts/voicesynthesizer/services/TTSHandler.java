/*
 * Bridges Java to a native speech synthesizer. The constructor maps the speaker number to an
 * engine id, loads the native library at most once per process through a system-property flag, and
 * stores speed, pitch and volume. init checks and rescales those values, then calls native create.
 * synthesize clears the cancel flag, stores the callback, allocates an output buffer and calls
 * native run. playSound hands a trimmed copy of audio to the callback that synthesize stored, so
 * synthesize must have run first, and stop only sets the flag field that synthesize resets.
 */
package com.huawei.hms.tts.voicesynthesizer.services;

import android.content.res.AssetManager;

import com.huawei.hms.ml.common.utils.SmartLog;

public class TTSHandler {
    public static final String TAG = "TTSHandler";

    /**
     * Set on each synthesize call and used by playSound, so it stays null until the first
     * synthesize.
     */
    public ITtsTaskCallback ttsTaskCallback;
    public float speed;
    public float pitch;
    public float volume;
    public long nativeTTSPointer = 0;
    public int spkID;
    /**
     * Set to 1 by stop and back to 0 at the start of synthesize; no Java method in this class
     * reads it.
     */
    public long nativeIsCanceledFlag = 0;
    public Boolean fp16Support;

    public TTSHandler(boolean isfp16, int spk, float speed, float pitch, float volume) {
        fp16Support = isfp16;

        // Speaker numbers 2 and 3 map to ids 102 and 104; any other number is used as given, so 1
        // stays 1.
        if (spk == 2) {
            this.spkID = 102;
        } else if (spk == 3) {
            this.spkID = 104;
        } else {
            this.spkID = spk;
        }

        try {
            // Load shared library
            String strLibraryName = "tts_interface";
            if (isfp16) {
                strLibraryName += "_fp16";
                // With fp16, any id below 100 is reset to 0, so speaker 1 becomes 0 while speaker
                // 2 keeps 102.
                if (this.spkID < 100) {
                    this.spkID = 0;
                }
            }
            SmartLog.i(TAG, "VoiceSynthesizer load library : " + strLibraryName);

            // The key is the library name plus "Loaded", e.g. "tts_interface_fp16Loaded", so the
            // two variants are tracked separately. It is set to true before loadLibrary, so a
            // failed load is not retried by later instances in the same process.
            String strLoadCheck = System.getProperty(strLibraryName + "Loaded", "false");
            SmartLog.i(TAG, "strLoadCheck--->" + strLoadCheck);

            if ("false".equals(strLoadCheck)) {
                String strLoadCheckSet = System.setProperty(strLibraryName + "Loaded", "true");
                SmartLog.i(TAG, "strLoadCheckSet--->" + strLoadCheckSet);
                System.loadLibrary(strLibraryName);
            }
        } catch (UnsatisfiedLinkError ex) {
            SmartLog.i(TAG, "Cannot load inference library.");
        }
        this.speed = speed;
        this.pitch = pitch;
        this.volume = volume;
    }

    public void configSet(float speed, float pitch, float volume) {
        this.speed = speed;
        this.pitch = pitch;
        this.volume = volume;
        SmartLog.i(TAG, "speed==" + this.speed);
        SmartLog.i(TAG, "pitch==" + this.pitch);
        SmartLog.i(TAG, "volume==" + this.volume);
        // The fields already hold the new values when this check fails; only the speed rescale is
        // skipped.
        if (this.speed <= 0 || this.pitch <= 0 || this.volume < 40) {
            SmartLog.d(TAG, "speed || pitch || volum configSet is error, speed and pitch should be bigger than zero, and volum should be bigger than 40");
            return;
        }
        // Speeds below 100 are scaled into the engine's range starting at 40
        if (this.speed < 100) {
            // Float math: speed 50 gives 40 + 6 * 5.0 = 70, and speed 0.5 gives 40.3; speeds of
            // 100 or more pass through unchanged.
            this.speed = 40 + 6 * (this.speed / 10);
        }
    }

    public int init(AssetManager assetManager, int engine, String textProcModelPath, String dict, String speakerFbin, String textfront) {
        // Returns -1 without calling create when the stored values are out of range; otherwise
        // returns whatever create returns.
        if (this.speed <= 0 || this.pitch <= 0 || this.volume < 40) {
            SmartLog.d(TAG, "speed || pitch || volum is error, speed and pitch should be bigger than zero, and volum should be bigger than 40");
            return -1;
        }
        if (this.speed < 100) {
            this.speed = 40 + 6 * (this.speed / 10);
        }
        return create(assetManager, engine, textProcModelPath, dict, speakerFbin, textfront);
    }

    public void playSound(short[] audio, int begin, int end, int offset, boolean isLast) {
        // offset is the sample count: only audio[0..offset) is copied, so the callback gets an
        // array sized to exactly those samples, while begin and end pass through untouched.
        short[] args = new short[offset];
        System.arraycopy(audio, 0, args, 0, offset);
        ttsTaskCallback.onAudioAvailable(args, begin, end, offset, isLast);
        SmartLog.i(TAG, "rangeStart : " + begin + " ; rangeEnd : " + end + " ; arrSize : " + offset + ";  endFlag : " + isLast);
    }

    public void stop() {
        nativeIsCanceledFlag = 1;
    }

    public int synthesize(int[] inputData, int start, int end, boolean isEnd,
                          ITtsTaskCallback ttsTaskCallback) {

        // Reset before anything else, so a stop issued before this call does not cancel the new
        // run.
        nativeIsCanceledFlag = 0;
        // A fixed output buffer of 320000 samples, allocated anew on each call and handed to run.
        int sampleRate = 16000 * 20;
        short[] audioData;
        if (inputData == null) {
            SmartLog.d(TAG, "inputTextData is null");
            return -1;
        }
        audioData = new short[sampleRate];
        this.ttsTaskCallback = ttsTaskCallback;

        // The whole input array is sent, so len is always its full length.
        int textLen = inputData.length;
        SmartLog.i(TAG, "spkID : " + this.spkID);
        int result = run(inputData, textLen, audioData, start, end, isEnd, this.spkID, this.speed, this.pitch, this.volume);

        return result;
    }

    /**
     * init forwards its arguments here and returns this result unchanged.
     */
    public native int create(AssetManager assetManager, int engine, String textProcModelPath, String dict, String speakerFbin, String textfront);

    /**
     * Receives the phoneme ids, their count, the output buffer, and the stored speaker id and
     * prosody values; synthesize returns its int result.
     */
    public native int run(int[] inBuf, int len, short[] outPcmBuf, int start, int end, boolean isEnd, int spkId, float speed, float pitch, float volum);

    public native int delete();
    /**
     * Receives the copies made by playSound; arrSize equals the array length and endFlag is the
     * isLast value passed to playSound.
     */
    public interface ITtsTaskCallback {
        void onAudioAvailable(short[] audioData, int rangeStart, int rangeEnd, int arrSize, boolean endFlag);
    }
}
