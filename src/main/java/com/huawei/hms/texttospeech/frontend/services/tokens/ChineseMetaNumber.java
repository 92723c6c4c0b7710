/*
 * Carries one flag for a Chinese number token: isCardinal() returns the value given to the
 * constructor, or whatever is later assigned to the public field.
 */
package com.huawei.hms.texttospeech.frontend.services.tokens;

import com.huawei.hms.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

/**
 * 中文numberToken的metaNumber
 *
 */
public class ChineseMetaNumber implements TokenMetaNumber {
    public Boolean isCardinal;

    public ChineseMetaNumber(boolean isCardinal){
        this.isCardinal = isCardinal;
    }

    @Override
    public boolean isCardinal() {
        return isCardinal;
    }
}
