/*
 * Speaks plain numbers that have an optional decimal part after a comma or dot and an optional
 * trailing word, delegating the actual verbalization to matchNumberPattern.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Pattern for numeric expressions.
 *
 */
public class SimpleSpanishNumberPattern extends AbstractSpanishNumberPatternApplier {

    /**
     * Constructor method which sets pattern of regex.
     *
     * @param spanishVerbalizer spanishVerbalizer.
     */
    public SimpleSpanishNumberPattern(SpanishVerbalizer spanishVerbalizer) {
        super(spanishVerbalizer);
        // Group 1 is the integer part. Because \d* accepts zero digits, it can be empty, for
        // example in ".5". Group 4 holds the decimal digits and group 6 the trailing word.
        init(String.format(Locale.ENGLISH, "%s((-\\d)?\\d*)([\\,\\.](\\d+))?(\\s([%s]+))?%s",
            spanishVerbalizer.standardPatternStart(), spanishVerbalizer.allCharactersReg(),
            spanishVerbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher numberMatcher, String input) {
        // An absent integer part is passed on as an empty string rather than null.
        String numberString = numberMatcher.group(1) == null ? "" : numberMatcher.group(1);
        return matchNumberPattern(numberMatcher, numberString, 4, 6, 6, true);
    }
}
