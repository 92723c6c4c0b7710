package com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns;

import com.huawei.texttospeech.frontend.services.entities.range.RangeEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Composed Range Unit Pattern
 *
 * * Search in text for range expressions
 * * Apply CommonUnitEntity for the range terms
 * * Initialize a RangeEntity with the CommonUnitEntities
 * * Return result as verbalized unit.
 *
 * * First Integer part     : MainGroup 1
 * * First Float part       : MainGroup 3
 * * Second Integer part    : MainGroup 4
 * * Second Float part      : MainGroup 6
 * * Additive word          : MainGroup 7
 * * Composed word          : MainGroup 8
 * * Additive denominator   : MainGroup 11
 * * Denominator            : MainGroup 12
 */
public class ComposedRangeUnitPattern extends CommonUnitPattern {
    public String thisPatternString;

    public static final int FIRST_INTEGER_GROUP = 1;
    public static final int FIRST_FLOAT_GROUP = 3;
    public static final int SECOND_INTEGER_GROUP = 4;
    public static final int SECOND_FLOAT_GROUP = 6;
    public static final int ADDITIVE_NUMERATOR_GROUP = 7;
    public static final int NUMERATOR_GROUP = 8;
    public static final int ADDITIVE_DENOMINATOR_GROUP = 11;
    public static final int DENOMINATOR_GROUP = 12;
    /**
     * The eight %s slots are filled in setPatternString: start anchor, numerator additive,
     * numerator unit, denominator additive, denominator unit, end anchor. Groups 2 and 5 are the
     * float parts with their separator, 3 and 6 the digits only.
     */
    public static final String MAIN_PATTERN_STRING = "%s" +
            "([–\\-+]?\\d+)" + //first number
            "([,.](\\d+))?" + // optional first float part
            "\\s?[–-]\\s?" + //range dash
            "([–\\-+]?\\d+)" + //second number
            "([,.](\\d+))?" + // optional second float part
            "\\s*" + //optional space
            "(%s)?" + // group of additives
            "(%s)\\.?" + // group of composed units
            "((\\s?[/p]\\s?)" + // slash
                "(%s)?" + // additive units denominator, only one allowed
                "(%s)" + // unit denominator
            ")?" +
            "%s";



    public ComposedRangeUnitPattern(Verbalizer verbalizer) {
        super(verbalizer);
        // 1. prepare string
        setPatternString();
        // 2. compile pattern
        init(thisPatternString);
    }

    /**
     * Both range ends share the same unit groups, so "3–5 km" verbalizes as two "km" entities
     * combined by RangeEntity.
     */
    @Override
    public String replace(Matcher matcher, String string) {
        CommonUnitEntity firstPart = initializeUnitEntity(
                matcher.group(getAdditiveNumeratorGroup()),
                matcher.group(getAdditiveDenominatorGroup()),
                matcher.group(getNumeratorGroup()),
                matcher.group(getDenominatorGroup()),
                matcher.group(getFirstIntegerGroup()).replace("–", "-"),//fix to minus
                matcher.group(getFirstFloatGroup()) == null || matcher.group(getFirstFloatGroup()).equals("") ? null : matcher.group(getFirstFloatGroup())
        );
        CommonUnitEntity secondPart = initializeUnitEntity(
                matcher.group(getAdditiveNumeratorGroup()),
                matcher.group(getAdditiveDenominatorGroup()),
                matcher.group(getNumeratorGroup()),
                matcher.group(getDenominatorGroup()),
                matcher.group(getSecondIntegerGroup()).replace("–", "-"),//fix to minus
                matcher.group(getSecondFloatGroup()) == null || matcher.group(getSecondFloatGroup()).equals("") ? null : matcher.group(getSecondFloatGroup())
        );
        RangeEntity rangeService = new RangeEntity(firstPart, secondPart);
        return rangeService.verbalize();
    }

    public int getFirstIntegerGroup() {
        return FIRST_INTEGER_GROUP;
    }
    public int getSecondIntegerGroup() {
        return SECOND_INTEGER_GROUP;
    }
    public int getFirstFloatGroup() {
        return FIRST_FLOAT_GROUP;
    }
    public int getSecondFloatGroup() {
        return SECOND_FLOAT_GROUP;
    }
    public int getNumeratorGroup() {
        return NUMERATOR_GROUP;
    }

    public int getDenominatorGroup() {
        return DENOMINATOR_GROUP;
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

    public void setPatternString() {
        thisPatternString = String.format(Locale.ROOT, MAIN_PATTERN_STRING,
                verbalizer.standardPatternStart(),
                StringUtils.join("|", additivesSortedReg), StringUtils.join("|", universalUnitsSortedReg),
                StringUtils.join("|", additivesSortedReg), StringUtils.join("|", universalUnitsSortedReg),
                verbalizer.standardPatternEnd());
    }
}
