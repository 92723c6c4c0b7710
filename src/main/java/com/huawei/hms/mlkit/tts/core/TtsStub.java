package com.huawei.hms.mlkit.tts.core;

/**
 * Loads the frontend's native libraries by name for the phonemizers, which hold it as their
 * libraryLoaderService; a library is found on java.library.path.
 */
public class TtsStub {
    public void loadLibrary(String libraryName) {
        System.loadLibrary(libraryName);
    }
}
