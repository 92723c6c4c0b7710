package com.huawei.texttospeech.frontend.services.replacers.time.german;

import com.huawei.hms.mlkit.tts.core.StringUtils2;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.time.german.GermanTimeEntity;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class GermanTimeDurationMinutesPatternApplier
    extends AbstractGermanTimeDurationPatternApplier {

    /**
     * Groups: 1 minute part, 2 minute digits, 3 minute unit, 4 "in", 5 second part, 6 second
     * digits, 7 trailing word, 8 its inner alternative. The seconds part is required, so a bare
     * "30min" is left alone.
     */
    public static final String TIME_DURATION = "(\\s*(\\d{1,2})(\\s*m(in)?))\\s*((\\d{1,2})\\s*s)\\s*((Minuten?|Sekunden?)?)";
    public static final int MIN_GROUP = 2;
    public static final int SECOND_GROUP = 6;
    public static final int WORD_GROUP = 7;

    /**
     * Replaces time durations given in minutes and seconds (e.g. 30min56s) with verbalized words.
     */
    public GermanTimeDurationMinutesPatternApplier(final GermanVerbalizer verbalizer) {
        // Uses the constructor that replaces the whole match (group 0), including any trailing
        // unit word.
        super(
            String.format(Locale.ROOT, "%s%s%s", verbalizer.standardPatternStart(), TIME_DURATION,
                verbalizer.standardPatternEnd()),
            verbalizer);
    }

    /**
     * @param matcher the pattern Matcher - result of match against the passed original (unmodified) text.
     * @param meta the tokens meta.
     * @return the replaced text.
     */
    @Override
    public String replace(final Matcher matcher, final GermanMetaNumber meta) {
        Integer min = StringUtils2.parseInteger(matcher.group(MIN_GROUP));
        Integer sec = StringUtils2.parseInteger(matcher.group(SECOND_GROUP));
        // Hour is null here because this form carries only minutes and seconds.
        return new GermanTimeEntity(verbalizer, true, true, null, Objects.requireNonNull(min),
            Objects.requireNonNull(sec)).verbalize(meta) + " ";
    }

    @Override
    public int getNextWordGroup() {
        return WORD_GROUP;
    }
}
