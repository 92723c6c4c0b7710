/*
 * Speaks numeric dates in year-month-day order, such as 2000-12-11, by reordering the groups into
 * processDmy's day, month and year arguments.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.polish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * 2000/12/11 | 2000-12-11 | 2000.12.1
 * year.month.day
 */
public class YmdDateFormatPatternApplier extends AbstractPolishDatePatternApplier {

    public YmdDateFormatPatternApplier(PolishVerbalizer verbalizer,
                                             int patternCategory, Calendar fixedDate) {
        super(verbalizer, patternCategory, fixedDate);

        // The year must be exactly four digits, which keeps this pattern apart from the
        // two-digit-year day-first forms.
        init(verbalizer.standardPatternStart() + "(\\d{4})[\\.\\-/](\\d{1,2})[\\.\\-/]"
                + "(\\d{1,2})" + verbalizer.standardPatternEnd());
    }

    @Override
    public String replace(Matcher matcher, String inputStr) {
        // Group 3 is the day and group 1 the year, so "2000/12/11" gives day 11, month 12 and year
        // 2000, which then take the full-date branch.
        return processDmy(matcher, StringHelper.parseGroup(matcher, 3), StringHelper.parseGroup(matcher, 2), StringHelper.parseGroup(matcher, 1), inputStr);
    }
}
