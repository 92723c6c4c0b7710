/*
 * Matches http or ftp links with an optional s, an optional "://", at least one dot-separated word
 * part and an optional trailing slash; the inherited replace then speaks their symbols in Spanish.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.spanish;

import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Locale;

public class SpanishWebLinkPatternApplier extends AbstractSpanishLinkPatternApplier {

    public SpanishWebLinkPatternApplier(SpanishVerbalizer verbalizer) {
        super(verbalizer);

        init(String.format(Locale.ENGLISH, "%s(http|ftp)(s)?(://)?(\\w+)(\\.(\\w+))+(/)?%s", verbalizer.standardPatternStart(),
                verbalizer.standardPatternEnd()));
    }
}
