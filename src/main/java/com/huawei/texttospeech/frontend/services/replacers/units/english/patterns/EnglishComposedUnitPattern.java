/*
 * Recognises a number followed by a composed unit and replaces the match with words from
 * EnglishComposedUnitEntity. The unit may carry an additive prefix, and it may be followed by "/"
 * or "p" and a second, optionally prefixed unit. The constructor reads the keys of the COMPOSED
 * and additives tables through StringHelper.lookupUnit, then orders and quotes them. It joins them
 * into the alternations of one regex handed to init. replace reads units, prefixes and number
 * parts by fixed group numbers, so the regex layout and those indices must change together.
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

public class EnglishComposedUnitPattern extends AbstractPatternApplier {
    public static final String UNIVERSAL = "COMPOSED";
    public static final String NUMERATOR_UNIT_KEY = "numeratorUnitKey";
    public static final String DENOMINATOR_UNIT_KEY = "denominatorUnitKey";
    public static final String ADDITIVES = "additives";
    public static final String ADDITIVE_NUMERATOR_UNIT = "additiveNumeratorUnit";
    public static final String ADDITIVE_DENOMINATOR_UNIT = "additiveDenominatorUnit";

    /**
     * Creates the entity that does the verbalizing; replace calls it with the four-entry unit map
     * and the split number.
     */
    public EnglishComposedUnitEntity initializeUnitEntity(Map<String,String> unitNamesMap, String symmetricalValue, String decimalValue) {
        return new EnglishComposedUnitEntity(verbalizer, unitNamesMap, symmetricalValue, decimalValue);
    }

    /**
     * Constructor
     *
     * @param verbalizer Verbalizer
     */
    public EnglishComposedUnitPattern(Verbalizer verbalizer) {
        super(verbalizer);

        Set<String> units = ((Map<String, ?>) StringHelper.lookupUnit(verbalizer, UNIVERSAL)).keySet();
        String[] unitsArray = units.toArray(new String[units.size()]);
        // Regex alternation takes the first alternative that matches, so this length ordering
        // decides which of two overlapping keys wins. The additives get the same ordering below.
        Arrays.sort(unitsArray, Utils.lengthComparator());
        List<String> quotedUnits = new ArrayList<>();
        for (String unit : unitsArray) {
            // Quoting makes regex metacharacters inside a key, such as a dot or slash, match
            // literally.
            quotedUnits.add(Pattern.quote(unit));
        }

        Set<String> additives = ((Map<String, ?>) StringHelper.lookupUnit(verbalizer, ADDITIVES)).keySet();
        String[] additivesArray = additives.toArray(new String[additives.size()]);
        Arrays.sort(additivesArray, Utils.lengthComparator());
        List<String> additiveList = new ArrayList<>();
        for (String additive : additivesArray) {
            additiveList.add(Pattern.quote(additive));
        }

        // Groups: 1 is a signed integer with optional ",ddd" blocks, 3 is the separator plus
        // fraction, 4 and 5 are the numerator prefix and unit, 7 is "/" or "p", and 8 and 9 are
        // the denominator prefix and unit. The lookbehind needs a preceding character that is not
        // . , : ; a digit or an uppercase letter, so a number at the very start of the text is not
        // matched. The lookahead needs a non-word character after the unit.
        String pattern = StringHelper.newBuilder("(?<=[^\\.\\,\\:\\;\\dA-Z])(\\-?\\d+(\\,\\d{3})*)(").append(verbalizer.floatingPointSymbolReg())
                                     .append("\\d*)?\\s?(").append(StringUtils.join("|", additiveList))
                                     .append(")?(")
                                     .append(StringUtils.join("|", quotedUnits))
                                     .append(")\\.?(\\s?(\\/|p)\\s?(")
                                     .append(StringUtils.join("|", additiveList))
                                     .append(")?(")
                                     .append(StringUtils.join("|", quotedUnits))
                                     .append("))?(?=\\W)").toString();

        init(pattern);
    }

    @Override
    public String replace(Matcher matcher, String s) {
        String numeratorName = matcher.group(4);
        String numeratorUnit = matcher.group(5);
        String denominatorName = matcher.group(8);
        String denominatorUnit = matcher.group(9);

        if (numeratorUnit == null && denominatorUnit == null) {
            return matcher.group(0);
        }
        // Prefix entries are null when no additive was captured.
        Map<String,String> unitsNamesMap = new HashMap<>();
        unitsNamesMap.put(ADDITIVE_NUMERATOR_UNIT, numeratorName);
        unitsNamesMap.put(ADDITIVE_DENOMINATOR_UNIT, denominatorName);
        unitsNamesMap.put(NUMERATOR_UNIT_KEY, numeratorUnit);
        unitsNamesMap.put(DENOMINATOR_UNIT_KEY, denominatorUnit);
        // Thousands commas are dropped, so "-1,250" becomes "-1250".
        String symmetricalValue = matcher.group(1).replaceAll(",", "");
        String decimalValue = matcher.group(3);
        // substring(1) removes the leading separator character; with "." as separator, ".75" gives
        // "75". A separator with no digits after it yields "" rather than null, because the empty
        // check runs before the separator is removed.
        decimalValue = decimalValue == null || decimalValue.isEmpty() ? null : decimalValue.substring(1);
        return initializeUnitEntity(unitsNamesMap, symmetricalValue, decimalValue).verbalize();
    }

}
