package com.huawei.texttospeech.frontend.services.phonemizers;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.tts.core.TtsStub;

/**
 * Phonemizer backed by the native getPhonemes method.
 */
public class EnglishPhonemizer implements Phonemizer {
    public static final String NATIVE_LIBRARY = "phonemizer_native_en";
    public static final String ENTRY_POINT_LIBRARY = "phonemizer_entry_point_en";

    public EnglishPhonemizer(TtsStub libraryLoaderService) {
        SmartLog.i("EnglishPhonemizer", "start libraryLoaderService.loadLibrary phonemizer_native_en");
        // The engine first, then the entry point library that holds getPhonemes and calls the
        // engine; a missing library fails construction with UnsatisfiedLinkError.
        libraryLoaderService.loadLibrary(NATIVE_LIBRARY);
        libraryLoaderService.loadLibrary(ENTRY_POINT_LIBRARY);
    }

    @Override
    public String phonemize(String text) {
        // Call English phonemes and stress analyze functions of the TTS Engine
        return getPhonemes(text);
    }

    // Call English phonemes and stress analyze functions of the TTS Engine
    public native static String getPhonemes(String text);
}
