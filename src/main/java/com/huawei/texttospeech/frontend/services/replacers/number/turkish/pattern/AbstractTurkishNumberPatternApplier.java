/*
 * Narrows the shared pattern-applier base to a TurkishVerbalizer, so each Turkish number pattern
 * below gets that verbalizer's methods through the inherited field.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.turkish.pattern;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

public abstract class AbstractTurkishNumberPatternApplier extends AbstractPatternApplier<TurkishVerbalizer> {

    public AbstractTurkishNumberPatternApplier(TurkishVerbalizer verbalizer) {
        super(verbalizer);
    }

}
