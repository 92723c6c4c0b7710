/*
 * Builds the Spanish time pipeline and runs it over the tokenized text.
 * initializeTimeReplacePipeline supplies four pattern appliers in a fixed order. replace hands the
 * same TokenizedText to each one in list order, so every applier sees the text as the previous
 * ones left it. The range applier comes first, so a pair like 8:59 - 18:40 reaches it before the
 * single colon-time applier.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.spanish;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.time.AbstractTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.DoubleDotPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.HourMinSecPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.spanish.patterns.DoubleDotRangePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.spanish.patterns.SingleDotPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 * Concatenates the Spanish time replacers, all of them
 * {@link AbstractTimePatternApplier} subclasses
 * ({@link DoubleDotRangePatternApplier},
 * {@link DoubleDotPatternApplier},
 * {@link HourMinSecPatternApplier},
 * {@link SingleDotPatternApplier}),
 * to {@link #timeReplacePipeline}</pre>
 */
public class SpanishTimeReplacer extends AbstractTimeReplacer<SpanishVerbalizer> {

    public SpanishTimeReplacer(SpanishVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public List<AbstractTimePatternApplier> initializeTimeReplacePipeline() {
        return Arrays.asList(
                new DoubleDotRangePatternApplier(verbalizer),
                new DoubleDotPatternApplier(verbalizer),
                new HourMinSecPatternApplier(verbalizer),
                new SingleDotPatternApplier(verbalizer));
    }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // Each applier works on tokenizedText in place, and the method returns the same object it
        // was given rather than a copy.
        for (final AbstractTimePatternApplier timeReplacePattern : timeReplacePipeline) {
            timeReplacePattern.apply(tokenizedText);
        }
        return tokenizedText;
    }
}
