package com.huawei.texttospeech.frontend.services.phonemizers;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.tts.core.OperatingSystem;
import com.huawei.hms.mlkit.tts.core.TtsStub;

/**
 * Phonemizer backed by the native getPhonemes method.
 */
public class EnglishPhonemizer implements Phonemizer {
    public EnglishPhonemizer(TtsStub libraryLoaderService) {
        SmartLog.i("EnglishPhonemizer", "start libraryLoaderService.loadLibrary phonemizer_native_en");
        // Creates the shared OperatingSystem instance lazily on first use.
        if (OperatingSystem.instance == null) {
            OperatingSystem.instance = new OperatingSystem();
        }
        if (OperatingSystem.instance.isWindows()) {
            // Both branches throw, so construction always ends in an exception.
            throw null;
        }
        throw null;
    }

    @Override
    public String phonemize(String text) {
        // Call English phonemes and stress analyze functions of the TTS Engine
        return getPhonemes(text);
    }

    // Call English phonemes and stress analyze functions of the TTS Engine
    public native static String getPhonemes(String text);
}
