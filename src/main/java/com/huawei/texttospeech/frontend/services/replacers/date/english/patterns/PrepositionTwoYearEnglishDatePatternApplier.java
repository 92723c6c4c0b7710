package com.huawei.texttospeech.frontend.services.replacers.date.english.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 *
 * The TextNorm SHALL verbalize the two 3~4 digits number to a year, if the
 * numbers are preceded by some prepositions, such as: through, until, from,
 * since, in
 *
 */
public class PrepositionTwoYearEnglishDatePatternApplier extends AbstractEnglishDatePatternApplier {
    public PrepositionTwoYearEnglishDatePatternApplier(EnglishVerbalizer verbalizer, int priority, Calendar currentDate)
    {
        super(verbalizer, priority, currentDate);
        // Group 1 is the preceding word or quote or comma, groups 2 and 4 are the years, group 3
        // is the joining word. The lookahead needs two non-word characters or a space, so "in 1990
        // and 1995." matches.
        init("(?<=\\W)(\\,|\\'|\\\"|through|early|until|Until|Through|From|from|Since|between|since|In|in|of|Before|before|born|Born)" +
                "\\s(\\d{3,4})\\s(and|or|to)\\s(\\d{3,4})(?=\\W{2}|\\s)");
    }
    
    @Override
    public String replace(Matcher matcher, String unicodeString) {
        // The preceding word and the joining word are kept as written; only the two numbers become
        // spoken years.
        return matcher.group(1) + " " + verbalizer.verbalizeYear(matcher.group(2)) + " " + matcher.group(3) + " " + verbalizer.verbalizeYear(matcher.group(4));
        
    }
}
