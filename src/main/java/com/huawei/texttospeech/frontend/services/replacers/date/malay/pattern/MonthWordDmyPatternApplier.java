/*
 * Reads dates whose month is written as a word, with an optional day before it and an optional
 * year after it, and hands the parts to processSingleDate.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.malay.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * 处理月份用词书写的日期（dd MMMM yyyy、dd MMMM、MMMM yyyy）。
 */
public class MonthWordDmyPatternApplier extends AbstractMalayDatePatternApplier {

    public MonthWordDmyPatternApplier(MalayVerbalizer verbalizer, int twoDigitcurrentYear, Calendar calendar) {
        super(verbalizer, twoDigitcurrentYear, calendar);

        // Turns the key set's "[a, b]" text into the alternation "(a|b)", which becomes capture
        // group 4 of the pattern.
        String reg2Month = verbalizer.context().monthReg2Idx()
                .keySet().toString()
                .replaceAll(", ", "|")
                .replace("[", "(").replace("]", ")");
        String dateReg =
                verbalizer.standardPatternStart() // 开头
                        // Ag.: "18 March", "18 March 2018"
                        + "(([Tt]anggal\\s)?(\\d{1,2})\\s)?"
                        + reg2Month
                        + "(\\s([Tt]ahun\\s)?(\\d{3,4}))?"
                        + verbalizer.standardPatternEnd(); // 结尾
        init(dateReg);
    }

    @Override
    public String replace(Matcher mat, String ignored) {

        // Group 3 is the day and group 7 is the year. Each is null when its optional part is
        // absent, so a bare month yields neither and its text is kept unchanged.
        Integer day = mat.group(3) != null ? StringHelper.parseGroup(mat, 3) : null;
        Integer month = verbalizer.monthStr2Idx(mat.group(4));
        Integer year = mat.group(7) != null ? StringHelper.parseGroup(mat, 7) : null;

        return processSingleDate(mat, day, month, year);
    }

}
