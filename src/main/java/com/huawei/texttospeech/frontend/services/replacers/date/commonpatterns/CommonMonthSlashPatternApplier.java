package com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns;

import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * This is PatternApplier which match the pattern of day/month/year (slash between day, month and year),
 * like '18/Sep/2003'.
 */
public class CommonMonthSlashPatternApplier extends AbstractDatePatternApplier {
    /**
     * This is constructor of class CommonMonthSlashPatternApplier.
     *
     * @param verbalizer         - verbalizer of concrete language
     * @param twoDigitsCurrentYear - current year (two-digit)
     * @param calendar           - calendar instance
     * @param monthNamePattern   - regex that defines the pattern of specific month name in the specific language
     */
    public CommonMonthSlashPatternApplier(Verbalizer verbalizer, int twoDigitsCurrentYear, Calendar calendar,
                                         String monthNamePattern) {
        super(verbalizer, twoDigitsCurrentYear, calendar);
        String pattern;
        // Group 2 is the month name, so monthNamePattern must contain exactly one capturing group
        // and no others.
        pattern = String.format(Locale.ENGLISH, "%s(\\d{1,2})\\/%s\\/(\\d{4}|\\d{2})%s",
                verbalizer.standardPatternStart(), monthNamePattern, verbalizer.standardPatternEnd());
        this.init(pattern);
    }

    @Override
    public String replace(Matcher matcher, String text) {
        int day = Integer.parseInt(matcher.group(1));
        int month;
        try {
            // An unknown month name leaves the text as it was instead of failing the whole
            // replacement.
            month = verbalizer.monthStr2Idx(matcher.group(2));
        } catch (IllegalArgumentException e) {
            return matcher.group();
        }
        int year = Integer.parseInt(matcher.group(3));
        // A two-digit year is widened to four digits before it is checked.
        if (matcher.group(3).length() == 2) {
            year = twoDigit2foreDigitYear(year);
        }
        if (this.isDateValid(day, month, year)) {
            return verbalizer.verbalizeDate(day, month, year);
        } else {
            return matcher.group();
        }
    }
}
