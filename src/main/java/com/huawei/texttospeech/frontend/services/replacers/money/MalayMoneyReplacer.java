/*
 * Supplies the Malay money pipeline: one MalayMoneyPatternApplier using the Malay verbalizer,
 * which CommonMoneyReplacer applies to every text passed to replace.
 */
package com.huawei.texttospeech.frontend.services.replacers.money;

import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.money.patterns.MalayMoneyPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class MalayMoneyReplacer extends CommonMoneyReplacer<MalayVerbalizer> {
    public MalayMoneyReplacer(MalayVerbalizer verbalizer) {
        super(verbalizer);
    }

    /**
     * Runs once while the parent field is initialized, building a fresh one-element list for this
     * replacer instance only.
     */
    @Override
    public List<PatternApplier> moneyReplacePipeline() {
        List<PatternApplier> resultPatterns = new ArrayList<>();
        resultPatterns.add(new MalayMoneyPatternApplier(verbalizer));
        return resultPatterns;
    }
}
