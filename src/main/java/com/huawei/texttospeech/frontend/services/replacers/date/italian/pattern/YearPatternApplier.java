package com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Calendar;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * The italian verbalizer that verbalizes the dates with only year format (not in brackets).
 * </p>
 * Group 1 - the article (or Il)
 * <br>
 * Group 2 - the year
 */
public class YearPatternApplier extends AbstractItalianDatePatternApplier {
    public static final int ARTICLE_GROUP = 1;
    public static final int YEAR_GROUP = 2;

    /**
     * Constructor for the YearPatternApplier.
     *
     * @param verbalizer the verbalizer which responsible for pattern appliers
     * @param index The position of the element to be replaced within the target string
     * @param calendar Calendar working
     */
    public YearPatternApplier(ItalianVerbalizer verbalizer, int index, Calendar calendar) {
        super(verbalizer, index, calendar);
        init(
                this.verbalizer.standardPatternStart()
                        + "([Ii]l\\s)+(\\d{4})"
                        + this.verbalizer.standardPatternEnd()
        );
    }

    @Override
    public String replace(Matcher m, String str) {
        Objects.requireNonNull(m);

        String year = m.group(YEAR_GROUP);

        // The article text is kept as written, trailing whitespace included, before the spoken
        // year.
        if (m.group(ARTICLE_GROUP) != null) {
            return StringUtils.join(" ", m.group(ARTICLE_GROUP), verbalizer.verbalizeYear(year));
        }

        return verbalizer.verbalizeYear(year);
    }
}
