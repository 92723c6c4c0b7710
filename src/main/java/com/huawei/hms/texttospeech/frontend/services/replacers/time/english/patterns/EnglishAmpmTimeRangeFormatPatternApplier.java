/*
 * Verbalizes an am/pm time range such as "9:30-11am" as two clock times joined by " to ".
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.english.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Matcher;

public class EnglishAmpmTimeRangeFormatPatternApplier extends AbstractEnglishTimePatternApplier {

    public EnglishAmpmTimeRangeFormatPatternApplier(EnglishVerbalizer verbalizer) {
        super(verbalizer);
        init(verbalizer.standardPatternStart() + "(\\d{1,2})((\\.|:)(\\d{2}))?\\s?"
                + PM_AM_REG + "?\\s?-\\s?"
                + "(\\d{1,2})((\\.|:)(\\d{2}))?\\s?" + PM_AM_REG
                + verbalizer.standardPatternEnd());
    }

    @Override
    public String replaceMatch(Matcher matcher, String input) {
        // Groups 6 to 10 mirror groups 1 to 5. The first marker is optional, so for "9-11am" group
        // 5 is null and a null dayPart is passed for the first end.
        return processPmamTime(matcher, 1, 4, 5) + RANGE_WORD + processPmamTime(matcher, 6, 9, 10);
    }
}
