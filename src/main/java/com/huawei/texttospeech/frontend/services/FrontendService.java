package com.huawei.texttospeech.frontend.services;

/**
 * The service to handle all functionality of processing raw input data into the form that might be
 * synthesized to audio further.
 */
public interface FrontendService {

    /**
     * Main function that takes plain text and returns preprocessed text for future synthesis
     *
     * @param textInput plain input
     * @return processed text
     */
    String process(String textInput);
}
