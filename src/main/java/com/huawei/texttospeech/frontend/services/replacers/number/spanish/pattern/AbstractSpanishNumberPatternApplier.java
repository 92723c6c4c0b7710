package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.regex.Matcher;

/**
 * The type Abstract spanish number pattern applier.
 *
 */
public abstract class AbstractSpanishNumberPatternApplier extends AbstractPatternApplier<SpanishVerbalizer> {
    /**
     * The constant DEFAULT_NUMBER_META.
     */
    public static final SpanishMetaNumber DEFAULT_NUMBER_META = new SpanishMetaNumber(
        true, GenderEuropean.NEUTER);

    /**
     * Instantiates new Abstract spanish number pattern applier.
     *
     * @param verbalizer the verbalizer
     */
    public AbstractSpanishNumberPatternApplier(SpanishVerbalizer verbalizer) {
        super(verbalizer);
    }

    /**
     * method for all common cases of number verbalizing
     *
     * @param matcher          input matcher
     * @param numberString     result numeric from input
     * @param floatGroup       index of group for float part
     * @param metaGroup        index of group of the first word after numeric
     * @param secondMetaGroup  index of group of word-suffix after numeric
     * @param defaultIfNotNull flag passed to the number meta
     * @return string representation of number
     */
    public String matchNumberPattern(Matcher matcher,
                                     String numberString,
                                     int floatGroup,
                                     int metaGroup,
                                     int secondMetaGroup,
                                     boolean defaultIfNotNull) {
        // A meta word listed in AUX_WORDS_NEUTER, or no meta word at all, leaves the number
        // NEUTER; any other word supplies the gender it is read with.
        SpanishMetaNumber numberMeta = metaOf(matcher, metaGroup, defaultIfNotNull);
        String floatPart = matcher.group(floatGroup);
        String result;
        // A null float group means the optional fractional part did not take part in the match, so
        // the number is read as an integer.
        if (floatPart == null) {
            result = this.verbalizer.verbalizeInteger(numberString, numberMeta);
        } else {
            result = verbalizer.verbalizeFloat(numberString, floatPart, numberMeta);
        }
        // Callers may pass the same index for metaGroup and secondMetaGroup, so the meta word is
        // both used for gender and kept in the output.
        String possibleWordGroup = matcher.group(secondMetaGroup);
        if (possibleWordGroup == null) {
            return result;
        }
        return StringHelper.concat3(result, " ", possibleWordGroup);
    }

    /**
     * method for ranges of two numbers, verbalized and separated by a comma
     *
     * @param matcher          input matcher
     * @param startGroup       index of group of range start
     * @param endGroup         index of group of range end
     * @param metaGroup        index of group of the meta word
     * @param stopWordGroup    index of group of word appended after the range
     * @param defaultIfNotNull flag passed to the number meta
     * @return string representation of ranged numbers
     */
    public String matchRangeNumberPattern(Matcher matcher,
                                          int startGroup,
                                          int endGroup,
                                          int metaGroup,
                                          int stopWordGroup,
                                          boolean defaultIfNotNull) {
        SpanishMetaNumber numberMeta = metaOf(matcher, metaGroup, defaultIfNotNull);
        String startNumberToVerbalize = matcher.group(startGroup);
        String endNumberToVerbalize = matcher.group(endGroup);

        // Long.parseLong throws NumberFormatException on a null group, an empty group or a value
        // beyond the long range, so both groups must always match digits only.
        String parsedStartNumber = verbalizer.numberToWords().convert(Long.parseLong(startNumberToVerbalize),
            numberMeta);
        String parsedEndNumber = verbalizer.numberToWords().convert(Long.parseLong(endNumberToVerbalize),
            numberMeta);
        StringBuilder accumulator = new StringBuilder();
        // The two numbers are joined as "start , end"; for example 3 and 5 become the words for
        // three, then " , ", then the words for five.
        StringHelper
            .appendFour(accumulator, parsedStartNumber, " ", ",", " ")
            .append(parsedEndNumber);
        String possibleWordGroup = matcher.group(stopWordGroup);
        if (possibleWordGroup == null) {
            return accumulator.toString();
        }
        return StringHelper.appendTwo(accumulator, " ", possibleWordGroup);
    }

    /**
     * extracts meta from gram category
     *
     * @param matcher          input matcher
     * @param metaGroup        group of meta
     * @param defaultIfNotNull flag passed to the number meta; if there is no meta, the gender is NEUTER
     * @return meta
     */
    public SpanishMetaNumber metaOf(Matcher matcher, int metaGroup, boolean defaultIfNotNull) {
        String metaString = matcher.group(metaGroup);
        // The contains check runs only after the null check, so an absent group never reaches
        // AUX_WORDS_NEUTER or genderOf.
        if (metaString != null && !SpanishVerbalizer.AUX_WORDS_NEUTER.contains(metaString)) {
            return new SpanishMetaNumber(defaultIfNotNull, this.verbalizer.genderOf(metaString));
        } else {
            return new SpanishMetaNumber(defaultIfNotNull, GenderEuropean.NEUTER);
        }
    }
}
