/*
 * English capital-letter pipeline that puts EnglishCapitalLetterPattern first and leaves out the
 * generic CapitalLetterPattern.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.CapitalLetterWithDotPattern;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.NotCapitalLatterAcronymPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Arrays;
import java.util.List;

public class EnglishCapitalLetterReplacer extends CommonCapitalLettersReplacer<EnglishVerbalizer> {

    public EnglishCapitalLetterReplacer(EnglishVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public List<AbstractPatternApplier> initializeReplacePipeline() {
        // Order matters: uppercase runs matched by EnglishCapitalLetterPattern are already
        // lowercased or spelled before CapitalLetterWithDotPattern and the acronym pattern see the
        // text.
        return Arrays.asList(
            new EnglishCapitalLetterPattern(verbalizer),
            new CapitalLetterWithDotPattern(verbalizer),
            new NotCapitalLatterAcronymPattern(verbalizer, acronymNotCapitalSorted)
        );
    }
}
