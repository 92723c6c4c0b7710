/*
 * Puts "by" between two side lengths, but only when a length unit follows them.
 */
package com.huawei.tts.voicesynthesizer.tasks.patterns.english;

import com.huawei.tts.voicesynthesizer.tasks.patterns.AbstractPatternApplier;

import java.util.regex.Matcher;

/**
 * The multiplication sign between the sides of an area, "3x4 m", read as "3 by 4 m".
 */
public class MultiplicationSignInAreaPatternApplier extends AbstractPatternApplier {
    /**
     * The unit is checked by a lookahead and stays in the text. x, × and * all count, and "3x4"
     * with no unit is left unchanged.
     */
    public static final String REGEX = "(\\d+(?:\\.\\d+)?)\\s*[x×*]\\s*(\\d+(?:\\.\\d+)?)(?=\\s*(?:mm|cm|m|km|ft|in|yd)\\b)";

    public MultiplicationSignInAreaPatternApplier() {
        super(REGEX);
    }

    @Override
    public String replace(Matcher matcher) {
        return matcher.group(1) + " by " + matcher.group(2);
    }
}
