/*
 * Builds the ordered list of English time pattern appliers and runs each one over a tokenized
 * text. The list is produced by initializeTimeReplacePipeline, and replace walks the inherited
 * timeReplacePipeline in that order.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.english;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.AbstractTimeReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.english.patterns.EnglishAmpmTimeFormatPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.english.patterns.EnglishAmpmTimeRangeFormatPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.english.patterns.EnglishHmsTimeFormatPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.english.patterns.EnglishHmsWithLettersTimeFormatPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.english.patterns.EnglishMsmsTimeFormatPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.english.patterns.EnglishTimeFormatPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.english.patterns.EnglishTimeRangeFormatPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class EnglishTimeReplacer extends AbstractTimeReplacer<EnglishVerbalizer> {

    public EnglishTimeReplacer(EnglishVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public List<AbstractTimePatternApplier> initializeTimeReplacePipeline() {
        // Longer formats come before the plain hh:mm applier, whose pattern would also fit each
        // end of "13:00-14:00" and the leading part of "1:25.38" or "10:15:30". Likewise, the
        // am/pm range applier comes before the single am/pm applier.
        List<AbstractTimePatternApplier> replacePipeline = new ArrayList<>();
        replacePipeline.add(new EnglishAmpmTimeRangeFormatPatternApplier(verbalizer));
        replacePipeline.add(new EnglishTimeRangeFormatPatternApplier(verbalizer));
        replacePipeline.add(new EnglishMsmsTimeFormatPatternApplier(verbalizer));
        replacePipeline.add(new EnglishHmsTimeFormatPatternApplier(verbalizer));
        replacePipeline.add(new EnglishHmsWithLettersTimeFormatPatternApplier(verbalizer));
        replacePipeline.add(new EnglishAmpmTimeFormatPatternApplier(verbalizer));
        replacePipeline.add(new EnglishTimeFormatPatternApplier(verbalizer));
        return replacePipeline;
    }

    @Override
    public TokenizedText replace(TokenizedText text) {
        // The same TokenizedText instance is handed to every applier in list order and is then
        // returned, so nothing is copied between steps.
        for (AbstractTimePatternApplier replacer : timeReplacePipeline) {
            replacer.apply(text);
        }
        return text;
    }
}
