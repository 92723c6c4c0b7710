/*
 * Reads ranges of two three- or four-digit years joined by one or two hyphens or an en dash, with
 * optional spaces and an optional "tahun" before each year.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.malay.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * 处理年代区间（e.g. 2014-2016）。
 */
public class YearRangePatternApplier extends AbstractMalayDatePatternApplier {

    public YearRangePatternApplier(MalayVerbalizer verbalizer, int twoDigitcurrentYear, Calendar calendar) {
        super(verbalizer, twoDigitcurrentYear, calendar);
        String reg =
                verbalizer.standardPatternStart() + // 开头
                        // Agg.: "2014-2016"
                        "([Tt]ahun\\s)?(\\d{3,4})\\s?(-{1,2}|–)\\s?([Tt]ahun\\s)?(\\d{3,4})"
                        + verbalizer.standardPatternEnd(); // 结尾;
        init(reg);
    }

    @Override
    public String replace(Matcher mat, String ignored) {
        // Groups 2 and 5 hold the two years. Groups 1, 3 and 4 are the optional "tahun" words and
        // the separator.
        return processYearRange(mat, 2, 5);
    }

}
