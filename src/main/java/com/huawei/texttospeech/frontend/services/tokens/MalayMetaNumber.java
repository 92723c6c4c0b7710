/*
 * Records whether a Malay number token is cardinal; the no-argument constructor defaults it to
 * cardinal.
 */
package com.huawei.texttospeech.frontend.services.tokens;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

/**
 * MalayMetaNumber metanumber for Malay
 */
public class MalayMetaNumber implements TokenMetaNumber {
    public boolean isCardinal;

    /**
     * MalayMetaNumber
     *
     * @param isCardinal 是否是基数词
     */
    public MalayMetaNumber(boolean isCardinal) {
        this.isCardinal = isCardinal;
    }

    @Override
    public boolean isCardinal() {
        return isCardinal;
    }

    /**
     * MalayMetaNumber, cardinal by default
     */
    public MalayMetaNumber() {
        // This gives the same result as passing true to the other constructor.
        isCardinal = true;
    }
}
