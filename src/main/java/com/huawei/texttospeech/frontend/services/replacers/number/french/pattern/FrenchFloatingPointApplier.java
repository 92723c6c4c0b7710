/*
 * Spells out a decimal number that has digits after the separator, and optionally the single word
 * before it, as French words. The constructor builds the match pattern and passes it to the base
 * class. getContextMeta supplies a fixed singular, masculine meta. replace turns the integer and
 * fractional digit groups into words through FrenchComposedNumberEntity. When a word was captured
 * in front of the number, replace runs that word and the number words through the contraction
 * processor together.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.french.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.number.pattern.AbstractFloatingPointApplier;
import com.huawei.texttospeech.frontend.services.replacers.postpreprocessing.french.FrenchContractionProcessor;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.french.FrenchComposedNumberEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.french.FrenchNumberSequenceVerbalizer;

import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Applier for numbers which has digits, both before and after the point.
 * There also be a part of expression which describes the previous to the number one word
 */
public class FrenchFloatingPointApplier
        extends AbstractFloatingPointApplier<FrenchMetaNumber, FrenchVerbalizer> {

    /**
     * Group numbers follow the constructor's pattern: 1 holds the optional preceding word with its
     * trailing whitespace, 4 the integer digits with any minus sign, and 5 the digits after the
     * separator.
     */
    public static final int PREVIOUS_WORD_MATCHER_GROUP = 1;
    /**
     * Same group as FLOAT_GROUP, passed to the base constructor with the pattern.
     */
    public static final int ENTITY_MATCHER_GROUP = 5;
    public static final int INT_GROUP = 4;
    public static final int FLOAT_GROUP = 5;
    public final FrenchContractionProcessor frenchContractionProcessor;
    public FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer;
    public FrenchVerbalizer frenchVerbalizer;

    /**
     * FrenchFloatingPointApplier.
     *
     * @param frenchVerbalizer             FrenchVerbalizer
     */
    public FrenchFloatingPointApplier(final FrenchVerbalizer frenchVerbalizer,
                                      final FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer,
                                      final FrenchContractionProcessor frenchContractionProcessor) {
        // The lookbehind rejects a number right after . , : ; or a digit. The lookahead requires
        // plain whitespace, or one of . , : ; or whitespace followed by a non-digit, right after
        // the fraction digits. Group 4 uses \d*, so the integer part may be empty.
        super(frenchVerbalizer, "(([" + frenchVerbalizer.allCharactersReg() + "]+\\s+)?)(?<=[^\\.\\,\\:\\;\\d])((-?\\d*)"
                + frenchVerbalizer.floatingPointSymbolReg() + "(\\d+))(?=([\\.\\,\\:\\;\\s]\\D|\\s))", ENTITY_MATCHER_GROUP);
        Objects.requireNonNull(frenchNumberSequenceVerbalizer, "frenchNumberSequenceVerbalizer " +
                "should not be null");
        this.frenchVerbalizer = frenchVerbalizer;
        this.frenchNumberSequenceVerbalizer = frenchNumberSequenceVerbalizer;
        Objects.requireNonNull(frenchContractionProcessor, "frenchContractionProcessor should not be null");
        this.frenchContractionProcessor = frenchContractionProcessor;
    }

    /**
     * Builds the metadata for a floating point number: singular, masculine and without a next word.
     *
     * @param input input tokenized text
     * @param m     input matcher
     * @return the number metadata
     */
    @Override
    public FrenchMetaNumber getContextMeta(final TokenizedText input, final Matcher m) {
        GramNumberEuropean gramCatNumber = GramNumberEuropean.SINGULAR;
        GenderEuropean genderTag = GenderEuropean.MASCULINE;
        // The meta depends on neither the input nor the match: every number gets the same singular
        // masculine settings and no next word.
        return new FrenchMetaNumber(gramCatNumber, genderTag, true, true, true, true, null);
    }

    @Override
    public String replace(final Matcher m, final FrenchMetaNumber postProcessingMeta) {
        // For -12 followed by the separator and 5, INT_GROUP is "-12" and FLOAT_GROUP is "5". Both
        // go to the composed entity as captured, sign included.
        String fullInt = m.group(INT_GROUP);
        String fullFloat = m.group(FLOAT_GROUP);
        String fullVerbalization = new FrenchComposedNumberEntity(fullInt, fullFloat, frenchVerbalizer,
                frenchNumberSequenceVerbalizer).verbalize(postProcessingMeta);
        String precededWord = m.group(PREVIOUS_WORD_MATCHER_GROUP);
        // Joining the captured word and the number words in one TokenizedText lets the contraction
        // processor adjust the word against the spoken number; only the processed text is
        // returned.
        if (precededWord != null) {
            String wordAndFloat = StringHelper.concat3(precededWord, " ", fullVerbalization);
            TokenizedText tempText = new TokenizedText(wordAndFloat);
            fullVerbalization = this.frenchContractionProcessor.replace(tempText).text;
        }
        return fullVerbalization;
    }
}
