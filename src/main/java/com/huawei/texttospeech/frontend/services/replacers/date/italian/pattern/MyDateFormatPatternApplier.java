package com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.grammar.italian.ItalianArticleSynthesizer;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * The italian verbalizer that verbalizes the dates with M Y (Month and Year) format.
 * </p>
 * Group 1 - the preposition before the article
 * <br>
 * Group 2 - the article (or Il)
 * <br>
 * Group 3 - the month
 * <br>
 * Group 4 - the year
 */
public class MyDateFormatPatternApplier extends AbstractItalianDatePatternApplier {
    public static final String SEPARATORS = "[/]";
    public static final  int PREPOSITION_GROUP = 1;
    public static final  int ARTICLE_GROUP = 2;
    public static final  int MONTH_GROUP = 3;
    public static final  int YEAR_GROUP = 4;

    /**
     * Constructor for MyDateFormatPatternApplier.
     *
     * @param verbalizer The verbalizer with which the class is being instantiated.
     * @param index The position of the element to be replaced within the target string
     * @param calendar Calendar working
     */
    public MyDateFormatPatternApplier(ItalianVerbalizer verbalizer, int index, Calendar calendar) {
        super(verbalizer, index, calendar);
        // The lookbehind only allows a match at the start of the text or after whitespace.
        StringBuilder pattern = StringHelper.newBuilder( "(?<=^|\\s)");

        pattern.append(this.verbalizer.prepositionReg()).append("?")
                .append(this.verbalizer.articlesReg()).append("?")
                .append(String.format(Locale.ROOT, "(\\d{%s,%s})", 1, 2))
                .append(SEPARATORS)
                .append(String.format(Locale.ROOT, "(\\d{%s,%s})", 4, 4))
                .append(this.verbalizer.standardPatternEnd());

        init(pattern.toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String replace(Matcher m, String str) {
        Objects.requireNonNull(m);
        Objects.requireNonNull(str);

        // The preposition is read but not used in the output.
        String p = Utils.matcherGetOrDefault(m, PREPOSITION_GROUP, Utils.ORIGIN_STR, "");
        String a = Utils.matcherGetOrDefault(m, ARTICLE_GROUP, Utils.ORIGIN_STR, "");
        boolean onlyDate = a.isEmpty();
        // This format carries no day, so null is passed as the day to processDmy.
        Integer day = null;
        Integer month = Utils.matcherGetOrDefault(m, MONTH_GROUP, Utils.PARSE_INT, null);
        Integer year = Utils.matcherGetOrDefault(m, YEAR_GROUP, Utils.PARSE_INT, null);
        String result = processDmy(m, day, month, year, str, onlyDate);

        if (onlyDate) {
            return result;
        }

        // A contracted article is joined without a space; any other article is joined with one
        // space.
        if (ItalianArticleSynthesizer.isContracted(a)) {
            return StringUtils.join("", a, result);
        } else {
            return StringUtils.join(" ", a, result);
        }
    }
}
