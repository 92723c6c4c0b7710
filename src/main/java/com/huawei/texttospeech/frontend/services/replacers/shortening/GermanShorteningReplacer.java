/*
 * Uses only the dictionary pass of the common replacer; no ambiguous German shortenings are
 * resolved beforehand.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening;

import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

public class GermanShorteningReplacer extends CommonShorteningReplacer<GermanVerbalizer> {
    public GermanShorteningReplacer(final GermanVerbalizer verbalizer) {
        super(verbalizer);
    }
}
