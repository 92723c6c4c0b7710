/*
 * Supplies the Russian money pipeline: one RussianMoneyPatternApplier using the Russian
 * verbalizer, which the parent runs on every text given to replace.
 */
package com.huawei.texttospeech.frontend.services.replacers.money;

import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.money.patterns.RussianMoneyPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class RussianMoneyReplacer extends CommonMoneyReplacer<RussianVerbalizer> {
    public RussianMoneyReplacer(RussianVerbalizer verbalizer) {
        super(verbalizer);
    }

    /**
     * Called once during construction via the parent field; the returned list is kept and reused
     * for all later replace calls.
     */
    @Override
    public List<PatternApplier> moneyReplacePipeline() {
        List<PatternApplier> resultPatterns = new ArrayList<>();
        resultPatterns.add(new RussianMoneyPatternApplier(verbalizer));
        return resultPatterns;
    }
}
