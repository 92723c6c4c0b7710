/*
 * Finds a number followed by a COMPOSED unit, optionally with an additive before the unit and an
 * optional denominator after '/' or 'p', and replaces the match with the reading from
 * EnglishComposedUnitEntity. The constructor compiles one regex from the length-sorted COMPOSED
 * and additives keys. replaceMatch puts the four unit parts into a map under the class's key
 * constants, strips commas from the integer, and passes the integer and decimal digits along.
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
 * We find units that are composed units such as KB/sec and change them to the way we want to
 * verbalize
 */
public class EnglishComposedUnitPattern extends AbstractPatternApplier {

    public static final String UNIVERSAL = "COMPOSED";
    public static final String ADDITIVES = "additives";
    /**
     * Keys of the map handed to EnglishComposedUnitEntity; EnglishPerUnitPattern uses the same
     * strings.
     */
    public static final String ADDITIVE_NUMERATOR_UNIT = "additiveNumeratorUnit";
    public static final String ADDITIVE_DENOMINATOR_UNIT = "additiveDenominatorUnit";
    public static final String NUMERATOR_UNIT_KEY = "numeratorUnitKey";
    public static final String DENOMINATOR_UNIT_KEY = "denominatorUnitKey";

    public EnglishComposedUnitPattern(Verbalizer verbalizer) {
        super(verbalizer);
        // We need to sort the unit words based on the length so as to catch the *largest possible*
        // unit
        String[] stringToSort = verbalizer.context().unitsDict()
                .get(UNIVERSAL).keySet().toArray(new String[verbalizer
                .context().unitsDict().get(UNIVERSAL).keySet().size()]);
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

        // A match needs one preceding character that is not '.', ',', ':', ';' or a digit, so it
        // can't start inside a number or at the very start of the text. It must also be followed
        // by a non-word character, so a unit at the very end of the text is not matched.
        init("(?<=[^\\.\\,\\:\\;\\d])"
                + "(\\-?\\d+(\\,\\d{3})*)("
                + verbalizer.floatingPointSymbolReg()
                + "\\d*)?"
                + "\\s?("
                + StringUtils.join("|", additiveUnitList)
                + ")?"
                + "("
                + StringUtils.join("|", unitList)
                + ")\\.?"
                + "(\\s?(\\/|p)\\s?"
                + "("
                + StringUtils.join("|", additiveUnitList)
                + ")?"
                + "("
                + StringUtils.join("|", unitList)
                + "))?(?=\\W)");
    }

    public EnglishComposedUnitEntity initializeUnitEntity(Map<String, String> unitMaps,
            String inteIn, String decIn) {
        return new EnglishComposedUnitEntity(verbalizer, unitMaps, inteIn, decIn);
    }

    @Override
    public String replaceMatch(Matcher m, String originalString) {
        // Groups 4 and 5 hold the numerator's additive and unit, and groups 8 and 9 hold the
        // denominator's; either additive and the whole denominator may be null.
        String additiveNumeralUnit = m.group(4);
        String numeralUnit = m.group(5);
        String additiveDenominatorUnit = m.group(8);
        String denominatorUnit = m.group(9);
        if (numeralUnit != null || denominatorUnit != null) {
            Map<String, String> unitMaps = new HashMap<>();
            unitMaps.put(ADDITIVE_NUMERATOR_UNIT, additiveNumeralUnit);
            unitMaps.put(ADDITIVE_DENOMINATOR_UNIT, additiveDenominatorUnit);
            unitMaps.put(NUMERATOR_UNIT_KEY, numeralUnit);
            unitMaps.put(DENOMINATOR_UNIT_KEY, denominatorUnit);
            // For "12,500 KB/sec", if KB and sec are COMPOSED keys, this gives integer 12500, a
            // null decimal, numerator KB and denominator sec.
            String inteIn = m.group(1).replaceAll(",", "");
            // Group 3 starts with the floating-point symbol, which substring(1) drops; "3." yields
            // an empty decimal rather than null.
            String decIn = (m.group(3) == null || m.group(3).isEmpty()) ? null
                    : m.group(3).substring(1);
            return initializeUnitEntity(unitMaps, inteIn, decIn).verbalize();
        } else {
            return m.group(0);
        }
    }
}
