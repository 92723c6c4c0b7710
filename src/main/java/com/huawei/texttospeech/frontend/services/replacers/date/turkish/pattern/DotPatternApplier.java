/*
 * Recognises numeric dates written day.month.year, such as 5.11.2020 or 05.11.20, and verbalizes
 * them day first through processSingleDate. That method passes the year through
 * twoDigit2foreDigitYear. If isDateValid rejects the date, it returns the matched digits with the
 * dots replaced by spaces.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

public class DotPatternApplier extends AbstractTurkishDatePatternApplier {

    public DotPatternApplier(TurkishVerbalizer fullverbalizer, int currentYear, Calendar calendar) {
        super(fullverbalizer, currentYear, calendar);

        String standardPatternEnd = fullverbalizer.standardPatternEnd();
        // The lookbehind needs one preceding character that is not a letter from the verbalizer's
        // set, a digit, an underscore, a dot, a colon or a slash. This keeps it from matching
        // inside longer dotted numbers. A date at the very start of the text has no such character
        // and so is not matched.
        String pattern = StringHelper.newBuilder("(?<=[^")
                .append(fullverbalizer.allCharactersReg())
                .append("\\d_.:/])")
                .toString()
                + "(\\d{1,2})\\.(\\d{1,2})\\.(\\d{2,4})" + standardPatternEnd;
        init(pattern);
    }


    @Override
    public String replace(Matcher matcher, String text) {
        int dayGroup = 1;
        int monthGroup = 2;
        int yearGroup = 3;
        final boolean isYearFirst = false;

        // All three groups are mandatory, so none is null and processSingleDate goes straight to
        // validation. For example, if "31.02.2020" is rejected it comes out as "31 02 2020".
        final Integer day = StringHelper.parseGroup(matcher, dayGroup);
        final Integer month = StringHelper.parseGroup(matcher, monthGroup);
        final Integer year = StringHelper.parseGroup(matcher, yearGroup);
        return processSingleDate(matcher, day, month, year, isYearFirst);
    }
}
