/*
 * Matches a numeric day and month written as two two-digit fields split by a slash or period, with
 * an optional preposition and article before them. Valid pairs are replaced with the spoken day.
 * When the text supplied its own article, that article is put back in front of the verbalized day;
 * otherwise processDmy may add one.
 */
package com.huawei.texttospeech.frontend.services.replacers.date.italian.pattern;

import com.huawei.texttospeech.frontend.services.grammar.italian.ItalianArticleSynthesizer;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class DmDateFormatPatternApplier extends AbstractItalianDatePatternApplier {
    public static final String SEPARATORS = "[/.]";
    public static final int PREPOSITION_GROUP = 1;
    public static final int ARTICLE_GROUP = 2;
    public static final int DAY_GROUP = 3;
    public static final int MONTH_GROUP = 4;
    /**
     * These hide the parent's one-to-two digit limits: both fields need exactly two digits, so
     * "05/03" matches and "5/3" does not.
     */
    public static final int MIN_MD_GROUP_LENGTH = 2;
    public static final int MAX_MD_GROUP_LENGTH = 2;

    public DmDateFormatPatternApplier(ItalianVerbalizer verbalizer, int twoDigitscurrentYear, Calendar calendar) {
        super(verbalizer, twoDigitscurrentYear, calendar);
        StringBuilder patternToApply = new StringBuilder();
        // The match must start at the beginning of the text or right after whitespace.
        patternToApply.append("(?<=^|\\s)");
        patternToApply.append(this.verbalizer.prepositionReg()).append("?");
        patternToApply.append(this.verbalizer.articlesReg()).append("?");
        patternToApply
                .append(String.format(Locale.ROOT, DIGIT_PATTERN, MIN_MD_GROUP_LENGTH, MAX_MD_GROUP_LENGTH))
                .append(SEPARATORS);
        patternToApply.append(String.format(Locale.ROOT, DIGIT_PATTERN, MIN_MD_GROUP_LENGTH, MAX_MD_GROUP_LENGTH));
        patternToApply.append(this.verbalizer.standardPatternEnd());
        init(patternToApply.toString());
    }

    @Override
    public String replace(Matcher m, String input) {
        Objects.requireNonNull(m);
        Objects.requireNonNull(input);

        String preposition = Utils.matcherGetOrDefault(m, PREPOSITION_GROUP, Utils.ORIGIN_STR, "");
        String article = Utils.matcherGetOrDefault(m, ARTICLE_GROUP, Utils.ORIGIN_STR, "");
        // With no written article, processDmy may choose one, unless the words before the match
        // already hold "il" or "l'".
        boolean checkArticle = article.isEmpty();
        Integer day = Utils.matcherGetOrDefault(m, DAY_GROUP, Utils.PARSE_INT, null);
        Integer month = Utils.matcherGetOrDefault(m, MONTH_GROUP, Utils.PARSE_INT, null);

        // The pair is checked against twoDigitscurrentYear before any verbalizing, and a pair
        // rejected by isDateValid is returned exactly as matched.
        if (!isDateValid(day, month, twoDigitscurrentYear)) {
            return m.group();
        }
        String verbalized = processDmy(m, day, month, input, checkArticle);
        if (checkArticle) {
            return verbalized;
        }

        // A contracted article is joined to the day without a space; any other article is followed
        // by a space.
        if (ItalianArticleSynthesizer.isContracted(article)) {
            return StringUtils.join("", article, verbalized);
        } else {
            return StringUtils.join(" ", article, verbalized);
        }
    }
}
