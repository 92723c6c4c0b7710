/*
 * Expands a shortening through the parent applier, then drops the expansion's first word when it
 * repeats, ignoring case, the word just left of the match.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening.italian.patterns;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.fetcher.SimpleContextTokenFetcher;
import com.huawei.texttospeech.frontend.services.fetcher.splitters.SimpleSpaceSplitter;
import com.huawei.texttospeech.frontend.services.replacers.shortening.CommonShorteningPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Objects;
import java.util.regex.Matcher;

public class ItalianArticlePatternApplier extends CommonShorteningPatternApplier {
    public static final int MATCHING_GROUP = 0;
    public static final int ARTICLE_OFFSET = 1;

    public ItalianArticlePatternApplier(final Verbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public String replace(final Matcher matcher, final String text) {
        Objects.requireNonNull(matcher);
        Objects.requireNonNull(text);
        String replaced = super.replace(matcher, text).trim();
        // Offset 1 on group 0 asks the fetcher for the token right before the whole match; the
        // result may be null, which the check below allows.
        String leftContexWord = new SimpleContextTokenFetcher(new SimpleSpaceSplitter())
                .fetchLeftContextWord(new TokenizedText(text), matcher, MATCHING_GROUP, ARTICLE_OFFSET);
        String[] replacedWords = replaced.split(" ");
        String firstWord = replacedWords.length > 0 ? replacedWords[0] : "";
        if (leftContexWord != null && leftContexWord.equalsIgnoreCase(firstWord)) {
            // Example: with left word "il" and expansion "Il signor", the result is " signor",
            // since the space after the removed word stays.
            return replaced.replaceFirst(firstWord, "");
        } else {
            return replaced;
        }
    }
}
