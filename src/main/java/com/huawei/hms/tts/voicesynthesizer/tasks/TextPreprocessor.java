/*
 * Turns text into phoneme slices and then into integer id arrays for synthesis. init loads the
 * Chinese and English phoneme-to-id maps from JSON assets and builds the phonemizer, so it must
 * run before process or stringToArray. process sends the text down the Chinese path when language
 * is 0 and the English path otherwise. It caches the phoneme slices and their start and end text
 * positions for the getters. stringToArray then maps one phoneme string to ids with the map for
 * the same language, and a failed map load sets statePhonemap to -1, readable through
 * getstatePhonemap.
 */
package com.huawei.hms.tts.voicesynthesizer.tasks;

import android.content.res.AssetManager;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.texttospeech.frontend.services.phonemizers.ChineseEnglishPhonemizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TextPreprocessor {
    public static final String TAG = "TextPreprocessor";
    public AssetManager mAssetManager;
    public String modelPathFrontend;
    public static final String COMMON_RES = "common";
    public static final String KEY_PREFIX = "dict";
    public static final String STATEMENT_END = "~";
    public static final String SPACE = "\\s+";
    public static final String FRONTEND_PATH = "frontendEagle/";
    /**
     * Static, so every instance shares one Jackson mapper for parsing the id maps.
     */
    public static ObjectMapper objMapper = new ObjectMapper();
    public ChineseEnglishPhonemizer chineseEnglishPhonemizer;
    public int language;
    public int statePhonemap;
    /**
     * Null if the Chinese asset failed to open or parse.
     */
    public Map<String, Integer> mPhonemesReplacements;
    public Map<String, Integer> mPhonemesReplacementsEnglish;
    public ArrayList<String> slicePhone;
    public ArrayList<Integer> sliceStartText;
    public ArrayList<Integer> sliceEndText;

    public ArrayList<String> getSlicePhone() {
        return slicePhone;
    }

    public ArrayList<Integer> getSliceStartText() {
        return sliceStartText;
    }

    public ArrayList<Integer> getSliceEndText() {
        return sliceEndText;
    }

    public TextPreprocessor(AssetManager assetManager, String modelPathFront, int language) {
        mAssetManager = assetManager;
        modelPathFrontend = modelPathFront;
        this.language = language;
        // 0 means no map load has failed; the loaders set it to -1 on failure and nothing resets
        // it.
        this.statePhonemap = 0;
    }

    public boolean chineseFrontResourceRelease() {
        return this.chineseEnglishPhonemizer.chineseFrontResourceRelease();
    }

    /**
     * Reads frontendEagle/chinese/char2id.json into a HashMap from phoneme to id. On an open or
     * parse error it logs, sets statePhonemap to -1 and returns null instead of throwing.
     */
    public Map<String, Integer> getPhonemesReplacements() {
        InputStream in = null;
        Map<String, Integer> mappings = null;
        try {
            in = mAssetManager.open(FRONTEND_PATH + "chinese/char2id.json");
            try {
                mappings = objMapper.readValue(in, new TypeReference<HashMap<String, Integer>>() {
                });
            } catch (IOException e) {
                Log.e(TAG, "open phoneme dict failed");
                statePhonemap = -1;
            }
        } catch (IOException e) {
            Log.e(TAG, "open phoneme dict failed");
            statePhonemap = -1;
        } finally {
            // The stream is closed in finally whether parsing succeeded or not; a close failure is
            // only logged.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "Close dict failed");
            }
        }
        return mappings;
    }

    /**
     * Works like the Chinese loader but reads frontendEagle/english/char2id.json; failure likewise
     * yields null and statePhonemap -1.
     */
    public Map<String, Integer> getPhonemesReplacementsEnglish() {
        InputStream in = null;
        Map<String, Integer> mappingsEn = null;
        try {
            in = mAssetManager.open(FRONTEND_PATH + "english/char2id.json");
            try {
                mappingsEn = objMapper.readValue(in, new TypeReference<HashMap<String, Integer>>() {
                });
            } catch (IOException e) {
                Log.e(TAG, "open phoneme dict failed");
                statePhonemap = -1;
            }
        } catch (IOException e) {
            Log.e(TAG, "open phoneme dict failed");
            statePhonemap = -1;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "Close dict failed");
            }
        }
        return mappingsEn;
    }


    public int getstatePhonemap() {

        return this.statePhonemap;
    }

    /**
     * Returns -1 only when the phonemizer's Chinese handle is -1; a failed map load leaves the
     * result at 0 and shows only through getstatePhonemap.
     */
    public int init() {
        Log.i(TAG, "Start loading frontendEagle resources");

        mPhonemesReplacements = getPhonemesReplacements();
        mPhonemesReplacementsEnglish = getPhonemesReplacementsEnglish();

        chineseEnglishPhonemizer = new ChineseEnglishPhonemizer(modelPathFrontend, mAssetManager, this.language);
        if (chineseEnglishPhonemizer.gethandleChinese() == -1L) {
            return -1;
        }
        Log.i(TAG, "loading frontendEagle resources finish");

        return 0;
    }


    public String phoneSeqPostLongText(String inputPhone) {
        SmartLog.d("textPreprocessphone", "inputPhone : " + inputPhone);
        // Trims pause markers from a slice: a leading "sil pau" becomes "sil", a trailing "sil sil
        // ~" or "pau sil ~" becomes "sil ~", and runs of whitespace collapse to one space. E.g.
        // "sil pau a  sil sil ~" becomes "sil a sil ~".
        String phoneNew = inputPhone.replaceAll("^(sil pau)", "sil").replaceAll("(sil sil ~)$", "sil ~").replaceAll("(pau sil ~)$", "sil ~").replaceAll("\\s{2,}", " ");

        return phoneNew;
    }

    /**
     * Each call overwrites the cached slice lists with the phonemizer's current ones and returns
     * the same list object that getSlicePhone then returns.
     */
    public ArrayList<String> process(String text) {
        if (this.language == 0) {
            chineseEnglishPhonemizer.processChinese(text);

            slicePhone = chineseEnglishPhonemizer.getSlicePhone();
            sliceStartText = chineseEnglishPhonemizer.getSliceStartText();
            sliceEndText = chineseEnglishPhonemizer.getSliceEndText();

            Log.i(TAG, "phoneminizer finishs");
        } else {
            chineseEnglishPhonemizer.processEnglish(text);

            slicePhone = chineseEnglishPhonemizer.getSlicePhone();
            sliceStartText = chineseEnglishPhonemizer.getSliceStartText();
            sliceEndText = chineseEnglishPhonemizer.getSliceEndText();

            Log.i(TAG, "phoneminizer finishs");
        }
        return slicePhone;
    }

    public int[] stringToArray(String phonemes) {
        int[] phonemesArray;
        if (this.language == 0) {
            Log.i(TAG, "stringToArrayChinese finishs");
            phonemesArray = stringToArrayChinese(phonemes);
            return phonemesArray;
        } else {
            Log.i(TAG, "stringToArrayEnglish finishs");
            phonemesArray = stringToArrayEnglish(phonemes);

            return phonemesArray;
        }
    }

    public int[] stringToArrayChinese(String phonemes) {
        int[] phonemesArray;
        // Splits on single spaces, so two spaces in a row produce an empty token that is looked up
        // like any other.
        String[] phonemeArray = phonemes.trim().split(" ");
        phonemesArray = new int[phonemeArray.length];
        int index = 0;
        for (String phoneme : phonemeArray) {
            // Phonemes missing from the map leave the slot at its default 0, which keeps positions
            // aligned; e.g. "a x" with x unknown gives [id of a, 0].
            if (mPhonemesReplacements.containsKey(phoneme)) {
                phonemesArray[index] = mPhonemesReplacements.get(phoneme);
            }
            index++;
        }
        // A single token is replaced by a fixed three-id sequence rather than mapped. Empty or
        // blank input also lands here, since split always returns at least one element.
        if (phonemeArray.length < 2) {
            int[] array2 = new int[3];
            array2[0] = 4;
            array2[1] = 2;
            array2[2] = 861;
            phonemesArray = array2;
        }
        return phonemesArray;
    }

    public int[] stringToArrayEnglish(String phonemes) {
        int[] phonemesArray;
        // Maps phonemes the same way as the Chinese version but uses the English map.
        String[] phonemeArray = phonemes.trim().split(" ");
        phonemesArray = new int[phonemeArray.length];
        int index = 0;
        for (String phoneme : phonemeArray) {
            if (mPhonemesReplacementsEnglish.containsKey(phoneme)) {
                phonemesArray[index] = mPhonemesReplacementsEnglish.get(phoneme);
            }
            index++;
        }
        // A single-token input, including empty or blank text, is replaced by a fixed two-id
        // sequence.
        if (phonemeArray.length < 2) {
            Log.i(TAG, "phonemes length finishs");
            int[] array2 = new int[2];
            array2[0] = 80;
            array2[1] = 1;
            phonemesArray = array2;
        }
        return phonemesArray;
    }
}
