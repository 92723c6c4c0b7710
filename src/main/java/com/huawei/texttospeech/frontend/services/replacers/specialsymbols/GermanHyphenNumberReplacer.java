/*
 * Rewrites German hyphenated numbers with a pipeline holding one
 * GermanHyphenedNumberPatternApplier, built from the verbalizer and the number-sequence
 * verbalizer. replace applies each entry in list order to the TokenizedText, which is changed in
 * place and returned as the same object.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.german.GermanHyphenedNumberPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacer to replace hyphened numbers
 *
 */
public class GermanHyphenNumberReplacer extends AbstractReplacer<GermanVerbalizer> {
    /**
     * Typed to AbstractPatternApplierWithMeta, so only appliers of that kind fit; any added later
     * run after the hyphen applier.
     */
    public final List<AbstractPatternApplierWithMeta> pipeline = new ArrayList<>();

    public GermanHyphenNumberReplacer(final GermanVerbalizer verbalizer,
            final GermanNumberSequenceVerbalizer numberSequenceVerbalizer) {
        super(verbalizer);

        this.pipeline.add(new GermanHyphenedNumberPatternApplier(verbalizer, numberSequenceVerbalizer));
    }

    @Override
    public TokenizedText replace(final TokenizedText ttx) {
        for (final AbstractPatternApplierWithMeta applier : this.pipeline) {
            applier.apply(ttx);
        }

        return ttx;
    }
}
