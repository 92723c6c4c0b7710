/*
 * Shared base for the Polish date appliers. It holds the month regex taken from the verbalizer and
 * two helpers that subclasses call from replace: one speaks a year range, the other speaks a date
 * from whichever of day, month and year a match supplied. processDmy reads the text around the
 * match to predict the grammatical form and picks a branch by which parts are non-null. It checks
 * validity where a month is known and falls back to the matched text when it cannot verbalize.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.polish.pattern;

import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

public abstract class AbstractPolishDatePatternApplier extends AbstractDatePatternApplier<PolishVerbalizer> {
    public static final int ONE_THOUSAND_YEAR = 1000;
    /**
     * Field initializers run after the superclass constructor, so this relies on verbalizer having
     * been set there. Subclasses that read the month word take it as a capturing group from this
     * regex.
     */
    public final String monthReg = verbalizer.getMonthReg();

    public AbstractPolishDatePatternApplier(PolishVerbalizer verbalizer, int patternCategory, Calendar fixedDate) {
        super(verbalizer, patternCategory, fixedDate);
    }

    /**
     * process range
     */
    public String processRange(Matcher matcher, int startYear, int endYear) {
        // A reversed or equal range, e.g. 2010-2005, is left exactly as written.
        if (startYear >= endYear) {
            return matcher.group(0);
        }
        return this.verbalizer.verbalizeRangePl(startYear, endYear);
    }

    /**
     * process date in different format
     */
    public String processDmy(Matcher matcher, Integer day, Integer month, Integer year, String inputStr) {
        // The text before and after the match, trimmed and stripped of commas and dots, is the
        // context passed to predictMetaForDate.
        String before = inputStr.substring(0, matcher.start(0)).trim().replaceAll("[,.]", "");
        String after = inputStr.substring(matcher.end(0)).trim().replaceAll("[,.]", "");
        PolishMetaNumber meta = verbalizer.morphologyAnalyzer().predictMetaForDate(before, after);
        // dates are always ordinals
        meta.setCardinal(false);

        // full date
        if (year != null && day != null) {
            // e.g. "21.04.87"
            int fullYear = twoDigit2foreDigitYear(year);
            // If the check fails the matched text is kept with its dots turned into spaces, so
            // "21.04.87" would become "21 04 87".
            return isDateValid(day, month, fullYear) ? this.verbalizer
                    .verbalizeDateDayFirst(day, month, fullYear, meta) : matcher.group(0).replaceAll("\\.", " ");
        } else if (day != null && month != null) {
            // day and month, like "1 października"
            if (isDateValid(day, month, ONE_THOUSAND_YEAR)) {
                // The day-month pair is checked against the constant year ONE_THOUSAND_YEAR; a
                // pair that fails the check returns the match unchanged.
                return this.verbalizer.verbalizeDayWithMeta(day, month, meta);
            } else {
                return matcher.group(0);
            }
        } else if (year != null && month != null) {
            // only year and month
            int fullYear = twoDigit2foreDigitYear(year);
            // Only the month can be checked here, so day 1 is passed to isDateValid together with
            // the converted year.
            return isDateValid(1, month, fullYear) ? this.verbalizer
                    .verbalizeMonthYear(month, fullYear, meta) : matcher.group(0);
        } else if (year != null) {
            // only year
            int fullYear = twoDigit2foreDigitYear(year);
            // A lone year is spoken without any validity check.
            return this.verbalizer.verbalizeYearWithMeta(fullYear, meta);
        }

        // Reached when neither a year nor a day-month pair was given, such as a lone day, so the
        // match is kept.
        return matcher.group(0);
    }
}
