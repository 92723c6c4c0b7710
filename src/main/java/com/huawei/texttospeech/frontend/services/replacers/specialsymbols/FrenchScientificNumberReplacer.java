/*
 * Runs a pipeline holding a single FrenchScientificNumberPatternApplier, built with the
 * verbalizer, the noun meta annotator and the number-sequence verbalizer given to the constructor.
 * replace applies each pipeline entry in list order to the TokenizedText, which is changed in
 * place and then returned as the same object.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchNounMetaAnnotator;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.french.patterns.FrenchScientificNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.french.FrenchNumberSequenceVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * A French scientfic number replacement
 *
 */
public class FrenchScientificNumberReplacer extends AbstractReplacer<FrenchVerbalizer> {
    /**
     * Public and mutable: appliers added here later run after the scientific-number applier, in
     * insertion order.
     */
    public final List<AbstractPatternApplier> pipeline = new ArrayList<>();

    /**
     * creating pattern applier
     * @param verbalizer
     * @param annotator
     * @param numberSequenceVerbalizer
     */
    public FrenchScientificNumberReplacer(final FrenchVerbalizer verbalizer,
            final FrenchNounMetaAnnotator annotator,
            final FrenchNumberSequenceVerbalizer numberSequenceVerbalizer) {
        super(verbalizer);

        this.pipeline.add(new FrenchScientificNumberPatternApplier(verbalizer, annotator, numberSequenceVerbalizer));
    }

    @Override
    public TokenizedText replace(final TokenizedText ttx) {
        for (final AbstractPatternApplier applier : this.pipeline) {
            applier.apply(ttx);
        }

        // This class extends AbstractReplacer, not CommonSpecialSymbolReplacer, so no
        // SpecialSymbolPatternApplier runs here.
        return ttx;
    }
}
