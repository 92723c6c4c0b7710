/*
 * Matches a day range that ends in a written month, such as a from word, a day, an optional month,
 * a to word, a day and a month. It hands the four captured strings to the verbalizer's range
 * method. The pattern is built once in the constructor from the verbalizer's month names and
 * from/to words and registered with init.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern;

import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class DayRangeWrittenMonthPatternApplier extends AbstractItalianDatePatternApplier {
    public static final int START_DAY_GROUP = 1;
    public static final int START_MONTH_GROUP = 2;
    public static final int END_DAY_GROUP = 3;
    public static final int END_MONTH_GROUP = 4;
    /**
     * Placeholders in order: pattern start, from word, month list, to word, month list, pattern
     * end; group numbers 1 to 4 hold only if none of the inserted pieces adds its own capturing
     * group.
     */
    public static final String PATTERN = "%s%s\\s*(\\d{1,2})\\s*(%s)?\\s*%s\\s*(\\d{1,2})\\s*(%s)%s";

    public DayRangeWrittenMonthPatternApplier(
            ItalianVerbalizer verbalizer, int twoDigitscurrentYear, Calendar calendar) {
        super(verbalizer, twoDigitscurrentYear, calendar);
        String monthPattern = StringUtils.join("|", this.verbalizer.monthNames());
        init(
            String.format(
                Locale.ENGLISH,
                PATTERN,
                verbalizer.standardPatternStart(),
                verbalizer.fromWord(),
                monthPattern,
                verbalizer.toWord(),
                monthPattern,
                verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher m, String input) {
        Objects.requireNonNull(input);
        Objects.requireNonNull(m);
        String startDay = Utils.matcherGetOrDefault(m, START_DAY_GROUP, Utils.ORIGIN_STR, "");
        // The start month is optional, so it comes back as the empty string when the month is
        // written only after the second day.
        String startMonth = Utils.matcherGetOrDefault(m, START_MONTH_GROUP, Utils.ORIGIN_STR, "");
        String endDay = Utils.matcherGetOrDefault(m, END_DAY_GROUP, Utils.ORIGIN_STR, "");
        String endMonth = Utils.matcherGetOrDefault(m, END_MONTH_GROUP, Utils.ORIGIN_STR, "");
        return verbalizer.verbalizeRange(startDay, startMonth, endDay, endMonth);
    }
}
