/*
 * Catch-all that matches any run of digits. It reads the run through the sequence verbalizer with
 * group size 1 and neutral meta, and surrounds the result with spaces.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.CommonNumberSequenceEntity;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.EndOrBeginning;
import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.spanish.SpanishNumberSequenceVerbalizer;

import java.util.regex.Matcher;

/**
 * The type Other spanish number pattern.
 *
 */
public class OtherSpanishNumberPattern extends AbstractSpanishNumberPatternApplier {
    /**
     * Produces the spoken form for every digit run this applier matches.
     */
    public final SpanishNumberSequenceVerbalizer sequenceVerbalizer;

    /**
     * Instantiates new Other spanish number pattern.
     *
     * @param spanishVerbalizer         the spanish verbalizer
     * @param spanishNumberSequenceVerbalizer the spanish number sequence verbalizer
     */
    public OtherSpanishNumberPattern(SpanishVerbalizer spanishVerbalizer,
                                     SpanishNumberSequenceVerbalizer spanishNumberSequenceVerbalizer) {
        super(spanishVerbalizer);
        this.sequenceVerbalizer = spanishNumberSequenceVerbalizer;
        // The pattern has no boundaries or lookarounds, so it matches digits anywhere. If it ran
        // before a more specific applier, it would consume digits that applier expects.
        init("(\\d+)");
    }

    @Override
    public String replace(Matcher matcher, String sequence) {
        // The spaces on both sides separate the words from any letters the digits touched, so
        // "A12B" becomes "A", the spoken digits with a space on each side, then "B".
        return StringHelper
            .newBuilder(" ")
            .append(sequenceVerbalizer.verbalize(CommonNumberSequenceEntity
                    .createEntityFromString(matcher.group(1), 1, EndOrBeginning.BEGINNING),
                new SpanishMetaNumber(true, GenderEuropean.NEUTER))).append(" ").toString();
    }
}
