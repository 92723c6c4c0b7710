/*
 * Uses only the dictionary pass of the common replacer; no ambiguous French shortenings are
 * resolved beforehand.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening;

import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

public class FrenchShorteningReplacer extends CommonShorteningReplacer<FrenchVerbalizer> {
    public FrenchShorteningReplacer(final FrenchVerbalizer verbalizer) {
        super(verbalizer);
    }
}
