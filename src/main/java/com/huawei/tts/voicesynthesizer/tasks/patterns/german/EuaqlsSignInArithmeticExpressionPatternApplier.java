/*
 * Reads the equals sign after a two-number expression as the German word.
 */
package com.huawei.tts.voicesynthesizer.tasks.patterns.german;

import com.huawei.tts.voicesynthesizer.tasks.patterns.AbstractPatternApplier;

import java.util.regex.Matcher;

/**
 * The equals sign after an arithmetic expression, "2 + 3 = 5", read as "gleich".
 */
public class EuaqlsSignInArithmeticExpressionPatternApplier extends AbstractPatternApplier {
    /**
     * Group 1 is a single binary operation, with commas as decimal marks. The lookahead needs a
     * number after "=" without consuming it, so "2 + 3 = 5" gives "2 + 3 gleich 5" and "x = 5" is
     * not matched.
     */
    public static final String REGEX = "(-?\\d+(?:,\\d+)?\\s*[-+*/:×]\\s*-?\\d+(?:,\\d+)?)\\s*=\\s*(?=-?\\d)";

    public EuaqlsSignInArithmeticExpressionPatternApplier() {
        super(REGEX);
    }

    @Override
    public String replace(Matcher matcher) {
        return matcher.group(1) + " gleich ";
    }
}
