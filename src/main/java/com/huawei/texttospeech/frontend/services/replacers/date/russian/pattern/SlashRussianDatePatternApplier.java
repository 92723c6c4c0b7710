/*
 * Recognises slash-separated day/month/year dates such as 15/03/2021, with an optional leading
 * preposition, and verbalises them through matchToString.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.russian.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * Pattern Apply type 3.
 * Pattern：(insertPreposition)dd/dd/dddd
 */
public class SlashRussianDatePatternApplier extends AbstractRussianDatePatternApplier {
    public SlashRussianDatePatternApplier(RussianVerbalizer verbalizer, int twoDigitscurrentYear,
                                          Calendar calendar) {
        super(verbalizer, twoDigitscurrentYear, calendar);

        StringBuilder pattern = new StringBuilder();
        // Same shape as the dash and dot appliers apart from the separator; the lookarounds on
        // allCharactersReg check the neighbouring characters but do not consume them.
        pattern.append("(?<=[^").append(verbalizer.allCharactersReg()).append("])")
            .append(verbalizer.dateTimePrepositionReg()).append("?\\s?(\\d{1,2})\\/(\\d{1,2})\\/(\\d{2,4})")
            .append("(?=[^").append(verbalizer.allCharactersReg()).append("])");
        init(pattern.toString());
    }

    @Override
    public String replace(Matcher matcher, String origin) {
        // Day, month and year sit in groups 2, 3 and 4 after the preposition group. 15/03/21
        // yields year 21, which matchToString widens before validation.
        return matchToString(2, 3, 4, matcher, false);
    }
}
