/*
 * Holds the logic shared by the Malay date appliers. Each subclass pulls numbers out of its regex
 * match and hands them to one of these two methods, which choose a verbalizer call or fall back to
 * the matched text. processSingleDate serves the day, month and year patterns, and
 * processYearRange serves the year-range pattern.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.malay.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * 马来语日期模式的公共处理：单个日期和年代区间。
 */
public abstract class AbstractMalayDatePatternApplier extends AbstractDatePatternApplier<MalayVerbalizer> {

    public AbstractMalayDatePatternApplier(MalayVerbalizer verbalizer, int twoDigitcurrentYear, Calendar calendar) {
        super(verbalizer, twoDigitcurrentYear, calendar);
    }

    /**
     * 按已有的日、月、年转读日期；日和年都缺失时保留原文。
     */
    public String processSingleDate(Matcher mat, Integer day, Integer month, Integer year) {

        // The year is converted by twoDigit2foreDigitYear only when it is present, so no null is
        // passed to the conversion. The null checks below still test the raw year.
        Integer newYear = (year != null) ? twoDigit2foreDigitYear(year) : year;

        // A match with neither a day nor a year, such as a month word on its own, is returned
        // unchanged.
        if (day == null && year == null) {
            return mat.group(0);
        } else if (day == null) {
            // month-year
            return verbalizer.verbalizeMonthYear(month, newYear);

        } else if (year == null) {
            // day-month
            return verbalizer.verbalizeDay(day, month);

        } else if (isDateValid(day, month, newYear)) {
            // day-month-year
            return verbalizer.verbalizeDate(day, month, newYear);

        } else {
            // 日期不合法，不转读
            return mat.group(0).replaceAll("[/\\-]", " ");
        }
    }

    /**
     * 起始年小于终止年时转读为区间，否则保留原文。
     */
    public String processYearRange(Matcher mat, int startYearGroupIndex, int endYearGroupIndex) {

        // 起始位置(STA)
        Integer startYearAfterD = StringHelper.parseGroup(mat, startYearGroupIndex);
        // 终止位置(END)
        Integer endYearAfterD = StringHelper.parseGroup(mat, endYearGroupIndex);

        String originalYearRangeStrForMalay = mat.group(0);

        // Equal or descending years, such as 2016-2014, keep the original text. 2014-2016 becomes
        // verbalizeRange of verbalizeYear(2014) and verbalizeYear(2016). The years are used as
        // parsed, without the two-digit conversion.
        if (startYearAfterD >= endYearAfterD) {
            return originalYearRangeStrForMalay;
        }

        String startYearStrForEvenWord = verbalizer.verbalizeYear(startYearAfterD);
        String endYearStrForEvenWord = verbalizer.verbalizeYear(endYearAfterD);
        return verbalizer.verbalizeRange(startYearStrForEvenWord, endYearStrForEvenWord);
    }
}
