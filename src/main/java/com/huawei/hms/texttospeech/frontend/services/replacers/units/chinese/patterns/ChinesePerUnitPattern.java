/*
 * Recognises a number, an optional numerator of one or two Latin-letter words, a slash, and a
 * composed-dictionary unit with an optional additive. It replaces this with the reading produced
 * by ChineseComposedUnitEntity. The constructor builds the regex once from the dictionary keys,
 * and replaceMatch maps the groups onto the entity's keys.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.units.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.utils.Utils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.unit.chinese.ChineseComposedUnitEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class ChinesePerUnitPattern extends AbstractPatternApplier {
    public static final String COMPOSED = "COMPOSED";
    public static final String ADDITIVES = "additives";
    public static final String ADDITIIVE_NUMERATOR_UNIT = "additiveNumeratorUnit";
    public static final String ADDITIIVE_DENOMINATOR_UNIT = "additiveDenominatorUnit";
    public static final String NUMERATOR_UNIT_KEY = "numeratorUnitKey";
    public static final String DENOMINATOR_UNIT_KEY = "denominatorUnitKey";

    public ChinesePerUnitPattern(Verbalizer verbalizer) {
        super(verbalizer);
        // Length-comparator order matters because alternation picks the first key that matches.
        String[] keySet = verbalizer.context().unitsDict().get(COMPOSED).keySet()
                .toArray(new String[verbalizer.context().unitsDict().get(COMPOSED).keySet().size()]);
        Arrays.sort(keySet, Utils.LENGTH_COMPARATOR);
        List<String> keyValues = new ArrayList<>();
        for (String value: keySet) {
            keyValues.add(value);
        }
        String[] addId = verbalizer.context().unitsDict().get(ADDITIVES).keySet()
                .toArray(new String[verbalizer.context().unitsDict().get(ADDITIVES).keySet().size()]);
        Arrays.sort(addId, Utils.LENGTH_COMPARATOR);
        List<String> addValues = new ArrayList<>();
        for (String value: addId) {
            addValues.add(value);
        }
        String escapedKeys = StringUtils.join("|", keyValues);
        String escapedAddKeys = StringUtils.join("|", addValues);
        // Groups are: 1 signed integer with thousands commas, 3 fraction with its separator, 4 the
        // letter numerator, 7 additive, 8 unit. A preceding ':' blocks a match, and the unit must
        // not be followed by a letter, digit or slash.
        String re = "(?<![:])(\\-?\\d+(\\,\\d{3})*)(" + verbalizer.floatingPointSymbolReg() + "\\d*)"
                + "?\\s?((\\b[A-Za-z]+\\b\\s)?(\\b[a-zA-Z]+)?)\\s?\\/\\s?" + "(" + escapedAddKeys + ")?("
                + escapedKeys + ")(?![0-9a-zA-Z/])";
        init(re);
    }

    public ChineseComposedUnitEntity initializeUnitEntity(Map<String, String> matchedGroups,
                                                             String decimal, String exponent) {
        return new ChineseComposedUnitEntity(verbalizer, matchedGroups, decimal, exponent);
    }

    @Override
    public String replaceMatch(Matcher m, String key) {
        String numerator = m.group(4);
        String denominatorAdditive = m.group(7);
        String denominator = m.group(8);
        // Group 4 always takes part in a match, but it can be an empty string when no letters come
        // before the slash. An empty string passes this check.
        if (numerator == null || denominator == null) {
            return m.group(0);
        }
        Map<String, String> matchedGroups = new HashMap<>();
        // The numerator is plain letters rather than a dictionary key, so it has no additive.
        matchedGroups.put(ADDITIIVE_NUMERATOR_UNIT, null);
        matchedGroups.put(ADDITIIVE_DENOMINATOR_UNIT, denominatorAdditive);
        matchedGroups.put(NUMERATOR_UNIT_KEY, numerator);
        matchedGroups.put(DENOMINATOR_UNIT_KEY, denominator);
        // Unlike the composed pattern, the minus sign stays in the number: '-1,200.75' passes
        // '-1200' and '75'.
        return initializeUnitEntity(matchedGroups, m.group(1).replaceAll(",", ""),
                (m.group(3) != null && !m.group(3).isEmpty()) ? m.group(3).substring(1) : null).verbalize();
    }
}
