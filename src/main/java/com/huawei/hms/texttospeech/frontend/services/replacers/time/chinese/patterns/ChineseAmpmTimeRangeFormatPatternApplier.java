/*
 * Verbalizes a time range whose end carries am/pm, such as "9:00-11:30pm". It speaks each end
 * separately and joins them with RANGE_WORD.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.regex.Matcher;

public class ChineseAmpmTimeRangeFormatPatternApplier extends AbstractChineseTimePatternApplier {
    public ChineseAmpmTimeRangeFormatPatternApplier(ChineseVerbalizer verbalizer) {
        super(verbalizer);
        /*
         * group 1 host
         * group 4 minute
         * group 5 am or pm
         * group 6 host
         * group 9 minute
         * group 10 am or pm
         */
        init(verbalizer.standardPatternStart() + "(\\d{1,2})((\\.|:)(\\d{2}))?" + "\\s?" + PM_AM_REG + "?\\s?-\\s?"
            + "(\\d{1,2})((\\.|:)(\\d{2}))?" + "\\s?" + PM_AM_REG + verbalizer.standardPatternEnd());
    }

    @Override
    public String replaceMatch(Matcher m, String input) {
        // For "9-11pm", group 5 is optional and did not match, so the first half gets a null
        // marker, while the second gets "pm". Minutes here must be exactly two digits.
        return processPmamTime(m, 1, 4, 5) + RANGE_WORD + processPmamTime(m, 6, 9, 10);
    }
}
