/*
 * Verbalizes colon-separated hour:minute:second times.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.regex.Matcher;

public class ChineseHmsTimeFormatPatternApplier extends AbstractChineseTimePatternApplier {
    public ChineseHmsTimeFormatPatternApplier(ChineseVerbalizer verbalizer) {
        super(verbalizer);
        // 11:10:17
        /* group 1：h */
        /* group 2：m */
        /* group 5：s */
        init(verbalizer.standardPatternStart() + "(\\d{1,2}):" + "\\s?" + "(\\d{2})" + "((:)\\s?(\\d{2}))"
            + verbalizer.standardPatternEnd());
    }

    @Override
    public String replaceMatch(Matcher m, String input) {
        // Group 3 wraps the whole ":ss" part and group 4 is its colon, so the seconds come from
        // group 5.
        return verbalizeTimeMatch(m, 1, 2, 5);
    }
}
