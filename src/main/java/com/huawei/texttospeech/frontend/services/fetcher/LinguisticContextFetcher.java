/*
 * Declares lookups of the text around one group of a regex match in a tokenized text: a
 * neighbouring word by index, the whole left or right context string, and the character boundaries
 * of those contexts.
 */
package com.huawei.texttospeech.frontend.services.fetcher;

import com.huawei.texttospeech.frontend.services.TokenizedText;

import java.util.regex.Matcher;

public interface LinguisticContextFetcher {

    String fetchRightContextWord(TokenizedText tokenizedText, Matcher matcher, int spanNum,
            int neighbourIndex);

    String fetchLeftContextWord(TokenizedText tokenizedText, Matcher matcher, int spanNum, int neighbourIndex);

    String fetchRightContext(TokenizedText tokenizedText, Matcher matcher, int spanNum);

    String fetchLeftContext(TokenizedText tokenizedText, Matcher matcher, int spanNum);

    int getLeftContextBoundary(String text, Matcher spanMatcher, int spanNum);

    int getRightContextBoundary(String text, Matcher spanMatcher, int spanNum);
}
