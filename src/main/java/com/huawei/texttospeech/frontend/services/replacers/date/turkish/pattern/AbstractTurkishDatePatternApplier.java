package com.huawei.texttospeech.frontend.services.replacers.date.turkish.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.date.commonpatterns.AbstractDatePatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

public abstract class AbstractTurkishDatePatternApplier extends AbstractDatePatternApplier<TurkishVerbalizer> {


    /**
     * Constructor
     */
    public AbstractTurkishDatePatternApplier(TurkishVerbalizer fullVerbalizer, int currentYear, Calendar calendar) {
        super(fullVerbalizer, currentYear, calendar);
    }


    /**
     * Process a single date token for Turkish
     * 
     * @param matcher the match of the date
     * @param day day of month, or null
     * @param month month index
     * @param year year, or null
     * @param isYearFirst whether the year is spoken first
     */
    public String processSingleDate(Matcher matcher, Integer day, Integer month, Integer year, boolean isYearFirst) {
        Integer y = year;
        if (y != null) {
            // Two-digit years are widened before validation, while the null checks below still
            // test the raw year.
            y = twoDigit2foreDigitYear(y);
        }

        if (day == null && year == null) {
            return matcher.group(0);
        }
        if (day == null) {
            return verbalizer.verbalizeMonthYear(month, y);
        }
        if (year == null) {
            return verbalizer.verbalizeDay(day, month);
        }

        if (isDateValid(day, month, y)) {            
            if (!isYearFirst) {            
                return verbalizer.verbalizeDate(day, month, y);
            }
            return verbalizer.verbalizeDateYearFirst(day, month, y);
        }

        // Keeps the invalid digits, as in "31.02.2020" becoming "31 02 2020", so they are read as
        // plain numbers.
        return matcher.group(0).replaceAll("[./]", " ");
    }


    /**
     * Reads two year groups and verbalizes them as a range only when the first is strictly
     * smaller; "2020-2010" and "2020-2020" stay unchanged.
     */
    public String processYearRange(Matcher matcher, int g1, int g2) {
        
        Integer y1 = StringHelper.parseGroup(matcher, g1);
        Integer y2 =  StringHelper.parseGroup(matcher, g2);
        final String unmodified = matcher.group(0);
        if (y1 >= y2) {
            //do not process as a range if y1>=y2
            return unmodified;
        }
        
        final String years1to4 = verbalizer.verbalizeYear(y1);
        final String years5to8 = verbalizer.verbalizeYear(y2);
        return verbalizer.verbalizeRange(years1to4, years5to8);
    }
}
