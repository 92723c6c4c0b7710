/*
 * Expands shortenings in two steps: replaceAmbiguousShortenings runs first, then the
 * dictionary-driven CommonShorteningPatternApplier works on its result.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

public class CommonShorteningReplacer<TVerbalizer extends Verbalizer>
        extends AbstractReplacer<TVerbalizer> {
    public final CommonShorteningPatternApplier commonShorteningPatternApplier;

    public CommonShorteningReplacer(final TVerbalizer verbalizer) {
        this(verbalizer, true);
    }

    @Override
    public TokenizedText replace(final TokenizedText tokenizedText) {
        TokenizedText ret = replaceAmbiguousShortenings(tokenizedText);
        commonShorteningPatternApplier.apply(ret);

        return ret;
    }

    public CommonShorteningReplacer(final TVerbalizer verbalizer, final boolean lookAhead) {
        super(verbalizer);

        commonShorteningPatternApplier = new CommonShorteningPatternApplier(verbalizer);
    }

    /**
     * Hook for language rules that need context the dictionary cannot give. The base version
     * returns the text unchanged; subclasses override it to run before the dictionary pass.
     */
    public TokenizedText replaceAmbiguousShortenings(final TokenizedText tokenizedText) {
        return tokenizedText;
    }
}
