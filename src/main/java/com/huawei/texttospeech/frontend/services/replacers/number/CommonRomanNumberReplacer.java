/*
 * Holds one precompiled regex for Roman numerals set off by non-word characters or the ends of the
 * text. Callers find matches with romanNumberRegex and pass each matcher to processMatch, which
 * converts the whole match through CommonRomanNumberEntity.romanToInteger.
 */
package com.huawei.texttospeech.frontend.services.replacers.number;

import com.huawei.texttospeech.frontend.services.verbalizers.number.romannumber.CommonRomanNumberEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds well-formed Roman numerals standing as words (e.g. "XIV", "MMXX") and gives their value.
 */
public class CommonRomanNumberReplacer {
    /**
     * The lookahead rejects the empty string, which every group could otherwise match.
     */
    public static final Pattern ROMAN_NUMBER_PATTERN = Pattern.compile(
            "(?<=\\W|^)(?=[MDCLXVI])M{0,4}(C[MD]|D?C{0,3})(X[CL]|L?X{0,3})(I[XV]|V?I{0,3})(?=\\W|$)");

    public Pattern romanNumberRegex() {
        return ROMAN_NUMBER_PATTERN;
    }

    /**
     * Value of the numeral matched by romanNumberRegex.
     */
    public int processMatch(Matcher matcher) {
        // Only upper-case letters match, and at most four M are allowed, so values run from 1 to
        // 4999, e.g. "MMXX" gives 2020.
        return CommonRomanNumberEntity.romanToInteger(matcher.group(0));
    }
}
