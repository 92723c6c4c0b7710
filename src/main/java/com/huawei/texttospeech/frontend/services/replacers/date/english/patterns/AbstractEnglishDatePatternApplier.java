package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.EnglishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Calendar;
import java.util.regex.MatchResult;

/**
 * AbstractEnglishDatePatternApplier is a pattern applier
 */
public abstract class AbstractEnglishDatePatternApplier extends AbstractDatePatternApplier<EnglishVerbalizer> {
    /**
     * Default English Number meta
     */
    public static final EnglishMetaNumber DEFAULT_ENGLISH_NUMBER_META = new EnglishMetaNumber(true);

    /**
     * Regex for month names
     */
    public final String monthReg;

    /**
     * Constructor
     *
     * @param verbalizer
     *            Verbalizer of the language
     * @param twoDigitCurrentYear
     *            two digit current year
     * @param calendar
     *            Calendar for date
     */
    public AbstractEnglishDatePatternApplier(EnglishVerbalizer verbalizer, int twoDigitCurrentYear, Calendar calendar) {
        super(verbalizer, twoDigitCurrentYear, calendar);
        // Builds one capturing group of alternatives from the verbalizer's month names, so
        // monthReg always adds exactly one group. Subclasses count it when they number their
        // groups.
        monthReg = StringHelper.newBuilder("(")
                .append(StringUtils.join("|", verbalizer.monthNames())).append(")").toString();
    }

    /**
     * Receive day, month and year
     *
     * @param day
     *            day
     * @param month
     *            month
     * @param year
     *            year
     * @param matchResult
     *            matchResult
     * @return string with the date format
     */
    public String processDayMonthYear(int day, int month, int year, final MatchResult matchResult) {
        // A two-digit year is widened with the current-year pivot before validation, e.g. 95
        // becomes 1995.
        year = twoDigit2foreDigitYear(year);
        if (isDateValid(day, month, year)) {
            return verbalizer.verbalizeDate(day, month, year);
        } else {
            // An invalid date such as 31 February leaves the matched text unchanged.
            return matchResult.group();
        }
    }
}
