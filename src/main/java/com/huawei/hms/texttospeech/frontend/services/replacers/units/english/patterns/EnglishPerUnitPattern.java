/*
 * Finds a number, up to two words and a slash-separated COMPOSED unit, as in "20 dollars/hour",
 * and verbalizes it through EnglishComposedUnitEntity. Unlike the composed pattern, the numerator
 * is whatever letters precede the slash rather than a dictionary key, and it never carries an
 * additive. The constructor builds the regex from the length-sorted COMPOSED and additives keys.
 * replaceMatch fills the unit map and passes the integer and decimal digits on.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.units.english.patterns;

import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.utils.Utils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.unit.english.EnglishComposedUnitEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * We find units that are per units such as 20$/hour and change them to the way we want to verbalize
 */
public class EnglishPerUnitPattern extends AbstractPatternApplier {

    public static final String COMPOSED = "COMPOSED";
    public static final String ADDITIVES = "additives";
    /**
     * Map keys expected by EnglishComposedUnitEntity; they hold the same strings as the composed
     * pattern's constants.
     */
    public static final String ADDITIIVE_NUMERATOR_UNIT = "additiveNumeratorUnit";
    public static final String ADDITIIVE_DENOMINATOR_UNIT = "additiveDenominatorUnit";
    public static final String NUMERATOR_UNIT_KEY = "numeratorUnitKey";
    public static final String DENOMINATOR_UNIT_KEY = "denominatorUnitKey";

    public EnglishPerUnitPattern(Verbalizer verbalizer) {
        super(verbalizer);
        // We need to sort the unit words based on the length so as to catch the *largest possible*
        // unit
        String[] stringToSort = verbalizer.context().unitsDict()
                .get(COMPOSED).keySet().toArray(new String[verbalizer
                .context().unitsDict().get(COMPOSED).keySet().size()]);
        Arrays.sort(stringToSort, Utils.LENGTH_COMPARATOR);

        List<String> unitList = new ArrayList<>();
        for (String s : stringToSort) {
            unitList.add(s);
        }
        String[] additiveString = verbalizer.context().unitsDict()
                .get(ADDITIVES).keySet()
                .toArray(new String[verbalizer.context().unitsDict()
                        .get(ADDITIVES).keySet().size()]);

        Arrays.sort(additiveString, Utils.LENGTH_COMPARATOR);

        List<String> additiveUnitList = new ArrayList<>();
        for (String s : additiveString) {
            additiveUnitList.add(s);
        }
        // Group 4 is the free-text numerator: an optional word plus a space, then an optional
        // word, so it can be empty. The lookarounds follow the same rules as in the composed
        // pattern.
        init("(?<=[^\\.\\,\\:\\;\\d])" + "(\\-?\\d+(\\,\\d{3})*)("
                + verbalizer.floatingPointSymbolReg()
                + "\\d*)?\\s?((\\b[A-Za-z]+\\b\\s)?(\\b[a-zA-Z]+)?)" + "\\s?\\/\\s?("
                + StringUtils.join("|", additiveUnitList) + ")?" + "("
                + StringUtils.join("|", unitList) + ")(?=\\W)");
    }

    public EnglishComposedUnitEntity initializeUnitEntity(Map<String, String> unitMaps,
            String inteIn, String decIn) {
        return new EnglishComposedUnitEntity(verbalizer, unitMaps, inteIn, decIn);
    }

    @Override
    public String replaceMatch(Matcher m, String originalString) {
        // For "20 dollars/hour", if hour is a COMPOSED key, group 1 is 20, group 4 is dollars and
        // group 8 is hour, while group 7 holds any additive before the denominator.
        String numeratorUnit = m.group(4);
        String additiveDenominatorUnit = m.group(7);
        String denominatorUnit = m.group(8);
        if (numeratorUnit == null || denominatorUnit == null) {
            return m.group(0);
        }
        Map<String, String> unitMaps = new HashMap<>();
        // The numerator is free text, so it has no additive of its own.
        unitMaps.put(ADDITIIVE_NUMERATOR_UNIT, null);
        unitMaps.put(ADDITIIVE_DENOMINATOR_UNIT, additiveDenominatorUnit);
        unitMaps.put(NUMERATOR_UNIT_KEY, numeratorUnit);
        unitMaps.put(DENOMINATOR_UNIT_KEY, denominatorUnit);
        // Commas are stripped, so "1,200" becomes 1200. The decimal loses its leading
        // floating-point symbol and is null when there is no decimal part.
        String inteIn = m.group(1).replaceAll(",", "");
        String decIn =
                (m.group(3) == null || m.group(3).isEmpty()) ? null : m.group(3).substring(1);
        return initializeUnitEntity(unitMaps, inteIn, decIn).verbalize();
    }
}
