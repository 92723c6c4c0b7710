/*
 * Runs Spanish text through a fixed, ordered chain of number pattern appliers, and each applier is
 * handed the same TokenizedText. The chain is built once in the constructor from the Spanish
 * verbalizer, and the phone, index and other appliers also get the number sequence verbalizer.
 * replace walks the chain front to back and returns the very object it was given, so any change an
 * applier makes to it is visible to every applier after it. The order of the list is therefore its
 * priority: more specific shapes are tried before general ones.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.spanish;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.CommonNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.commonpatterns.CommonResolutionNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern.CodeSpanishNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern.DotSpanishNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern.FloatingPointSpanishNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern.IndexSpanishNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern.OrderedSpanishNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern.OtherSpanishNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern.PhoneCallSpanishNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern.PhoneSpanishNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern.ProportionPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern.PunctuationMixupSpanishNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern.RangeSpanishNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern.SerialSpanishNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern.SimpleSpanishNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern.SpaceSpanishNumberPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern.SpanishFractionalNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern.SpanishIntervalPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern.SpanishMacAddressPattern;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern.SpanishSimpleEquationPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.spanish.SpanishNumberSequenceVerbalizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpanishNumberReplacer extends CommonNumberReplacer<SpanishVerbalizer> {

    /**
     * Holds the ordered appliers. The constructor replaces it with a fixed-size list from
     * Arrays.asList, so later add or remove calls throw UnsupportedOperationException, while set
     * still works.
     */
    public List<AbstractPatternApplier> spanishNumberReplacePipeline = new ArrayList<>();

    public SpanishNumberReplacer(SpanishVerbalizer verbalizer, SpanishNumberSequenceVerbalizer seqVerbalizer) {
        super(verbalizer);
        // A masculine setting with the flag true, used only by the shared resolution applier. The
        // other Spanish appliers receive just the verbalizer, or the verbalizer plus the sequence
        // verbalizer.
        SpanishMetaNumber number = new SpanishMetaNumber(true, GenderEuropean.MASCULINE);
        // There are nineteen entries. Phone, index, code and MAC-address shapes come before the
        // dot, space, ordered and decimal ones, then ranges, fractions, serials, intervals,
        // proportions, equations and resolutions. The punctuation-mixup applier and the plain
        // integer applier come second and third to last, so bare digits are read as integers only
        // after every more specific shape has had its turn, and the other applier runs last.
        spanishNumberReplacePipeline = Arrays.asList(
                new PhoneCallSpanishNumberPattern(verbalizer, seqVerbalizer),
                new PhoneSpanishNumberPattern(verbalizer, seqVerbalizer),
                new IndexSpanishNumberPattern(verbalizer, seqVerbalizer),
                new CodeSpanishNumberPattern(verbalizer),
                new SpanishMacAddressPattern(verbalizer),
                new DotSpanishNumberPattern(verbalizer),
                new SpaceSpanishNumberPattern(verbalizer),
                new OrderedSpanishNumberPattern(verbalizer),
                new FloatingPointSpanishNumberPattern(verbalizer),
                new RangeSpanishNumberPattern(verbalizer),
                new SpanishFractionalNumberPatternApplier(verbalizer),
                new SerialSpanishNumberPattern(verbalizer),
                new SpanishIntervalPatternApplier(verbalizer),
                new ProportionPatternApplier(verbalizer),
                new SpanishSimpleEquationPatternApplier(verbalizer),
                new CommonResolutionNumberPatternApplier<>(verbalizer, number),
                new PunctuationMixupSpanishNumberPattern(verbalizer),
                new SimpleSpanishNumberPattern(verbalizer),
                new OtherSpanishNumberPattern(verbalizer, seqVerbalizer)
        );
    }

    /**
     * No patterns are registered here; replace below relies only on the pipeline list.
     */
    @Override
    public void setPatterns() { }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // Each applier runs once per call, in list order. An exception from one stops the
        // remaining appliers and propagates to the caller.
        for (AbstractPatternApplier patternApplier : spanishNumberReplacePipeline) {
            patternApplier.apply(tokenizedText);
        }
        return tokenizedText;
    }
}
