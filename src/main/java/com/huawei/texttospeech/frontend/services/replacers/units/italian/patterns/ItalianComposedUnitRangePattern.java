/*
 * Turns a numeric range followed by a unit into spoken Italian, for example "10-20 km/h" or "dal
 * 5-7%". The unit may be composed as a numerator and a denominator, each with an optional additive
 * and power. The constructor builds an exceptions regex and the main regex. replace first leaves
 * any match that contains an exception word as written, then reads both numbers and every unit
 * part from fixed group numbers. The end value is verbalized inside an ItalianUnitEntity together
 * with the unit, the start value is verbalized on its own, and the verbalizer's range helpers join
 * the two.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.italian.patterns;

import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.StringFunction;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.google.code.regexp.Matcher;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.italian.ItalianUnitEntity;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.text.Normalizer;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Class which represents a pattern to manage a numeric value range with a composed unit
 */
public class ItalianComposedUnitRangePattern extends AbstractItalianUnitPattern implements ItalianUnitExceptions {
    /**
     * it is the optional preposition
     */
    public static final String PREPOSITION = "preposition";

    /**
     * start range float part group
     */
    public static final int START_FLOAT_PART_GROUP = 4;

    /**
     * end range float part group
     */
    public static final int END_FLOAT_PART_GROUP = 9;

    /**
     * it is the compose unit denominator unit part
     */
    public static final int DENOMINATOR_UNIT_GROUP = 18;

    /**
     * it is the compose unit denominator additive part
     */
    public static final int DENOMINATOR_ADDITIVE_GROUP = 17;

    /**
     * it is the compose unit denominator power part
     */
    public static final int DENOMINATOR_POWER_GROUP = 19;

    /**
     * it is the optional preposition
     */
    public static final int PREPOSITION_GROUP = 1;

    /**
     * start range integer part group
     */
    public static final int START_INTEGER_PART_GROUP = 2;

    /**
     * end range integer part group
     */
    public static final int END_INTEGER_PART_GROUP = 7;

    /**
     * it is the compose unit numerator unit part
     */
    public static final int NUMERATOR_UNIT_GROUP = 13;

    /**
     * it is the compose unit numerator additive part
     */
    public static final int NUMERATOR_ADDITIVE_GROUP = 12;

    /**
     * it is the compose unit numerator power part
     */
    public static final int NUMERATOR_POWER_GROUP = 14;

    /**
     * Matches any exception word as a whole word, optionally followed by a slash and a second
     * exception word; replace uses it to keep such matches unchanged.
     */
    public Pattern exceptionsPattern;

    /**
     * Refers to the inherited EXCEPTIONS list, which the constructor joins into exceptionsPattern.
     */
    public final List<String> exceptionList = EXCEPTIONS;

