/*
 * Speaks a unit-per-unit expression: letters, a slash and a per-unit, optionally preceded by a
 * signed number with a dot or comma fraction. replace pulls out the integer, fraction, numerator
 * and denominator groups and chooses between a bare per-denominator entity and a numeric one.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns;

import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.regex.Matcher;

public class PerUnitPatternApplier extends CommonUnitPattern {
    public PerUnitPatternApplier(Verbalizer verbalizer) {
        super(verbalizer);
        // Group 2 is the signed integer, group 7 the digits after the dot or comma, group 8 the
        // numerator (an optional capital then lower-case letters) and group 9 the per-unit; the
        // preceding character must not be a comma, dot, apostrophe, semicolon, digit or
        // allCharactersReg character.
        init(String.format(Locale.ROOT,
            "(?<=[^\\,\\.';%s\\d])(((\\-|\u2212)?(\\d+))((\\.|\\,)(\\d*))?" + "\\s?)?([%s]?[%s]+)\\s?\\/\\s?(%s)(?=[^%s])",
            verbalizer.allCharactersReg(), verbalizer.allUpperCaseCharactersReg(),
            verbalizer.allLowerCaseCharactersReg(), StringUtils.join("|", perUnitsSortedReg),
            verbalizer.allCharactersReg()));
    }

    /**
     * Constructs a common unit entity and calls the verbalise function.
     *
     * @param matcher - matched numbers
     * @return verbalised value
     */
    @Override
    public String replace(Matcher matcher, String unusedState) {
        String intPart = matcher.group(2) == null ? "" : matcher.group(2);
        // For 12,5 before the unit, group 2 is "12" and group 7 is "5"; "12," leaves group 7 as an
        // empty string.
        String voiceBefore = matcher.group(7) != null ? matcher.group(7) : "";
        return initializeUnitEntity(matcher.group(8), matcher.group(9), intPart, voiceBefore)
            .verbalize();
    }

    public CommonUnitEntity initializeUnitEntity(String numerator, String denominator,
                                                 String integerPart, String floatPart) {
        // An empty integer part means no number was written, so a PER_DENOMINATORS entity is
        // built; otherwise the numeric constructor receives the integer and fraction.
        return "".equals(integerPart)
            ? new CommonUnitEntity(verbalizer, null, numerator, null, denominator, UnitType.PER_DENOMINATORS)
            : new CommonUnitEntity(verbalizer, null, null, numerator, denominator, integerPart,
            floatPart);
    }
}
