/*
 * Expands numbers that carry a "k" or "K" multiplier into plain digits, multiplying by a thousand
 * by shifting digits in the string rather than by arithmetic. Each replace overload, one for a
 * java.util.regex matcher and one for a com.google.code.regexp matcher, fills integerPart and
 * floatPart from the match, calls applyMultiplier to rewrite them in place, then joins them back.
 * The two fields therefore hold only the latest call's values and must be set before
 * applyMultiplier runs.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.StringFunction;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Collections;
import java.util.Objects;
import java.util.regex.Matcher;

public class GermanNumberMultiplicativeApplier
        extends AbsGermanNumberMultiplicativeApplier<GermanMetaNumber> {
    public static final int FLOAT_LENGTH = 3;
    public static final int INTEGER_PART_GROUP = 1;
    public static final int FLOAT_PART_GROUP = 2;
    public static final String MULTIPLIER = "[Kk]";
    public static final String MULTIPLIER_NAME = "multiplier";
    public static final String MULTIPLIER_GROUP = Utils.namedGroupRegex(MULTIPLIER_NAME, MULTIPLIER);
    public final GermanVerbalizer verbalizer;
    public String integerPart;
    public String floatPart;

    public GermanNumberMultiplicativeApplier(GermanVerbalizer verb) {
        // The lookbehind needs a preceding character that is not a dot, comma, colon, semicolon or
        // digit, so a match cannot start inside a longer number. Group 2 keeps its separator
        // character, which the substring(1) calls strip off.
        super("(?<=[^\\.\\,\\:\\;\\d])(-?\\d+)([" + verb.floatingPointSymbolReg() + verb.digitSeparatorReg()
                + "]\\d+)?" + MULTIPLIER_GROUP, 0, GermanVerbalizer.DEFAULT_QUANTIFYING_NUMBER_META);
        verbalizer = verb;
    }

    @Override
    public String replace(Matcher matcher, GermanMetaNumber ignored) {
        Objects.requireNonNull(matcher);
        integerPart = Utils.matcherGetOrDefault(matcher, INTEGER_PART_GROUP, Utils.ORIGIN_STR, "");
        floatPart = Utils.matcherGetOrDefault(matcher, FLOAT_PART_GROUP, new StringFunction<String>() {
            @Override
            public String exec(String str) {
                return str.substring(1);
            }
        }, "");
        applyMultiplier();
        // A leftover fraction is rejoined to the integer digits with the verbalizer's
        // floating-point symbol string; otherwise only the integer digits are returned.
        return floatPart.isEmpty() ? integerPart : StringUtils.join(verbalizer.floatingPointSymbolReg(),
                integerPart, floatPart);
    }

    @Override
    public String replace(com.google.code.regexp.Matcher matcher,
                          GermanMetaNumber meta) {
        Objects.requireNonNull(matcher);
        integerPart = Utils.matcherGetOrDefault(matcher, INTEGER_PART_GROUP, Utils.ORIGIN_STR, "");
        floatPart = Utils.matcherGetOrDefault(matcher, FLOAT_PART_GROUP, new StringFunction<String>() {
            @Override
            public String exec(String str) {
                return str.substring(1);
            }
        }, "");
        applyMultiplier();
        return floatPart.isEmpty() ? integerPart : StringUtils.join(verbalizer.floatingPointSymbolReg(),
                integerPart, floatPart);
    }

    /**
     * Worked example: "2,5k" gives integerPart "2" and floatPart "5". One digit is two short of
     * three, so two zeros are padded and the result is "2500". "1,23456k" moves "234" into the
     * integer part, leaving "1234" with the fraction "56". With no fraction, "7k" becomes "7000".
     */
    private void applyMultiplier() {
        // Multiplier for K symbol will simply add a 3 additional digits.
        if (floatPart.length() > FLOAT_LENGTH) {
            integerPart = StringUtils.join("", integerPart, floatPart.substring(0, FLOAT_LENGTH));
            floatPart = floatPart.substring(FLOAT_LENGTH);
        } else {
            integerPart = StringUtils.join("", integerPart, floatPart,
                    StringUtils.join("", Collections.nCopies(FLOAT_LENGTH - floatPart.length(), "0")));
            floatPart = "";
        }
    }
}
