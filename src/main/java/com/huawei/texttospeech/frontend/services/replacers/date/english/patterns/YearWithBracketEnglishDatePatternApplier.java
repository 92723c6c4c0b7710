/*
 * Speaks a 3–4 digit number as a year when it sits inside parentheses, as in (1999) or ( 1999 ),
 * with a non-digit just outside each bracket.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

public class YearWithBracketEnglishDatePatternApplier extends AbstractEnglishDatePatternApplier {

    public YearWithBracketEnglishDatePatternApplier(EnglishVerbalizer verbalizer, int priority, Calendar currentDate) {
        super(verbalizer, priority, currentDate);

    	// a 3~4 digit number directly inside parentheses, preceded by a non-digit
    	init("((?<=\\D\\()|(?<=\\D\\(\\s))(\\d{3,4})(?=\\s\\)\\D|\\)\\D)");
    }

    @Override
    public String replace(Matcher matcher, String inputString) {
        // The lookarounds keep the brackets and any inner spaces out of group 0, so they stay in
        // the text and the spoken year gains one leading space.
        return " " + verbalizer.verbalizeYear(matcher.group(0));
    }
}
