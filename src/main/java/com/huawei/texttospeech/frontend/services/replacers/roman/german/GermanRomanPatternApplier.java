package com.huawei.texttospeech.frontend.services.replacers.roman.german;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.roman.CommonRomanPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.regex.Matcher;

/**
 * Only "I" is accepted as a one-letter numeral; the context meta is always a fresh non-default
 * GermanMetaNumber(false).
 */
public class GermanRomanPatternApplier
        extends CommonRomanPatternApplier<GermanVerbalizer, GermanMetaNumber> {
    public GermanRomanPatternApplier(final GermanVerbalizer verbalizer,
            final GermanMetaNumber germanMetaNumber) {
        super("I", verbalizer, germanMetaNumber);
    }

    @Override
    public GermanMetaNumber getContextMeta(final TokenizedText text, final Matcher matcher) {
        return new GermanMetaNumber(false);
    }
}
