/*
 * Builds the Turkish time pipeline and runs it over the tokenized text. The list holds, in order,
 * the colon clock applier, the dot clock applier and the abbreviation applier for forms like 2sa
 * 15dk 30sn. replace hands the same TokenizedText to each applier in that order, so later appliers
 * see the text as the earlier ones left it.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.turkish;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.time.AbstractTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.turkish.pattern.ClockColonPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.turkish.pattern.ClockDotPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.turkish.pattern.TimePatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * Concatenates the Turkish time replacers, all of them {@link AbstractTimePatternApplier} subclasses
 * ({@link ClockColonPatternApplier}, {@link ClockDotPatternApplier}, {@link TimePatternApplier}),
 * to {@link #timeReplacePipeline}</pre>
 */
public class TurkishTimeReplacer extends AbstractTimeReplacer<TurkishVerbalizer> {

    public TurkishTimeReplacer(TurkishVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public List<AbstractTimePatternApplier> initializeTimeReplacePipeline() {
        // Colon clocks come first and dot clocks second. The dot applier also accepts a colon
        // separator, so this order lets colon forms, including those with seconds, reach the colon
        // applier first.
        List<AbstractTimePatternApplier> timeReplacePipeline = new ArrayList<>();
        timeReplacePipeline.add(new ClockColonPatternApplier(verbalizer));
        timeReplacePipeline.add(new ClockDotPatternApplier(verbalizer));
        timeReplacePipeline.add(new TimePatternApplier(verbalizer));
        return timeReplacePipeline;
    }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // Returns the same object it received, after every applier has modified it.
        for (final AbstractTimePatternApplier timeReplacePattern : timeReplacePipeline) {
            timeReplacePattern.apply(tokenizedText);
        }
        return tokenizedText;
    }
}
