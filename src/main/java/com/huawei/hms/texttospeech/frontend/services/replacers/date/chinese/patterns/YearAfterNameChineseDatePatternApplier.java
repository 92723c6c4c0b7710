/*
 * Finds a 3–4 digit year in parentheses after a capitalised word, as in a title followed by its
 * year, and replaces only the year with its verbalizeYear reading.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns;

import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * handles cases like Hamlet (1600)
 */
public class YearAfterNameChineseDatePatternApplier extends AbstractChineseDatePatternApplier {

    public YearAfterNameChineseDatePatternApplier(final ChineseVerbalizer verbalizer, final int styleShortYear,
        final Calendar cal) {
        super(verbalizer, styleShortYear, cal);
        init("(?<=\\W)(\\b[A-Z][A-Za-z]*\\b)(\\.\\,\\s|\\s|\\s\\(\\s|\\s\\(|\\.\\s\\(|\\.\\s\\(\\s)(\\d{3,4})\\s?(?=\\))");
    }

    @Override
    public String replaceMatch(final Matcher mr, final String string) {
        // For "Hamlet (1600)", groups are "Hamlet", " (" and "1600", giving "Hamlet (" plus a
        // space and the spoken year. The ) stays because it is a lookahead.
        return mr.group(1) + mr.group(2) + " " + verbalizer.verbalizeYear(mr.group(3));
    }
}
