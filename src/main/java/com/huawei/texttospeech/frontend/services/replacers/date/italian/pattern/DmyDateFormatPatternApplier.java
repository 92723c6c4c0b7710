package com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern;

import com.huawei.texttospeech.frontend.services.utils.StringFunction;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * The italian verbalizer that verbalizes the dates with DD/MM/YYYY (with any day/month/year group size) format.
 * </p>
 * Group 1 - the preposition before the article
 * <br>
 * Group 2 - the article (or Il)
 * <br>
 * Group 3 - Day
 * <br>
 * Group 4 - separator 1
 * <br>
 * Group 5 - Month
 * <br>
 * Group 6 - separator 2
 * <br>
 * Group 7 - Year
 */
public class DmyDateFormatPatternApplier extends AbstractItalianDatePatternApplier {
    public static final  int PREPOSITION_GROUP = 1;
    public static final  int ARTICLE_GROUP = 2;
    /**
     * The day of the month group
     */
    public static final  int DAY = 3;
    /**
     * Group of the first separator.
     */
    public static final  int SEPARATOR_FIRST_GROUP = 4;
    /**
     * The month of the year group.
     */
    public static final  int MONTH = 5;
    public static final  int SEPARATOR_SECOND_GROUP = 6;
    public static final  int YEAR = 7;
    public static final  int MIN_MD_GROUP_LENGTH = 1;
    public static final  int MAX_MD_GROUP_LENGTH = 2;
    public static final  int MIN_Y_GROUP_LENGTH = 2;
    public static final  int MAX_Y_GROUP_LENGTH = 4;
    /**
     * These fields pick which capture group is read as day, month and year in replace; subclasses
     * with another field order re-point them instead of rebuilding the pattern.
     */
    public int dayGroup = DAY;
    public int monthGroup = MONTH;
    public int yearGroup = YEAR;

    /**
     * Constructor of the DmyDateFormatPatternApplier (day-month-year) class.
     *
     * @param verbalizer The verbalizer with which the class is being instantiated.
     * @param index The position of the element to be replaced within the target string
     * @param calendar Calendar working
     */
    public DmyDateFormatPatternApplier(ItalianVerbalizer verbalizer, int index, Calendar calendar) {
        super(verbalizer, index, calendar);
        String startPattern = verbalizer.standardPatternStart();
        String prepositionPattern = verbalizer.prepositionReg();
        String articlePattern = verbalizer.articlesReg();
        Locale targetLocale = Locale.ROOT;
        // Each %s pair is filled with a minimum and maximum digit count, so day and month take 1
        // to 2 digits and the year 2 to 4.
        String monthdayGroupPattern = "(\\d{%s,%s})";
        // The separator is captured as its own group so replace can compare the first and second
        // separators.
        String separatorGroupPattern = "([\\.\\-/])";
        String yearGroupPattern = "(\\d{%s,%s})";
        String endPattern = verbalizer.standardPatternEnd();
        //@formatter:off
        init(
                startPattern
                + prepositionPattern
                + "?"
                + articlePattern
                + "?"
                + String.format(targetLocale, monthdayGroupPattern, MIN_MD_GROUP_LENGTH, MAX_MD_GROUP_LENGTH)
                + separatorGroupPattern
                + String.format(targetLocale, monthdayGroupPattern, MIN_MD_GROUP_LENGTH, MAX_MD_GROUP_LENGTH)
                + separatorGroupPattern
                + String.format(targetLocale, yearGroupPattern, MIN_Y_GROUP_LENGTH, MAX_Y_GROUP_LENGTH)
                + endPattern
        );
        //@formatter:on
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String replace(Matcher m, String str) {
        Objects.requireNonNull(m);
        Objects.requireNonNull(str);
        // A match whose two separators differ, such as 12/05-2020, is treated as no date and
        // returned unchanged; if the first separator group is absent the default false keeps the
        // match.
        boolean invalidMatch = Utils.matcherGetOrDefault(m, SEPARATOR_FIRST_GROUP,
                new StringFunction<Boolean>() {
                    @Override
                    public Boolean exec(String value) {
                        return !value.equalsIgnoreCase(
                                Utils.matcherGetOrDefault(m, SEPARATOR_SECOND_GROUP, Utils.FIRST_STR, ""));
                    }
                }, false);

        if (invalidMatch) {
            return m.group();
        }
        // The preposition is read but not used in the output.
        String p = Utils.matcherGetOrDefault(m, PREPOSITION_GROUP, Utils.ORIGIN_STR, "");
        String a = Utils.matcherGetOrDefault(m, ARTICLE_GROUP, Utils.ORIGIN_STR, "");
        // With no article the date is verbalized on its own; with one, the article is put back in
        // front of the result.
        boolean onlyDate = a.isEmpty();
        Integer day = Utils.matcherGetOrDefault(m, dayGroup, Utils.PARSE_INT, null);
        Integer month = Utils.matcherGetOrDefault(m, monthGroup, Utils.PARSE_INT, null);
        Integer year = Utils.matcherGetOrDefault(m, yearGroup, Utils.PARSE_INT, null);
        String result = processDmy(m, day, month, year, str, onlyDate);
        if (onlyDate) {
            return result;
        }
        // An article ending in a letter is joined with a space; one ending in another character,
        // such as an apostrophe, is joined directly to the verbalized date.
        return Character.isLetter(a.charAt(a.length() - 1))
                ? StringUtils.join(" ", a, result)
                : StringUtils.join("", a, result);
    }

    /**
     * Set the day group.
     *
     * @param dayGroup the day group
     */
    public void setDayGroup(int dayGroup) {
        this.dayGroup = dayGroup;
    }

    /**
     * Set the month group.
     *
     * @param monthGroup the month group
     */
    public void setMonthGroup(int monthGroup) {
        this.monthGroup = monthGroup;
    }

    /**
     * Set the year group.
     *
     * @param yearGroup the year group
     */
    public void setYearGroup(int yearGroup) {
        this.yearGroup = yearGroup;
    }
}
