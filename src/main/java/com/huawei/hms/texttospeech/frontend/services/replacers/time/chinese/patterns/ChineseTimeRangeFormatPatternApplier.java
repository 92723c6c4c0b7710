/*
 * Turns a Chinese clock range of two hh:mm times joined by a hyphen into speech text. Each end
 * goes through the inherited processTime, and the two results are joined with 到.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.patterns;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.regex.Matcher;

// Handles time ranges such as 13:00-14:00.
public class ChineseTimeRangeFormatPatternApplier extends AbstractChineseTimePatternApplier {

    public ChineseTimeRangeFormatPatternApplier(ChineseVerbalizer verbalizer) {
        super(verbalizer);
        init(VerbalizerHelper.appendPatternStart(verbalizer, new StringBuilder(), "(\\d{1,2}):\\s?(\\d{2})\\s?-\\s?(\\d{1,2}):\\s?(\\d{2})")
                .append(verbalizer.standardPatternEnd()).toString());
    }

    @Override
    public String replaceMatch(Matcher matcher, String input) {
        // For "9:05 - 10:30", groups 1 and 2 hold 9 and 05, and groups 3 and 4 hold 10 and 30. The
        // two pairs are verbalized separately.
        return processTime(matcher, 1, 2) + "到" + processTime(matcher, 3, 4);
    }
}
