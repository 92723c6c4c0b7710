/*
 * Contract for normalizing text, with or without a given language.
 */
package com.huawei.hms.texttospeech.frontend.services;

/**
 * Frontend normalizer service interface
 */
public interface FrontendNorlizerService {
    String process(String text);

    String process(String text, String language);
}
