package com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * The italian verbalizer that verbalizes the dates with YYYY/MM/DD (with any day/month/year group size) format.
 * </p>
 * Year - 3..4 digits
 * Month - 1..2 digits
 * Day - 1..2 digits
 * </p>
 * Groups: <br>
 * 1 - Year <br>
 * 2 - The first separator <br>
 * 3 - Month <br>
 * 4 - The second separator <br>
 * 5 - Day <br>
 */
public class YmdDateFormatPatternApplier extends AbstractItalianDatePatternApplier {
    public static final  int YEAR_GROUP = 1;
    public static final  int MONTH_GROUP = 3;
    public static final  int DAY_GROUP = 5;

    /**
     * Constructor for YmdDateFormatPatternApplier
     *
     * @param verbalizer the verbalizer which responsible for pattern appliers
     * @param index The position of the element to be replaced within the target string
     * @param calendar Calendar working
     */
    public YmdDateFormatPatternApplier(ItalianVerbalizer verbalizer, int index, Calendar calendar) {
        super(verbalizer, index, calendar);
        String startPattern = verbalizer.standardPatternStart();
        // The year takes 3 to 4 digits, for example 2020-5-17; no article or preposition groups
        // exist here, so the date is always verbalized on its own.
        String yearGroupPattern = String.format(Locale.ROOT, "(\\d{%s,%s})", 3, 4);
        // The two separators are captured but not compared, so mixed separators such as 2020/05-17
        // are accepted.
        String separatorGroupPattern = "([\\.\\-/])";
        String monthdayGroupPattern = "(\\d{%s,%s})";
        String endPattern = verbalizer.standardPatternEnd();
        //@formatter:off
        init(
                StringUtils.join("",
                        startPattern,
                        yearGroupPattern,
                        separatorGroupPattern,
                        String.format(Locale.ROOT, monthdayGroupPattern, 1, 2),
                        separatorGroupPattern,
                        String.format(Locale.ROOT, monthdayGroupPattern, 1, 2),
                        endPattern
                )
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

        //@formatter:off
        return processDmy(
                m,
                Integer.parseInt(m.group(YmdDateFormatPatternApplier.DAY_GROUP)),
                StringHelper.parseGroup(m, YmdDateFormatPatternApplier.MONTH_GROUP),
                StringHelper.parseGroup(m, YmdDateFormatPatternApplier.YEAR_GROUP),
                str,
                true
        );
        //@formatter:on
    }
}
