/*
 * Finds durations written with hour, minute and second abbreviations, such as 2sa 15dk 30sn, and
 * verbalizes them with verbalizeTime. It also holds processClock, which the colon and dot clock
 * appliers inherit. processClock chooses a verbalizer call from which parts were matched and falls
 * back to the match text if the verbalizer rejects the values.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.regex.Matcher;

/**
 * Controls time replacement with hour, minute and second abbreviations like <em>2sa 15dk 30sn</em>
 */
public class TimePatternApplier extends AbstractTimePatternApplier<TurkishVerbalizer> {

    public TimePatternApplier(TurkishVerbalizer verbalizer) {
        super(verbalizer);

        StringBuilder beginningPattern = StringHelper.newBuilder("(?<=")
                .append("[^")
                .append(verbalizer.allCharactersReg())
                .append("\\d_.,:;/])");

        // Hours are required while minutes and seconds are optional: group 1 is the hour, 4 the
        // minutes and 7 the seconds, and groups 2, 3, 5 and 6 hold unit words or wrappers. Each
        // abbreviation may take a dot and one space, and sa is tried before s and dk before d.
        StringBuilder commonPattern = new StringBuilder()
                .append(beginningPattern)
                .append("(\\d{1,2})")
                .append("(sa|s)\\.?\\s?")
                .append("((\\d{1,2})(dk|d)\\.?\\s?)?")
                .append("((\\d{1,2})sn\\.?)?")
                .append(verbalizer.standardPatternEnd());

        init(commonPattern.toString());
    }

    @Override
    public String replace(Matcher match, String lastTransformation) {
        Integer hour = StringHelper.parseGroup(match, 1);
        // Minute and second groups that are absent stay null rather than being parsed; 2sa gives
        // hour 2 with null minutes and seconds, and 2sa 15dk 30sn gives 2, 15 and 30.
        Integer minute = (null == match.group(4)) ? null : StringHelper.parseGroup(match, 4);
        Integer second = (null == match.group(7)) ? null : StringHelper.parseGroup(match, 7);

        return processTime(match, hour, minute, second);
    }

    /**
     * The clock subclasses use this method. Null seconds selects verbalizeClock; seconds with a
     * null clock selects verbalizeTime, and otherwise verbalizeClockTime is used. On
     * IllegalArgumentException, the dots and colons in the match become spaces.
     */
    public String processClock(Matcher match, Integer hour, Integer minute, Integer second, String clock) {
        final String originalMatch = match.group(0);

        try {
            if (null == second) {
                return verbalizer.verbalizeClock(hour, minute);
            } else if (null == clock) {
                return verbalizer.verbalizeTime(hour, minute,
                        second);
            } else {
                return verbalizer.verbalizeClockTime(hour, minute,
                        second);
            }
        } catch (IllegalArgumentException ignored) {
        }

        return originalMatch.replaceAll("[.:]", " ");
    }

    /**
     * On IllegalArgumentException the match is returned unchanged, unlike processClock, which also
     * replaces the separators.
     */
    public String processTime(Matcher match, Integer hour, Integer minute, Integer second) {
        final String originalMatch = match.group(0);
        try {
            return verbalizer.verbalizeTime(hour, minute, second);
        } catch (IllegalArgumentException ignored) {
        }

        return originalMatch;
    }
}
