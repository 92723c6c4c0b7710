/*
 * Records whether a Spanish number token is cardinal and what its gender is; the single
 * constructor sets both, and they are read through the TokenMetaNumber and TokenMetaGender
 * interfaces.
 */
package com.huawei.texttospeech.frontend.services.tokens;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategories.gender.TokenMetaGender;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;

/**
 * SpanishMetaNumber metanumber for Spanish
 */
public class SpanishMetaNumber implements TokenMetaNumber, TokenMetaGender<GenderEuropean> {
    /**
     * The field is boxed, but the constructor fills it from a primitive, so it is non-null after
     * construction.
     */
    public Boolean isCardinal;

    public GenderEuropean gender;

    /**
     * SpanishMetaNumber
     */
    public SpanishMetaNumber(boolean isCardinal, GenderEuropean gender) {
        this.isCardinal = isCardinal;
        this.gender = gender;
    }

    @Override
    public boolean isCardinal() {
        return this.isCardinal;
    }

    @Override
    public GenderEuropean gender() {
        return this.gender;
    }
}
