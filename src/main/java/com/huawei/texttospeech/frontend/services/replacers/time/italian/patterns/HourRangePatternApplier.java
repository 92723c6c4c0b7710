/*
 * Verbalizes a range of two hours, each preceded by a preposition and an optional article, for
 * example "... 9 ... 12 ore". replace returns the matched text unchanged when the left preposition
 * is "di" or when either hour fails isTimeValid. Otherwise, each hour is spelled out in feminine
 * form, prefixed with a definite article chosen by the article synthesizer, and the two phrases
 * are joined by a space. The trailing " ore", punctuation mark or final space is kept after the
 * second hour.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns;

import com.huawei.texttospeech.frontend.services.grammar.italian.ItalianArticleSynthesizer;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Expand time span / range pattern representation of times from a single sentence according to Italian language.
 *
 */
public class HourRangePatternApplier extends AbstractItalianTimePatternApplier {

    public static final String NOT_TIME_PREPOSITION = "di";

    public static final int PREPOSITION_LEFT_GROUP = 1;

    public static final int ARTICLE_LEFT_GROUP = 2;

    public static final int TIME_LEFT_GROUP = 3;

    public static final int PREPOSITION_RIGHT_GROUP = 4;

    public static final int ARTICLE_RIGHT_GROUP = 5;

    public static final int TIME_RIGHT_GROUP = 6;

    public static final int TIME_WORD_GROUP = 7;

    public HourRangePatternApplier(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        // The group constants above count on prepositionReg and articlesReg each contributing
        // exactly one capturing group. The right hour must be followed by whitespace and "ore", a
        // period or comma, or a space at the end of the input.
        init(this.verbalizer.standardPatternStart() + verbalizer.prepositionReg() + verbalizer.articlesReg() + "?"
                + "(\\d{1,2})\\s" + verbalizer.prepositionReg() + verbalizer.articlesReg()
                + "?" + "(\\d{1,2})" + "(\\s+ore|[.,]|\\s$)" + this.verbalizer.standardPatternEnd());
    }

    @Override
    public String replace(Matcher matcher, String sentence) {
        Objects.requireNonNull(matcher);
        Objects.requireNonNull(sentence);

        String prepositionLeft = Utils.matcherGetOrDefault(matcher, PREPOSITION_LEFT_GROUP, Utils.ORIGIN_STR, "");

        // if leftmost preposition is 'di' then it doesn't have any time meaning and wrong processing
        if (prepositionLeft.equalsIgnoreCase(NOT_TIME_PREPOSITION)) {
            return matcher.group();
        }

        // Hours are spoken in feminine form, which matches the feminine noun "ore".
        ItalianMetaNumber numberMeta = new ItalianMetaNumber(true, GenderEuropean.FEMININE, 1);

        ItalianArticleSynthesizer articleSynthesizer = verbalizer.getArticleSynthesizer();

        int hour1 = Utils.matcherGetOrDefault(matcher, TIME_LEFT_GROUP, Utils.PARSE_INT, 0);
        int hour2 = Utils.matcherGetOrDefault(matcher, TIME_RIGHT_GROUP, Utils.PARSE_INT, 0);

        // Minutes and seconds are passed as 0, so only the hours themselves are checked; if either
        // bound is rejected, the whole range is left as written.
        if (!isTimeValid(hour1, 0, 0) || !isTimeValid(hour2, 0, 0)) {
            return matcher.group();
        }

        String articleLeft = Utils.matcherGetOrDefault(matcher, ARTICLE_LEFT_GROUP, Utils.ORIGIN_STR, "");

        String verbalizedHour1 = verbalizer.numberToWords().convert(hour1, numberMeta);

        // The article depends on the preposition, the written article and the spoken number. It is
        // joined to the number with no separator, so any spacing or elision has to come from the
        // returned string.
        verbalizedHour1 = StringUtils.join("", articleSynthesizer
                .getDefiniteArticle(prepositionLeft, articleLeft, numberMeta, "", verbalizedHour1), verbalizedHour1);

        String prepositionRight = Utils.matcherGetOrDefault(matcher, PREPOSITION_RIGHT_GROUP, Utils.ORIGIN_STR, "");
        String articleRight = Utils.matcherGetOrDefault(matcher, ARTICLE_RIGHT_GROUP, Utils.ORIGIN_STR, "");

        String verbalizedHour2 = verbalizer.numberToWords().convert(hour2, numberMeta);

        verbalizedHour2 = StringUtils.join("", articleSynthesizer
                .getDefiniteArticle(prepositionRight, articleRight, numberMeta, "", verbalizedHour2), verbalizedHour2);

        String timeWord = Utils.matcherGetOrDefault(matcher, TIME_WORD_GROUP, Utils.ORIGIN_STR, "");
        // timeWord is appended directly rather than joined, so its own leading whitespace or
        // punctuation stays in place: " ore" remains " ore" and "." stays attached to the last
        // word.
        return StringUtils.join(" ", verbalizedHour1, verbalizedHour2) + timeWord;
    }

}
