/*
 * Finds month/day ranges written MM/dd - MM/dd and speaks them as two Chinese dates joined by 到.
 * The constructor registers the regex through the inherited init, and replaceMatch builds the
 * replacement from the five groups.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * Handles month/day ranges like MM/dd - MM/dd
 */
public class MonthRangeChineseDatePatternApplier extends AbstractChineseDatePatternApplier {

    public MonthRangeChineseDatePatternApplier(final ChineseVerbalizer verbalizer, final int styleShortYear,
        final Calendar cal) {
        // Months must be 01–12 and days 01–31, both with two digits, checked by range only and not
        // per month. The separator can be -, --, an en dash or ~, with optional spaces around it.
        // The neighbouring characters must not be letters, digits, _ or -, and a ) is also refused
        // before the range. A required neighbour means no match at the very start or end of the
        // text.
        super(verbalizer, styleShortYear, cal);
        // 10/15 - 12/01
        init("(?<=[^a-zA-Z0-9_\\-\\)])(0[1-9]|1[0-2])\\s?/(0[1-9]|[12][0-9]|3[0-1])"
            + "\\s?(\\-{1,2}|\\–|~)\\s?"
            + "(0[1-9]|1[0-2])\\s?/(0[1-9]|[12][0-9]|3[0-1])"
            + "(?=[^a-zA-Z0-9_\\-])");
    }

    /**
     * Verbalizes a month/day range as "M月D日到M月D日"
     *
     * @param  mr
     *             match containing the range
     * @return
     *             replacement
     */
    @Override
    public String replaceMatch(final Matcher mr, final String string) {
        // Parsing to int drops leading zeros. In "10/15 - 12/01", groups 1, 2, 4 and 5 are 10, 15,
        // 12 and 1, and group 3 holds the separator.
        final int month1 = Integer.parseInt(mr.group(1));
        final int day1 = Integer.parseInt(mr.group(2));
        final int month2 = Integer.parseInt(mr.group(4));
        final int day2 = Integer.parseInt(mr.group(5));
        final StringBuilder sb = new StringBuilder();
        sb.append(verbalizer.readAlgorism(String.valueOf(month1)));
        sb.append("月");
        sb.append(verbalizer.readAlgorism(String.valueOf(day1)));
        sb.append("日");
        sb.append("到");
        sb.append(verbalizer.readAlgorism(String.valueOf(month2)));
        sb.append("月");
        sb.append(verbalizer.readAlgorism(String.valueOf(day2)));
        sb.append("日");
        return sb.toString();
    }
}
