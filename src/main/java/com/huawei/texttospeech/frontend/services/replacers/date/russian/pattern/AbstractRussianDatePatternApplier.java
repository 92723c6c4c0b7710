package com.huawei.texttospeech.frontend.services.replacers.date.russian.pattern;

import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseRussian;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * Pattern matcher AbstractRussianDatePatternApplier.
 */
public abstract class AbstractRussianDatePatternApplier extends AbstractDatePatternApplier<RussianVerbalizer> {
    public AbstractRussianDatePatternApplier(RussianVerbalizer verbalizer, int twoDigitscurrentYear, Calendar calendar) {
        super(verbalizer, twoDigitscurrentYear, calendar);
    }

    /**
     * transfer matched dates.
     *
     * @param dayGroup Matcher group index of day.
     * @param monthGroup Matcher group index of month.
     * @param yearGroup Matcher group index of year.
     * @param matcher Matcher.
     * @param monthIsStrFormat true indicates that the month group holds a month name.
     * @return Text after matching.
     */
    public String matchToString(int dayGroup, int monthGroup, int yearGroup, Matcher matcher,
                                boolean monthIsStrFormat) {
        // Group 1 is always the optional preposition in every Russian pattern, so callers pass
        // day, month and year indexes starting at 2.
        int day;
        int month;
        int year;
        day = Integer.parseInt(matcher.group(dayGroup));
        if (monthIsStrFormat) {
            // With monthIsStrFormat the month group is a name and is mapped to an index by the
            // verbalizer instead of parsed as digits.
            month = verbalizer.monthStr2Idx(matcher.group(monthGroup));
        } else {
            month = Integer.parseInt(matcher.group(monthGroup));
        }

        year = Integer.parseInt(matcher.group(yearGroup));
        // A two-digit year is widened using the current two-digit year, so "21" becomes a
        // four-digit year before validation.
        year = twoDigit2foreDigitYear(year);
        // A missing preposition gives an empty prefix; the output still starts with a space before
        // the date words.
        String prep = matcher.group(1) == null ? ""
                : matcher.group(1);

        StringBuilder dateBuffer = new StringBuilder(prep);
        dateBuffer.append(" ");
        // The preposition decides the grammatical case the date is spoken in.
        CaseRussian cas = verbalizer.defineCase(prep);
        // An impossible date such as 31.02 is left as the original matched text, prefixed by the
        // preposition and a space.
        if (isDateValid(day, month, year)) {
            dateBuffer.append(verbalizer.verbalizeDate(day, month, year, cas));
        } else {
            dateBuffer.append (matcher.group());
        }
        return dateBuffer.toString();
    }
}
