/*
 * Speaks a year followed by the era abbreviation "n.e." or "d.n.e", as in "870 n.e.". The year is
 * read through processDmy's year-only branch and the spoken era phrase is appended.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.polish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * date something like 870 n.e. or 108 d.n.e
 * year eral
 */
public class YearAcBcDateFormatPatternApplier extends AbstractPolishDatePatternApplier {

    public static final String AC_WORD = "n.e.";
    public static final String AC_VERBALIZED = "naszej ery";
    public static final String BC_VERBALIZED = "do naszej ery";

    public YearAcBcDateFormatPatternApplier(PolishVerbalizer verbalizer,
                                                  int patternCategory, Calendar fixedDate) {
        super(verbalizer, patternCategory, fixedDate);

        init(verbalizer.standardPatternStart() + "(\\d{3,4}) (n\\.e\\.|d\\.n\\.e)" + verbalizer.standardPatternEnd());
    }

    @Override
    public String replace(Matcher matcher, String inputStr) {
        // The regex allows only two alternatives, so anything not equal to AC_WORD is "d.n.e" and
        // becomes BC_VERBALIZED.
        String eral = matcher.group(2).equals(AC_WORD) ? AC_VERBALIZED : BC_VERBALIZED;
        // Day and month are null, so processDmy uses the surrounding text for the year's form and
        // the result is the spoken year plus " naszej ery" or " do naszej ery".
        return StringHelper.appendThree(new StringBuilder(), processDmy(matcher, null, null, StringHelper.parseGroup(matcher, 1), inputStr), " ", eral);
    }
}
