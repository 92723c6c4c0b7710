/*
 * Supplies the Turkish money pipeline: a fresh one-element list holding a
 * TurkishMoneyPatternApplier built on this replacer's verbalizer.
 */
package com.huawei.texttospeech.frontend.services.replacers.money;

import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.money.patterns.TurkishMoneyPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.ArrayList;
import java.util.List;

/**
 * 土耳其语货币替换器
 *
 */
public class TurkishMoneyReplacer extends CommonMoneyReplacer<TurkishVerbalizer> {
    public TurkishMoneyReplacer(TurkishVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public List<PatternApplier> moneyReplacePipeline() {
        // A new list on each call, so a caller that adds to or removes from it does not change
        // later pipelines.
        List<PatternApplier> res = new ArrayList<>();
        res.add(new TurkishMoneyPatternApplier(verbalizer));
        return res;
    }
}
