/*
 * Wraps a native speech synthesis library, which a static initializer picks and loads, preferring
 * an fp16 build when /proc/cpuinfo lists asimdhp. The constructor reads the taco and lpcnet labels
 * as text and their weights as bytes through a FileManager, choosing full or lite lpcnet files by
 * the same fp16 check, and passes them to the native create. synthesize clears the cancel flag and
 * calls the native run with a 160-sample buffer, and stop sets that flag to 1. playSound forwards
 * 160-sample chunks to the OutputAudioStream listener.
 */
package com.huawei.tts.voicesynthesizer.services;

import android.util.Log;

import com.huawei.tts.voicesynthesizer.configuration.ModelConfiguration;
import com.huawei.tts.voicesynthesizer.exceptions.ModelNotFoundException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Java class which has interface to JNI Inference layer of multilang TTS Project
 */
public class TTSHandler {
    public static final String LOG_TAG = TTSHandler.class.getName();

    public enum Language {ENGLISH, SPANISH, FRENCH}

    /**
     * Set to true only by checkFP16Support after the fp16 library loads; the static initializer
     * reads it to skip a second load.
     */
    public static Boolean ttsInterfaceLibraryIsLoaded = false;

    public long nativeTTSPointer = 0;
    /**
     * Set to 1 by stop and back to 0 at the start of each synthesize.
     */
    public long nativeIsCanceledFlag = 0;
    public Language language;
    public OutputAudioStream outputAudioStream;

    /**
     * JNI Wrapper
     */
    public native int create(int language, byte[] tacoWeights, String tacoLabels, byte[] lpcnetWeights, String lpcnetLabels);

    /**
     * Writes into amplitude as output; count is passed as the length of indexes.
     */
    public native int run(int[] indexes, int count, short[] amplitude);

    public native int delete();

    static {

        Log.i(LOG_TAG, "VoiceSynthesizer OS.ARCH : " + System.getProperty("os.arch"));
        // This call may already load the fp16 library and set ttsInterfaceLibraryIsLoaded, in
        // which case the load below is skipped.
        Boolean isFp16SupportedByCpu = checkFP16Support();
        if (!ttsInterfaceLibraryIsLoaded) {
            try {
                String libraryName = "";
                if (isFp16SupportedByCpu) {
                    libraryName = "ttsBeeInterface_fp16";
                } else {
                    libraryName = "ttsBeeInterface";
                }
                Log.i(LOG_TAG, "VoiceSynthesizer load library : " + libraryName);
                System.loadLibrary(libraryName);
            } catch (UnsatisfiedLinkError e) {
                // A load failure is only logged, so class initialization still succeeds and the
                // native methods throw UnsatisfiedLinkError when first called.
                Log.d(LOG_TAG, "Cannot load inference library.");
                e.printStackTrace();
            }
        }
    }

    public TTSHandler(FileManager fileManager, ModelConfiguration conf, int language, OutputAudioStream outputAudioStream)
        throws IOException, ModelNotFoundException {
        this.outputAudioStream = outputAudioStream;
        String tacoWeightsLabelsPath = conf.getTacoWeightsLabelsPath();
        String tacoWeightsPath = conf.getTacoWeightsPath();

        // checkFP16Support runs again for each path and rereads /proc/cpuinfo each time. When it
        // returns true, the full lpcnet weights and labels are used; otherwise the lite ones are.
        String lpcnetWeightsPath = checkFP16Support().booleanValue() ? conf.getLpcnetWeightsPath() : conf.getLpcnetWeightsLitePath();
        String lpcnetWeightsLabelsPath = checkFP16Support().booleanValue() ? conf.getLpcnetWeightsLabelsPath() : conf.getLpcnetWeightsLiteLabelsPath();

        String tacoWeightsLabels;
        String lpcnetWeightsLabels;

        byte[] tacoWeights;
        byte[] lpcnetWeights;

        // Any IOException from the four reads is rethrown as ModelNotFoundException with the cause
        // kept. Labels are decoded as strings and weights are kept as raw bytes.
        try {
            tacoWeightsLabels = fileManager.readFileAsString(tacoWeightsLabelsPath);
            lpcnetWeightsLabels = fileManager.readFileAsString(lpcnetWeightsLabelsPath);
            tacoWeights = fileManager.readFileAsByteArray(tacoWeightsPath);
            lpcnetWeights = fileManager.readFileAsByteArray(lpcnetWeightsPath);
        } catch (IOException ex) {
            throw new ModelNotFoundException("Unable to load model. File not found", ex);
        }

        create(language, tacoWeights, tacoWeightsLabels, lpcnetWeights, lpcnetWeightsLabels);
    }

    /**
     * Returns true only if a Features entry contains asimdhp and the fp16 library then loads. A
     * load failure, or any exception while checking, yields false.
     */
    public static Boolean checkFP16Support() {
        Boolean fp16IsSupported = false;
        try {
            Map<String, String> cpuInfoMap = getCpuInfoMap();
            if (cpuInfoMap.containsKey("Features") && cpuInfoMap.get("Features").contains("asimdhp")) {
                Log.i(LOG_TAG, "fp16 is supported by the cpu");
                fp16IsSupported = true;
                try {
                    String libraryName = "ttsBeeInterface_fp16";
                    Log.i(LOG_TAG, "VoiceSynthesizer load library : " + libraryName);
                    System.loadLibrary(libraryName);
                    ttsInterfaceLibraryIsLoaded = true;
                    return true;
                } catch (UnsatisfiedLinkError e) {
                    fp16IsSupported = false;
                    Log.e(LOG_TAG, "VoiceSynthesizer library is not found :ttsBeeInterface_fp16");
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
        }
        return fp16IsSupported;
    }

    /**
     * Each line is split on ": ", for example "Features\t: fp asimd asimdhp" gives key "Features"
     * and value "fp asimd asimdhp". Lines without ": " are skipped, and a repeated key keeps its
     * last value. An unreadable file yields an empty map.
     */
    public static Map<String, String> getCpuInfoMap() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            Scanner s = new Scanner(new File("/proc/cpuinfo"));
            while (s.hasNextLine()) {
                String[] vals = s.nextLine().split(": ");
                if (vals.length > 1) {
                    map.put(vals[0].trim(), vals[1].trim());
                }
            }
        } catch (Exception e) {
            Log.e("getCpuInfoMap", Log.getStackTraceString(e));
        }
        return map;
    }

    /**
     * Copies exactly the first 160 samples into a new array for the listener; data shorter than
     * 160 makes arraycopy throw IndexOutOfBoundsException.
     */
    public void playSound(short[] data) {
        short[] audio = new short[160];
        System.arraycopy(data, 0, audio, 0, 160);
        this.outputAudioStream.onData(audio);
    }

    public void stop() {
        nativeIsCanceledFlag = 1;
    }

    /**
     * @param indexdata is an array of phoneme indexes
     **/
    public void synthesize(int[] indexdata) {
        // Cleared before run so that an earlier stop call does not stay set for this synthesis.
        nativeIsCanceledFlag = 0;
        // Same 160-sample size as the chunk that playSound copies.
        short[] data = new short[160];
        // A null indexdata throws NullPointerException here, before run is reached.
        run(indexdata, indexdata.length, data);
    }

    /**
     * Receives each fresh 160-sample array made by playSound.
     */
    public interface OutputAudioStream {
        void onData(short[] data);
    }
}
