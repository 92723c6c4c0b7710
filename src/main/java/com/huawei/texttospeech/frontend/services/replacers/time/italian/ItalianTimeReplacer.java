/*
 * Turns written Italian times in a TokenizedText into spoken words by running a fixed sequence of
 * pattern appliers over the text. initializeTimeReplacePipeline builds ten appliers, all sharing
 * the same verbalizer. replace walks the inherited timeReplacePipeline list in order, and each
 * applier rewrites text.text in place. The order decides which applier claims a span first: once
 * an earlier applier has turned digits into words, later patterns no longer see those digits.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.italian;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.time.AbstractTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns.AtHourPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns.HalfHourPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns.HmTimeFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns.HmsTimeFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns.HmsTimeFormatRangePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns.HmsWithLettersDurationPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns.HmsWithLettersTimeFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns.HourRangePatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns.MsQuotesFormatPatternApplier;
import com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns.SetAlarmIntentPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.ArrayList;
import java.util.List;

public class ItalianTimeReplacer extends AbstractTimeReplacer<ItalianVerbalizer> {



    public ItalianTimeReplacer(ItalianVerbalizer verbalizer) {
        super(verbalizer);
    }


    @Override
    public List<AbstractTimePatternApplier> initializeTimeReplacePipeline() {
        // The order matters. HmsTimeFormatRangePatternApplier runs before
        // HmsTimeFormatPatternApplier, so a span such as "10:00-12:00" can be taken as one range
        // before its halves could be taken as two separate times.
        List<AbstractTimePatternApplier> timeReplacePipeline = new ArrayList<>();
        timeReplacePipeline.add(new SetAlarmIntentPatternApplier(verbalizer));
        timeReplacePipeline.add(new HmsWithLettersDurationPatternApplier(verbalizer));
        timeReplacePipeline.add(new HourRangePatternApplier(verbalizer));
        timeReplacePipeline.add(new HmTimeFormatPatternApplier(verbalizer));
        timeReplacePipeline.add(new MsQuotesFormatPatternApplier(verbalizer));
        timeReplacePipeline.add(new HmsTimeFormatRangePatternApplier(verbalizer));
        timeReplacePipeline.add(new AtHourPatternApplier(verbalizer));
        timeReplacePipeline.add(new HmsTimeFormatPatternApplier(verbalizer));
        timeReplacePipeline.add(new HmsWithLettersTimeFormatPatternApplier(verbalizer));
        timeReplacePipeline.add(new HalfHourPatternApplier(verbalizer));
        return timeReplacePipeline;
    }

    @Override
    public TokenizedText replace(TokenizedText text) {
        // apply returns nothing, so each applier works by overwriting text.text. The same object
        // is returned already changed; no copy is made.
        for (AbstractTimePatternApplier patternApplier : timeReplacePipeline) {
            patternApplier.apply(text);
        }
        return text;
    }

}
