/*
 * Handles German special symbols in two stages. First the equal-sign applier runs, and it alone
 * gets the LinguisticContextFetcher; then the interval applier runs. After that, super.replace
 * applies the common special-symbol applier. All stages rewrite the same TokenizedText in place.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.german.GermanEqualSignPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.german.GermanIntervalPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class GermanSpecialSymbolReplacer extends CommonSpecialSymbolReplacer<GermanVerbalizer> {
    public final List<AbstractPatternApplierWithMeta> pipeline = new ArrayList<>();

    /**
     * Takes the fetcher first and the verbalizer second, the reverse of the other German
     * replacers' verbalizer-first order.
     */
    public GermanSpecialSymbolReplacer(final LinguisticContextFetcher linguisticContextFetcher,
            final GermanVerbalizer verbalizer) {
        super(verbalizer);

        this.pipeline.add(new GermanEqualSignPatternApplier(linguisticContextFetcher, verbalizer));
        this.pipeline.add(new GermanIntervalPatternApplier(verbalizer));
    }

    @Override
    public TokenizedText replace(final TokenizedText ttx) {
        for (final AbstractPatternApplierWithMeta applier : this.pipeline) {
            applier.apply(ttx);
        }

        // The parent's result is discarded; returning ttx is equivalent because the parent returns
        // the object it was given.
        super.replace(ttx);
        return ttx;
    }
}
