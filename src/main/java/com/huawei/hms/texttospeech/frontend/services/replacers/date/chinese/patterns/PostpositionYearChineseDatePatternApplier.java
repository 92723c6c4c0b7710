package com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * handles date format like 1900 AD
 */
public class PostpositionYearChineseDatePatternApplier extends AbstractChineseDatePatternApplier {
    /*
     * In cases when year is preceded by a non-word character and followed by a space and 'AD' or 'BC'.
     */

    public PostpositionYearChineseDatePatternApplier(final ChineseVerbalizer verbalizer, final int styleShortYear,
        final Calendar cal) {
        super(verbalizer, styleShortYear, cal);
        // The year must follow a non-word character, and "AD"/"BC" must be followed by one, so the
        // pattern does not match at the end of the text. Only the number is consumed, and the era
        // marker stays in the text.
        init("(?<=\\W)(\\d{1,4})(?=\\s(AD|BC)\\W)");

    }

    @Override
    public String replaceMatch(final Matcher mr, final String string) {
        // The trailing space is added on top of the space that is still in the text, so the output
        // has two spaces before the era.
        return verbalizer.verbalizeYear(mr.group(1)) + " ";
    }
}
