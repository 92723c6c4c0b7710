/*
 * Recognises numeric dates written day/month/year, such as 5/11/2020 or 05/11/20, and verbalizes
 * them day first through processSingleDate. A date that isDateValid rejects becomes its digits
 * with the slashes replaced by spaces.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

public class SlashPatternApplier extends AbstractTurkishDatePatternApplier {

    public SlashPatternApplier(TurkishVerbalizer fullverbalizer, int currentYear, Calendar calendar) {
        super(fullverbalizer, currentYear, calendar);

        String standardPatternEnd = fullverbalizer.standardPatternEnd();
        // Uses the same lookbehind as the dot form, so a date needs a preceding character that is
        // not a letter, digit, underscore, dot, colon or slash. "\\/" is just a literal slash.
        String pattern = StringHelper.newBuilder("(?<=[^")
                        .append(fullverbalizer.allCharactersReg())
                        .append("\\d_.:/])")
                        .toString()
                        + "(\\d{1,2})\\/(\\d{1,2})\\/(\\d{2,4})" + standardPatternEnd;
        init(pattern);
    }

    @Override
    public String replace(Matcher matcher, String text) {        
        int dayGroup = 1;
        int monthGroup = 2; 
        int yearGroup = 3;
        final boolean isYearFirst = false;
        
        // The month is numeric here. For example, "05/11/20" gives day 5, month 11 and year 20,
        // and the year is then passed through twoDigit2foreDigitYear before validation.
        final Integer day = StringHelper.parseGroup(matcher, dayGroup);
        final Integer month = StringHelper.parseGroup(matcher, monthGroup);
        final Integer year = StringHelper.parseGroup(matcher, yearGroup);
        return processSingleDate(matcher, day, month, year, isYearFirst);        
    }
}
