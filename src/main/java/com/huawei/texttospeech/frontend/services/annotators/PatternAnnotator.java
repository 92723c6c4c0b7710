package com.huawei.texttospeech.frontend.services.annotators;

import android.util.Pair;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular expressions storage with tags for matched strings
 * The iteration procedure follows the map's order
 * for searching first matched expression.
 *
 * @param <TTagType> TTagType is type of tag for each token, e.g. rule for transcription of one word
 */
public class PatternAnnotator<TTagType> implements Annotator<TTagType> {

    /**
     * Map from regular expressions to their tags
     */
    public Map<Pattern, TTagType> pattern2tag;

    /**
     * Initiate map with matched string to tag
     *
     * @param pattern2tag map from regular expressions to tags
     */
    public PatternAnnotator(Map<Pattern, TTagType> pattern2tag) {
        this.pattern2tag = pattern2tag;
    }

    /**
     * Add one pattern with its tag to the map
     *
     * @param pattern string by RE
     * @param tag     tag of matched string
     */
    public void addOnePattern(Pattern pattern, TTagType tag) {
        // Pattern keys are compared by identity, so an equal regular expression compiled twice
        // adds a second entry.
        pattern2tag.put(pattern, tag);
    }

    /**
     * Add patterns to the map
     *
     * @param pattern2tag map from regular expressions to tags
     */
    public void addPatterns(Map<Pattern, TTagType> pattern2tag) {
        this.pattern2tag.putAll(pattern2tag);
    }

    /**
     * Find tag for input word and return it.
     * Get tag of word by matches of string with RE
     *
     * @param word plain string input
     * @return tag for input word
     */
    @Override
    public TTagType getTag(String word) {
        // Returns null when no pattern matches, since getTagAndMatcher returns
        // null.
        Pair<TTagType, Matcher> tagAndMatcher = getTagAndMatcher(word);
        return tagAndMatcher == null ? null : tagAndMatcher.first;
    }

    /**
     * Get tag of word by matches of string with RE and return it with matched string (matcher)
     *
     * @param word plain string input
     * @return tag and matched string for input word. Note that on failure, it returns null.
     */
    public Pair<TTagType, Matcher> getTagAndMatcher(String word) {
        // Matching order follows the map's iteration order, which depends on the map type
        // supplied.
        for (Map.Entry<Pattern, TTagType> item : pattern2tag.entrySet()) {
            Matcher matcher = item.getKey().matcher(word);
            if (matcher.find()) {
                return new Pair<>(item.getValue(), matcher);
            }
        }
        return null;
    }

}
