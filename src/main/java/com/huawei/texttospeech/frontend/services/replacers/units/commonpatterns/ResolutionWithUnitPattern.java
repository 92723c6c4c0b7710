/*
 * Speaks dimension strings: two or three numbers joined by x, X or the multiplication sign, where
 * each number may carry a fraction and a unit. replace builds one CommonUnitEntity per term
 * through createUnitEntity, which normalises the integer and fraction text. It then joins the
 * words of the terms with the verbalizer's perWord. Whether RESOLUTION_GROUP matched decides
 * between the two-term and the three-term reading.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns;

import android.text.TextUtils;

import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class ResolutionWithUnitPattern extends CommonUnitPattern {
    public static final String INTEGER_GROUP_REGEX = "(\\d+)";
    public static final String RESOLUTION_SYMBOLS_REGEX = "[Xx\u00d7]";

    /**
     * Group numbers follow the order of the pattern below: integer, fraction, additive and unit
     * for each term, with group 11 the optional second multiplication sign; groups 3, 8 and 14
     * only wrap an additive and its unit.
     */
    public static final int INTEGER_GROUP_1 = 1;
    public static final int FLOAT_GROUP_1 = 2;
    public static final int ADDITIVE_GROUP_1 = 4;
    public static final int UNIT_GROUP_1 = 5;
    public static final int INTEGER_GROUP_2 = 6;
    public static final int FLOAT_GROUP_2 = 7;
    public static final int ADDITIVE_GROUP_2 = 9;
    public static final int UNIT_GROUP_2 = 10;
    public static final int RESOLUTION_GROUP = 11;
    public static final int INTEGER_GROUP_3 = 12;
    public static final int FLOAT_GROUP_3 = 13;
    public static final int ADDITIVE_GROUP_3 = 15;
    public static final int UNIT_GROUP_3 = 16;

    public ResolutionWithUnitPattern(Verbalizer verbalizer) {
        super(verbalizer);
        // The third unit (groups 14 to 16) is required, while the third sign and number are
        // optional. So a plain 10x20 U, with U a listed unit, matches with group 11 null and U in
        // group 16.
        init(String.format(Locale.ENGLISH,
            "(?<=\\D|^)%s%s?\\s?((%s)?(%s))?\\s?%s\\s?%s%s?\\s?((%s)?(%s))?\\s?(%s)?" + "\\s?%s?%s?\\s?((%s)?(%s))(?=\\D|$|\\b)",
            INTEGER_GROUP_REGEX,
            StringUtils.join("", "([", verbalizer.floatingPointSymbolReg(), verbalizer.digitSeparatorReg(), "]\\d+)"),
            StringUtils.join("|", additivesSortedReg), StringUtils.join("|", universalUnitsSortedReg),
            RESOLUTION_SYMBOLS_REGEX, INTEGER_GROUP_REGEX, StringUtils.join("", "([", verbalizer.floatingPointSymbolReg(),
                verbalizer.digitSeparatorReg(), "]\\d+)"), StringUtils.join("|", additivesSortedReg),
            StringUtils.join("|", universalUnitsSortedReg), RESOLUTION_SYMBOLS_REGEX, INTEGER_GROUP_REGEX,
            StringUtils.join("", "([", verbalizer.floatingPointSymbolReg(), verbalizer.digitSeparatorReg(), "]\\d+)"),
            StringUtils.join("|", additivesSortedReg), StringUtils.join("|", universalUnitsSortedReg)));
    }

    /**
     * Constructs a common unit entity and calls the verbalise function.
     *
     * @param matcher - matched numbers
     * @return verbalised value
     */
    @Override
    public String replace(Matcher matcher, String unusedState) {
        Objects.requireNonNull(matcher);
        // Both arguments must be non-null; a null state throws NullPointerException.
        Objects.requireNonNull(unusedState);
        CommonUnitEntity firstRes = createUnitEntity(matcher, ADDITIVE_GROUP_1, UNIT_GROUP_1, INTEGER_GROUP_1,
            FLOAT_GROUP_1);
        CommonUnitEntity secondRes = createUnitEntity(matcher, ADDITIVE_GROUP_2, UNIT_GROUP_2, INTEGER_GROUP_2,
            FLOAT_GROUP_2);
        // Two-term reading: when the second term carried no unit of its own, the trailing unit in
        // groups 15 and 16 is attached to the second number instead. In 10x20 U the second entity
        // is 20 U and the first has an empty unit.
        if (matcher.group(RESOLUTION_GROUP) == null) {
            if (matcher.group(UNIT_GROUP_2) == null) {
                secondRes = createUnitEntity(matcher, ADDITIVE_GROUP_3, UNIT_GROUP_3, INTEGER_GROUP_2,
                    FLOAT_GROUP_2);
            }
            return StringUtils.join(" ", firstRes.verbalize(), verbalizer.perWord(), secondRes.verbalize());
        }

        // Three-term reading: each term uses its own integer, fraction, additive and unit groups.
        CommonUnitEntity thirdRes = createUnitEntity(matcher, ADDITIVE_GROUP_3, UNIT_GROUP_3,
            INTEGER_GROUP_3, FLOAT_GROUP_3);
        return StringUtils.join(" ", firstRes.verbalize(), verbalizer.perWord(), secondRes.verbalize(),
            verbalizer.perWord(), thirdRes.verbalize());
    }

    public CommonUnitEntity initializeUnitEntity(String floatVoiceBefore, String unit, String integerVoiceBefore,
                                                 String floatVoiceAfter) {
        return new CommonUnitEntity(verbalizer, floatVoiceBefore, "", unit, "", integerVoiceBefore,
            floatVoiceAfter);
    }

    private CommonUnitEntity createUnitEntity(Matcher matcher, int additive, int unitGr,
                                              int integerStr, int floatVoiceAfter) {
        // Digit separators, floating-point symbols and spaces are removed from the integer text,
        // and an empty result is spoken as 0.
        String clearedIntegerVoiceBefore = matcher.group(integerStr)
            .replaceAll(StringUtils.join("|", verbalizer.digitSeparatorReg(), verbalizer.floatingPointSymbolReg(), " "),
                "");
        String integerVoiceBefore = TextUtils.isEmpty(clearedIntegerVoiceBefore) ? "0" : clearedIntegerVoiceBefore;
        // substring(1) drops the leading separator, so a fraction group ",5" becomes "5".
        String floatVoiceAfterResult = matcher.group(floatVoiceAfter) == null ? ""
            : matcher.group(floatVoiceAfter).substring(1);
        // The additive text is passed on as floatVoiceBefore, and a missing unit becomes an empty
        // string.
        String floatVoiceBefore = matcher.group(additive) == null ? "" : matcher.group(additive);
        String unit = matcher.group(unitGr) != null ? matcher.group(unitGr) : "";
        return initializeUnitEntity(floatVoiceBefore, unit, integerVoiceBefore, floatVoiceAfterResult);
    }
}
