/*
 * Base for composed numbers whose reading depends on a caller-supplied meta of type TMeta. It adds
 * no state of its own and links ComposedNumber's integer and fractional storage to
 * VerbalizableEntityWithMeta.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.VerbalizableEntityWithMeta;
import com.huawei.texttospeech.frontend.services.verbalizers.number.ComposedNumber;

/**
 * Only the one-argument constructor rejects a null integer part.
 */
public abstract class AbstractComposedNumberEntityWithMeta<TMeta extends TokenMetaNumber> extends
        ComposedNumber
        implements VerbalizableEntityWithMeta<TMeta> {
    public AbstractComposedNumberEntityWithMeta(String integerPart) {
        super(integerPart);
    }

    public AbstractComposedNumberEntityWithMeta(String integerPart, String fractionalPart) {
        super(integerPart, fractionalPart);
    }
}
