/*
 * Matches two hours:minutes times joined by a hyphen, en dash or em dash, such as "9:00-17:30". It
 * speaks each end without am/pm, joined by " to ".
 */
package com.huawei.texttospeech.frontend.services.replacers.time.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Matcher;

public class EnglishTimeRangeFormatPatternApplier extends AbstractEnglishTimePatternApplier {
    public EnglishTimeRangeFormatPatternApplier(final EnglishVerbalizer verbalizer) {
        super(verbalizer);
        init(verbalizer.standardPatternStart() + "(\\d{1,2}):\\s?(\\d{2})\\s?(\u2014|-|\u2013)\\s?(\\d{1,2}):\\s?(\\d{2})" +
                verbalizer.standardPatternEnd());
    }

    @Override
    public String replace(Matcher matcher, String target) {
        // Group 3 is the dash, so the second end uses groups 4 and 5. "9:00-17:30" gives 9, 0 and
        // 17, 30.
        return processTime(matcher, 1, 2) + RANGE_WORD + processTime(matcher, 4, 5);
    }
}
