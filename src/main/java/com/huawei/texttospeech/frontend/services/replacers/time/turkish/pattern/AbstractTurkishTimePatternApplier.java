/*
 * Picks the Turkish verbalizer call for a matched clock, and falls back to the raw match text when
 * the verbalizer rejects the values.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.turkish.pattern;

import com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns.AbstractTimePatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.regex.Matcher;

public abstract class AbstractTurkishTimePatternApplier extends AbstractTimePatternApplier<TurkishVerbalizer> {

    public AbstractTurkishTimePatternApplier(TurkishVerbalizer verbalizer) {
        super(verbalizer);
    }

    /**
     * Without seconds it calls verbalizeClock and ignores the saat word; with seconds it uses
     * verbalizeTime when clock is null and verbalizeClockTime otherwise. If the verbalizer throws
     * IllegalArgumentException, the whole match is returned with every dot and colon turned into a
     * space, so 25:61 becomes 25 61.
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
}
