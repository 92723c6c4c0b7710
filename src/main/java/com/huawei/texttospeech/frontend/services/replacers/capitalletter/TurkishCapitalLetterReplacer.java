/*
 * Extends the shared capital-letter pipeline with one more step that spells lone uppercase Turkish
 * letters, using the verbalizer's uppercase character set. The parent's appliers keep their order
 * and the new single-letter applier runs last.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.SingleLetterPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TurkishCapitalLetterReplacer extends CommonCapitalLettersReplacer<TurkishVerbalizer> {

    public TurkishCapitalLetterReplacer(TurkishVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public List<AbstractPatternApplier> initializeReplacePipeline() {
        // Wraps the verbalizer's uppercase set in brackets to form a one-character class.
        String turkishCapitals = StringUtils.join("", "[", verbalizer.allUpperCaseCharactersReg(), "]");
        // Copied into a new ArrayList so the extra applier can be appended without touching the
        // parent's list.
        List<AbstractPatternApplier> replaceAppliersPipelineUpdated = new ArrayList<>(super.initializeReplacePipeline());
        replaceAppliersPipelineUpdated.add(new SingleLetterPatternApplier(verbalizer, turkishCapitals));
        return replaceAppliersPipelineUpdated;
    }
}
