/*
 * Recognises dates whose month is written as a word, like 5 <month> 2020 года, and verbalises them
 * after monthStr2Idx turns the month name into a number.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.russian.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * Pattern Apply type 4.
 * Pattern：(preposition)dd month dddd (года) (г.)
 */
public class MonthWordDatePatternApplier extends AbstractRussianDatePatternApplier {
    public MonthWordDatePatternApplier(RussianVerbalizer verbalizer, int twoDigitscurrentYear,
                                       Calendar calendar, String monthReg) {
        super(verbalizer, twoDigitscurrentYear, calendar);
        StringBuilder pattern = new StringBuilder();
        // The optional trailing года, or г with an optional dot, is part of the match and is
        // replaced along with the date. The month alternatives come from the monthReg argument.
        pattern.append(verbalizer.standardPatternStart()).append(verbalizer.dateTimePrepositionReg()).append("?")
            .append("\\s?(\\d{1,2})")
            .append("\\s").append(monthReg).append("\\s(\\d{2,4})")
            .append("\\s?").append("(года|(г\\.?))?")
            .append(verbalizer.standardPatternEnd());
        init(pattern.toString());
    }

    @Override
    public String replace(Matcher matcher, String origin) {
        // Passing true makes matchToString map group 3 through monthStr2Idx; indices 2, 3, 4
        // assume the preposition and monthReg each add one capturing group before the year.
        return matchToString(2, 3, 4, matcher, true);
    }
}
