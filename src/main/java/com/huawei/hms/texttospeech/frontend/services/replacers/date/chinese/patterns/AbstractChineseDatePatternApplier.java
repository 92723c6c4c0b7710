/*
 * Base class for the Chinese date appliers. The constructor passes the verbalizer, short-year
 * style and calendar up to the generic date applier and builds a month-name alternation. Two
 * helpers then turn year, month and day values into spoken Chinese for the subclasses in this
 * package.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.hms.texttospeech.frontend.services.tokens.ChineseMetaNumber;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.Calendar;
import java.util.regex.MatchResult;

/**
 * Shared helpers for the Chinese date pattern appliers.
 */
public abstract class AbstractChineseDatePatternApplier extends AbstractDatePatternApplier<ChineseVerbalizer> {

    public static final ChineseMetaNumber DEFAULT_ENGLISH_NUMBER_META = new ChineseMetaNumber(true);
    public final String monthReg;

    public AbstractChineseDatePatternApplier(final ChineseVerbalizer verbalizer, final int styleShortYear,
        final Calendar cal) {
        super(verbalizer, styleShortYear, cal);
        // The verbalizer's month names are joined with "|" inside one capturing group, so names A
        // and B give "(A|B)".
        monthReg = "(" + StringUtils.join("|", verbalizer.monthNames()) + ")";
    }

    /**
     * The year first goes through the inherited twoDigit2foreDigitYear and then through the
     * inherited isDateValid check. A combination that fails the check returns the matched text
     * unchanged, so nothing is lost.
     */
    public String processDayMonthYear(final int day, final int month, int year, final MatchResult mr) {
        year = twoDigit2foreDigitYear(year);
        if (isDateValid(day, month, year)) {
            return verbalizer.verbalizeDate(day, month, year);
        }
        return mr.group();
    }

    /**
     * The year is read with readOneByOne and the month with readAlgorism, followed by 年 and 月. For
     * year "2019" and month "9" the result is the two readings joined with those suffixes. The
     * match argument is not read.
     */
    public String processMonthYear(final String month, final String year, final MatchResult mr) {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(verbalizer.readOneByOne(year.toString(), 0));
        stringBuilder.append("年");
        stringBuilder.append(verbalizer.readAlgorism(month.toString()));
        stringBuilder.append("月");
        return stringBuilder.toString();
    }
}
