/*
 * Rewrites German scientific numbers with a pipeline holding one
 * GermanScientificNumberPatternApplier, which receives the verbalizer and the number-sequence
 * verbalizer unchanged. replace applies each entry in list order to the TokenizedText, which is
 * changed in place and returned as the same object.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.german.GermanScientificNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * A German scientific number replacement
 *
 */
public class GermanScientificNumberReplacer extends AbstractReplacer<GermanVerbalizer> {
    /**
     * Public and mutable; appliers appended later run after the scientific-number applier.
     */
    public final List<AbstractPatternApplierWithMeta> pipeline = new ArrayList<>();

    public GermanScientificNumberReplacer(
            final GermanVerbalizer verbalizer,
            final GermanNumberSequenceVerbalizer numberSequenceVerbalizer) {
        super(verbalizer);

        this.pipeline.add(new GermanScientificNumberPatternApplier(verbalizer, numberSequenceVerbalizer));
    }

    @Override
    public TokenizedText replace(final TokenizedText ttx) {
        for (final AbstractPatternApplierWithMeta applier : this.pipeline) {
            applier.apply(ttx);
        }

        // This class extends AbstractReplacer, not CommonSpecialSymbolReplacer, so no
        // SpecialSymbolPatternApplier runs here.
        return ttx;
    }
}
