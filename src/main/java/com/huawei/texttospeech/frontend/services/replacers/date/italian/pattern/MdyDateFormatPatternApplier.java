package com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.Calendar;
import java.util.regex.Matcher;

/**
 * The italian verbalizer that verbalizes the dates with MM/DD/YYYY (with any day/month/year group size) format.
 * </p>
 * Group 1 - the preposition before the article
 * <br>
 * Group 2 - the article (or Il)
 * <br>
 * Group 3 - Month
 * <br>
 * Group 4 - separator 1
 * <br>
 * Group 5 - Day
 * <br>
 * Group 6 - separator 2
 * <br>
 * Group 7 - Year
 */
public class MdyDateFormatPatternApplier extends DmyDateFormatPatternApplier {
    /**
     * Group 7 stays the year, as in the parent pattern.
     */
    public static final  int DAY_GROUP = 5;
    public static final  int MONTH_GROUP = 3;
    public static final  int YEAR_GROUP = 7;

    /**
     * Constructor of the MdyDateFormatPatternApplier (month-day-year) class.
     *
     * @param verbalizer The verbalizer with which the class is being instantiated.
     * @param index The position of the element to be replaced within the target string
     * @param calendar Calendar working
     */
    public MdyDateFormatPatternApplier(ItalianVerbalizer verbalizer, int index, Calendar calendar) {
        super(verbalizer, index, calendar);
        // The pattern built by the parent is unchanged; only the group roles are swapped, so group
        // 3 is read as the month and group 5 as the day.
        setDayGroup(DAY_GROUP);
        setMonthGroup(MONTH_GROUP);
        setYearGroup(YEAR_GROUP);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String replace(Matcher m, String str) {
        return super.replace(m, str);
    }
}
