/*
 * Runs German time normalization as a fixed sequence of pattern appliers over one TokenizedText.
 * Each applier edits the text in place before the next one sees it. The inherited pipeline is
 * empty, so only the list built in the constructor does any work. The order decides which applier
 * claims a span of digits that more than one pattern could match.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.german;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.replacers.time.AbstractTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GermanTimeReplacer extends AbstractTimeReplacer<GermanVerbalizer> {

    /**
     * The list order is the run order, and appliers added later run last.
     */
    public List<AbstractPatternApplierWithMeta<GermanMetaNumber>> patternAppliers = new ArrayList<>();

    /**
     * Constructor for TimeReplacer.
     *
     * @param verbalizer verbalizer for numbers
     * @param fetcher linguistic context fetcher
     */
    public GermanTimeReplacer(final GermanVerbalizer verbalizer, final LinguisticContextFetcher fetcher) {
        super(verbalizer);
        // Times that follow "Timer" or a form of "verbleiben" come first, so they are read as
        // durations before the clock-time applier can take the same digits.
        this.patternAppliers.add(new GermanTimerForDurationPatternApplier(verbalizer, fetcher));
        this.patternAppliers.add(new GermanTimePatternApplier(verbalizer, fetcher));
        // The hour applier runs before the minutes-only one, so a span like "2h30min10s" can be
        // consumed as a whole.
        this.patternAppliers.add(new GermanTimeDurationHoursPatternApplier(verbalizer));
        this.patternAppliers.add(new GermanTimeDurationMinutesPatternApplier(verbalizer));
        this.patternAppliers.add(new GermanTimeDurationInMinutesPatternApplier(verbalizer));
    }

    @Override
    public List<AbstractTimePatternApplier> initializeTimeReplacePipeline() {
        // The list is empty, so the inherited pipeline has nothing to run and all the work happens
        // in replace.
        return Collections.emptyList();
    }

    /**
     * Replaces the times in the given TokenizedText in place and returns it.
     *
     * @param input The TokenizedText to replace times in
     * @return TokenizedText with times replaced
     */
    @Override
    public TokenizedText replace(final TokenizedText input) {
        // Each applier sees the text as already changed by the appliers before it.
        for (AbstractPatternApplierWithMeta<GermanMetaNumber> patternApplier : patternAppliers) {
            patternApplier.apply(input);
        }
        return input;
    }
}
