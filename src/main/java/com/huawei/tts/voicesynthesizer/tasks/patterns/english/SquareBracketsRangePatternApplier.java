/*
 * Turns a bracketed pair of bounds into a spoken range and drops both brackets.
 */
package com.huawei.tts.voicesynthesizer.tasks.patterns.english;

import com.huawei.tts.voicesynthesizer.tasks.patterns.AbstractPatternApplier;

import java.util.regex.Matcher;

/**
 * A range in square brackets, "[1, 5]", read as "from 1 to 5".
 */
public class SquareBracketsRangePatternApplier extends AbstractPatternApplier {
    /**
     * A comma or semicolon separates the bounds, which may be negative or use a decimal point:
     * "[-1; 2.5]" gives "from -1 to 2.5".
     */
    public static final String REGEX = "\\[\\s*(-?\\d+(?:\\.\\d+)?)\\s*[,;]\\s*(-?\\d+(?:\\.\\d+)?)\\s*\\]";

    public SquareBracketsRangePatternApplier() {
        super(REGEX);
    }

    @Override
    public String replace(Matcher matcher) {
        return "from " + matcher.group(1) + " to " + matcher.group(2);
    }
}
