/*
 * Verbalizes a time followed by an am/pm marker, such as "3.30 pm" or "3pm".
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.regex.Matcher;

public class ChineseAmpmTimeFormatPatternApplier extends AbstractChineseTimePatternApplier {
    /**
     * constructor
     *
     * @param verbalizer verbalizer
     */
    public ChineseAmpmTimeFormatPatternApplier(ChineseVerbalizer verbalizer) {
        super(verbalizer);
        /*
         * group 1 hora
         * group 4 minute
         * group 5 pm or am
         */
        init(verbalizer.standardPatternStart() + "(\\d{1,2})((\\.|:)(\\d{1,2}))?" + "\\s?" + PM_AM_REG
            + verbalizer.standardPatternEnd());
    }

    @Override
    public String replaceMatch(Matcher m, String input) {
        // For "3.30 pm", the host is 3, the minute is 30 and the marker is "pm". For "3pm", group
        // 4 did not match, so the minute is null.
        return processPmamTime(m, 1, 4, 5);
    }
}
