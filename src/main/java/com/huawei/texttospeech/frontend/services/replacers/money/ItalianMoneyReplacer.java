/*
 * Supplies the Italian money pipeline: a single ItalianMoneyPatternApplier built with the Italian
 * verbalizer, applied by the inherited replace to each text.
 */
package com.huawei.texttospeech.frontend.services.replacers.money;

import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.money.patterns.ItalianMoneyPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class ItalianMoneyReplacer extends CommonMoneyReplacer<ItalianVerbalizer> {

    public ItalianMoneyReplacer(ItalianVerbalizer verbalizer) {
        super(verbalizer);
    }

    /**
     * Called during parent construction through the field initializer, so the applier gets the
     * verbalizer already stored by the superclass.
     */
    @Override
    public List<PatternApplier> moneyReplacePipeline() {
        List<PatternApplier> resultPatterns = new ArrayList<>();
        resultPatterns.add(new ItalianMoneyPatternApplier(verbalizer));
        return resultPatterns;
    }
}
