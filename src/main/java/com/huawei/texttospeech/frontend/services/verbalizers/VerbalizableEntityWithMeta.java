/*
 * Implemented by values that produce their spoken text from a number meta of type TMeta.
 */
package com.huawei.texttospeech.frontend.services.verbalizers;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

public interface VerbalizableEntityWithMeta<TMeta extends TokenMetaNumber> {
    String verbalize(TMeta meta);
}
