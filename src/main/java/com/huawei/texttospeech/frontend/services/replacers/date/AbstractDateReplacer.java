package com.huawei.texttospeech.frontend.services.replacers.date;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractDateReplacer<TVerbalizer extends Verbalizer> extends AbstractReplacer<TVerbalizer> {

    private static final String TAG = "AbstractDateReplacer";
    public static final int FOUR_DIGITS_DEFAULT_CURRENT_YEAR = 2010;

    public final int twoDigitscurrentYear;
    public final Calendar calendar = Calendar.getInstance();
    public final String monthReg;
    /**
     * Standard date patterns
     */
    public final Map<String, Pattern> datePatterns = new HashMap<>();

    public final List<AbstractDatePatternApplier> dateReplacePipeline;

    /**
     * General initialization from language package
     *
     * @param verbalizer verbalizer for current language
     */
    public AbstractDateReplacer(TVerbalizer verbalizer) {
        super(verbalizer);

        datePatterns.put("12/12/2019", Pattern.compile(verbalizer.standardPatternStart() +
                "((\\d{1,2})/(\\d{1,2})\\/(\\d{2,4}))" + verbalizer.standardPatternEnd()));

        datePatterns.put("12.12.2019", Pattern.compile(verbalizer.standardPatternStart() +
                "((\\d{1,2})\\.(\\d{1,2})\\.(\\d{2,4}))" + verbalizer.standardPatternEnd()));

        datePatterns.put("12-12-2019", Pattern.compile(verbalizer.standardPatternStart() +
                "((\\d{1,2})-(\\d{1,2})-(\\d{4}))" + verbalizer.standardPatternEnd()));

        datePatterns.put("2019-12-31", Pattern.compile(verbalizer.standardPatternStart() +
                "((\\d{4})-(\\d{1,2})-(\\d{1,2}))" + verbalizer.standardPatternEnd()));

        monthReg = "(" + StringUtils.join("|", verbalizer.monthNames()) + ")";

        // A non-lenient calendar throws from getTime on an out-of-range field such as month 13 or
        // day 31 in April, which isDateValid relies on instead of rolling the date over.
        calendar.setLenient(false);
        int currentYear = calendar.get(Calendar.YEAR);

        // Outside the range 2010..3009 the two-digit year falls back to 10, so the 2000s/1900s
        // cutoff in twoDigit2forDigitYear stays a value from 0 to 1009.
        if (currentYear < FOUR_DIGITS_DEFAULT_CURRENT_YEAR || currentYear > 3009) {
            SmartLog.w(TAG, String.format(Locale.ENGLISH,
                                          "Unexpected current year. It is %d.", currentYear));
            currentYear = 10;
        }
        else {
            currentYear -= 2000;
        }
        twoDigitscurrentYear = currentYear;

        // This runs last in the constructor, so an overriding method sees datePatterns, monthReg
        // and the year cutoff already set, but no fields of the subclass.
        dateReplacePipeline = initializeDateReplacePipeline();
    }

    public abstract List<AbstractDatePatternApplier> initializeDateReplacePipeline();

    /**
     * Tries to change input date and month
     */
    private String matchToString(int date, int month, int year, Matcher matcher) {
        year = twoDigit2forDigitYear(year);

        if (isDateValid(date, month, year)) {
            return verbalizer.verbalizeDate(date, month, year);
        }
        else if (isDateValid(month, date, year)) {
            return verbalizer.verbalizeDate(month, date, year);
        }
        // When neither order forms a real date, the matched text is returned unchanged.
        return matcher.group();
    }

    /**
     * Convert date in format 12/12/2019 to string
     */
    private String matchToStringDayMonthYear(Matcher matcher, boolean isDayFirst) {
        int date;
        int month;
        int year;

        if (isDayFirst) {
            date = Integer.parseInt(matcher.group(2));
            month = Integer.parseInt(matcher.group(3));
            year = Integer.parseInt(matcher.group(4));
        }
        else {
            date = Integer.parseInt(matcher.group(3));
            month = Integer.parseInt(matcher.group(2));
            year = Integer.parseInt(matcher.group(4));
        }
        return matchToString(date, month, year, matcher);
    }


    /**
     * Convert date in format 2019-12-31 to string
     */
    private String matchToStringYearMonthDay(Matcher matcher) {
        // Groups are day 4, month 3 and year 2, matching the year-first order of the "2019-12-31"
        // pattern.
        return matchToString(Integer.parseInt(matcher.group(4)), Integer.parseInt(matcher.group(3)),
                             Integer.parseInt(matcher.group(2)), matcher);
    }

    /**
     * Method for converting incomplete year in a date to a four-digit number
     */
    private int twoDigit2forDigitYear(int year) {

        // Only one- and two-digit years are widened; a year already written with three or four
        // digits passes through unchanged.
        if (year < 100) {
            // Two-digit years up to the current one fall in the 2000s and later ones in the 1900s:
            // with a current value of 24, "19" becomes 2019 and "85" becomes 1985.
            if (year <= twoDigitscurrentYear) {
                year = 2000 + year;
            }
            else {
                year = 1900 + year;
            }
        }

        return year;
    }

    /**
     * Checks whether the date is valid.
     *
     * @param year  will have the full 4 digits
     * @param month is one-based
     */
    public boolean isDateValid(int date, int month, int year) {
        try {
            // This reuses the shared calendar instance, so the check is not thread-safe and
            // overwrites its fields on every call.
            calendar.set(year, month - 1, date);
            calendar.getTime();
            return true;
        }
        catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Converts all the dates standard patterns (where the date are simply numbers) in a text to words.
     *
     * @param text the text is which the replacement will take place
     * @param isDayFirst whether the day precedes the month in slash, dot and hyphen separated dates
     * @return the sames text as the input, with the standard pattern dats converted to str
     */
    public TokenizedText replaceStandardPatterns(TokenizedText text, boolean isDayFirst) {

        // The slash and dot patterns accept two- to four-digit years, while the hyphen pattern
        // below accepts only four digits.
        text.text = StringReplacer.replace(text.text, datePatterns.get("12/12/2019"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher matcher) {
                        return matchToStringDayMonthYear(matcher, isDayFirst);
                    }
                }, text.date);

        text.text = StringReplacer.replace(text.text, datePatterns.get("12.12.2019"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher matcher) {
                        return matchToStringDayMonthYear(matcher, isDayFirst);
                    }
                }, text.date);

        text.text = StringReplacer.replace(text.text, datePatterns.get("12-12-2019"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher matcher) {
                        return matchToStringDayMonthYear(matcher, isDayFirst);
                    }
                }, text.date);

        // Hyphen day-month-year is replaced before year-month-day; a four-digit first field cannot
        // match the earlier pattern, which requires a one- or two-digit first number.
        text.text = StringReplacer.replace(text.text, datePatterns.get("2019-12-31"),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher matcher) {
                        return matchToStringYearMonthDay(matcher);
                    }
                }, text.date);

        return text;
    }


    /**
     * Converts the dates in a text to words.
     *
     * @param textTokens the text is which the replacement will take place
     * @return the text with the dates converted to words
     */
    @Override
    public abstract TokenizedText replace(TokenizedText textTokens);
}
