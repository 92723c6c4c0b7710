package com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.Calendar;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * The italian verbalizer that verbalizes the dates with year range format.
 * </p>
 * Group 1 - the starting year group
 * <br>
 * Group 2 - the ending year group
 */
public class YearRangeDateFormatPatternApplier extends AbstractItalianDatePatternApplier {

    /**
     * These lookbehinds reject a range that directly follows a bracketed year such as (2020) with
     * a space, or a digit with a space.
     */
    public static final String RANGE_DATE_PATTERN_START = "(?<!\\(\\d{2,4}\\)\\s)(?<!\\d\\s)";
    /**
     * A range preceded by "del " or "Del " is not matched.
     */
    public static final String REJECTION = "(?<!(?:[Dd]el)\\s)";
    public static final int START_YEAR_GROUP = 1;
    public static final int END_YEAR_GROUP = 2;

    /**
     * Constructor for the YearRangeDateFormatPatternApplier
     *
     * @param verbalizer the verbalizer which responsible for pattern appliers
     * @param index The position of the element to be replaced within the target string
     * @param calendar Calendar working
     */
    public YearRangeDateFormatPatternApplier(ItalianVerbalizer verbalizer, int index, Calendar calendar) {
        super(verbalizer, index, calendar);
        // The range dash may be one or two hyphens, or an en dash, with at most one space on each
        // side.
        String minusSignStr = "-{" + 1 + "," + 2 + "}";
        String spaceStr = "\\s?";
        // The range must not follow a letter, digit or hyphen, so it does not match inside a
        // longer word or number.
        StringBuilder patternBuilder = StringHelper.newBuilder("(?<=[^")
                .append(verbalizer.allCharactersReg())
                .append("\\d-]|^)")
                .append(REJECTION)
                .append(RANGE_DATE_PATTERN_START)
                .append("([1-9]\\d{2}|[1-3]\\d{3})")
        .append(spaceStr)
        .append("(?:")
        .append(minusSignStr)
                .append("|\u2013)")
        .append(spaceStr)
        .append("(\\d{")
        .append(3)
        .append(",")
        .append(4)
        .append("})")
        .append(verbalizer.standardPatternEnd());
        init(patternBuilder.toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String replace(Matcher m, String str) {
        Objects.requireNonNull(m);
        Objects.requireNonNull(str);

        // Both groups are mandatory digit runs of at most 4 characters, so parsing cannot fail or
        // overflow.
        Integer startYear = Integer.parseInt(m.group(YearRangeDateFormatPatternApplier.START_YEAR_GROUP));
        Integer endYear = Integer.parseInt(m.group(YearRangeDateFormatPatternApplier.END_YEAR_GROUP));
        return processRange(m, startYear, endYear);
    }
}
