/*
 * Matches am/pm time ranges such as "9-11am" or "9.30am - 5pm" and speaks both ends joined by " to
 * ".
 */
package com.huawei.texttospeech.frontend.services.replacers.time.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Matcher;

public class EnglishAmpmTimeRangeFormatPatternApplier extends AbstractEnglishTimePatternApplier {
    public EnglishAmpmTimeRangeFormatPatternApplier(final EnglishVerbalizer verbalizer) {
        super(verbalizer);
        // Only the second marker is required, so in "9-11am" the first end is verbalized with a
        // null marker.
        init(verbalizer.standardPatternStart() + "(\\d{1,2})((\\.|:)(\\d{2}))?\\s?" + PM_AM_REG +
                "?\\s?-\\s?(\\d{1,2})((\\.|:)(\\d{2}))?\\s?" + PM_AM_REG + verbalizer.standardPatternEnd());
    }

    @Override
    public String replace(Matcher matcher, String target) {
        // Each half contributes five groups, so groups 6, 9 and 10 mirror 1, 4 and 5 for the
        // second end.
        return processPmamTime(matcher, 1, 4, 5) + RANGE_WORD +
                processPmamTime(matcher, 6, 9, 10);
    }
}