    /**
     * Constructor for normal unit pattern
     *
     * @param itVerbalizer italianVerbalizer
     */
    public ItalianComposedUnitRangePattern(final ItalianVerbalizer itVerbalizer) {
        super(itVerbalizer);
        // The word boundaries around the alternation stop an exception from firing on a fragment
        // of a longer word.
        String exceptionGroup = StringUtils.join("", "\\b(", StringUtils.join("|", exceptionList), ")\\b");
        exceptionsPattern = Pattern.compile(String.format(Locale.ENGLISH, "(%s(\\/%s)?)",
            exceptionGroup,
            exceptionGroup));

        // The group constants depend on this exact layout: 1 is the preposition and 2 the start
        // integer (3 its inner repeat). 4 is the start fraction with its separator (5 and 6 inside
        // it), and 7 to 11 repeat this for the end value. 12, 13 and 14 are the numerator
        // additive, unit and power, 15 wraps the denominator with 16 the slash or p, and 17 to 19
        // are the denominator additive, unit and power. Adding or removing a capturing group
        // shifts every constant.
        init(verbalizer.standardPatternStart()
            + "(?:([Dd]al|[Dd]el)(?:\\s)+)?" + "(\\d{1,3}(\\s?\\d{0,3})+)((\\.|\\,)(\\d+))?" + "\\s?(?:-{1,2}|–)\\s?"
            + "(\\d{1,3}(\\s?\\d{0,3})+)((\\.|\\,)(\\d+))?" + "\\s?"
            + "(" + StringUtils.join("|", additivesSortedReg) + ")?"
            + "(" + StringUtils.join("|", universalUnitsSortedReg) + ")"
            + "\\^?(\\d|²|³)?" + "(\\s?(\\/|p)\\s?"
            + "(" + StringUtils.join("|", additivesSortedReg) + ")?"
            + "(" + StringUtils.join("|", universalUnitsSortedReg) + "))?"
            + "\\^?(\\d|²|³)?"
            + verbalizer.standardPatternEnd());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String replace(final Matcher matcher, String text) {
        Objects.requireNonNull(matcher);
        Objects.requireNonNull(text);
        // find searches the whole matched text, so an exception anywhere inside it, not only at
        // its start, keeps the range as written.
        if (exceptionsPattern.matcher(matcher.group()).find()) {
            return matcher.group();
        }
        // Removes digit separators, the decimal symbol and spaces from the start integer, so "1
        // 500" becomes "1500"; "0" is used only if the group captured nothing.
        final String numeratorIntegerId = Utils.matcherGetOrDefault(matcher, START_INTEGER_PART_GROUP,
            new StringFunction<String>() {
                @Override
                public String exec(String input) {
                    return input.replaceAll(
                        StringUtils.join("|", verbalizer.digitSeparatorReg(),
                            verbalizer.floatingPointSymbolReg(), " "),
                        "");
                }
            }, "0");

        final String numeratorFloatId = Utils.matcherGetOrDefault(matcher, START_FLOAT_PART_GROUP, Utils.FIRST_STR,
            "");

        final String denominatorIntegerId = Utils.matcherGetOrDefault(matcher, END_INTEGER_PART_GROUP,
            new StringFunction<String>() {
                @Override
                public String exec(String input) {
                    return input.replaceAll(
                        StringUtils.join("|", verbalizer.digitSeparatorReg(),
                            verbalizer.floatingPointSymbolReg(), " "),
                        "");
                }
            }, "0");
        final String denominatorFloatId = Utils.matcherGetOrDefault(matcher, END_FLOAT_PART_GROUP, Utils.FIRST_STR,
            "");

        String numeratorAdditive = Utils.matcherGetOrDefault(matcher, NUMERATOR_ADDITIVE_GROUP, Utils.ORIGIN_STR, "");
        String numeratorUnit = Utils.matcherGetOrDefault(matcher, NUMERATOR_UNIT_GROUP, Utils.ORIGIN_STR, "");
        // NFKD turns a superscript power into a plain digit, so "²" becomes "2" and reaches the
        // entity in the same form as "^2", whose caret lies outside the group.
        String numeratorPower = Utils.matcherGetOrDefault(matcher, NUMERATOR_POWER_GROUP,
            new StringFunction<String>() {
                @Override
                public String exec(String input) {
                    return Normalizer.normalize(input, Normalizer.Form.NFKD);
                }
            }, "");
        String denominatorAdditive = Utils.matcherGetOrDefault(matcher, DENOMINATOR_ADDITIVE_GROUP, Utils.ORIGIN_STR,
            "");
        String denominatorUnit = Utils.matcherGetOrDefault(matcher, DENOMINATOR_UNIT_GROUP, Utils.ORIGIN_STR, "");
        String denominatorPower = Utils.matcherGetOrDefault(matcher, DENOMINATOR_POWER_GROUP,
            new StringFunction<String>() {
                @Override
                public String exec(String input) {
                    return Normalizer.normalize(input, Normalizer.Form.NFKD);
                }
            }, "");
        // Number metadata comes from group 2, the start integer, and the current text, but it is
        // applied to the entity that carries the end value.
        ItalianMetaNumber meta = verbalizer.getNumberMeta(matcher, 2, text);
        // Despite the denominator names, these two values are the end of the range; they go into
        // the entity with the unit parts so the number and the unit are verbalized together.
        ItalianUnitEntity entity = initializeUnitEntity(verbalizer, numeratorAdditive, numeratorUnit, numeratorPower,
            denominatorAdditive, denominatorUnit, denominatorPower, denominatorIntegerId, denominatorFloatId, meta);
        // The start value is verbalized alone with a fresh ItalianMetaNumber instead of the meta
        // above.
        String startNumericValue = verbalizer.verbalizeFloat(numeratorIntegerId, numeratorFloatId,
            new ItalianMetaNumber());
        String preposition = Utils.matcherGetOrDefault(matcher, PREPOSITION_GROUP, Utils.ORIGIN_STR, "");
        // There are four outcomes: a percent numerator unit goes through verbalizeRange and every
        // other unit through verbalizeSimpleRange, each with or without the captured "dal" or
        // "del".
        if (preposition.isEmpty()) {
            if (numeratorUnit.equals(PERCENT)) {
                return verbalizer.verbalizeRange(startNumericValue, entity.verbalize());
            }
            return verbalizer.verbalizeSimpleRange(startNumericValue, entity.verbalize());
        }
        if (numeratorUnit.equals(PERCENT)) {
            // In the preposition form of verbalizeRange, the third and fifth arguments are passed
            // as empty strings.
            return verbalizer.verbalizeRange(preposition, startNumericValue, "", entity.verbalize(), "");
        }
        return verbalizer.verbalizeSimpleRange(preposition, startNumericValue, entity.verbalize());
    }

    /**
     * Replacement with a plain java.util.regex matcher is not supported by this pattern
     */
    @Override
    public String replace(java.util.regex.Matcher matcher, String text) {
        return null;
    }
}
