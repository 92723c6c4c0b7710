/*
 * Matches a day number followed by a full or abbreviated month name and an optional year, with an
 * optional preposition and article in front, and speaks it as a date. replace parses the day, the
 * month index and the year, then lets processDmy verbalize them without adding its own article.
 * The article synthesizer then picks an article from the written preposition and article and from
 * the words before the match. That article goes directly in front of the date.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern;

import com.huawei.texttospeech.frontend.services.grammar.italian.ItalianArticleSynthesizer;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Calendar;
import java.util.Objects;
import java.util.regex.Matcher;

public class DayWrittenMonthYearDateFormatPatternApplier extends AbstractItalianDatePatternApplier {
    public static final int PREPOSITION_GROUP = 1;
    public static final int ARTICLE_GROUP = 2;
    public static final int DAY_GROUP = 3;
    public static final int MONTH_GROUP = 4;
    public static final int YEAR_GROUP = 5;

    /**
     * Unlike the parent's separator group, this class is not wrapped in parentheses, so it
     * captures nothing; it also accepts whitespace, and it hides the inherited SEPARATORS inside
     * this class.
     */
    public static final String SEPARATORS = "[\\.\\-/\\s]";

    public DayWrittenMonthYearDateFormatPatternApplier(
            ItalianVerbalizer verbalizer, int twoDigitscurrentYear, Calendar calendar) {
        super(verbalizer, twoDigitscurrentYear, calendar);

        String monthListFullPart = StringUtils.join("|", verbalizer.monthNames());
        String monthListShort = StringUtils.join("|", verbalizer.shortMonthNames());

        // Full names come before abbreviations in the alternation, so a full name is preferred
        // over an abbreviation that is its prefix.
        String monthList = StringUtils.join("|", monthListFullPart, monthListShort);

        String patternToApply =
                new StringBuilder()
                        .append(verbalizer.standardPatternStart())
                        .append(verbalizer.prepositionReg())
                        .append("?")
                        .append(verbalizer.articlesReg())
                        .append("?")
                        .append("(\\d{1,2})")
                        .append(SEPARATORS)
                        .append("?")
                        .append("(")
                        .append(monthList)
                        .append(")")
                        .append("(")
                        .append(SEPARATORS)
                        .append("?")
                        .append("\\d{")
                        .append(AbstractItalianDatePatternApplier.MIN_Y_GROUP_LENGTH)
                        .append(",")
                        .append(AbstractItalianDatePatternApplier.MAX_Y_GROUP_LENGTH)
                        .append("})?")
                        .append(verbalizer.standardPatternEnd())
                        .toString();
        init(patternToApply);
    }

    @Override
    public String replace(Matcher m, String input) {
        Objects.requireNonNull(m);
        Objects.requireNonNull(input);
        ItalianMetaNumber metaNumber = new ItalianMetaNumber();

        String preposition = Utils.matcherGetOrDefault(m, PREPOSITION_GROUP, Utils.ORIGIN_STR, "");
        String article = Utils.matcherGetOrDefault(m, ARTICLE_GROUP, Utils.ORIGIN_STR, "");
        ItalianArticleSynthesizer articleSynthesizer = verbalizer.getArticleSynthesizer();
        Integer day = Utils.matcherGetOrDefault(m, DAY_GROUP, Utils.PARSE_INT, null);
        String monthAsStr = Utils.getMatcher(m, MONTH_GROUP);
        // monthStr2Idx maps the matched name to the month number that processDmy validates.
        Integer month = monthAsStr != null ? verbalizer.monthStr2Idx(monthAsStr) : null;
        String yearAsStr = Utils.getMatcher(m, YEAR_GROUP);
        // substring(1) drops the first character of group 5, e.g. " 2020" becomes 2020.
        Integer year = yearAsStr != null ? Integer.parseInt(yearAsStr.substring(1)) : null;
        // checkArticle is false, so processDmy never adds "il" or "l'" itself; without a year the
        // day-month branch is taken.
        String date = processDmy(m, day, month, year, input, false);
        String finalRepl =
                articleSynthesizer.getDefiniteArticle(
                        preposition,
                        article,
                        metaNumber,
                        checkPreviousWordsForArticle(m, input, article),
                        date);
        // finalRepl and date are concatenated with nothing between them.
        return StringUtils.join(" ", StringUtils.join("", finalRepl, date));
    }
}
