/*
 * An entity that can speak its own text, either with no metadata or from a given number meta.
 */
package com.huawei.texttospeech.frontend.services.verbalizers;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

public interface SelfVerbalizedEntity<TMeta extends TokenMetaNumber>
    extends VerbalizableEntityWithMeta<TMeta> {
    String verbalize();

    @Override
    String verbalize(TMeta meta);
}
