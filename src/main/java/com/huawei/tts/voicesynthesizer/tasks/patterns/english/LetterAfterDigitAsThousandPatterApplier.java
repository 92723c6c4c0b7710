/*
 * Expands a "k" after a number, keeping the number from group 1 as it was written.
 */
package com.huawei.tts.voicesynthesizer.tasks.patterns.english;

import com.huawei.tts.voicesynthesizer.tasks.patterns.AbstractPatternApplier;

import java.util.regex.Matcher;

/**
 * A "k" right after a number means thousand: "5k" is read "5 thousand".
 */
public class LetterAfterDigitAsThousandPatterApplier extends AbstractPatternApplier {
    /**
     * Word boundaries on both sides leave "5km" and "a5k" unchanged; "2.5K" gives "2.5 thousand".
     */
    public static final String REGEX = "\\b(\\d+(?:\\.\\d+)?)[kK]\\b";

    public LetterAfterDigitAsThousandPatterApplier() {
        super(REGEX);
    }

    @Override
    public String replace(Matcher matcher) {
        return matcher.group(1) + " thousand";
    }
}
