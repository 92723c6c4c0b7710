/*
 * Base for the time pattern appliers: it reads hours, minutes and seconds from numbered regex
 * groups as integers and hands them to the verbalizer's verbalizeTime. If parsing or the
 * verbalizer fails, it falls back to the whole matched text. Subclasses build a regex in their
 * constructor, pass it to init, and call verbalizeTimeMatch from replace.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.commonpatterns;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.regex.Matcher;

public abstract class AbstractTimePatternApplier<TVerbalizer extends Verbalizer> extends AbstractPatternApplier<TVerbalizer> {
    public AbstractTimePatternApplier(final TVerbalizer verbalizer) {
        super(verbalizer);
    }

    public String verbalizeTimeMatch(Matcher matcher, int groupIndexHours, int groupIndexMinutes, int groupIndexSeconds) {
        try {
            Integer hours = Integer.valueOf(matcher.group(groupIndexHours));
            // An index of -1 or a group that took no part in the match gives null, so for "9:30"
            // minutes is 30 and seconds is null.
            Integer minutes = (groupIndexMinutes == -1 || matcher.group(groupIndexMinutes) == null) ?
                    null : Integer.valueOf(matcher.group(groupIndexMinutes));
            Integer seconds = (groupIndexSeconds == -1 || matcher.group(groupIndexSeconds) == null) ?
                    null : Integer.valueOf(matcher.group(groupIndexSeconds));
            return verbalizer.verbalizeTime(hours, minutes, seconds);
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }

    public boolean isTimeValid(int hours, int minutes, int seconds) {
        // Only upper bounds are checked: 23:59:59 passes and 24:00:00 fails.
        return hours < 24 && minutes < 60 && seconds < 60;
    }

}
