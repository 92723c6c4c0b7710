/*
 * Supplies the Spanish money pipeline: a single SpanishMoneyPatternApplier bound to the Spanish
 * verbalizer, applied by the inherited replace to each text.
 */
package com.huawei.texttospeech.frontend.services.replacers.money;

import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.money.patterns.SpanishMoneyPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class SpanishMoneyReplacer extends CommonMoneyReplacer<SpanishVerbalizer> {

    public SpanishMoneyReplacer(SpanishVerbalizer verbalizer) {
        super(verbalizer);
    }

    /**
     * Invoked by the parent's field initializer, so one list is built per replacer and reused for
     * every later replace call.
     */
    @Override
    public List<PatternApplier> moneyReplacePipeline() {
        List<PatternApplier> resultPatterns = new ArrayList<>();
        resultPatterns.add(new SpanishMoneyPatternApplier(verbalizer));
        return resultPatterns;
    }
}
