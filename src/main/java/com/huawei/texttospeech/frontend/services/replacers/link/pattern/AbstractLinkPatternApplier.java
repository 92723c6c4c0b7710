/*
 * Base for appliers that rewrite links, addresses and similar tokens; it forwards the verbalizer
 * to AbstractPatternApplier, and each subclass then passes its own regex to init.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

/**
 * Abstract link pattern applier
 */
public abstract class AbstractLinkPatternApplier<TVerbalizer extends Verbalizer> extends AbstractPatternApplier<TVerbalizer> {
    public AbstractLinkPatternApplier(TVerbalizer verbalizer) {
        super(verbalizer);
    }
}
