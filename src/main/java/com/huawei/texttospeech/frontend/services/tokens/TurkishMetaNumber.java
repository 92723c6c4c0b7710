/*
 * Records only whether a Turkish number token is cardinal and exposes that through the
 * TokenMetaNumber interface.
 */
package com.huawei.texttospeech.frontend.services.tokens;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

/**
 * TurkishMetaNumber metanumber for turkish
 */
public class TurkishMetaNumber implements TokenMetaNumber {
    /**
     * This field is primitive, unlike the boxed fields of the Thai and English variants, so it can
     * never hold null.
     */
    public boolean isCardinal;

    /**
     * TurkishMetaNumber
     *
     * @param isCardinal 是否是基数词
     */
    public TurkishMetaNumber(boolean isCardinal) {
        this.isCardinal = isCardinal;
    }

    @Override
    public boolean isCardinal() {
        return isCardinal;
    }
}
