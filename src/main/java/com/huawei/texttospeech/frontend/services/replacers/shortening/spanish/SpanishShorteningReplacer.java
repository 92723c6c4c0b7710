/*
 * Applies the Spanish ambiguous-shortening appliers, SpanishCercaYearPatternApplier and then
 * SpanishDonPatternApplier, to a TokenizedText in that fixed order.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening.spanish;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.shortening.CommonShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.spanish.patterns.SpanishCercaYearPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.shortening.spanish.patterns.SpanishDonPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Arrays;
import java.util.List;

public class SpanishShorteningReplacer extends CommonShorteningReplacer<SpanishVerbalizer> {

    public final List<AbstractPatternApplier> ambigiousShorteningReplacePipeline;

    public SpanishShorteningReplacer(SpanishVerbalizer verbalizer) {
        super(verbalizer);

        // Built once per instance; the field is final, and Arrays.asList gives a fixed-size list,
        // so entries can be replaced with set but not added or removed.
        ambigiousShorteningReplacePipeline = initializeAmbigiousShorteningReplacePipeline();
    }

    @Override
    public TokenizedText replaceAmbiguousShortenings(TokenizedText tokenizedText){
        // A null tokenizedText goes straight to the appliers; their return values are dropped and
        // the same object is returned.
        ambigiousShorteningReplacePipeline.forEach(p -> p.apply(tokenizedText));

        return tokenizedText;
    }

    public List<AbstractPatternApplier> initializeAmbigiousShorteningReplacePipeline(){
        return Arrays.asList(
                new SpanishCercaYearPatternApplier(verbalizer),
                new SpanishDonPatternApplier(verbalizer)
        );
    }
}
