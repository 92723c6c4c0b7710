package com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Calendar;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * The italian verbalizer that verbalizes the dates with only year format (in brackets).
 * </p>
 * Group 1 - the article (or Il)
 * <br>
 * Group 2 - the year
 */
public class YearBracketsPatternApplier extends YearPatternApplier {

    public static final int ARTICLE_GROUP = 1;
    public static final int YEAR_GROUP = 2;

    /**
     * Constructor for the YearBracketsPatternApplier.
     *
     * @param verbalizer the verbalizer which responsible for pattern appliers
     * @param index The position of the element to be replaced within the target string
     * @param calendar Calendar working
     */
    public YearBracketsPatternApplier(ItalianVerbalizer verbalizer, int index, Calendar calendar) {
        super(verbalizer, index, calendar);
        init(this.verbalizer.standardPatternStart()
                + "\\(([Ii]l\\s)?(\\d{4})\\)"
                + this.verbalizer.standardPatternEnd()
        );
    }

    @Override
    public String replace(Matcher m, String str) {
        Objects.requireNonNull(m);
        // The parent reads the article from group 1 and the year from group 2, the same numbering
        // as this pattern, so its output already carries the article when one is present.
        String y = super.replace(m, str);
        // The parentheses consumed by the match are put back around the verbalized text.
        return StringUtils.join("", "(", y, ")");
    }
}
