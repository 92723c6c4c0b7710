/*
 * Matches two numbers joined by a hyphen and followed by a simple unit. It speaks the first number
 * on its own and the second number together with the unit. The constructor builds the regex from
 * the inherited simpleUnitsSortedReg alternatives and the verbalizer's standardPatternEnd, and
 * replace reads the pieces by the fixed group numbers declared here.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns;

import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.SimpleUnitPattern;
import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class SpanishSimpleRangeUnitPattern extends SimpleUnitPattern {
    /**
     * Group numbers follow the regex: 1 and 4 are the integer parts, 3 and 6 the digits after ","
     * or ".", and 7 the unit. Groups 2 and 5 wrap a separator plus its fraction and are not read.
     */
    public static final int FIRST_INTEGER_GROUP = 1;
    public static final int FIRST_FLOAT_GROUP = 3;
    public static final int SECOND_INTEGER_GROUP = 4;
    public static final int SECOND_FLOAT_GROUP = 6;
    public static final int UNIT_GROUP = 7;

    public final SpanishVerbalizer spanishVerbalizer;

    public SpanishSimpleRangeUnitPattern(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        spanishVerbalizer = verbalizer;
        // The lookbehind needs one character of any kind, so a range cannot start at position 0 of
        // the text. The values are separated only by a plain hyphen, with at most one whitespace
        // on each side. Locale.ROOT keeps String.format independent of the device locale.
        String pattern = String.format(Locale.ROOT,
                "(?<=[^\\,\\.';]|\\D)(\\d+)([,.](\\d+))?" + "\\s?-\\s?"
                        + "(\\d+)([,.](\\d+))?"
                        + "\\s?(%s)%s",
                StringUtils.join("|", simpleUnitsSortedReg), spanishVerbalizer.standardPatternEnd());
        init(pattern);
    }

    @Override
    public String replace(Matcher matcher, String spelledText) {
        StringBuilder result = new StringBuilder();

        //implicit value
        Objects.requireNonNull(matcher.group(UNIT_GROUP));
        String firstInteger;
        String firstDecimal;
        firstInteger = matcher.group(FIRST_INTEGER_GROUP);
        firstDecimal = matcher.group(FIRST_FLOAT_GROUP) == null ? "" : matcher.group(FIRST_FLOAT_GROUP);
        // The first number stands alone, without the unit, so it gets a fixed neuter
        // SpanishMetaNumber.
        SpanishMetaNumber number = new SpanishMetaNumber(true, GenderEuropean.NEUTER);
        result.append(spanishVerbalizer.verbalizeFloat(firstInteger, firstDecimal, number));

        //unit
        String secondInteger = matcher.group(SECOND_INTEGER_GROUP);
        String secondDecimal = matcher.group(SECOND_FLOAT_GROUP) != null ? matcher.group(SECOND_FLOAT_GROUP) : "";
        // Example: "5-10 X", where X is a simple unit, gives first "5" with fraction "", second
        // "10" with fraction "", and unit X. The output is the words for 5, then ", ", then the
        // UnitType.SIMPLE reading of 10 X.
        CommonUnitEntity unit = new CommonUnitEntity(spanishVerbalizer, matcher.group(UNIT_GROUP),
                secondInteger, secondDecimal, UnitType.SIMPLE);
        result.append(", ").append(unit.verbalize());

        return result.toString();
    }
}
