/*
 * Finds a digit number with an optional sign, thousands dots and decimal part, then an optional
 * additive prefix and a composed unit, optionally over a denominator introduced by '/' or 'p'.
 * replace pulls each piece out through getters that read group numbers from overridable methods,
 * so a subclass with a different regex can keep these helpers by overriding only the group
 * numbers. initializeUnitEntity merges an additive into its unit when the joined string is itself
 * a dictionary key. The resulting CommonUnitEntity is verbalized to replace the match.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Simple Composed Unit Pattern
 *
 * * Search in text for composed units
 * * Initialize a CommonUnitEntity with the found expression
 * * Return result as verbalized unit.
 *
 * * Minus sign             : MainGroup 1
 * * Integer part           : MainGroup 2
 * * Float part             : MainGroup 5
 * * Additive word          : MainGroup 8
 * * Composed word          : MainGroup 9
 * * Additive denominator   : MainGroup 12
 * * Denominator            : MainGroup 13
 */
public class ComposedUnitPattern extends CommonUnitPattern {
    /**
     * Holds the formatted regex that setPatternString builds and init compiles; subclasses write
     * into this same field.
     */
    public String thisPatternString;

    /**
     * Group numbers of MAIN_PATTERN_STRING; the inner groups 3-4, 6-7 and 10-11 are read by no
     * getter.
     */
    public static final int MINUS_GROUP = 1;
    public static final int INTEGER_GROUP = 2;
    public static final int FLOAT_GROUP = 5;
    public static final int ADDITIVE_NUMERATOR_GROUP = 8;
    public static final int NUMERATOR_UNIT_KEY_GROUP = 9;
    public static final int ADDITIVE_DENOMINATOR_GROUP = 12;
    public static final int DENOMINATOR_UNIT_KEY_GROUP = 13;
    /**
     * The preceding character must exist and must not be, among others, a digit, comma, period,
     * apostrophe, semicolon, colon or one of the characters from verbalizer.allCharactersReg().
     */
    public static final String LOOKBEHIND_STRING = "(?<=[^\\,\\.';:%s\\d-–])";
    /**
     * A dot followed by exactly three digits is read as a thousands separator, while a dot with
     * one or two digits or a comma with any digits forms the decimal part: '1.234,5' gives group 2
     * '1.234' and group 5 ',5', and '3.14' gives group 2 '3' and group 5 '.14'.
     */
    public static final String MAIN_PATTERN_STRING =
                       "([-−]\\s?)?" + // minus
                       "(\\d+((\\.\\d{3})+)?)" + // units, then thousands
                       "((\\,\\d*)|(\\.\\d{1,2}))?" + // float part
                       "\\s?" +
                       "(%s)?" + // group of additives
                       "(%s)\\.?" + // group of units
                       "((\\s?[/p]\\s?)" + // slash
                           "(%s)?" + // additive units denominator, only one allowed
                           "(%s)" + // unit denominator
                       ")?";
    /**
     * The same number and unit parts as MAIN_PATTERN_STRING, split around the optional space
     * between them.
     */
    public static final String MAIN_PATTERN_STRING_BEFORE_HYPHEN_SPACE = "([-\u2212]\\s?)?(\\d+((\\.\\d{3})+)?)((\\,\\d*)|(\\.\\d{1,2}))?";
    public static final String MAIN_PATTERN_STRING_AFTER_HYPHEN_SPACE = "(%s)?(%s)\\.?((\\s?[/p]\\s?)(%s)?(%s))?";
    /**
     * Besides a following character outside the character set, digits and underscore, a hyphen is
     * allowed, which lets replace check for a '-' right after the match; a following character is
     * still required, so no match ends at the end of the text.
     */
    public static final String LOOKAHEAD_STRING = "(?=[^%s\\d_]|-)";

    /**
     * setPatternString is overridable, so a subclass's override runs here, before that subclass's
     * own instance fields are initialised.
     */
    public ComposedUnitPattern(Verbalizer verbalizer) {
        super(verbalizer);
        // 1. prepare string
        setPatternString();
        // 2. compile pattern
        init(thisPatternString);
    }

    @Override
    public String replace(Matcher matcher, String string) {
        String numeratorUnit = getNumeratorUnitKey(matcher);
        // When string is the text the matcher ran on, the lookahead guarantees a character at
        // matcher.end(), so charAt stays in bounds.
        if (numeratorUnit.length() == 1 && getAdditiveNumerator(matcher) == null && getDenominatorUnitKey(matcher) == null &&
                string.charAt(matcher.end()) == '-') { // a single-letter unit followed by a hyphen is left unchanged
            return matcher.group(0);
        }
        CommonUnitEntity commonUnitEntity = initializeUnitEntity(getAdditiveNumerator(matcher),
                getAdditiveDenominator(matcher),
                getNumeratorUnitKey(matcher),
                getDenominatorUnitKey(matcher),
                getIntegerPart(matcher),
                getFloatPart(matcher));
        return commonUnitEntity.verbalize();
    }

