/*
 * Recognises a number followed by up to two words, a slash and a composed unit (optionally with an
 * additive prefix), and replaces the match with words from EnglishComposedUnitEntity. The
 * constructor builds the unit and additive alternations the same way as EnglishComposedUnitPattern
 * and passes the regex to init. replace treats the captured words as the numerator and the table
 * unit as the denominator.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.english.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.english.EnglishComposedUnitEntity;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * English per units replacing.
 */
public class EnglishPerUnitPatternApplier extends AbstractPatternApplier {
    /**
     * These key strings equal those in EnglishComposedUnitPattern, so both appliers hand
     * EnglishComposedUnitEntity maps of the same shape.
     */
    public static final String COMPOSED = "COMPOSED";
    public static final String NUMERATOR_UNIT_KEY = "numeratorUnitKey";
    public static final String DENOMINATOR_UNIT_KEY = "denominatorUnitKey";
    public static final String ADDITIVES = "additives";
    public static final String ADDITIIVE_NUMERATOR_UNIT = "additiveNumeratorUnit";
    public static final String ADDITIIVE_DENOMINATOR_UNIT = "additiveDenominatorUnit";

    /**
     * Initialized related unit entity.
     *
     * @param unitNamesMap unit name
     * @param symmetricalValue symmetrical value
     * @param decimalValue decimal value
     * @return the specific unit entity
     */
    public EnglishComposedUnitEntity initializeUnitEntity(Map<String, String> unitNamesMap,
                                                          String symmetricalValue, String decimalValue) {
        return new EnglishComposedUnitEntity(verbalizer, unitNamesMap, symmetricalValue, decimalValue);
    }

    /**
     * Constructor
     *
     * @param verbalizer Verbalizer
     */
    public EnglishPerUnitPatternApplier(Verbalizer verbalizer) {
        super(verbalizer);
        Set<String> units = ((Map<String, ?>) StringHelper.lookupUnit(verbalizer, COMPOSED)).keySet();
        String[] unitsArray = units.toArray(new String[units.size()]);
        // Length ordering fixes which overlapping key the first-match alternation prefers.
        Arrays.sort(unitsArray, Utils.lengthComparator());
        List<String> quotedUnit = new ArrayList<>();
        for (String unit : unitsArray) {
            quotedUnit.add(Pattern.quote(unit));
        }

        Set<String> additives = ((Map<String, ?>) StringHelper.lookupUnit(verbalizer, ADDITIVES)).keySet();
        String[] additivesArray = additives.toArray(new String[additives.size()]);
        Arrays.sort(additivesArray, Utils.lengthComparator());
        List<String> additiveList = new ArrayList<>();
        for (String additive : additivesArray) {
            additiveList.add(Pattern.quote(additive));
        }

        // Group 4 holds the numerator words: an optional word plus space (group 5) and an optional
        // word (group 6). Since group 4 itself is not optional, it is an empty string when no
        // words precede the slash. Group 7 is the denominator prefix and group 8 the unit. Unlike
        // the composed pattern, the lookbehind accepts an uppercase letter before the number, and
        // only "/" separates the parts.
        String pattern = StringHelper.newBuilder("(?<=[^\\.\\,\\:\\;\\d])(\\-?\\d+(\\,\\d{3})*)(")
                .append(verbalizer.floatingPointSymbolReg()).append("\\d*)?")
                .append("\\s?((\\b[A-Za-z]+\\b\\s)?(\\b[a-zA-Z]+)?)\\s?\\/\\s?(")
                .append(StringUtils.join("|", additiveList))
                .append(")?(")
                .append(StringUtils.join("|", quotedUnit))
                .append(")(?=\\W)")
                .toString();
        init(pattern);
    }

    @Override
    public String replace(Matcher matcher, String s) {
        String numeratorUnit = matcher.group(4);
        String denominatorName = matcher.group(7);
        String denominatorUnit = matcher.group(8);
        if (numeratorUnit == null || denominatorUnit == null) {
            return matcher.group(0);
        }
        Map<String, String> unitNamesMap = new HashMap<>();
        // The numerator is free text rather than a table key, so no additive prefix is ever
        // recorded for it.
        unitNamesMap.put(ADDITIIVE_NUMERATOR_UNIT, null);
        unitNamesMap.put(ADDITIIVE_DENOMINATOR_UNIT, denominatorName);
        unitNamesMap.put(NUMERATOR_UNIT_KEY, numeratorUnit);
        unitNamesMap.put(DENOMINATOR_UNIT_KEY, denominatorUnit);
        // Commas are removed as in the composed applier, so "2,500" becomes "2500".
        String symmetricalValue = matcher.group(1).replaceAll(",", "");
        String decimalValue = matcher.group(3);
        // The empty check runs before the separator is stripped, so a separator with no digits
        // still yields "".
        decimalValue = decimalValue == null || decimalValue.isEmpty() ? null : decimalValue.substring(1);

        return initializeUnitEntity(unitNamesMap, symmetricalValue, decimalValue).verbalize();
    }

}
