/*
 * Reads "H:MM" values that follow a word such as "Timer", "verbleibt" or "verblieben" as durations
 * rather than clock times. The context text is kept, and the unit word after the time is passed to
 * the inherited getContextMeta. replace returns the context, the spoken duration and the unit
 * word, joined by spaces.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.german;

import com.huawei.hms.mlkit.tts.core.StringUtils2;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.time.german.GermanTimeEntity;

import java.util.Objects;
import java.util.regex.Matcher;

public class GermanTimerForDurationPatternApplier
    extends AbstractGermanTimeDurationPatternApplier {

    /**
     * Trace for "Timer auf 1:30 Minuten": group 1 is "Timer auf ", group 4 is "1", group 5 is "30"
     * and group 8 is "Minuten". The run between the context word and the time may not contain
     * punctuation or digits, so a time in a later clause is not linked to it.
     */
    public static final String TIME_REGEX = "((Timer|[Vv]erbl(?:ei|ie)b(?:e?s?t|en?))[^,.;!?0-9]+)((\\d{1,2}):(\\d{1,2})(:(\\d{1,2}))?)\\s*((Stunden?|Minuten?|Sekunden?)?)";
    public static final int CONTEXT_GROUP = 1;
    public static final int TIME_GROUP = 3;
    public static final int HOUR_GROUP = 4;
    public static final int MIN_GROUP = 5;
    public static final int SECOND_GROUP = 7;
    public static final int WORD_GROUP = 8;

    /**
     * Replaces time in 24hrs format (e.g. 18:30:56 or 18:30) with verbalized duration words
     * when it follows a timer context.
     */
    public GermanTimerForDurationPatternApplier(final GermanVerbalizer verbalizer,
        final LinguisticContextFetcher fetcher) {
        // There is no start lookbehind here, because the context word anchors the match.
        super(TIME_REGEX, verbalizer, TIME_GROUP);
    }

    /**
     * @param matcher the pattern Matcher - result of match against the passed original (unmodified) text.
     * @param meta the tokens meta.
     * @return the replaced text.
     */
    @Override
    public String replace(final Matcher matcher, final GermanMetaNumber meta) {
        // The hour and minute are required by the pattern, while the seconds group may be absent.
        Integer hour = StringUtils2.parseInteger(matcher.group(HOUR_GROUP));
        Integer min = StringUtils2.parseInteger(matcher.group(MIN_GROUP));
        Integer sec = StringUtils2.parseInteger(matcher.group(SECOND_GROUP));

        GermanTimeEntity entity =
            new GermanTimeEntity(verbalizer, true, true, Objects.requireNonNull(hour), Objects.requireNonNull(min),
                sec);
        // Group 1 already ends with its separator characters, such as the space in "Timer auf ",
        // and group 8 can be "", so the result can hold extra spaces.
        return matcher.group(CONTEXT_GROUP) + " " + entity.verbalize(
            meta) + " " + matcher.group(WORD_GROUP);
    }

    @Override
    public int getNextWordGroup() {
        return WORD_GROUP;
    }
}
