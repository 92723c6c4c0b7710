/*
 * Verbalizes a time whose am/pm marker comes before the digits, such as "pm3:30".
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.regex.Matcher;

public class ChineseAmPmLeftTimeFormatPatternApplier extends AbstractChineseTimePatternApplier {
    public ChineseAmPmLeftTimeFormatPatternApplier(ChineseVerbalizer verbalizer) {
        super(verbalizer);
        /*
         * group 1 pm or am
         * group 2 hora
         * group 5 minute
         */
        init(verbalizer.standardPatternStart() + PM_AM_REG + "(\\d{1,2})((\\.|:)(\\d{1,2}))?" + "\\s?"
            + verbalizer.standardPatternEnd());
    }

    @Override
    public String replaceMatch(Matcher m, String input) {
        // In "pm3:30", group 1 is "pm", group 2 is "3", group 4 is ":" and group 5 is "30". With
        // "pm3", group 5 is null and the minute is null.
        return processPmamTime(m, 2, 5, 1);
    }
}
