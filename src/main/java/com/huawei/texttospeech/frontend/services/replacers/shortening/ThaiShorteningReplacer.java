/*
 * Thai shortenings go through the dictionary pass only; the override returns the text unchanged,
 * exactly as the inherited hook does.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.verbalizers.ThaiVerbalizer;

public class ThaiShorteningReplacer extends CommonShorteningReplacer<ThaiVerbalizer> {
    public ThaiShorteningReplacer(final ThaiVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public TokenizedText replaceAmbiguousShortenings(final TokenizedText tokenizedText) {
        return tokenizedText;
    }
}
