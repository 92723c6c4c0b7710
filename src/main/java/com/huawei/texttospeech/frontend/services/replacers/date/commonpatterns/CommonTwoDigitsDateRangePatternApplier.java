package com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns;

import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * This is PatternApplier, which match the pattern of year range with a two-digit second year, like '1988-90'.
 */
public class CommonTwoDigitsDateRangePatternApplier extends AbstractDatePatternApplier {
    /**
     * One thousand.
     */
    public static final int THOUSAND = 1000;

    /**
     * Two thousands year value.
     */
    public static final int TWO_THOUSAND = 2000;

    /**
     * This is constructor of class CommonTwoDigitsDateRangePatternApplier.
     *
     * @param verbalizer          - verbalizer of concrete language
     * @param twoDigitsCurrentYear - current year (two-digits)
     * @param calendar            - calendar instance
     */
    public CommonTwoDigitsDateRangePatternApplier(Verbalizer verbalizer, int twoDigitsCurrentYear,
                                                  Calendar calendar) {
        super(verbalizer, twoDigitsCurrentYear, calendar);
        // Group 2 is the separator, so the full first year is group 1 and the two-digit end is
        // group 3.
        String pattern = String.format(Locale.ENGLISH, "%s(\\d{4})\\s?(\\-{1,2}|\u2013)\\s?(\\d{2})%s",
            verbalizer.standardPatternStart(), verbalizer.standardPatternEnd());
        this.init(pattern);
    }

    @Override
    public String replace(Matcher dateMatcher, String text) {
        String res = null;
        int firstYear = Integer.parseInt(dateMatcher.group(1));
        int secondYear2digits = Integer.parseInt(dateMatcher.group(3));
        // Example: for 1988-90, 88 < 90 keeps the century, giving the range 1988 to 1990.
        int firstYear2digits = firstYear % MAXIMUM_OF_TWO_DIGIT_YEAR;
        if (firstYear2digits < secondYear2digits) {
            res = replaceRange(firstYear, (firstYear - firstYear2digits) + secondYear2digits);
        } else if (firstYear < TWO_THOUSAND) {
            res = replaceRange(firstYear, TWO_THOUSAND + secondYear2digits);
        }
        // res stays null when neither branch runs, so the original text is kept then as well.
        if (res == null || Objects.equals(res, "")) {
            return dateMatcher.group(0);
        } else {
            return res;
        }
    }
}
