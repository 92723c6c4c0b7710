/*
 * Records only whether an English number token is cardinal and exposes that through the
 * TokenMetaNumber interface.
 */
package com.huawei.texttospeech.frontend.services.tokens;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

/**
 * EnglishMetaNumber metanumber for english
 */
public class EnglishMetaNumber implements TokenMetaNumber {
    /**
     * The field is boxed, but the constructor fills it from a primitive, so it is non-null after
     * construction.
     */
    public Boolean isCardinal;

    /**
     * EnglishMetaNumber
     *
     * @param isCardinal 是否是基数词
     */
    public EnglishMetaNumber(final boolean isCardinal) {
        this.isCardinal = isCardinal;
    }

    @Override
    public boolean isCardinal() {
        return isCardinal;
    }
}
