/*
 * Verbalizes a single clock time followed by an am or pm marker, such as "7.30 pm" or "7pm".
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.english.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Matcher;

public class EnglishAmpmTimeFormatPatternApplier extends AbstractEnglishTimePatternApplier {

    public EnglishAmpmTimeFormatPatternApplier(EnglishVerbalizer verbalizer) {
        super(verbalizer);
        init(verbalizer.standardPatternStart() + "(\\d{1,2})((\\.|:)(\\d{2}))?\\s?"
                + PM_AM_REG + verbalizer.standardPatternEnd());
    }

    @Override
    public String replaceMatch(Matcher matcher, String input) {
        // Group 3 is the separator and group 4 holds the minutes. "7.30 pm" passes 7, 30 and "pm",
        // while for "7pm" group 4 is null.
        return processPmamTime(matcher, 1, 4, 5);
    }
}
