/*
 * Holds a length given as feet and inches and lets it speak for itself. Subclasses supply the
 * words through verbalize(), and the variant that takes a meta ignores it and delegates.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.unit.inches;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.SelfVerbalizedEntity;

public abstract class AbstractInchesEntity implements SelfVerbalizedEntity {
    public final Integer foot;
    public final Integer inch;

    public AbstractInchesEntity(Integer foot, Integer inch) {
        this.foot = foot;
        this.inch = inch;
    }

    @Override
    public String verbalize(TokenMetaNumber meta) {
       return verbalize();
    }

    @Override
    public abstract String verbalize();
}
