/*
 * Supplies the German money pipeline: a single GermanMoneyPatternApplier bound to the German
 * verbalizer, which the inherited replace runs over each text.
 */
package com.huawei.texttospeech.frontend.services.replacers.money;

import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.money.patterns.GermanMoneyPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class GermanMoneyReplacer extends CommonMoneyReplacer<GermanVerbalizer> {

    public GermanMoneyReplacer(GermanVerbalizer verbalizer) {
        super(verbalizer);
    }

    /**
     * Invoked once by the parent's field initializer, so the one-element list is fixed for the
     * life of this replacer.
     */
    @Override
    public List<PatternApplier> moneyReplacePipeline() {
        List<PatternApplier> resultPatterns = new ArrayList<>();
        resultPatterns.add(new GermanMoneyPatternApplier(verbalizer));
        return resultPatterns;
    }
}
