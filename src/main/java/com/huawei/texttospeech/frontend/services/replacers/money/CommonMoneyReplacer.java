/*
 * Runs text through a list of money pattern appliers that each subclass builds by overriding
 * moneyReplacePipeline. replace applies the appliers in list order to the same TokenizedText and
 * returns it.
 */
package com.huawei.texttospeech.frontend.services.replacers.money;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.List;

/**
 * Parent Class for money replacers
 */
public abstract class CommonMoneyReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer> {

    /**
     * This initializer runs right after AbstractReplacer's constructor and before any subclass
     * field or constructor body. An override can therefore rely only on state set up by the
     * superclass chain.
     */
    public final List<PatternApplier> moneyReplacePipeline = moneyReplacePipeline();


    public CommonMoneyReplacer(TVerbalizer verbalizer) {
        super(verbalizer);
    }

    /**
     * Applies every pattern applier of the money pipeline in order.
     */
    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
            // Order matters, because each applier sees the text as already changed by the earlier
            // ones.
            for (PatternApplier applier : moneyReplacePipeline) {
                applier.apply(tokenizedText);
            }

            return tokenizedText;
    }


    public abstract List<PatternApplier> moneyReplacePipeline();
}
