/*
 * Finds two 3–4 digit years after a listed preposition, comma or quote, joined by and, or or to.
 * Each year is passed to verbalizeYear.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * Handles cases like "From 1861 to 1865"
 */
public class PrepositionTwoYearChineseDatePatternApplier extends AbstractChineseDatePatternApplier {

    public PrepositionTwoYearChineseDatePatternApplier(final ChineseVerbalizer verbalizer, final int styleShortYear,
        final Calendar cal) {
        super(verbalizer, styleShortYear, cal);
        init("(?<=\\W)(\\,|\\'|\\\"|through|early|until|Until|Through|From|from|Since|since|In|in"
            + "|of|Before|before|born|Born)\\s(\\d{3,4})\\s(and|or|to)\\s(\\d{3,4})(?=\\W{2}|\\s)");
    }

    @Override
    public String replaceMatch(final Matcher mr, final String string) {
        // The lead word and the connective are kept, with single spaces rebuilt between the parts.
        // "from 1861 to 1865" becomes "from ", then year one, then " to ", then year two.
        return mr.group(1) + " " + verbalizer.verbalizeYear(mr.group(2)) + " " + mr.group(3) + " "
            + verbalizer.verbalizeYear(mr.group(4));
    }
}
