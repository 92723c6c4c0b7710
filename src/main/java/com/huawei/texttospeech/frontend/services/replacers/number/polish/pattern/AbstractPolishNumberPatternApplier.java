/*
 * Base type for the Polish number appliers; it only passes the Polish verbalizer up to the shared
 * pattern applier, which each subclass configures.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.polish.pattern;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

public abstract class AbstractPolishNumberPatternApplier extends AbstractPatternApplier<PolishVerbalizer> {
    public AbstractPolishNumberPatternApplier(PolishVerbalizer verbalizer) {
        super(verbalizer);
    }

}
