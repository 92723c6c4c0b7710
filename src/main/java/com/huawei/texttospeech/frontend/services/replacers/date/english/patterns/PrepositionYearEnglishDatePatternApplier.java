package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * 
 * The TextNorm SHALL verbalize the 3~4 digits number to a year, if the
 * number is preceded by some prepositions, such as: through, until, from, since,
 * in
 *
 */
public class PrepositionYearEnglishDatePatternApplier extends AbstractEnglishDatePatternApplier {

    public PrepositionYearEnglishDatePatternApplier(EnglishVerbalizer verbalizer, int priority, Calendar currentDate)
    {
        super(verbalizer, priority, currentDate);
        // Group 1 is the preceding word, quote or comma, and group 2 is the year. The lookbehind
        // needs a non-word character first, so a match never starts at position zero.
        init("(?<=\\W)(\\,|\\'|\\\"|through|early|until|Until|Through|From|from|Since|since|In|in|of|Before|before|born|Born)" +
                "\\s(\\d{3,4})(?=\\W{2}|\\s)");
    }

    @Override
    public String replace(Matcher matcher, String inputString) {
        // The preceding word is kept and the single space before the year is put back.
        return matcher.group(1)+" "+verbalizer.verbalizeYear(matcher.group(2));
    }
}
