/*
 * Recognises a number followed by a unit from the verbalizer's composed-unit dictionary. The unit
 * may carry an additive key before it and may be followed by '/' or 'p' and a second unit. The
 * match is replaced with its spoken form. The constructor builds one regex from the dictionary
 * keys. replaceMatch splits a match into the sign, the number parts and four unit pieces, hands
 * them to a ChineseComposedUnitEntity to verbalize, then adds the spoken sign.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.units.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.utils.Utils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.unit.chinese.ChineseComposedUnitEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class ChineseComposedUnitPattern extends AbstractPatternApplier {
    public static final String UNIVERSAL = "COMPOSED";
    public static final String ADDITIVES = "additives";
    public static final String ADDITIVE_NUMERATOR_UNIT = "additiveNumeratorUnit";
    public static final String ADDITIVE_DENOMINATOR_UNIT = "additiveDenominatorUnit";
    public static final String NUMERATOR_UNIT_KEY = "numeratorUnitKey";
    public static final String DENOMINATOR_UNIT_KEY = "denominatorUnitKey";

    public ChineseComposedUnitPattern(ChineseVerbalizer verbalizer) {
        super(verbalizer);
        // Keys are ordered with the length comparator before joining. Regex alternation takes the
        // first alternative that matches, so this order decides which of two overlapping keys
        // wins.
        String[] keySet = verbalizer.context().unitsDict().get(UNIVERSAL).keySet()
                .toArray(new String[verbalizer.context().unitsDict().get(UNIVERSAL).keySet().size()]);
        Arrays.sort(keySet, Utils.LENGTH_COMPARATOR);
        List<String> specialValues = new ArrayList<>();
        for (String value: keySet) {
            specialValues.add(value);
        }
        String[] addId = verbalizer.context().unitsDict().get(ADDITIVES).keySet()
                .toArray(new String[verbalizer.context().unitsDict().get(ADDITIVES).keySet().size()]);
        Arrays.sort(addId, Utils.LENGTH_COMPARATOR);
        List<String> addValues = new ArrayList<>();
        for (String value: addId) {
            addValues.add(value);
        }
        String escapedSpecialKeys = StringUtils.join("|", specialValues);
        String escapedAddKeys = StringUtils.join("|", addValues);
        // Groups are: 1 sign, 2 integer with thousands commas, 4 fraction with its separator, 5
        // and 6 numerator additive and unit, 8 separator, 9 and 10 denominator additive and unit.
        // The look-arounds reject numbers joined to letters, digits, '/' or '-'. Keys are joined
        // as they are, so any regex characters in them act as regex syntax.
        String re = "(?<![0-9a-zA-Z/\\-])(\\-|±)?"
                + "(\\d+(\\,\\d{3})*)(" + verbalizer.floatingPointSymbolReg()
                + "\\d*)?\\s?(" + escapedAddKeys + ")?(" + escapedSpecialKeys
                + ")\\.?(\\s?(\\/|p)\\s?(" + escapedAddKeys + ")?("
                + escapedSpecialKeys + "))?(?![0-9a-zA-Z/])";
        init(re);
    }

    /**
     * Overridable hook that builds the entity. The map uses the key constants above, and any unit
     * value in it may be null.
     */
    public ChineseComposedUnitEntity initializeUnitEntity(Map<String, String> matchedGroups,
                                                    String decimal, String exponent) {
        return new ChineseComposedUnitEntity(verbalizer, matchedGroups, decimal, exponent);
    }

    @Override
    public String replaceMatch(Matcher m, String key) {
        String numeratorAdditive = m.group(5);
        String numerator = m.group(6);
        String denominatorAdditive = m.group(9);
        String denominator = m.group(10);
        // With neither unit captured there is nothing to verbalize, so the match is kept as
        // written.
        if (numerator == null && denominator == null) {
            return m.group(0);
        }
        String readed;
        Map<String, String> matchedGroups = new HashMap<>();
        matchedGroups.put(ADDITIVE_NUMERATOR_UNIT, numeratorAdditive);
        matchedGroups.put(ADDITIVE_DENOMINATOR_UNIT, denominatorAdditive);
        matchedGroups.put(NUMERATOR_UNIT_KEY, numerator);
        matchedGroups.put(DENOMINATOR_UNIT_KEY, denominator);
        // Commas are stripped from the integer part, and the first character of group 4, its
        // separator, is dropped. For example, '1,250.5' passes '1250' and '5', while '7' with no
        // fraction passes '7' and null.
        readed = initializeUnitEntity(matchedGroups, m.group(2).replaceAll(",", ""),
                (m.group(4) != null && !m.group(4).isEmpty()) ? m.group(4).substring(1) : null)
                .verbalize();
        if (m.group(1) == null) {
            return readed;
        }
        // After '±' becomes '正负', every hyphen in the whole reading becomes '零下' if the reading
        // contains '摄氏度' or '华氏度', and '负' otherwise. So '-5' with a degree unit starts with '零下'.
        readed = m.group(1).replaceAll("\\±", "正负") + readed;
        return (readed.contains("摄氏度") || readed.contains("华氏度"))
                ? readed.replaceAll("\\-", "零下")
                : readed.replaceAll("\\-", "负");
    }

}
