/*
 * Default foreign-word replacer that changes nothing: replace gives back the very TokenizedText it
 * received. Language subclasses override replace to do real rewriting.
 */
package com.huawei.texttospeech.frontend.services.replacers.foreignwords;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

public class CommonForeignWordReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer> {
    @Override
    public TokenizedText replace(TokenizedText inputText) {
        return inputText;
    }

    public CommonForeignWordReplacer(TVerbalizer verbalizer) {
        super(verbalizer);
    }
}
