/*
 * Verbalizes a unit symbol that stands without a number in front of it. It can be a simple unit,
 * or a composed unit with an optional additive, a power and a denominator after / or p. The
 * constructor builds one regex whose lookarounds require the neighbouring characters to fall
 * outside allCharactersReg and rule out the listed exceptions. replace then checks the match and
 * the previous word before building an ItalianUnitEntity. Any check that fails returns the matched
 * text unchanged.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns;

import android.text.TextUtils;

import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.NumberlessUnitPattern;
import com.huawei.texttospeech.frontend.services.utils.StringFunction;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.italian.ItalianUnitEntity;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Italian number-less unit pattern class
 */
public class ItalianNumberlessUnitPattern extends NumberlessUnitPattern implements ItalianUnitExceptions {
    /**
     * exceptions for unit pattern
     */
    public static final List<String> EXCEPTIONS = Arrays.asList("TT", "al", "ha", "mi",
        "ab", "PC", "usa", "alt", "[Mm]ica", "ch", "al\\s", "per\\s", "[Ii]l\\s", "[Uu]n\\s", "[Đđ]ồ");

    /**
     * Represents all exceptions in a pattern, e.g. `(?<!mol|Hz)`
     */
    public static final String EXCEPTION_PATTERN = "(?<!%s)";

    /**
     * denominator power group id in pattern
     */
    public static final int DENOMINATOR_POWER_GROUP = 10;

    /**
     * denominator unit group id in pattern
     */
    public static final int DENOMINATOR_UNIT_GROUP = 9;

    /**
     * denominator additive group id in pattern
     */
    public static final int DENOMINATOR_ADDITIVE_GROUP = 8;

    /**
     * numerator power group id in pattern
     */
    public static final int NUMERATOR_POWER_GROUP = 6;

    /**
     * numerator unit group id in pattern
     */
    public static final int NUMERATOR_UNIT_GROUP = 5;

    /**
     * numerator additive group id in pattern
     */
    public static final int NUMERATOR_ADDITIVE_GROUP = 4;

    /**
     * simple unit group id in pattern
     */
    public static final int SIMPLE_UNIT_GROUP = 2;

    /**
     * Stored with its Italian type, since the entities built here need an ItalianVerbalizer.
     */
    public final ItalianVerbalizer italianVerbalizer;

    /**
     * Constructor for number-less unit pattern
     *
     * @param italianVerbalizer italianVerbalizer
     */
    public ItalianNumberlessUnitPattern(final ItalianVerbalizer italianVerbalizer) {
        super(italianVerbalizer);
        this.italianVerbalizer = italianVerbalizer;

        // Groups: 1 wraps the whole unit, 2 is the simple unit and 3 the composed unit. 4 to 6 are
        // the numerator additive, unit and power, 7 is the denominator part with its / or p, and 8
        // to 10 are the denominator additive, unit and power. The lookbehind needs a character
        // before the unit that is neither in allCharactersReg nor an apostrophe, so a match cannot
        // begin at the start of the input. The lookahead forbids a following digit, hyphen, slash
        // or allCharactersReg character, and it also needs some character after the unit.
        init(String.format(
            Locale.ROOT,
            "(?<=[^%s'])%s((%s)|" + // begin capture group, SIMPLE_UNIT_GROUP
                "((%s)?(%s)" + // [additive]unit, NUMERATOR_ADDITIVE_GROUP, NUMERATOR_UNIT_GROUP
                "(\\^\\d|²|³)?" + // power, NUMERATOR_POWER_GROUP
                "([/p](%s)?(%s))?)" + // /denominator, DENOMINATOR_ADDITIVE_GROUP, DENOMINATOR_UNIT_GROUP
                "(\\^\\d|²|³)?)" + // power, DENOMINATOR_POWER_GROUP + end capture group
            "(?=[^%s0-9-/])",
            italianVerbalizer.allCharactersReg(),
            initializeExceptionGroup(),
            StringUtils.join("|", simpleUnitsSortedReg),
            StringUtils.join("|", additivesSortedReg),
            StringUtils.join("|", universalUnitsSortedReg),
            StringUtils.join("|", additivesSortedReg),
            StringUtils.join("|", universalUnitsSortedReg),
            italianVerbalizer.allCharactersReg()));
    }

    @Override
    public List<String> getExceptionList() {
        // This class's own EXCEPTIONS hides any inherited field of the same name;
        // initializeExceptionGroup reads the same list.
        return EXCEPTIONS;
    }

