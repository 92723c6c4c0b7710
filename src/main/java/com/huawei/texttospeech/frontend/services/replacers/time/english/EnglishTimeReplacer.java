/*
 * Builds the English list of time pattern appliers and runs each one in turn over the same
 * tokenized text. Each applier sees the text as the previous one left it, so list order decides
 * which pattern gets a piece of text first. The replace method returns the very instance it was
 * given.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.english;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.time.AbstractTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.english.patterns.EnglishAmpmTimeFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.english.patterns.EnglishAmpmTimeRangeFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.english.patterns.EnglishHmsTimeFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.english.patterns.EnglishHmsWithLettersTimeFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.english.patterns.EnglishMsmsTimeFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.english.patterns.EnglishTimeFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.english.patterns.EnglishTimeRangeFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class EnglishTimeReplacer extends AbstractTimeReplacer<EnglishVerbalizer> {
    public EnglishTimeReplacer(EnglishVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public List<AbstractTimePatternApplier> initializeTimeReplacePipeline() {
        // Ranges come first, so "9:00 - 10:30" reaches a range applier before the single-time
        // appliers see either half.
        final List<AbstractTimePatternApplier> subpipeline = new ArrayList<>();
        subpipeline.add(new EnglishAmpmTimeRangeFormatPatternApplier(verbalizer));
        subpipeline.add(new EnglishTimeRangeFormatPatternApplier(verbalizer));
        // The dotted-fraction form precedes the seconds and plain forms. This way "5:32.45" is
        // offered whole before the plain pattern could take "5:32".
        subpipeline.add(new EnglishMsmsTimeFormatPatternApplier(verbalizer));
        subpipeline.add(new EnglishHmsTimeFormatPatternApplier(verbalizer));
        subpipeline.add(new EnglishHmsWithLettersTimeFormatPatternApplier(verbalizer));
        // The am/pm applier runs before the plain hours:minutes one, so "7:30 pm" reaches the
        // applier that keeps the marker.
        subpipeline.add(new EnglishAmpmTimeFormatPatternApplier(verbalizer));
        subpipeline.add(new EnglishTimeFormatPatternApplier(verbalizer));

        return subpipeline;
    }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // Each applier changes tokenizedText itself; nothing is returned or collected.
        for (AbstractTimePatternApplier t : timeReplacePipeline) {
            t.apply(tokenizedText);
        }
        return tokenizedText;
    }
}
