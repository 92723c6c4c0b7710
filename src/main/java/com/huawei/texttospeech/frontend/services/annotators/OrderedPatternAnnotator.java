package com.huawei.texttospeech.frontend.services.annotators;

import android.util.Pair;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular expressions storage with tags for matched strings
 * The iteration procedure is from the 1st to the last
 * expression. The first found expression ends the search.
 *
 * @param <TTagType> TTagType is type of tag for each token, e.g. rule for transcription of one word
 */
public class OrderedPatternAnnotator<TTagType> implements Annotator<TTagType> {

    /**
     * Ordered list of regular expressions with their tags
     */
    public List<Pair<Pattern, TTagType>> pattern2tag;

    /**
     * Initiate list of regular expressions with their tags
     *
     * @param pattern2tag list of regular expressions with tags
     */
    public OrderedPatternAnnotator(List<Pair<Pattern, TTagType>> pattern2tag) {
        this.pattern2tag = pattern2tag;
    }

    /**
     * Add one pattern with its tag to the end of the list
     *
     * @param pattern string by RE
     * @param tag     tag of matched string
     */
    public void addOnePattern(Pattern pattern, TTagType tag) {
        // Appended patterns have the lowest priority; the list must be modifiable.
        pattern2tag.add(new Pair<>(pattern, tag));
    }

    /**
     * Add patterns to the end of the list
     *
     * @param pattern2tag list of regular expressions with tags
     */
    public void addPatterns(List<Pair<Pattern, TTagType>> pattern2tag) {
        this.pattern2tag.addAll(pattern2tag);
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
        // Returns null when no pattern matches, since getTagAndMatcher then
        // returns null.
        Pair<TTagType, Matcher> tagAndMatcher = getTagAndMatcher(word);
        return tagAndMatcher == null ? null : tagAndMatcher.first;
    }

    /**
     * Get tag of word by matches of string with RE and return it with matched string (matcher)
     *
     * @param word plain string input
     * @return tag and matched string for input word, or null if nothing matches
     */
    public Pair<TTagType, Matcher> getTagAndMatcher(String word) {
        // Patterns are tried in list order, so earlier entries take priority over later ones.
        for (Pair<Pattern, TTagType> item : pattern2tag) {
            Matcher matcher = item.first.matcher(word);
            // find matches anywhere in the word, not the whole word, so patterns needing full
            // matches must be anchored.
            if (matcher.find()) {
                return new Pair<>(item.second, matcher);
            }
        }
        return null;
    }
}
