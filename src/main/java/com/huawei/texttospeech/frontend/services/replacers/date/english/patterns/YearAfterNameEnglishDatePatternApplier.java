package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * The TextNorm SHALL verbalize the 3~4 digits number to year, if the number is
 * following a capitalized word and is followed by a closing parenthesis.
 *
 */
public class YearAfterNameEnglishDatePatternApplier extends AbstractEnglishDatePatternApplier {

    public YearAfterNameEnglishDatePatternApplier(EnglishVerbalizer verbalizer, int priority, Calendar currentDate)
    {
        super(verbalizer, priority, currentDate);

        // Group 1 is a capitalized word and group 2 is the separator before the number. The
        // lookahead needs a closing parenthesis, e.g. "Smith (1998)" or "Smith, 1998)".
        init("(?<=\\W)(\\b[A-Z][A-Za-z]*\\b)(\\.\\,\\s|\\s|\\s\\(\\s|\\s\\(|\\.\\s\\(|\\.\\s\\(\\s)" +
                "(\\d{3,4})\\s?(?=\\))");
    }

    @Override
    public String replace(Matcher matcher, String inputString) {
        // The closing parenthesis is not consumed, so it stays in the text after the spoken year.
        return matcher.group(1) + matcher.group(2) + " " + verbalizer.verbalizeYear(matcher.group(3));
    }
}