    @Override
    public String initializeExceptionGroup() {
        // Joins every exception into one negative lookbehind placed just before the unit, so, for
        // example, a unit right after "per " or "al" is not matched.
        return String.format(
            Locale.ITALIAN,
            EXCEPTION_PATTERN,
            StringUtils.join("|", EXCEPTIONS));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String replace(final Matcher matcher, final String input) {
        Objects.requireNonNull(matcher);
        String regexExp = "(" + StringUtils.join("|", getExceptionList()) + ")";
        // A single ASCII letter, or a match that is wholly one exception or exception/exception,
        // is kept as written; matches() needs the entire match to fit, unlike a search.
        if (matcher.group().matches("[A-Za-z]")
            ||
            matcher.group().matches(String.format(Locale.ENGLISH,
                "(%s(\\/%s)?)", regexExp, regexExp))) {
            return matcher.group();
        }
        // A unit only counts when the previous word exists and ends in a letter or a digit; an
        // empty result, or a previous word ending in punctuation, keeps the text unchanged.
        String matchedString = italianVerbalizer.getPreviousWord(matcher, input);
        if (TextUtils.isEmpty(matchedString)) {
            return matcher.group();
        }
        char lastChar = matchedString.charAt(matchedString.length() - 1);
        if (!Character.isLetter(lastChar) && !Character.isDigit(lastChar)) {
            return matcher.group();
        }

        // A non-empty group 2 means the simple-unit branch matched, which needs only the unit
        // itself.
        if (matcher.group(SIMPLE_UNIT_GROUP) != null && !matcher.group(SIMPLE_UNIT_GROUP).isEmpty()) {
            String simpleUnit = matcher.group(SIMPLE_UNIT_GROUP);
            return (new ItalianUnitEntity(italianVerbalizer, simpleUnit)).verbalize();
        } else {
            // In the composed branch the regex requires the numerator unit, so numeratorUnit is
            // non-empty there and its additive and power are kept.
            final String numeratorUnit = Utils.matcherGetOrDefault(matcher, NUMERATOR_UNIT_GROUP, Utils.ORIGIN_STR,
                "");

            String numeratorAdditive = Utils.matcherGetOrDefault(matcher, NUMERATOR_ADDITIVE_GROUP,
                new StringFunction<String>() {
                    @Override
                    public String exec(String input) {
                        if (!numeratorUnit.isEmpty()) {
                            return input;
                        }
                        return "";
                    }
                }, "");
            // NFKD turns ² or ³ into a plain digit, while a "^2" power keeps its caret, because
            // the caret is inside this group.
            String numeratorPower =
                Utils.matcherGetOrDefault(matcher, NUMERATOR_POWER_GROUP, new StringFunction<String>() {
                    @Override
                    public String exec(String input) {
                        if (!numeratorUnit.isEmpty()) {
                            return Normalizer.normalize(input, Normalizer.Form.NFKD);
                        }
                        return "";
                    }
                }, "");

            // The denominator is optional, and its additive and power are kept only when a
            // denominator unit matched. The last power group sits outside the denominator group,
            // so a power captured there without a denominator, such as a second trailing power, is
            // dropped rather than read as a denominator power.
            final String denominatorUnit = Utils.matcherGetOrDefault(matcher, DENOMINATOR_UNIT_GROUP,
                Utils.ORIGIN_STR, "");
            String denominatorAdditive =
                Utils.matcherGetOrDefault(matcher, DENOMINATOR_ADDITIVE_GROUP, new StringFunction<String>() {
                    @Override
                    public String exec(String input) {
                        if (!denominatorUnit.isEmpty()) {
                            return input;
                        }
                        return "";
                    }
                }, "");
            String denominatorPower =
                Utils.matcherGetOrDefault(matcher, DENOMINATOR_POWER_GROUP, new StringFunction<String>() {
                    @Override
                    public String exec(String input) {
                        if (!denominatorUnit.isEmpty()) {
                            return Normalizer.normalize(input, Normalizer.Form.NFKD);
                        }
                        return "";
                    }
                }, "");

            // Builds the composed entity from its six parts; an empty string stands for any absent
            // additive, power or denominator.
            return new ItalianUnitEntity(italianVerbalizer,
                numeratorAdditive,
                numeratorUnit,
                numeratorPower,
                denominatorAdditive,
                denominatorUnit,
                denominatorPower)
                .verbalize();
        }
    }

    /**
     * Factory override that creates Italian unit entities with the verbalizer held by this class.
     */
    @Override
    public ItalianUnitEntity initializeUnitEntity(final String additive,
                                                  final String unit,
                                                  final String power,
                                                  final String exponent,
                                                  final UnitType unitType) {
        return new ItalianUnitEntity(italianVerbalizer, additive, unit, power, exponent, unitType);
    }
}
