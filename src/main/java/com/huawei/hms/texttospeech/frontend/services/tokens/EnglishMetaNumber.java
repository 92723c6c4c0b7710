/*
 * Carries one flag for an English number token: isCardinal() returns the value passed to the
 * constructor, or whatever is later assigned to the public field.
 */
package com.huawei.hms.texttospeech.frontend.services.tokens;

import com.huawei.hms.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

/**
 * 英文numberToken的metaNumber
 *
 */
public class EnglishMetaNumber implements TokenMetaNumber {

    public Boolean isCardinal;
    public EnglishMetaNumber(boolean isCardinal){
        this.isCardinal = isCardinal;
    }

    @Override
    public boolean isCardinal() {
        return isCardinal;
    }
}
