/*
 * Matches a number spelt out with the words in NUMBER_WORDS, optionally as two hyphenated words
 * and optionally signed. It must be followed by one whitespace and a composed unit, which may
 * carry an additive prefix and a denominator after '/' or 'p'. The class reuses
 * ComposedUnitPattern but supplies its own regex and group numbers through the overridden getters.
 * replace turns the captured text into a CommonWordUnitEntity, always with a null float part, and
 * its verbalize result replaces the match.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns;

import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonWordUnitEntity;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Composed Number Word Unit Pattern
 *
 * * Search in text for numbers written as words followed by a composed unit
 * * Convert expression to composed unit with integer part
 * * Return result as verbalized unit.
 *
 * * Integer part          : MainGroup 1
 * * Minus sign            : MainGroup 5
 * * Additive word         : MainGroup 7
 * * Composed word         : MainGroup 8
 * * Additive denominator  : MainGroup 11
 * * Denominator           : MainGroup 12
 */

public class ComposedNumberWordUnitPattern extends ComposedUnitPattern {

    /**
     * The preceding character must exist and must not be a digit, comma, period, apostrophe,
     * semicolon, colon or one of the characters from verbalizer.allCharactersReg(), so a match can
     * never start at index 0 of the text.
     */
    public static final String LOOKBEHIND_STRING = "(?<=[^\\,\\.';:%s\\d])";
    /**
     * The match also needs a following character that is not a digit, underscore or one of those
     * characters, so it cannot end at the very end of the text.
     */
    public static final String LOOKAHEAD_STRING = "(?=[^%s\\d_])";

    /**
     * Alternation is tried left to right: 'vingt-et un' comes before 'vingt' and 'et un' before
     * 'un', so the longer forms win when both fit.
     */
    public static final String NUMBER_WORDS = "(vingt-et un|et un|deux|trois|quatre|cinq|cinque|six|sisse|sept|sette|huit|huitte|neuf|dix|disse|cents?|mille|mile|millions?|milliards?|miliards?|onze|honze|douze|treize|quatorze|quinze|seize|vingt|un)";
    /**
     * Group 1 is the whole number text; group 2 wraps an optional first word (group 3) and its
     * hyphen (group 4), group 5 is the minus and group 6 the last word. For 'vingt-deux', group 3
     * is 'vingt', group 4 '-', group 6 'deux' and group 1 'vingt-deux'.
     */
    public static final String MAIN_PATTERN_STRING =
                                    "(" + // -> numeral word (2 parts for "sixty and one" to "sixty-one")
                                          "(" + NUMBER_WORDS + // string numeral word
                                                "(\\s*-\\s*)" + // hyphen (space could be before or after)
                                          ")?" +
                                          "([\u2212-]\\s?)?" + // minus
                                          NUMBER_WORDS +
                                    ")\\s" + // last word of number word
                                          "(%s)?" + // group of additives
                                          "(%s)\\.?" + // group of composed units
                                          "((\\s?[/p]\\s?)" + // slash
                                              "(%s)?" + // additive units denominator, only one allowed
                                              "(%s)" + // unit denominator
                                          ")?";

    /**
     * These must track the capturing groups of MAIN_PATTERN_STRING; the lookbehind and lookahead
     * add none, so a group added before any of them shifts every later index.
     */
    public static final int INTEGER_GROUP = 1;
    public static final int ADDITIVE_NUMERATOR_GROUP = 7;
    public static final int NUMERATOR_GROUP = 8;
    public static final int ADDITIVE_DENOMINATOR_GROUP = 11;
    public static final int DENOMINATOR_GROUP = 12;
    public static final String HYPHEN = "-";
    public static final String DASH = "\u2212";

    public ComposedNumberWordUnitPattern(Verbalizer verbalizer) {
        super(verbalizer);
        // ComposedUnitPattern's constructor has already dispatched to this class's
        // setPatternString override before this point, so that override may rely only on inherited
        // state such as verbalizer and the sorted lists.
        setPatternString();
        init(thisPatternString);
    }

    @Override
    public String replace(Matcher matcher, String string) {
        Objects.requireNonNull(matcher, "matcher should not be null");
        // Only the minus in group 5 can bring U+2212 into group 1; it is turned into '-', so
        // '−cinq' becomes '-cinq'.
        String integerNumber = matcher.group(getIntegerGroup()).replace(DASH, HYPHEN);
        String numeratorAdditiveUnit = matcher.group(getAdditiveNumeratorGroup());
        String numeratorUnit = matcher.group(getNumeratorUnitKeyGroup());
        String denominatorAdditive = matcher.group(getAdditiveDenominatorGroup());
        String denominatorUnit = matcher.group(getDenominatorUnitKeyGroup());
        // The float part is null because the pattern has no fractional part.
        CommonWordUnitEntity commonUnitEntity = initializeUnitEntity(numeratorAdditiveUnit,
                                                                   denominatorAdditive,
                                                                   numeratorUnit,
                                                                   denominatorUnit, integerNumber, null);
        return commonUnitEntity.verbalize();
    }

    @Override
    public int getIntegerGroup() {
        return INTEGER_GROUP;
    }

    @Override
    public int getNumeratorUnitKeyGroup() {
        return NUMERATOR_GROUP;
    }

    @Override
    public int getDenominatorUnitKeyGroup() {
        return DENOMINATOR_GROUP;
    }

    @Override
    public void setPatternString() {
        // The six placeholders are filled in order: the character set for the lookbehind,
        // additives and composed units for the numerator, the same two lists for the denominator,
        // and the character set for the lookahead.
        thisPatternString = String.format(Locale.ROOT, LOOKBEHIND_STRING + MAIN_PATTERN_STRING + LOOKAHEAD_STRING,
                verbalizer.allCharactersReg(),
                StringUtils.join("|", additivesSortedReg),
                StringUtils.join("|", universalUnitsSortedReg),
                StringUtils.join("|", additivesSortedReg),
                StringUtils.join("|", universalUnitsSortedReg),
                verbalizer.allCharactersReg());
    }

    /**
     * Unlike ComposedUnitPattern's version, the additive and unit are passed through as captured,
     * without trying to merge them into one dictionary key.
     */
    @Override
    public CommonWordUnitEntity initializeUnitEntity(String numeratorAdditive, String denominatorAdditive,
                                                        String numeratorUnit, String denominatorUnit,
                                                        String integerNumber, String floatNumber) {
        return  new CommonWordUnitEntity(verbalizer,
                numeratorAdditive,
                denominatorAdditive,
                numeratorUnit,
                denominatorUnit,
                integerNumber,
                floatNumber
        );
    }

    /**
     * replace never reads this; the sign travels inside group 1's text.
     */
    @Override
    public int getMinusGroup() {
        return super.getMinusGroup();
    }

    @Override
    public int getAdditiveNumeratorGroup() {
        return ADDITIVE_NUMERATOR_GROUP;
    }

    @Override
    public int getAdditiveDenominatorGroup() {
        return ADDITIVE_DENOMINATOR_GROUP;
    }
}
