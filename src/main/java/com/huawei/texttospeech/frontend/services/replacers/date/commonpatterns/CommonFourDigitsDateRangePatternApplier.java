package com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns;

import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * This is PatternApplier, which match the pattern of four-digit date range, like '1988-1990'.
 */
public class CommonFourDigitsDateRangePatternApplier extends AbstractDatePatternApplier {
    /**
     * This is constructor of class CommonFourDigitsDateRangePatternApplier
     *
     * @param verbalizer            - verbalizer of concrete language
     * @param twoDigitsCurrentYear  - current year (two-digit)
     * @param calendar              - calendar instance
     */
    public CommonFourDigitsDateRangePatternApplier(Verbalizer verbalizer, int twoDigitsCurrentYear,
                                                   Calendar calendar) {
        super(verbalizer, twoDigitsCurrentYear, calendar);
        // Three-digit years pass the regex but fail isFourDigitYear in replaceRange. Group 2 is
        // the dash or en dash, so the years are groups 1 and 3.
        String pattern = String.format(Locale.ENGLISH, "%s(\\d{3,4})\\s?(\\-{1,2}|\u2013)\\s?(\\d{3,4})%s",
            verbalizer.standardPatternStart(), verbalizer.standardPatternEnd());
        this.init(pattern);
    }

    @Override
    public String replace(Matcher dateMatcher, String text) {
        int low = Integer.parseInt(dateMatcher.group(1));
        int high = Integer.parseInt(dateMatcher.group(3));
        String res = replaceRange(low, high);
        // An unusable range keeps the matched text, for example 999-1005 or 1990-1980.
        if (res.equals("")) {
            return dateMatcher.group(0);
        } else {
            return res;
        }
    }
}
