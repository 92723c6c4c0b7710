/*
 * Speaks numbers in scientific notation, such as -2.5 ± 0.1 × 10^3. The mantissa is read as a
 * float, an optional ± uncertainty as a second float, and the exponent as an integer. The parts
 * are joined with Italian connecting words into one string that starts with a space and ends with
 * " grado ".
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Verbalizes numbers in scientific notation.
 */
public class ScientificNumberPattern extends AbstractItalianNumberPatternApplier {
    public static final String PLUS_OR_MINUS_WORD = " più o meno ";

    public static final String TEN_WORD_FOR_EXPONENT_BASE = " per dieci in ";

    public static final String POWER_WORD = " grado ";

    /**
     * These indices count every capturing group in the composed pattern, including any inside the
     * verbalizer's start and float fragments, so changing one of those fragments shifts them all.
     */
    public static final int ENTITY_MATCHER_GROUP = 1;

    public static final int MAIN_MINUS_MATCHER_GROUP = 2;

    public static final int MAIN_INTEGER_MATCHER_GROUP = 4;

    public static final int MAIN_FLOAT_MATCHER_GROUP = 5;

    public static final int PLUS_OR_MINUS_MATCHER_SUPER_GROUP = 8;

    public static final int PLUS_OR_MINUS_INTEGER_MATCHER_GROUP = 11;

    public static final int PLUS_OR_MINUS_FLOAT_MATCHER_GROUP = 12;

    public static final int EXPONENT_MATCHER_GROUP = 16;

    public ScientificNumberPattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        String pattern = String.format(Locale.ENGLISH,
                "%s([\\(]?(\\-?)(%s)((\\s?±\\s?(%s))?)[\\)]?\\s?(×|x)\\s?10\\s?\\^(([-−]?)(\\d+)))%s",
                verbalizer.standardPatternStart(),
                verbalizer.getFloatNumberRegexString(),
                verbalizer.getFloatNumberRegexString(),
                verbalizer.standardPatternEnd());
        init(pattern);
    }

    @Override
    public String replace(Matcher match, String original) {
        StringBuilder builder = new StringBuilder(" ");
        String minusSign = Utils.matcherGetOrDefault(match, MAIN_MINUS_MATCHER_GROUP, Utils.ORIGIN_STR, "");
        String intg = Utils.matcherGetOrDefault(match, MAIN_INTEGER_MATCHER_GROUP, Utils.ORIGIN_STR, "");
        String fraction = Utils.matcherGetOrDefault(match, MAIN_FLOAT_MATCHER_GROUP, Utils.FIRST_STR, "");
        // The captured minus sign is put back in front of the integer part so that the float is
        // spoken as negative.
        intg = !minusSign.isEmpty() ? StringHelper.concat("-", intg) : intg;
        builder.append(verbalizer.verbalizeFloat(intg, fraction, DEFAULT_META));

        // The ± group is optional, so it can be absent or empty. Only a non-empty one adds " più o
        // meno " and the spoken uncertainty.
        String plusMinus = Utils.getMatcher(match, PLUS_OR_MINUS_MATCHER_SUPER_GROUP);
        if (plusMinus != null && !plusMinus.isEmpty()) {
            String plusMinusIntg = Utils.matcherGetOrDefault(match, PLUS_OR_MINUS_INTEGER_MATCHER_GROUP, Utils.ORIGIN_STR, "");
            String plusMinusFraction = Utils.matcherGetOrDefault(match, PLUS_OR_MINUS_FLOAT_MATCHER_GROUP, Utils.FIRST_STR, "");
            builder.append(" ").append(PLUS_OR_MINUS_WORD).append(verbalizer.verbalizeFloat(plusMinusIntg, plusMinusFraction, DEFAULT_META));
        }

        String exponent = Utils.matcherGetOrDefault(match, EXPONENT_MATCHER_GROUP, Utils.ORIGIN_STR, "");
        // For 2.5 × 10^3 the output is " ", then the spoken 2.5, then " per dieci in ", then the
        // spoken 3, then " grado ".
        builder
            .append(TEN_WORD_FOR_EXPONENT_BASE)
            .append(((ItalianVerbalizer)verbalizer).verbalizeInteger(exponent, DEFAULT_META));
        builder.append(POWER_WORD);
        return builder.toString();
    }
}
