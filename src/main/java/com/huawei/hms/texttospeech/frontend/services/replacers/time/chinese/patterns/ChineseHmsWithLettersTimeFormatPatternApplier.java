/*
 * Verbalizes letter-marked times such as "11h10m17s", where the seconds are optional.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.regex.Matcher;

public class ChineseHmsWithLettersTimeFormatPatternApplier extends AbstractChineseTimePatternApplier {
    public ChineseHmsWithLettersTimeFormatPatternApplier(ChineseVerbalizer verbalizer) {
        super(verbalizer);
        // 11h10m17s
        /* group 1：h */
        /* group 2：m */
        /* group 4：s */
        init(verbalizer.standardPatternStart() + "(\\d{1,2})h" + "\\s?" + "(\\d{1,2})m" + "\\s?" + "((\\d{1,2})s)?"
            + verbalizer.standardPatternEnd());
    }

    @Override
    public String replaceMatch(Matcher m, String input) {
        // Group 3 wraps "17s" and group 4 holds its digits. For "11h10m", group 4 is null, so no
        // seconds are passed.
        return verbalizeTimeMatch(m, 1, 2, 4);
    }
}
