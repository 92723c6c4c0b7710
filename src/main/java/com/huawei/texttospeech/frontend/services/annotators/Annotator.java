package com.huawei.texttospeech.frontend.services.annotators;

/**
 * Find tag in corpus by incoming token while processing different services of frontend text processing
 *
 * @param <TTagType> is type of tag for each token, e.g. rule for transcription of one word
 */
public interface Annotator<TTagType> {

    /**
     * Returns the tag for a word; implementations may return null when nothing matches.
     */
    TTagType getTag(String word);
}
