/*
 * Recognises dash-joined day-month-year dates, optionally led by a preposition, and rewrites them
 * as spoken Russian through matchToString.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.russian.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * Pattern Apply type 3.
 * Pattern：(insertPreposition)dd-dd-dddd
 */
public class DashRussianDatePatternApplier extends AbstractRussianDatePatternApplier {
    public DashRussianDatePatternApplier(RussianVerbalizer verbalizer, int twoDigitscurrentYear,
                                         Calendar calendar) {
        super(verbalizer, twoDigitscurrentYear, calendar);
        // Pattern (insertPreposition)dd-dd-yy(yy)
        StringBuilder pattern = new StringBuilder();
        // The lookarounds need a character outside allCharactersReg on each side without consuming
        // it, so a date touching a character in that set is not matched.
        pattern.append("(?<=[^").append(verbalizer.allCharactersReg()).append("])")
            .append(verbalizer.dateTimePrepositionReg()).append("?\\s?(\\d{1,2})\\-(\\d{1,2})\\-(\\d{2,4})")
            .append("(?=[^").append(verbalizer.allCharactersReg()).append("])");
        init(pattern.toString());
    }

    @Override
    public String replace(Matcher matcher, String origin) {
        // Group 1 is the preposition read by matchToString, so 15-03-2021 gives day 15 (group 2),
        // month 3 (group 3) and year 2021 (group 4).
        return matchToString(2, 3, 4, matcher, false);
    }
}
