package com.huawei.texttospeech.frontend.services.textprocessing;

import com.huawei.texttospeech.frontend.services.TokenizedText;

/**
 * This interface TokenizedTextProcessor
 */
public interface TokenizedTextProcessor {
    /**
     * This method is processing the tokenized text.
     *
     * @param ttxt is a TokenizedText
     * @return processed text
     */
    TokenizedText process(TokenizedText ttxt);
}
