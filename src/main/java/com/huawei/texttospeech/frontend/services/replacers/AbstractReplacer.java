/*
 * Base for replacers that work through a language Verbalizer; the constructor rejects a null
 * verbalizer with a NullPointerException.
 */
package com.huawei.texttospeech.frontend.services.replacers;

import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Objects;

public abstract class AbstractReplacer<TVerbalizer extends Verbalizer> implements Replacer {

    public TVerbalizer verbalizer;

    public AbstractReplacer(TVerbalizer verbalizer) {
        Objects.requireNonNull(verbalizer);
        this.verbalizer = verbalizer;
    }

}
