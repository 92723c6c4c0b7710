/*
 * Matches Turkish dates built around a month name, with an optional day before it, an optional
 * year after it and an optional apostrophe suffix, e.g. "5 <month> 2020'de". processSingleDate
 * verbalizes the date part, and the suffix, without its apostrophe, is appended directly after the
 * result.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

public class MonthWordDmyPatternApplier extends AbstractTurkishDatePatternApplier {

    public MonthWordDmyPatternApplier(TurkishVerbalizer fullverbalizer, int currentYear, Calendar calendar,
                    String monthsReg) {
        super(fullverbalizer, currentYear, calendar);

        // Optional group for the suffix: a typographic or ASCII apostrophe followed by one or more
        // lowercase letters.
        String pattern = StringHelper.newBuilder("([\u2019'][")
                        .append(fullverbalizer.allLowerCaseCharactersReg())
                        .append("]+)?")
                        .toString();

        // Resulting groups are: 1 the day with its space, 2 the day digits, 3 the month
        // alternation, 4 the space and year, 5 the year digits, and 6 the suffix. Adding groups to
        // monthsReg would shift every number used in replace.
        String regex = fullverbalizer.standardPatternStart() + "((\\d{1,2})\\s)?" + monthsReg + "(\\s(\\d{2,4}))?"
                        + pattern + fullverbalizer.standardPatternEnd();

        init(regex);
    }


    @Override
    public String replace(Matcher matcher, String text) {
        final boolean isYearFirst = false;
        final int dayGroup = 2;
        final int monthGroup = 3;
        final int yearGroup = 5;
        int year5Group = 6;
        // Day and year are null when their optional groups did not match. For a bare month name
        // with both null, processSingleDate returns the whole match unchanged, apostrophe suffix
        // included, and then the suffix is appended again.
        final Integer day = (matcher.group(dayGroup) != null) ? StringHelper.parseGroup(matcher, dayGroup) : null;
        final Integer month = verbalizer.monthStr2Idx(matcher.group(monthGroup));
        final Integer year = (matcher.group(yearGroup) != null) ? StringHelper.parseGroup(matcher, yearGroup) : null;
        // substring(1) drops the apostrophe, so "'de" becomes "de". An empty string is used when
        // there is no suffix.
        final String year5 = (matcher.group(year5Group) == null) ? "" : matcher.group(year5Group).substring(1);
        return StringHelper.appendTwo(new StringBuilder(),
                                      processSingleDate(matcher, day, month, year, isYearFirst),
                                      year5);
    }
}
