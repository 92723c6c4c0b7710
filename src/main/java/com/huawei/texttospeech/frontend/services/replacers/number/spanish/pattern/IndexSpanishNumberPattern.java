/*
 * Reads postal codes introduced by "código postal" (capital or small C, with or without accent,
 * optional colon) that have 5 to 7 digits. The digits go through the number sequence verbalizer,
 * are split with a group size of 1 from the beginning and use neutral meta. The surrounding words
 * of the match stay as they are.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.texttospeech.frontend.services.entities.numbersequence.CommonNumberSequenceEntity;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.EndOrBeginning;
import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.spanish.SpanishNumberSequenceVerbalizer;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * The type Index spanish number pattern.
 *
 */
public class IndexSpanishNumberPattern extends AbstractSpanishNumberPatternApplier {
    /**
     * The constant DEFAULT_META.
     */
    public static final SpanishMetaNumber DEFAULT_META = new SpanishMetaNumber(true,
        GenderEuropean.NEUTER);
    /**
     * The constant NUMBER_GROUP.
     */
    public static final int NUMBER_GROUP = 2;
    /**
     * Turns the digit string, packed into a sequence entity, into the spoken form that is put back
     * into the match.
     */
    public final SpanishNumberSequenceVerbalizer sequenceVerbalizer;

    /**
     * Instantiates new Index spanish number pattern.
     *
     * @param spanishVerbalizer         the spanish verbalizer
     * @param spanishNumberSequenceVerbalizer the spanish number sequence verbalizer
     */
    public IndexSpanishNumberPattern(SpanishVerbalizer spanishVerbalizer,
                                     SpanishNumberSequenceVerbalizer spanishNumberSequenceVerbalizer) {
        super(spanishVerbalizer);
        // Fails at construction rather than at the first replacement when no sequence verbalizer
        // is given.
        this.sequenceVerbalizer = Objects.requireNonNull(spanishNumberSequenceVerbalizer,
            "spanishNumberSequenceVerbalizer");
        // Group 1 is the optional colon and group 2 the 5–7 digit code. Group 3 is the last single
        // digit of that code.
        init(String.format(
            Locale.ROOT,
            "%s[Cc][óo]digo postal(\\s?:)?\\s((\\d){5,7})%s",
            spanishVerbalizer.standardPatternStart(),
            spanishVerbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher matcher, String sequence) {
        String zipCode = matcher.group(NUMBER_GROUP);
        // Group size 1 and BEGINNING ask for the code to be split from its start into one-digit
        // groups. An example is 28013 as 2, 8, 0, 1, 3.
        CommonNumberSequenceEntity entity = CommonNumberSequenceEntity
            .createEntityFromString(zipCode, 1, EndOrBeginning.BEGINNING);
        String commaNumber = sequenceVerbalizer.verbalize(entity, DEFAULT_META);
        // Only the digits inside the full match are swapped for their spoken form, so "código
        // postal" and the colon remain in the output.
        return matcher.group(0).replace(matcher.group(NUMBER_GROUP), commaNumber);
    }
}
