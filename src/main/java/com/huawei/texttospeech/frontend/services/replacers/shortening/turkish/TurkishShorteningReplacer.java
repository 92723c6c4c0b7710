/*
 * Runs three Turkish pattern appliers over a TokenizedText in a fixed order: page abbreviations,
 * an uppercase letter after a digit, then profession titles. Each applier rewrites the same
 * TokenizedText in place, so later appliers see the text the earlier ones left, and the same
 * object is returned to the caller.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening.turkish;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.shortening.CommonShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.turkish.patterns.TurkishHashPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.shortening.turkish.patterns.TurkishPagesPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.shortening.turkish.patterns.TurkishProfessionsPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.Arrays;
import java.util.List;

/**
 * A shortening replacer for Turkish text.
 *
 */
public class TurkishShorteningReplacer extends CommonShorteningReplacer<TurkishVerbalizer> {
    /**
     * Built by a field initializer, which runs only after super(verbalizer) returns, so
     * initializeReplacePipeline reads the inherited verbalizer field after the parent constructor.
     */
    public List<AbstractPatternApplier> replacePipeline = initializeReplacePipeline();

    /**
     * Creates a new Replacer for Turkish
     *
     * @param verbalizer the verbalizer to use
     */
    public TurkishShorteningReplacer(final TurkishVerbalizer verbalizer) {
        super(verbalizer);
    }

    /**
     * Initialize a list of pattern appliers to replace text
     */
    public List<AbstractPatternApplier> initializeReplacePipeline() {
        // Arrays.asList returns a fixed-size list: entries can be replaced but not added or
        // removed.
        return Arrays.asList(new AbstractPatternApplier[]{
                new TurkishPagesPatternApplier(verbalizer),
                new TurkishHashPatternApplier(verbalizer),
                new TurkishProfessionsPatternApplier(verbalizer)});
    }

    @Override
    public TokenizedText replaceAmbiguousShortenings(final TokenizedText ttx) {
        for (AbstractPatternApplier patternApplier : this.replacePipeline) {
            patternApplier.apply(ttx);
        }
        return ttx;
    }
}
