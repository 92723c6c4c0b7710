/*
 * Verbalizes minute-second durations that have a fractional part, optionally followed by a minutes
 * word.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.english.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Matcher;

public class EnglishMsmsTimeFormatPatternApplier extends AbstractEnglishTimePatternApplier {

    public EnglishMsmsTimeFormatPatternApplier(EnglishVerbalizer verbalizer) {
        super(verbalizer);
        // Matches minutes:seconds.fraction, e.g. "1:25.38"
        init(verbalizer.standardPatternStart() +
                "(\\d{1,2}):\\s?(\\d{2})\\.\\s?(\\d{2,3})\\s?(mins|minutes|)" +
                verbalizer.standardPatternEnd());
    }

    @Override
    public String replaceMatch(Matcher matcher, String input) {
        // Group 4, the optional "mins" or "minutes" word, which may also be empty, is part of the
        // match but is not passed on.
        return processMinTime(matcher, 1, 2, 3);
    }
}
