/*
 * Base class for time appliers that parses regex groups into hour, minute and second numbers and
 * passes them to the verbalizer. If parsing or verbalizing fails, the matched text is returned
 * instead.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.commonpatterns;

import com.huawei.hms.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.regex.Matcher;

public abstract class AbstractTimePatternApplier<TVerbalizer extends Verbalizer>
        extends AbstractPatternApplier<TVerbalizer> {

    public AbstractTimePatternApplier(TVerbalizer verbalizer) {
        super(verbalizer);
    }

    public String verbalizeTimeMatch(Matcher matcher, int hoursGroupNumber,
                                      int minutesGroupNumber, int secondsGroupNumber) {
        try {
            Integer hour = Integer.valueOf(matcher.group(hoursGroupNumber));
            // A group number of -1 means the pattern has no such group. A group that exists but
            // did not take part in the match returns null. In both cases null reaches
            // verbalizeTime.
            Integer minutes = minutesGroupNumber == -1 || matcher.group(minutesGroupNumber) == null
                    ? null
                    : Integer.valueOf(matcher.group(minutesGroupNumber));
            Integer seconds = secondsGroupNumber == -1 || matcher.group(secondsGroupNumber) == null
                    ? null
                    : Integer.valueOf(matcher.group(secondsGroupNumber));
            return verbalizer.verbalizeTime(hour, minutes, seconds);
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
    }

}
