/*
 * The variable and both bounds are taken from the capture groups and reordered into words.
 */
package com.huawei.tts.voicesynthesizer.tasks.patterns.english;

import com.huawei.tts.voicesynthesizer.tasks.patterns.AbstractPatternApplier;

import java.util.regex.Matcher;

/**
 * A range written with less signs, "1 < x < 5", read as "x from 1 to 5".
 */
public class LessSignsRangePatternApplier extends AbstractPatternApplier {
    /**
     * Bounds may be negative or use a decimal point. "<=" matches too and reads the same as "<":
     * "0 <= t < 10" gives "t from 0 to 10".
     */
    public static final String REGEX = "(-?\\d+(?:\\.\\d+)?)\\s*<=?\\s*([A-Za-z]\\w*)\\s*<=?\\s*(-?\\d+(?:\\.\\d+)?)";

    public LessSignsRangePatternApplier() {
        super(REGEX);
    }

    @Override
    public String replace(Matcher matcher) {
        return matcher.group(2) + " from " + matcher.group(1) + " to " + matcher.group(3);
    }
}
