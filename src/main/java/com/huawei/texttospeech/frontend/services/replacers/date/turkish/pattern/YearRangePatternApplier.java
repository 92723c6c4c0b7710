/*
 * Turns year ranges such as "1990-2000", "1990 -- 2000" or "1990–2000" into a spoken range through
 * processYearRange.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.turkish.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

public class YearRangePatternApplier extends AbstractTurkishDatePatternApplier {

    public YearRangePatternApplier(TurkishVerbalizer fullverbalizer, int currentYear, Calendar calendar) {
        super(fullverbalizer, currentYear, calendar);
        String start = fullverbalizer.standardPatternStart();
        String pattern = start + "(\\d{3,4})\\s?(-{1,2}|\u2013)\\s?(\\d{3,4})" + fullverbalizer.standardPatternEnd();
        init(pattern);
    }

    @Override
    public String replace(Matcher matcher, String text) {
        int y1Group = 1;
        // Group 2 holds the dash. If the first year is not smaller, e.g. "2000-1990", the match is
        // returned unchanged.
        int y2Group = 3;       
        return processYearRange(matcher, y1Group, y2Group);
    }
}
