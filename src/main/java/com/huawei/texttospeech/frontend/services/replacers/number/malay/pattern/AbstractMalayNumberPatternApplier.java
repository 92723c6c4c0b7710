/*
 * Binds the shared pattern-applier base to MalayVerbalizer, so each Malay pattern can call the
 * Malay-specific verbalize methods directly.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.malay.pattern;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

public abstract class AbstractMalayNumberPatternApplier extends AbstractPatternApplier<MalayVerbalizer> {
    public AbstractMalayNumberPatternApplier(MalayVerbalizer verbalizer) {
        super(verbalizer);
    }
}
