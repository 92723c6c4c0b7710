package com.huawei.texttospeech.frontend.services.replacers.date.dateconverter;

import com.huawei.hms.ml.common.utils.SmartLog;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date converter
 */
public class DateConverter {
    public Calendar calendar = Calendar.getInstance();

    public final int defaultCurrentYear = 2010;

    public int currentYear;

    /**
     * Constructor
     */
    public DateConverter() {
        // Non-lenient mode makes getTime throw on out-of-range fields such as day 31 in April,
        // which is what lets isDateValid reject impossible dates.
        calendar.setLenient(false);
        currentYear = calendar.get(Calendar.YEAR);
        // Only years 2010 to 3009 are kept, reduced to two digits, e.g. 2024 becomes 24; any other
        // clock year is logged and replaced by 10.
        if (currentYear >= defaultCurrentYear && currentYear < 3010) {
            currentYear = currentYear - 2000;
        } else {
            SmartLog.w("DateConverter",
                    String.format(Locale.ROOT, "Unexpected current year. It is %d.", currentYear));
            currentYear = 10;
        }
    }

    /**
     * Judge whether the date is valid or not
     *
     * @param day
     *            date day
     * @param month
     *            date month
     * @param year
     *            date year
     * @return is this date valid?
     */
    public boolean isDateValid(int day, int month, int year) {
        try {
            // Calendar months are zero-based, so month 1 (January) is passed as 0. This mutates
            // the shared calendar instance.
            calendar.set(year, month - 1, day);
            // Validation happens here, not in set; getTime throws for an invalid combination.
            calendar.getTime();
        } catch (Exception exception) {
            return false;
        }
        return true;
    }

    /**
     * Convert two digit year to four digit year.
     *
     * @param year
     *            two digit year or the original year
     * @return four digit year
     */
    public int twoDigit2fourDigitYear(int year) {
        if (year < 100) {
            // Pivot on the current two-digit year: with currentYear 24, 24 gives 2024 and 25 gives
            // 1925. Years of 100 or more pass through unchanged.
            return year <= currentYear ? 2000 + year : 1900 + year;
        }
        return year;
    }
}
