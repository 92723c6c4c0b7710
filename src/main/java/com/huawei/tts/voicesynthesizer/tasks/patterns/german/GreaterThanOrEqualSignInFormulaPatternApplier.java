/*
 * Speaks a formula's greater-than-or-equal sign, ASCII or Unicode, in German.
 */
package com.huawei.tts.voicesynthesizer.tasks.patterns.german;

import com.huawei.tts.voicesynthesizer.tasks.patterns.AbstractPatternApplier;

import java.util.regex.Matcher;

/**
 * The greater-than-or-equal sign in a formula, "x ≥ 5" or "x >= 5", read as "größer oder gleich".
 */
public class GreaterThanOrEqualSignInFormulaPatternApplier extends AbstractPatternApplier {
    /**
     * Only the sign and its spaces are matched: in "x >= 5" the match is " >= ", while x and 5 are
     * checked by the lookarounds but not consumed.
     */
    public static final String REGEX = "(?<=[\\w)])\\s*(?:>=|≥)\\s*(?=[\\w(-])";

    public GreaterThanOrEqualSignInFormulaPatternApplier() {
        super(REGEX);
    }

    @Override
    public String replace(Matcher matcher) {
        return " größer oder gleich ";
    }
}
