/*
 * Speaks the multiplication sign between two numbers that come before a length unit, in German.
 */
package com.huawei.tts.voicesynthesizer.tasks.patterns.german;

import com.huawei.tts.voicesynthesizer.tasks.patterns.AbstractPatternApplier;

import java.util.regex.Matcher;

/**
 * The multiplication sign between the sides of an area, "3x4 m", read as "3 mal 4 m".
 */
public class MultiplicationSignInAreaPatternApplier extends AbstractPatternApplier {
    /**
     * In "3,5 x 4 m" the groups are "3,5" and "4"; the unit is only looked ahead, so " m" stays
     * outside the match.
     */
    public static final String REGEX = "(\\d+(?:,\\d+)?)\\s*[x×*]\\s*(\\d+(?:,\\d+)?)(?=\\s*(?:mm|cm|dm|m|km|qm)\\b)";

    public MultiplicationSignInAreaPatternApplier() {
        super(REGEX);
    }

    @Override
    public String replace(Matcher matcher) {
        return matcher.group(1) + " mal " + matcher.group(2);
    }
}
