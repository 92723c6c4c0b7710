/*
 * Recognises year-first dash dates such as 2021-03-15, optionally led by a preposition, and
 * verbalises them through matchToString.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.russian.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * Pattern Apply type (insertPreposition)dddd-dd-dd.
 * Pattern：(insertPreposition)dddd-dd-dd
 */
public class DashYearFirstRussianDatePatternApplier extends AbstractRussianDatePatternApplier {
    public DashYearFirstRussianDatePatternApplier(RussianVerbalizer verbalizer, int twoDigitscurrentYear,
                                                  Calendar calendar) {
        super(verbalizer, twoDigitscurrentYear, calendar);
        StringBuilder pattern = new StringBuilder();
        // Unlike the day-first patterns, this year must have exactly four digits, and the edges
        // come from the verbalizer's standard start and end fragments.
        pattern.append(verbalizer.standardPatternStart()).append(verbalizer.dateTimePrepositionReg())
            .append("?\\s?(\\d{4})-(\\d{1,2})-(\\d{1,2})")
            .append(verbalizer.standardPatternEnd());
        init(pattern.toString());
    }

    @Override
    public String replace(Matcher matcher, String origin) {
        // For 2021-03-15, group 2 is 2021, group 3 is 03 and group 4 is 15, hence the day, month,
        // year indices 4, 3, 2.
        return matchToString(4, 3, 2, matcher, false);
    }
}
