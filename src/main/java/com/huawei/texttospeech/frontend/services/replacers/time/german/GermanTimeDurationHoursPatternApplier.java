/*
 * Turns hour-based durations such as "18h30min56s" or "2 Std. 15" into spoken German. The pattern
 * captures hours, optional minutes and seconds, and an optional unit word after them. Only group 1
 * is replaced, so a trailing unit word stays in the text and also reaches the inherited
 * getContextMeta as the next word.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.german;

import com.huawei.hms.mlkit.tts.core.StringUtils2;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.time.german.GermanTimeEntity;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class GermanTimeDurationHoursPatternApplier
    extends AbstractGermanTimeDurationPatternApplier {

    /**
     * A match cannot start right after a letter, digit, apostrophe, dot or underscore, so "x18h"
     * is not matched.
     */
    public static final String TIME_PATTERN_START = "(?<=[^A-Za-zäÄöÖßüÜ'\\d._]|^)";
    /**
     * Trace for "18h30min56s Minuten": group 2 is "18", group 5 is "30", group 8 is "56" and group
     * 9 is "Minuten". The minute unit is optional, so in "2h 15" the 15 is read as minutes.
     */
    public static final String TIME_DURATION =
        "((\\d{1,2})\\s*(Std?\\.?|h)(\\s*(\\d{1,2})(\\s*m(?:in)?)?)?\\s*((\\d{1,2})\\s*s)?)\\s*((Stunden?|Minuten?|Sekunden?)?)";
    public static final int ENTITY_GROUP = 1;
    public static final int HOUR_GROUP = 2;
    public static final int MIN_GROUP = 5;
    public static final int SECOND_GROUP = 8;
    public static final int WORD_GROUP = 9;

    /**
     * Replaces time durations given in hours with optional minutes and seconds (e.g. 18h30min56s)
     * with verbalized words.
     */
    public GermanTimeDurationHoursPatternApplier(final GermanVerbalizer verbalizer) {
        super(String.format(Locale.ROOT, "%s%s%s", TIME_PATTERN_START, TIME_DURATION, verbalizer.standardPatternEnd()),
            verbalizer, ENTITY_GROUP);
    }

    /**
     * @param matcher the pattern Matcher - result of match against the passed original (unmodified) text.
     * @param meta the tokens meta.
     * @return the replaced text.
     */
    @Override
    public String replace(final Matcher matcher, final GermanMetaNumber meta) {
        // Only the hour group is certain to take part in a match, so only the hour is null-checked
        // below.
        Integer hour = StringUtils2.parseInteger(matcher.group(HOUR_GROUP));
        Integer min = StringUtils2.parseInteger(matcher.group(MIN_GROUP));
        Integer sec = StringUtils2.parseInteger(matcher.group(SECOND_GROUP));
        // The appended space keeps the spoken words apart from the text that follows the replaced
        // group.
        return new GermanTimeEntity(verbalizer, true, true, Objects.requireNonNull(hour), min,
            sec).verbalize(meta) + " ";
    }

    @Override
    public int getNextWordGroup() {
        return WORD_GROUP;
    }
}
