/*
 * Rewrites a range in which both numbers carry a unit, such as 3kg~5kg, by turning the separator
 * into 到 and any remaining minus sign into 零下 or 负; the numbers and units stay as written. The
 * constructor gathers the SIMPLE, COMPOSED and additives keys of the units dictionary, each sorted
 * with Utils.LENGTH_COMPARATOR, and builds both the match regex and simpleStyleRegNew from them.
 * replaceMatch relies on simpleStyleRegNew to tell the range separator apart from a minus sign.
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

/**
 * In a string like 3kg~5kg, we change ~ to 到
 */
public class ChineseUnitToUnitRangeUnitPattern extends AbstractPatternApplier {
    // must-have variables
    public static final String ADDITIVES = "additives";
    public static final String EXCEPTIONAL = "SIMPLE";
    public static final String COMPOSED = "COMPOSED";
    public static final String BRACKET_MARK_BRACKET = ")?(";
    public static final int INDEX_OF_NOT_MATCH = -1;
    /**
     * Lookbehind built as a character class from the SIMPLE keys, so it matches the position after
     * any single character that occurs in some key.
     */
    public String simpleStyleRegNew;

    public ChineseUnitToUnitRangeUnitPattern(ChineseVerbalizer verbalizer) {
        super(verbalizer);

        String[] simpleString = verbalizer.context().unitsDict().get(EXCEPTIONAL).keySet()
            .toArray(new String[verbalizer.context().unitsDict().get(EXCEPTIONAL).keySet().size()]);
        Arrays.sort(simpleString, Utils.LENGTH_COMPARATOR);

        List<String> exceptionalUnits = new ArrayList<>();
        for (String aSimpleString : simpleString) {
            exceptionalUnits.add(aSimpleString);
        }

        String[] composedString = verbalizer.context().unitsDict().get(COMPOSED).keySet()
            .toArray(new String[verbalizer.context().unitsDict().get(COMPOSED).keySet().size()]);
        Arrays.sort(composedString, Utils.LENGTH_COMPARATOR);

        List<String> composedUnits = new ArrayList<>();
        for (String aComposedString : composedString) {
            composedUnits.add(aComposedString);
        }

        String[] additiveString = verbalizer.context().unitsDict().get(ADDITIVES).keySet()
            .toArray(new String[verbalizer.context().unitsDict().get(ADDITIVES).keySet().size()]);
        Arrays.sort(additiveString, Utils.LENGTH_COMPARATOR);

        List<String> additiveUnits = new ArrayList<>();
        for (String anAdditiveString : additiveString) {
            additiveUnits.add(anAdditiveString);
        }

        // Optional minus, integer with comma thousand groups, and an optional decimal part using
        // the verbalizer's floating-point symbol.
        String firstStyleRangeUnitReg = "(\\-?\\d+(\\,\\d{3})*)(" + verbalizer.floatingPointSymbolReg() + "\\d*)?";
        String simpleStyle = "(" + StringUtils.join("|", exceptionalUnits) + ")";
        simpleStyleRegNew = "(?<=[" + StringUtils.join("|", exceptionalUnits) + "])";
        // An optional additive followed by a COMPOSED unit, with an optional trailing dot.
        String composedNumeratorStyle = "(("
            + StringUtils.join("|", additiveUnits)
            + BRACKET_MARK_BRACKET
            + StringUtils.join("|", composedUnits)
            + ")\\.?)";
        // A numerator, then '/' or 'p', then a denominator; each side is an optional additive plus
        // a COMPOSED unit.
        String composedDenominatorStyle = "(("
            + StringUtils.join("|", additiveUnits)
            + BRACKET_MARK_BRACKET
            + StringUtils.join("|", composedUnits)
            + ")?\\.?(\\s?(\\/|p)\\s?("
            + StringUtils.join("|", additiveUnits)
            + BRACKET_MARK_BRACKET
            + StringUtils.join("|", composedUnits)
            + ")))";
        // One or two words of letters, then '/' and a COMPOSED unit with an optional additive; the
        // words are not checked against the dictionary.
        String perStyle = "(((\\b[A-Za-z]+\\b\\s)?(\\b[a-zA-Z]+))\\s?\\/\\s?("
            + StringUtils.join("|", additiveUnits)
            + BRACKET_MARK_BRACKET
            + StringUtils.join("|", composedUnits)
            + "))";

        // Number, unit, '-' or '~', number, unit; a match can't begin right after a colon.
        this.init(
            "(?<![:])"
                + firstStyleRangeUnitReg
                + "\\s?("
                + simpleStyle
                + "|"
                + composedNumeratorStyle
                + "|"
                + composedDenominatorStyle
                + "|"
                + perStyle
                + ")"
                + "\\s?(-|~)\\s?"
                + firstStyleRangeUnitReg
                + "\\s?("
                + simpleStyle
                + "|"
                + composedNumeratorStyle
                + "|"
                + composedDenominatorStyle
                + "|"
                + perStyle
                + ")");
    }

    @Override
    public String replaceMatch(Matcher m, String originalString) {
        String unitReplaced = m.group(0);
        if (unitReplaced == null) {
            return "";
        }
        // This must run before the minus pass. In 3kg-5kg, if g occurs in a SIMPLE key, the dash
        // right after g becomes 到 and gives 3kg到5kg; otherwise the next step would read that dash
        // as 负.
        unitReplaced = unitReplaced.replaceAll(simpleStyleRegNew + "\\s?(-|~)\\s?", "到");
        // With °C or °F anywhere in the match, each remaining hyphen, with one optional space on
        // each side, becomes 零下. For example, -3°C~5°C gives 零下3°C到5°C when °C is a SIMPLE key and
        // C falls in the class.
        if (unitReplaced.indexOf("°C") != INDEX_OF_NOT_MATCH || unitReplaced.indexOf("°F") != INDEX_OF_NOT_MATCH) {
            return unitReplaced.replaceAll("\\s?(-)\\s?", "零下");
        } else {
            return unitReplaced.replaceAll("\\s?(-)\\s?", "负");
        }
    }
}
