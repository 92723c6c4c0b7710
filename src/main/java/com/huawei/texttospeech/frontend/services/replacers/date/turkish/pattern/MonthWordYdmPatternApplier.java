/*
 * Matches year-day-month dates, a 3–4 digit year, a day and then a month name (e.g. "2020 5
 * <month>"), and verbalizes them with the year spoken first. It takes the same month alternation
 * as the day-first month-word applier.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

public class MonthWordYdmPatternApplier extends AbstractTurkishDatePatternApplier {

    public MonthWordYdmPatternApplier(TurkishVerbalizer fullverbalizer, int currentYear, Calendar calendar,
                    String monthsReg) {
        super(fullverbalizer, currentYear, calendar);
        String start = fullverbalizer.standardPatternStart();
        // Groups are 1 for the year, 2 for the day and 3 for the month. All are mandatory, so
        // processSingleDate always reaches validation.
        String pattern = start + "(\\d{3,4})\\s(\\d{1,2})\\s" + monthsReg + fullverbalizer.standardPatternEnd();//YDM
        init(pattern);
    }

    @Override
    public String replace(Matcher matcher, String text) {
        int dayGroup = 2;
        int monthGroup = 3;
        int yearGroup = 1;
        // true selects verbalizeDateYearFirst for a valid date. An invalid one comes back
        // unchanged, since it contains no dots or slashes to replace.
        final boolean isYearFirst = true;

        final Integer day = StringHelper.parseGroup(matcher, dayGroup);
        final Integer month = verbalizer.monthStr2Idx(matcher.group(monthGroup));
        final Integer year = StringHelper.parseGroup(matcher, yearGroup);
        return processSingleDate(matcher, day, month, year, isYearFirst);
    }
}
