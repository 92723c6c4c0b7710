/*
 * Finds a range of two numbers sharing one unit, as in "3-5 kg", and rewrites the dash between the
 * numbers as "to", leaving the numbers and unit as written. The constructor builds regex fragments
 * for simple, composed-numerator, composed-denominator and per units from the SIMPLE, COMPOSED and
 * additives keys. It keeps those fragments in fields so replaceMatch can reuse them.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.units.english.patterns;

import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.utils.Utils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

/**
 * In a string like 3-5 kg, we change the dash to 'to'
 */
public class EnglishRangeUnitPattern extends AbstractPatternApplier {
    // must-have variables
    public static final String ADDITIVES = "additives";
    public static final String EXCEPTIONAL = "SIMPLE";
    public static final String COMPOSED = "COMPOSED";
    public static final String BRACKET_MARK_BRACKET = ")?(";
    /**
     * Unit fragments shared by the constructor's regex and replaceMatch; each one is a capturing
     * group.
     */
    public String simpleStyle;
    public String perStyle;
    public String composedDenominatorStyle;
    public String composedNumeratorStyle;

    public EnglishRangeUnitPattern(Verbalizer verbalizer) {
        super(verbalizer);

        String[] simpleString = verbalizer.context().unitsDict()
                .get(EXCEPTIONAL)
                .keySet().toArray(new String[verbalizer.context()
                        .unitsDict().get(EXCEPTIONAL).keySet().size()]);
        Arrays.sort(simpleString, Utils.LENGTH_COMPARATOR);

        List<String> exceptionalUnits = new ArrayList<>();
        for (String aSimpleString : simpleString) {
            exceptionalUnits.add(aSimpleString);
        }

        String[] composedString = verbalizer.context().unitsDict()
                .get(COMPOSED)
                .keySet().toArray(new String[verbalizer.context().unitsDict()
                        .get(COMPOSED).keySet().size()]);
        Arrays.sort(composedString, Utils.LENGTH_COMPARATOR);

        List<String> composedUnits = new ArrayList<>();
        for (String aComposedString : composedString) {
            composedUnits.add(aComposedString);
        }

        String[] additiveString = verbalizer.context().unitsDict()
                .get(ADDITIVES)
                .keySet().toArray(new String[verbalizer.context()
                        .unitsDict().get(ADDITIVES).keySet().size()]);
        Arrays.sort(additiveString, Utils.LENGTH_COMPARATOR);

        List<String> additiveUnits = new ArrayList<>();
        for (String anAdditiveString : additiveString) {
            additiveUnits.add(anAdditiveString);
        }
        // Optional minus, integer with comma thousand groups and an optional decimal part; used
        // for both ends of the range.
        String firstStyleRangeUnitReg =
                "(\\-?\\d+(\\,\\d{3})*)(" + verbalizer.floatingPointSymbolReg() + "\\d*)?";
        simpleStyle = "(" + StringUtils.join("|", exceptionalUnits) + ")";
        composedNumeratorStyle = "((" + StringUtils.join("|", additiveUnits)
                + BRACKET_MARK_BRACKET + StringUtils.join("|", composedUnits) + ")\\.?)";
        composedDenominatorStyle = "((" + StringUtils.join("|", additiveUnits)
                + BRACKET_MARK_BRACKET + StringUtils.join("|", composedUnits) + ")?\\.?(\\s?(\\/|p)\\s?("
                + StringUtils.join("|", additiveUnits) + BRACKET_MARK_BRACKET
                + StringUtils.join("|", composedUnits) + ")))";
        perStyle = "(((\\b[A-Za-z]+\\b\\s)?(\\b[a-zA-Z]+))\\s?\\/\\s?("
                + StringUtils.join("|", additiveUnits) + BRACKET_MARK_BRACKET
                + StringUtils.join("|", composedUnits) + "))";

        // Only the second number carries a unit. The separator is '-' or '/', and the lookarounds
        // are the same as in the other English unit patterns.
        this.init("(?<=[^\\.\\,\\:\\;\\d])" + firstStyleRangeUnitReg + "\\s?(-|\\/)\\s?"
                + firstStyleRangeUnitReg + "\\s?(" + simpleStyle + "|" + composedNumeratorStyle
                + "|" + composedDenominatorStyle + "|" + perStyle + ")(?=\\W)");
    }

    @Override
    public String replaceMatch(Matcher m, String originalString) {
        String unitReplaced = m.group(0);
        if (unitReplaced == null) {
            return "";
        }

        // Wraps the number in an extra group so that the first number is $1, the dash is group 5
        // and the second number is $6.
        String insNumbersReg = "((\\-?\\d+(\\,\\d{3})*)(" + verbalizer.floatingPointSymbolReg() + "\\d*)?)";

        // Accepts an em dash, an en dash or a hyphen. The match starts at the first digit, so the
        // leading space separates the number from what precedes it: "(3-5 kg)" becomes "( 3 to 5
        // kg)".
        unitReplaced = unitReplaced.replaceAll(insNumbersReg + "\\s?(—|-|–)\\s?" + insNumbersReg, " $1 to $6");
        // Rewrites a unit followed by a dash the same way, so "kg -" turns into " kg to ".
        unitReplaced = unitReplaced.replaceAll("(" + simpleStyle + "|" + composedNumeratorStyle + "|"
                + composedDenominatorStyle + "|" + perStyle + ")\\s?(—|-|–)\\s?", " $1 to ");
        return unitReplaced;
    }
}
