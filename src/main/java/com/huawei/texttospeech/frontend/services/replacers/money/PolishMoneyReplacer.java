/*
 * Supplies the Polish money pipeline: a single PolishMoneyPatternApplier bound to the Polish
 * verbalizer, run by the inherited replace over each text.
 */
package com.huawei.texttospeech.frontend.services.replacers.money;

import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.money.patterns.PolishMoneyPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class PolishMoneyReplacer extends CommonMoneyReplacer<PolishVerbalizer> {

    public PolishMoneyReplacer(PolishVerbalizer verbalizer) {
        super(verbalizer);
    }

    /**
     * Evaluated from the parent's field initializer, so it must not rely on any field this class
     * might later add.
     */
    @Override
    public List<PatternApplier> moneyReplacePipeline() {
        List<PatternApplier> resultPatterns = new ArrayList<>();
        resultPatterns.add(new PolishMoneyPatternApplier(verbalizer));
        return resultPatterns;
    }
}
