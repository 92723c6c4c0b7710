/*
 * Verbalizes a year of one to four digits written before AD or BC, such as "100 AD" or "331 BC".
 */
package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * 100 AD, 331 BC
 */
public class PostpositionYearEnglishDatePatternApplier extends AbstractEnglishDatePatternApplier {
    public PostpositionYearEnglishDatePatternApplier(
        final EnglishVerbalizer verbalizer, final int twoDigitCurrentYear, final Calendar calendar) {
        super(verbalizer, twoDigitCurrentYear, calendar);
        // The space and the era sit inside the lookahead, so only the digits are matched and
        // replaced. AD or BC must be uppercase and followed by a non-word character.
        init("(?<=\\W)(\\d{1,4})(?=\\s(AD|BC)\\W)");
    }

    @Override
    public String replace(final Matcher matcher, final String specialNum) {
        // Only the digits are spoken; a space is added after them, and the era text stays outside
        // the match.
        return verbalizer.verbalizeYear(matcher.group(1)) + " ";
    }
}
