/*
 * Applies one SpecialSymbolPatternApplier to a TokenizedText in place and returns the same object.
 * The French, German, Italian and Spanish subclasses here call this replace after their own
 * pipelines, so this applier always runs after theirs.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

/**
 * Common Replacer for Special Symbols.
 *
 */
public class CommonSpecialSymbolReplacer<TVerbalizer extends Verbalizer>
        extends AbstractReplacer<TVerbalizer> {
    public SpecialSymbolPatternApplier patternApplier;

    public CommonSpecialSymbolReplacer(final TVerbalizer verbalizer) {
        super(verbalizer);

        this.patternApplier = new SpecialSymbolPatternApplier(verbalizer);
    }

    @Override
    public TokenizedText replace(final TokenizedText tokenizedText) {
        this.patternApplier.apply(tokenizedText);

        return tokenizedText;
    }
}
