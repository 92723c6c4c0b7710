/*
 * Runs a list of pattern appliers over tokenized text in order, with each one working on the same
 * TokenizedText.
 */
package com.huawei.texttospeech.frontend.services.replacers.units;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.List;

public abstract class AbstractUnitReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer> {

    /**
     * This list is not assigned here. A subclass that keeps the default replace must fill it
     * before replace is called, or the loop throws NullPointerException.
     */
    public List<PatternApplier> unitReplacePipeline;

    public AbstractUnitReplacer(TVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        for (final PatternApplier unitReplacePattern : unitReplacePipeline) {
            unitReplacePattern.apply(tokenizedText);
        }
        return tokenizedText;
    }
}
