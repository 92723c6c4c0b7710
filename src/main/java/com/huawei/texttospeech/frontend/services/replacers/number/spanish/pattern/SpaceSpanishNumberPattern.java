/*
 * Speaks numbers written with space-separated thousands, such as "1 234 567,5", optionally
 * negative and optionally followed by a word, by removing the spaces and then delegating to
 * matchNumberPattern.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Pattern for numeric expressions separated by space.
 *
 */
public class SpaceSpanishNumberPattern extends AbstractSpanishNumberPatternApplier {

    /**
     * Constructor method which sets pattern of regex.
     *
     * @param spanishVerbalizer spanishVerbalizer.
     */
    public SpaceSpanishNumberPattern(SpanishVerbalizer spanishVerbalizer) {
        super(spanishVerbalizer);
        // Group 1 needs one to three leading digits and then at least one group of exactly three
        // digits. Group 5 holds the decimal digits and group 7 the trailing word.
        init(String.format(Locale.ROOT, "%s(-?\\d{1,3}(\\s\\d{3})+)((\\.|\\,)(\\d+))?(\\s([%s]+))?%s",
            spanishVerbalizer.standardPatternStart(), spanishVerbalizer.allCharactersReg(),
            spanishVerbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher numberMatcher, String inputText) {
        // Removes the separators so that "1 234 567" is converted as 1234567.
        final String numberString = numberMatcher.group(1).replaceAll("\\s", "");
        return matchNumberPattern(numberMatcher, numberString, 5, 7, 7, true);
    }
}
