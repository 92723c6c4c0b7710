/*
 * Finds a 3–4 digit year before up to two words and a games, championship or champion word, and
 * speaks the year while keeping the rest of the text.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * handles date format like 2020 game(e.g. 2002 Games)
 */
public class YearBeforeGameChineseDatePatternApplier extends AbstractChineseDatePatternApplier {

    public YearBeforeGameChineseDatePatternApplier(final ChineseVerbalizer verbalizer, final int styleShortYear,
        final Calendar cal) {
        super(verbalizer, styleShortYear, cal);
        // Case is limited to a capital first letter or all capitals for the final word. Group 2
        // covers everything from the first space to that word.
        init("(?<=\\W)(\\d{3,4})((\\s[A-Za-z]+){0,2}\\s(([Gg]ames?)|(GAMES?)|"
            + "([Cc]hampionships?)|(CHAMPIONSHIPS?)|([Cc]hampions?)|(CHAMPIONS?)))(?=\\W)");
    }

    @Override
    public String replaceMatch(final Matcher mr, final String string) {
        // For "2002 Winter Games,", the output is verbalizeYear("2002") followed by " Winter
        // Games", and the comma is left untouched.
        return verbalizer.verbalizeYear(mr.group(1)) + mr.group(2);
    }
}
