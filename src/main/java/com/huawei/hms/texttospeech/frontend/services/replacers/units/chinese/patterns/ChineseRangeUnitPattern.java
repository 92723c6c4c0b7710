/*
 * Finds two numbers joined by '-', '~', '/', '–' or '±', with a unit required after the second and
 * optional after the first. It rewrites only the separator, to '到', and '±', to '正负'. The numbers
 * and units stay as text for later appliers. The constructor builds the unit alternatives from the
 * SIMPLE, COMPOSED and additives dictionaries. replaceMatch then reworks the matched text with
 * plain regex replaces.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.units.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.utils.Utils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

public class ChineseRangeUnitPattern extends AbstractPatternApplier {
    public static final String ADDITIVES = "additives";
    public static final String COMPOSED = "COMPOSED";
    public static final String EXCEPTIONAL = "SIMPLE";
    public static final String BRACKET_MARK_BRACKET = ")?(";
    /**
     * A lookbehind for any single character found in a SIMPLE key. The keys are joined inside a
     * character class, so '|' and each character of every key are separate members, not whole
     * words.
     */
    public String simpleStyleRegNew;

    public ChineseRangeUnitPattern(ChineseVerbalizer v) {
        super(v);
        String[] sKeySet = v.context().unitsDict().get(EXCEPTIONAL).keySet()
                .toArray(new String[v.context().unitsDict().get(EXCEPTIONAL).keySet().size()]);
        Arrays.sort(sKeySet, Utils.LENGTH_COMPARATOR);
        List<String> sKeyValues = new ArrayList<>();
        for (String sKeySet1: sKeySet) {
            sKeyValues.add(sKeySet1);
        }

        String[] cKeySet = v.context().unitsDict().get(COMPOSED).keySet()
                .toArray(new String[v.context().unitsDict().get(COMPOSED).keySet().size()]);
        Arrays.sort(cKeySet, Utils.LENGTH_COMPARATOR);
        List<String> keyValues = new ArrayList<>();
        for (String value: cKeySet) {
            keyValues.add(value);
        }

        String[] addId = v.context().unitsDict().get(ADDITIVES).keySet()
                .toArray(new String[v.context().unitsDict().get(ADDITIVES).keySet().size()]);
        Arrays.sort(addId, Utils.LENGTH_COMPARATOR);
        List<String> addKeyValues = new ArrayList<>();
        for (String value: addId) {
            addKeyValues.add(value);
        }

        // A signed integer with thousands commas plus an optional fraction, used for both ends of
        // the range.
        String digit = "(\\-?\\d+(\\,\\d{3})*)(" + v.floatingPointSymbolReg() + "\\d*)?";
        String unit1 = "(" + StringUtils.join("|", sKeyValues) + ")";
        // Either a composed unit with an optional additive, or an optional composed unit followed
        // by '/' or 'p' and a denominator unit.
        String unit2 = "((" + StringUtils.join("|", addKeyValues) + ")?(" + StringUtils.join("|",
                keyValues) + ")\\.?)" + "|((" + StringUtils.join("|", addKeyValues)
                + ")?(" + StringUtils.join("|", keyValues) + ")?\\.?(\\s?(\\/|p)\\s?(" + StringUtils.join(
                        "|", addKeyValues) + ")?(" + StringUtils.join("|", keyValues) + ")))";
        // A Latin-letter numerator of one or two words over a composed unit.
        String unit3 = "(((\\b[A-Za-z]+\\b\\s)?(\\b[a-zA-Z]+))\\s?\\/\\s?" + "(" + StringUtils.join("|",
                addKeyValues) + ")?(" + StringUtils.join("|", keyValues) + ")" + ")";

        simpleStyleRegNew = "(?<=[" + StringUtils.join("|", sKeyValues) + "])";
        String simpleStyle1 = unit1 + "|" + unit2 + "|" + unit3;
        String unit = "(" + simpleStyle1 + ")";
        // The first unit is optional and the second is required. So when 'kg' is a SIMPLE key,
        // both '5-10kg' and '5kg-10kg' match.
        String re = "(?<![:])" + digit + unit + "?\\s?(-|~|\\/|–|±)\\s?" + digit + "\\s?" + unit + "(?![0-9a-zA-Z/])";
        init(re);
    }

    @Override
    public String replaceMatch(Matcher m, String key) {
        String matched = m.group(0);
        if (matched == null) {
            return "";
        }
        String digit = "((\\-?\\d+(\\,\\d{3})*)(" + verbalizer.floatingPointSymbolReg() + "\\d*)?)";
        // '±' becomes '正负' first, so the separator rules never see it. Next, a separator that
        // follows a unit character becomes '到' plus group 2, the whole second number. After that,
        // any number still followed by a separator keeps the number and gains '到'. For example,
        // with 'kg' as a SIMPLE key, '5kg-10kg' becomes '5kg到10kg' by the first rule, and '5-10kg'
        // becomes '5到10kg' by the second.
        matched = matched.replaceAll("±", "正负")
                .replaceAll(simpleStyleRegNew + "\\s?(-|~|\\/|–)\\s?" + digit, "到$2")
                .replaceAll(digit + "\\s?(-|~|\\/|–)\\s?", "$1到");
        return matched;
    }
}
