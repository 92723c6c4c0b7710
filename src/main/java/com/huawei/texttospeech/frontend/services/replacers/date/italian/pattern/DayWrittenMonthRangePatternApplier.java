/*
 * Matches two day-and-month phrases in a row, each possibly led by a preposition and an article,
 * and rewrites each as article plus day in words plus month. Both halves go through the same
 * steps. The digits are converted by the verbalizer's number converter. The article synthesizer
 * then picks a singular definite article from the written preposition and article and from the
 * spoken day. The two rebuilt halves are joined with a space.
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

public class DayWrittenMonthRangePatternApplier extends AbstractItalianDatePatternApplier {
    /**
     * Group numbers assume prepositionReg and articlesReg each add exactly one capturing group and
     * no other piece of the pattern adds any.
     */
    public static final int START_PREPOSITION_GROUP = 1;
    public static final int START_ARTICLE_GROUP = 2;
    public static final int START_DAY_GROUP = 3;
    public static final int START_MONTH_GROUP = 4;

    public static final int END_PREPOSITION_GROUP = 5;
    public static final int END_ARTICLE_GROUP = 6;
    public static final int END_DAY_GROUP = 7;
    public static final int END_MONTH_GROUP = 8;

    public DayWrittenMonthRangePatternApplier(ItalianVerbalizer verbalizer, int twoDigitscurrentYear, Calendar calendar) {
        super(verbalizer, twoDigitscurrentYear, calendar);
        String monthPattern = StringUtils.join("|", verbalizer.monthNames());
        // No "?" follows prepositionReg here, so the preposition is optional only if
        // prepositionReg itself allows an empty match; the first month is optional and exactly one
        // whitespace must follow each day.
        String patternToApply = verbalizer.standardPatternStart()
                + verbalizer.prepositionReg()
                + verbalizer.articlesReg()
                + "?(\\d{1,2})\\s(" + monthPattern + ")?\\s?"
                + verbalizer.prepositionReg()
                + verbalizer.articlesReg()
                + "?(\\d{1,2})\\s(" + monthPattern + ")"
                + verbalizer.standardPatternEnd();
        init(patternToApply);
    }

    @Override
    public String replace(Matcher m, String input) {
        Objects.requireNonNull(m);
        Objects.requireNonNull(input);
        ItalianMetaNumber metaNumber = new ItalianMetaNumber();

        String startPreposition = Utils.matcherGetOrDefault(m, START_PREPOSITION_GROUP, Utils.ORIGIN_STR, "");
        String startArticle = Utils.matcherGetOrDefault(m, START_ARTICLE_GROUP, Utils.ORIGIN_STR, "");
        String startDay = Utils.matcherGetOrDefault(m, START_DAY_GROUP, Utils.ORIGIN_STR, "");
        String startMonth = Utils.matcherGetOrDefault(m, START_MONTH_GROUP, Utils.ORIGIN_STR, "");
        // Long.parseLong gets a number here because the day group is a required one- or two-digit
        // field of the match.
        startDay = verbalizer.numberToWords().convert(Long.parseLong(startDay), metaNumber);
        ItalianArticleSynthesizer articleSynthesizer = verbalizer.getArticleSynthesizer();
        // Set to 1 after the conversion so the article is chosen as singular, for one day.
        metaNumber.setNumber(1);
        startArticle =
                articleSynthesizer.getDefiniteArticle(startPreposition, startArticle, metaNumber, "", startDay);
        // Article and day are concatenated directly, so any spacing or elision depends on what
        // getDefiniteArticle returns.
        startDay = startArticle + startDay;
        String start = StringUtils.join(" ", startDay, startMonth);

        String endPreposition = Utils.matcherGetOrDefault(m, END_PREPOSITION_GROUP, Utils.ORIGIN_STR, "");
        String endArticle = Utils.matcherGetOrDefault(m, END_ARTICLE_GROUP, Utils.ORIGIN_STR, "");
        String endDay = Utils.matcherGetOrDefault(m, END_DAY_GROUP, Utils.ORIGIN_STR, "");
        String endMonth = Utils.matcherGetOrDefault(m, END_MONTH_GROUP, Utils.ORIGIN_STR, "");
        // The same metaNumber is reused for the end day, which is why it is set to 1 again below.
        endDay = verbalizer.numberToWords().convert(Long.parseLong(endDay), metaNumber);
        metaNumber.setNumber(1);
        endArticle =
                articleSynthesizer.getDefiniteArticle(endPreposition, endArticle, metaNumber, "", endDay);
        endDay = endArticle + endDay;
        String end = StringUtils.join(" ", endDay, endMonth);
        return StringUtils.join(" ", start, end);
    }
}