    public String getNumeratorUnitKey(Matcher matcher) {
        return matcher.group(getNumeratorUnitKeyGroup());
    }

    public String getFloatPart(Matcher matcher) {
        // Strips the separator: ',5' becomes '5' and '.14' becomes '14'; an absent group gives
        // null.
        return (matcher.group(getFloatGroup()) != null) &&
                !(matcher.group(getFloatGroup())).isEmpty() ?
                matcher.group(getFloatGroup()).replaceAll("[,.]","")
                :
                null;
    }

    public String getIntegerPart(Matcher matcher) {
        // Either minus form, with or without a space, becomes a plain '-' prefix, and thousands
        // dots are dropped, so '−1.234' gives '-1234'.
        return new StringBuilder()
                .append((matcher.group(getMinusGroup()) == null) ? "" : "-")
                .append((matcher.group(getIntegerGroup())).replace(".", "")).toString();
    }

    public String getDenominatorUnitKey(Matcher matcher) {
        return matcher.group(getDenominatorUnitKeyGroup());
    }

    public String getAdditiveDenominator(Matcher matcher) {
        return matcher.group(getAdditiveDenominatorGroup());
    }

    public String getAdditiveNumerator(Matcher matcher) {
        return matcher.group(getAdditiveNumeratorGroup());
    }

    public int getMinusGroup() {
        return MINUS_GROUP;
    }

    public int getIntegerGroup() {
        return INTEGER_GROUP;
    }

    public int getFloatGroup() {
        return FLOAT_GROUP;
    }

    public int getNumeratorUnitKeyGroup() {
        return NUMERATOR_UNIT_KEY_GROUP;
    }

    public int getDenominatorUnitKeyGroup() {
        return DENOMINATOR_UNIT_KEY_GROUP;
    }

    public int getAdditiveNumeratorGroup() {
        return ADDITIVE_NUMERATOR_GROUP;
    }

    public int getAdditiveDenominatorGroup() {
        return ADDITIVE_DENOMINATOR_GROUP;
    }

    public CommonUnitEntity initializeUnitEntity(String numeratorAdditive, String denominatorAdditive,
                                                    String numeratorUnit, String denominatorUnit,
                                                    String integerNumber, String floatNumber) {
        // When additive plus unit is itself a dictionary key, say 'k' and 'm' with 'km' present,
        // the pair becomes that single unit and the additive is cleared.
        if (findComposed(numeratorAdditive, numeratorUnit)) {
            numeratorUnit = StringHelper.concat(numeratorAdditive, numeratorUnit);
            numeratorAdditive = null;
        }
        // Same merge on the denominator side.
        if (findComposed(denominatorAdditive, denominatorUnit)) {
            denominatorUnit = StringHelper.concat(denominatorAdditive, denominatorUnit);
            denominatorAdditive = null;
        }
        return new CommonUnitEntity(
                verbalizer,
                numeratorAdditive, // additiveNumerator
                denominatorAdditive, // additiveDenominator
                numeratorUnit, // numeratorUnit
                denominatorUnit, // denominatorUnit
                integerNumber, // integerNumber
                floatNumber //floatPart
        );
    }

    /**
     * Checks each category of the units dictionary and returns true at the first one holding the
     * joined string; otherwise false.
     */
    public boolean findComposed(String additive, String unit) {
        boolean result = false;
        String composed = StringHelper.concat(additive, unit);
        Map<String, Map<String, List<String>>> unitsDict = verbalizer.context().unitsDict();
        for (String caregory : unitsDict.keySet())
            if (unitsDict.get(caregory).containsKey(composed))
                return true;
        return result;
    }

    public void setPatternString() {
        // Denominator alternatives come from the same composed-unit list as the numerator, not
        // from perUnitsSortedReg.
        thisPatternString = String.format(Locale.ROOT, LOOKBEHIND_STRING + MAIN_PATTERN_STRING + LOOKAHEAD_STRING,
                verbalizer.allCharactersReg(),
                StringUtils.join("|", additivesSortedReg), StringUtils.join("|", universalUnitsSortedReg),
                StringUtils.join("|", additivesSortedReg), StringUtils.join("|", universalUnitsSortedReg),
                verbalizer.allCharactersReg());
    }
}
