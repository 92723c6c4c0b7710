/*
 * Base for per-language time replacers: it holds the applier pipeline a subclass builds, and a
 * helper that turns hour, minute and second capture groups into spoken time through the
 * verbalizer.
 */
package com.huawei.texttospeech.frontend.services.replacers.time;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.List;
import java.util.regex.Matcher;

/**
 * Abstract class for time replacers. Should be extended for each language.
 */
public abstract class AbstractTimeReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer> {
    //Time Replacer will apply these services one by one
    public List<AbstractTimePatternApplier> timeReplacePipeline;

    public AbstractTimeReplacer(TVerbalizer timeVerbalizer) {
        super(timeVerbalizer);
        // The abstract factory runs inside this constructor, before any subclass constructor body,
        // so an override must not rely on fields the subclass sets itself.
        timeReplacePipeline = initializeTimeReplacePipeline();
    }

    //initial pipeline. This method MUST be overridden in each Language time replacer
    public abstract List<AbstractTimePatternApplier> initializeTimeReplacePipeline();

    /**
     * A group index of -1, or a group that did not take part in the match, yields null for that
     * part. NumberFormatException is an IllegalArgumentException, so these cases return the
     * original matched text: unparsable digits, a missing hour group, or that exception thrown by
     * verbalizeTime.
     */
    public String matcherToVerbalizedString(Matcher matcher, int hourGroup, int minuteGroup, int secondGroup) {
        try {
            Integer hour = Integer.valueOf(matcher.group(hourGroup));
            Integer minutes = minuteGroup != -1 && matcher.group(minuteGroup) != null ?
                                Integer.valueOf(matcher.group(minuteGroup)) : null;
            Integer seconds = secondGroup != -1 && matcher.group(secondGroup) != null ?
                                Integer.valueOf(matcher.group(secondGroup)) : null;

            return verbalizer.verbalizeTime(hour, minutes, seconds);
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }

    @Override
    public abstract TokenizedText replace(TokenizedText tokenizedText);
}
