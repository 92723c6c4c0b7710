/*
 * Verbalizes minute:second.fraction durations, optionally followed by a minutes unit.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.regex.Matcher;

public class ChineseMsmsTimeFormatPatternApplier extends AbstractChineseTimePatternApplier {
    public ChineseMsmsTimeFormatPatternApplier(ChineseVerbalizer verbalizer) {
        super(verbalizer);
        /*
         * minute:second.millis
         * group 1 minute
         * group 2 second
         * group 3 millis
         * group 4 optional minutes unit
         */
        init(verbalizer.standardPatternStart() + "(\\d{1,2}):" + "\\s?" + "(\\d{2})\\.\\s?"
            + "(\\d{2,3})\\s?" + "(mins|minutes|)" + verbalizer.standardPatternEnd());
    }

    @Override
    public String replaceMatch(Matcher m, String input) {
        // For "3:25.120 mins", the groups are "3", "25" and "120", and they fill the host, minute
        // and second positions of processMinTime. The unit in group 4 is matched and dropped. Its
        // empty alternative makes the unit optional.
        return processMinTime(m, 1, 2, 3);
    }
}
