/*
 * Drives an on-device text-to-speech engine as one shared instance. initialize picks model files
 * for a speaker from a folder and builds a TextPreprocessor and a TTSHandler, and startSynthesis
 * turns text into phoneme pieces and feeds them to that handler. The speaker, inited,
 * isSpeakerChanged and mSynthInProgress fields carry state between calls, and a speaker of -1
 * forces the next initialize to reload. startSynthesis needs a successful initialize first, then
 * calls initialize again itself, so a new speaker reloads the models and new speed, pitch or
 * volume values are applied.
 */
package com.huawei.hms.tts.voicesynthesizer.tasks;

import android.content.Context;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.tts.voicesynthesizer.services.TTSHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VoiceSynthesizer {
    public static final String TAG = "VoiceSynthesizer";

    /**
     * Set from the options before validation; destroy resets it to -1.
     */
    public int language = -1;

    /**
     * Speaker whose models are loaded, 0 to 3. -1 means nothing is loaded; the failure paths in
     * initialize reset it to -1 so the next call tries the load again.
     */
    public int speaker = -1;

    /**
     * Set while startSynthesis runs its loop; initialize returns -1 while it is set, so models are
     * not swapped mid-synthesis.
     */
    public boolean mSynthInProgress = false;

    /**
     * Set by initialize when a different speaker is requested while one is loaded; it makes
     * initialize destroy the current models before reloading.
     */
    public boolean isSpeakerChanged = false;

    /**
     * Passed unchanged to TTSHandler.init.
     */
    public static final int EMBEDDING_DIM = 983;

    /**
     * Kept so startSynthesis can call initialize again.
     */
    public Context mContext;

    /**
     * This and the next three paths are filled by getModelFilePath for the current speaker and
     * handed to TTSHandler.init.
     */
    public String amWeightsPath;

    public String amWeightsOffsetPath;

    public String vocoderWeightsPath;

    public String vocoderWeightsOffsetPath;

    public TTSHandler ttsHandler;

    /**
     * True after initialize reaches its end with a handler init result of 0; startSynthesis does
     * nothing while it is false.
     */
    public boolean inited = false;

    public TextPreprocessor mTextPreprocessor;

    /**
     * The JVM initializes this holder only on the first getInstance call, giving a lazily created
     * single instance without explicit locking.
     */
    public static final class Holder {
        public static final VoiceSynthesizer INSTANCE = new VoiceSynthesizer();
    }

    public VoiceSynthesizer() {
        SmartLog.i(TAG, "TTS Engine start initialization");
    }

    public static VoiceSynthesizer getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Fills the four path fields for speakers 0 to 3 and returns true, meaning failure, for any
     * other speaker, leaving the fields untouched. Speakers 2 and 3 share the chinese acoustic
     * model but use different vocoders. Example: speaker 1 with f16 gives amWeightsOffsetPath
     * backend/f16/amOffset_englishWoman, and if no am_weights entry exists amWeightsPath becomes
     * just /englishWoman.
     */
    private boolean getModelFilePath(String modelsOffset, String modelPathAll)
    {
        if (speaker == 0) {
            SmartLog.i(TAG, "TTS Engine using male_en model");
            amWeightsPath = getAmWeightsPath(modelPathAll) + "/englishMan";
            amWeightsOffsetPath = "backend/" + modelsOffset + "/amOffset_englishMan";
            vocoderWeightsPath = getVocoderWeightsPath(modelPathAll) + "/englishMan";
            vocoderWeightsOffsetPath = "backend/" + modelsOffset + "/vocoderOffset_englishMan";
        } else if (speaker == 1) {
            SmartLog.i(TAG, "TTS Engine using female_en model");
            amWeightsPath = getAmWeightsPath(modelPathAll) + "/englishWoman";
            amWeightsOffsetPath = "backend/" + modelsOffset + "/amOffset_englishWoman";
            vocoderWeightsPath = getVocoderWeightsPath(modelPathAll) + "/englishWoman";
            vocoderWeightsOffsetPath = "backend/" + modelsOffset + "/vocoderOffset_englishWoman";
        } else if (speaker == 2) {
            SmartLog.i(TAG, "TTS Engine using male_cn model");
            amWeightsPath = getAmWeightsPath(modelPathAll) + "/chinese";
            amWeightsOffsetPath = "backend/" + modelsOffset + "/amOffset_chinese";
            vocoderWeightsPath = getVocoderWeightsPath(modelPathAll) + "/chineseMan";
            vocoderWeightsOffsetPath = "backend/" + modelsOffset + "/vocoderOffset_chineseMan";
        } else if (speaker == 3) {
            SmartLog.i(TAG, "TTS Engine using female_cn ODA model");
            amWeightsPath = getAmWeightsPath(modelPathAll) + "/chinese";
            amWeightsOffsetPath = "backend/" + modelsOffset + "/amOffset_chinese";
            vocoderWeightsPath = getVocoderWeightsPath(modelPathAll) + "/chineseWoman";
            vocoderWeightsOffsetPath = "backend/" + modelsOffset + "/vocoderOffset_chineseWoman";
        } else {
            return true;
        }
        getModelPathLog();
        return false;
    }

    private void getModelPathLog() {
        SmartLog.d(TAG, "amWeightsPath==" + amWeightsPath);
        SmartLog.d(TAG, "amWeightsOffsetPath==" + amWeightsOffsetPath);
        SmartLog.d(TAG, "vocoderWeightsPath==" + vocoderWeightsPath);
        SmartLog.d(TAG, "vocoderWeightsOffsetPath==" + vocoderWeightsOffsetPath);
    }

    /**
     * Returns the canonical path of the first entry in pathAll whose name contains am_weights. It
     * returns an empty string when the folder is missing, empty or has no match. An entry whose
     * canonical path throws is logged and the scan moves on. listFiles guarantees no order, so
     * with several matches the winner is not fixed.
     */
    private synchronized String getAmWeightsPath(String pathAll) {
        String amWeightsPath = "";
        File modelLib = new File(pathAll);
        if (modelLib.exists() && modelLib.isDirectory()) {
            File[] files = modelLib.listFiles();
            if ((files != null) && (files.length > 0)) {
                for (File file : files) {
                    if (file.getName().contains("am_weights")) {
                        try {
                            amWeightsPath = file.getCanonicalPath();
                            break;
                        } catch (IOException e) {
                            SmartLog.e(TAG, e.getMessage());
                        }
                    }
                }
            }
        }
        return amWeightsPath;
    }

    /**
     * Same scan as getAmWeightsPath, matching names that contain vocoder_weights.
     */
    private synchronized String getVocoderWeightsPath(String pathAll) {
        String vocoderWeightsPath = "";
        File modelLib = new File(pathAll);
        if (modelLib.exists() && modelLib.isDirectory()) {
            File[] files = modelLib.listFiles();
            if ((files != null) && (files.length > 0)) {
                for (File file : files) {
                    if (file.getName().contains("vocoder_weights")) {
                        try {
                            vocoderWeightsPath = file.getCanonicalPath();
                            break;
                        } catch (IOException e) {
                            SmartLog.e(TAG, e.getMessage());
                        }
                    }
                }
            }
        }
        return vocoderWeightsPath;
    }

    /**
     * Same scan, matching model_data; the result is the path TextPreprocessor is built from.
     */
    private synchronized String getModelDataPath(String pathAll) {
        String modelPath = "";
        File modelLib = new File(pathAll);
        if (modelLib.exists() && modelLib.isDirectory()) {
            File[] files = modelLib.listFiles();
            if ((files != null) && (files.length > 0)) {
                for (File file : files) {
                    if (file.getName().contains("model_data")) {
                        try {
                            modelPath = file.getCanonicalPath();
                            break;
                        } catch (IOException e) {
                            SmartLog.e(TAG, e.getMessage());
                        }
                    }
                }
            }
        }
        return modelPath;
    }

    /**
     * Returns -1 for null options, an unset speaker, a running synthesis, an invalid language and
     * speaker pair, or a front-end failure. Models are reloaded only when the requested speaker
     * differs from the loaded one; otherwise only speed, pitch and volume are updated. A failing
     * TTSHandler.init still returns 0 but leaves inited false and speaker -1, so callers see it
     * only through inited.
     */
    public int initialize(Context context, TtsOptions ttsOptions) {
        SmartLog.i(TAG, "VoiceSynthesizer.initialize()");

        mContext = context;
        if (ttsOptions == null || ttsOptions.getSpeaker() == -1) {
            return -1;
        }

        // Counts as a change only when a speaker is already loaded; the first call, with speaker
        // -1, loads directly.
        if (speaker != -1 && ttsOptions.getSpeaker() != speaker) {
            isSpeakerChanged = true;
        }

        if (mSynthInProgress) {
            return -1;
        } else {
            // A change with nothing inited is refused; otherwise the old handler and front-end
            // resources are released before new ones are built.
            if (isSpeakerChanged) {
                if (!inited) {
                    SmartLog.i(TAG, "destroy before initial, return ");
                    return -1;
                } else {
                    destroy();
                    inited = false;
                }
            }
        }
        String pathAll = ttsOptions.getFolderPath();
        int resultInit = 0;
        // After destroy, speaker is -1, so this branch runs for a changed speaker as well as for a
        // first load.
        if (ttsOptions.getSpeaker() != speaker || isSpeakerChanged) {
            language = ttsOptions.getLanguage();
            speaker = ttsOptions.getSpeaker();
            isSpeakerChanged = false;

            // Valid pairs are language 0 with speaker 2 or 3, and language 1 with speaker 0 or 1.
            // speaker is reset to -1 when this check rejects them, so the next call reloads.
            if (language != 0 && language != 1) {
                SmartLog.i(TAG, "language error");
                speaker = -1;
                return -1;
            } else if (language == 0 && speaker != 2 && speaker != 3) {
                SmartLog.i(TAG, "speaker error");
                speaker = -1;
                return -1;
            }
            else if (language == 1 && speaker != 0 && speaker != 1)
            {
                SmartLog.i(TAG, "speaker error");
                speaker = -1;
                return -1;
            }

            String speakerName = ttsOptions.getSpeakerName();
            SmartLog.i(TAG, "language==" + language);
            SmartLog.i(TAG, "speaker==" + speaker);
            SmartLog.i(TAG, "speakerName==" + speakerName);

            String modelsOffset;
            boolean isFp16 = ttsOptions.isFp16();

            // The precision flag picks the f16 or f32 offset folder and is passed to TTSHandler as
            // well.
            if (isFp16) {
                modelsOffset = "f16";
            } else {
                modelsOffset = "f32";
            }
            SmartLog.i(TAG, "modelsOffset==" + modelsOffset);

            // True only for speakers outside 0 to 3, which the checks above already reject.
            boolean isNegative = getModelFilePath(modelsOffset, pathAll);

            if (isNegative) {
                return -1;
            }
            String modelPath = getModelDataPath(pathAll);

            SmartLog.i(TAG, "modelPath==" + modelPath);

            mTextPreprocessor = new TextPreprocessor(context.getAssets(), modelPath, language);
            int init = mTextPreprocessor.init();
            int stauePhonemap = mTextPreprocessor.getstatePhonemap();
            // Both the preprocessor init and its phone map state must be 0; speaker is reset so a
            // later call retries the load.
            if (init != 0 || stauePhonemap != 0) {
                SmartLog.i(TAG, "frontEnd error");
                speaker = -1;
                return -1;
            }

            float speed = ttsOptions.getSpeed();
            float pitch = ttsOptions.getPitch();
            float volume = ttsOptions.getVolume();

            ttsHandler = new TTSHandler(isFp16, speaker, speed, pitch, volume);

            resultInit = ttsHandler.init(context.getAssets(), EMBEDDING_DIM, amWeightsPath, vocoderWeightsPath,
                    amWeightsOffsetPath, vocoderWeightsOffsetPath);
            isSpeakerChanged = false;
        } else {
            getModelPathLog();
        }
        // Runs on both the reload path and the reuse path, so changes to speed, pitch or volume
        // take effect without reloading models.
        updateConfig(ttsOptions);
        inited = true;

        if (resultInit != 0) {
            inited = false;
            speaker = -1;
        }

        SmartLog.i(TAG, "inited" + inited);
        SmartLog.i(TAG, "TTS Engine init ending");
        return 0;
    }

    /**
     * Requires a successful initialize. It synthesizes each preprocessed piece in order, with that
     * piece's start and end offsets in the original text, and stops early when the handler returns
     * 1 or -1.
     */
    public void startSynthesis(TtsOptions ttsOptions, TtsEagleTask ttsTask, TTSHandler.ITtsTaskCallback ttsTaskCallback) {
        if (!inited) {
            SmartLog.i(TAG, "TTS has not been inited or inited failed");
            return;
        }

        int statue;

        SmartLog.d(TAG, "VoiceSynthesizer.startSynthesis()");
        // destroy leaves isSpeakerChanged and inited set, so the initialize call below also takes
        // its own destroy step before reloading.
        if (isSpeakerChanged && inited) {
            SmartLog.d(TAG, "destroy before startSynthesis");
            destroy();
        }
        // Returns -1 here as well while another synthesis is running, which drops this task.
        statue = initialize(mContext, ttsOptions);
        if (statue == -1) {
            return;
        }
        String txt = ttsTask.getText();

        mSynthInProgress = true;
        isSpeakerChanged = false;

        // eFlag becomes true once a piece ends at the text length and is never cleared, so every
        // later synthesize call also receives true.
        boolean eFlag = false;
        int stopState = 0;
        int lenAll = txt.length();

        SmartLog.i(TAG, "lenAll: " + lenAll);

        // The two slice lists hold each piece's start and end offsets in txt, indexed in parallel
        // with inputArray.
        ArrayList<String> inputArray = mTextPreprocessor.process(txt);
        ArrayList<Integer> sliceStartText = mTextPreprocessor.getSliceStartText();
        ArrayList<Integer> sliceEndText = mTextPreprocessor.getSliceEndText();

        for (int i = 0; i < inputArray.size(); i++) {
            String processedTxt = inputArray.get(i);
            int tStart = sliceStartText.get(i);
            int tEnd = sliceEndText.get(i);
            SmartLog.i(TAG, "tStart: " + tStart + "tEnd" + tEnd);
            SmartLog.i(TAG, "normalized piece with length: " + processedTxt.length());
            // Splitting on digits counts digit-terminated groups, with trailing empty parts
            // dropped. Above 200 parts, the regex appends sil ~| after each run of 200 consecutive
            // letter-or-space groups that end in a digit, and the text is then split at the pipe.
            // Example: 250 such groups give two sub-runs, the first 200 groups plus sil ~, then
            // sil plus the last 50, both synthesized with the same tStart and tEnd.
            if (processedTxt.split("[0-9]").length > 200) {
                processedTxt = processedTxt.replaceAll("(([A-Za-z\\s]+\\d){200})", "$1 sil ~|sil ");
                SmartLog.i(TAG, "Input array length:" + 1 + " with length:" + processedTxt);
                String[] processedTxtArray = processedTxt.split("\\|");
                for (String juan : processedTxtArray) {
                    // Collapses whitespace runs, including those around the inserted markers, to
                    // one space before conversion to an int array.
                    String phoneseqlong = juan.replaceAll("\\s{2,}", " ");
                    SmartLog.i(TAG, "Input array length:" + 1 + " phoneseqlong length:" + phoneseqlong);
                    int[] input = mTextPreprocessor.stringToArray(phoneseqlong);
                    SmartLog.i(TAG, "Input array length:" + " with length:" + input.length);
                    if (tEnd == lenAll){
                        eFlag = true;
                    }
                    // With no handler, stopState keeps its previous value.
                    if (ttsHandler != null) {
                        stopState = ttsHandler.synthesize(input, tStart, tEnd, eFlag, ttsTaskCallback);
                    }
                    SmartLog.i(TAG, "stopState==" + stopState);
                    SmartLog.i(TAG, "eFalg==" + eFlag);
                    // A stop state of 1 or -1 ends the inner loop over sub-runs, and the check
                    // after it then leaves the outer loop as well.
                    if ((stopState == 1) || (stopState == -1)) {
                        break;
                    }
                }
                if ((stopState == 1) || (stopState == -1)) {
                    break;
                }
            } else {
                // 处理规范化后的句子
                String phoneseqlong = processedTxt.replaceAll("\\s{2,}", " ");
                int[] input = mTextPreprocessor.stringToArray(phoneseqlong);
                SmartLog.i(TAG, "Input array length:" + 2 + " with length:" + input.length);
                if (tEnd == lenAll){
                    eFlag = true;
                }
                if (ttsHandler != null) {
                    stopState = ttsHandler.synthesize(input, tStart, tEnd, eFlag, ttsTaskCallback);
                }
                SmartLog.i(TAG, "stopState==" + stopState);
                SmartLog.i(TAG, "eFalg==" + eFlag);
                if ((stopState == 1) || (stopState == -1)) {
                    break;
                }
            }
        }
        // Cleared after the last piece or an early stop, which lets initialize run again.
        mSynthInProgress = false;
    }

    /**
     * Reads speed, pitch and volume from the options and pushes them to the handler; with no
     * handler the values are only logged.
     */
    public void updateConfig(TtsOptions ttsOptions) {
        float speed = ttsOptions.getSpeed();
        SmartLog.d(TAG, "speed==" + speed);
        float pitch = ttsOptions.getPitch();
        SmartLog.d(TAG, "pitch==" + pitch);
        float volume = ttsOptions.getVolume();
        SmartLog.d(TAG, "volume==" + volume);
        if (ttsHandler != null) {
            ttsHandler.configSet(speed, pitch, volume);
        }
        SmartLog.d(TAG, "ttsHandler.configSet");
    }

    /**
     * Resets language and speaker to -1 so the next initialize reloads. It stops and deletes the
     * handler, then releases the preprocessor's Chinese front-end resources whatever the language.
     * It expects mTextPreprocessor from an earlier initialize and leaves inited as it was.
     */
    public void destroy() {
        language = -1;
        speaker = -1;
        if (ttsHandler != null) {
            ttsHandler.stop();
            SmartLog.i(TAG, "destroy|start to eagle native destroy!");
            ttsHandler.delete();
            ttsHandler = null;
        }
        mTextPreprocessor.chineseFrontResourceRelease();
        SmartLog.i(TAG, "VoiceSynthesizer.destroy()");
    }

    /**
     * Only halts the handler's current work; models, speaker and inited stay as they are, so a
     * later synthesis needs no reload.
     */
    public void stop() {
        if (ttsHandler != null) {
            ttsHandler.stop();
        }
        SmartLog.i(TAG, "VoiceSynthesizer.stop()");
    }
}
