/*
 * Verbalizes a colon-separated time with hours, minutes and seconds, such as "10:15:30".
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.english.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Matcher;

public class EnglishHmsTimeFormatPatternApplier extends AbstractEnglishTimePatternApplier {

    public EnglishHmsTimeFormatPatternApplier(EnglishVerbalizer verbalizer) {
        super(verbalizer);
        init(verbalizer.standardPatternStart() +
                "(\\d{1,2}):\\s?(\\d{2})((:)\\s?(\\d{2}))" + verbalizer.standardPatternEnd());
    }

    @Override
    public String replaceMatch(Matcher matcher, String input) {
        // Group 3 wraps the second colon and the seconds, and group 4 is the colon itself. Seconds
        // therefore come from group 5, and "10:15:30" gives 10, 15 and 30.
        return verbalizeTimeMatch(matcher, 1, 2, 5);
    }
}
