/*
 * Recognises dotted dates like 15.03.2021, optionally led by a preposition, and rewrites them as
 * spoken Russian via matchToString.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.russian.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * Pattern Apply type 4.
 * Pattern：(insertPreposition)dd.dd.dddd
 */
public class DotRussianDatePatternApplier extends AbstractRussianDatePatternApplier {
    public DotRussianDatePatternApplier(RussianVerbalizer verbalizer, int twoDigitscurrentYear,
                                        Calendar calendar) {
        super(verbalizer, twoDigitscurrentYear, calendar);

        StringBuilder pattern = new StringBuilder();

        // The dots are escaped to match only a literal period, and the lookarounds check for a
        // character outside allCharactersReg without consuming it.
        pattern.append("(?<=[^").append(verbalizer.allCharactersReg()).append("])")
            .append(verbalizer.dateTimePrepositionReg()).append("?\\s?(\\d{1,2})\\.(\\d{1,2})\\.(\\d{2,4})")
            .append("(?=[^").append(verbalizer.allCharactersReg()).append("])");
        init(pattern.toString());
    }

    @Override
    public String replace(Matcher matcher, String origin) {
        // Groups 2, 3 and 4 hold day, month and year. A date such as 31.02.2021 fails isDateValid,
        // so the matched text is appended instead of words.
        return matchToString(2, 3, 4, matcher, false);
    }
}
