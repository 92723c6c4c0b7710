/*
 * Adapts a self-verbalizing composed number to the meta-taking verbalize interface. The
 * constructors pass the integer part and the optional fractional part straight to ComposedNumber.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.SelfVerbalizedEntity;

/**
 * Abstract Class Number Composer
 *
 */
public abstract class AbstractSelfVerbalizedComposedNumber extends ComposedNumber implements SelfVerbalizedEntity {

    public AbstractSelfVerbalizedComposedNumber(String integerPart) {
        super(integerPart);
    }

    public AbstractSelfVerbalizedComposedNumber(String integerPart, String fractionalPart) {
        super(integerPart, fractionalPart);
    }

    /**
     * The meta argument is ignored, so every call gives the same text as the subclass's
     * argumentless verbalize.
     */
    @Override
    public String verbalize(TokenMetaNumber meta) {
        return verbalize();
    }
}
