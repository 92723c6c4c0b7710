/*
 * Matches a single time with an am/pm marker, such as "7pm", "7.30 am" or "11:05 P.M.", and
 * verbalizes it.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Matcher;

public class EnglishAmpmTimeFormatPatternApplier extends AbstractEnglishTimePatternApplier {
    public EnglishAmpmTimeFormatPatternApplier(final EnglishVerbalizer verbalizer) {
        super(verbalizer);
        String regex = verbalizer.standardPatternStart() + "(\\d{1,2})((\\.|:)(\\d{2}))?\\s?" + PM_AM_REG
                + verbalizer.standardPatternEnd();
        init(regex);
    }

    @Override
    public String replace(Matcher matcher, String target) {
        // Group 3 is the separator and group 4 the minute digits inside optional group 2. Group 5
        // is the marker, so "7pm" gives 7, null, "pm".
        return processPmamTime(matcher, 1, 4, 5);
    }
}
