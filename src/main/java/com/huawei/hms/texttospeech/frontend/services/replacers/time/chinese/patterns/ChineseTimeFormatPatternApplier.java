/*
 * Verbalizes a plain hour:minute time, such as "11:10", without am/pm.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.regex.Matcher;

public class ChineseTimeFormatPatternApplier extends AbstractChineseTimePatternApplier {
    public ChineseTimeFormatPatternApplier(ChineseVerbalizer verbalizer) {
        super(verbalizer);
        // 11:10
        /* group 1：h */
        /* group 2：m */
        init(VerbalizerHelper.appendPatternStart(verbalizer, new StringBuilder(), "(\\d{1,2}):\\s?(\\d{2})")
            .append(verbalizer.standardPatternEnd()).toString());
    }

    @Override
    public String replaceMatch(Matcher m, String input) {
        // The minute pattern needs exactly two digits, so group 2 is always present. For "11:10",
        // the call is verbalizeTimeNoAmPm(11, 10).
        return processTime(m, 1, 2);
    }
}
