/*
 * Supplies the English money pipeline: a single EnglishMoneyPatternApplier bound to the English
 * verbalizer, which CommonMoneyReplacer runs over each text.
 */
package com.huawei.texttospeech.frontend.services.replacers.money;

import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.money.patterns.EnglishMoneyPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class EnglishMoneyReplacer extends CommonMoneyReplacer<EnglishVerbalizer> {
    public EnglishMoneyReplacer(EnglishVerbalizer verbalizer) {
        super(verbalizer);
    }


     /**
      * Called once from the parent's field initializer during construction, so the list is built
      * per replacer and uses the verbalizer stored by the superclass.
      */
     @Override
    public List<PatternApplier> moneyReplacePipeline() {
        List<PatternApplier> resultPatterns = new ArrayList<>();
        resultPatterns.add(new EnglishMoneyPatternApplier(verbalizer));
        return resultPatterns;
    }
}
