/*
 * Finds a day number with an optional ordinal suffix, followed by a month word and an optional
 * three- or four-digit year. It hands the parts to processDmy, which chooses the full-date or the
 * day-month branch depending on whether a year was found.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.polish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * date like 1 marca or 29 lipca 2016
 * day written-month optional year
 */
public class DayWrittenMonthYearDateFormatPatternApplier extends AbstractPolishDatePatternApplier {

    public DayWrittenMonthYearDateFormatPatternApplier(PolishVerbalizer verbalizer,
                                                       int patternCategory, Calendar fixedDate) {
        super(verbalizer, patternCategory, fixedDate);

        // Group 1 is the day, group 2 must be the month word captured by monthReg, and group 3 is
        // the optional year; "29 lipca 2016" yields 29, lipca and 2016.
        init(verbalizer.standardPatternStart() + "(\\d{1,2})-?(?:" + verbalizer.ordinalSuffixReg() + ")?"
                + "\\s" + monthReg + "(?:\\s(\\d{3,4})-?)?(?:" + verbalizer.ordinalSuffixReg() + ")?"
                + verbalizer.standardPatternEnd());
    }

    @Override
    public String replace(Matcher matcher, String inputStr) {
        // Without a year, null is passed so that processDmy speaks only the day and month.
        if (matcher.group(3) != null) {
            return processDmy(matcher, StringHelper.parseGroup(matcher, 1), verbalizer.monthStr2Idx(matcher.group(2)), StringHelper.parseGroup(matcher, 3), inputStr);
        } else {
            return processDmy(matcher, StringHelper.parseGroup(matcher, 1), verbalizer.monthStr2Idx(matcher.group(2)), null, inputStr);
        }
    }
}
