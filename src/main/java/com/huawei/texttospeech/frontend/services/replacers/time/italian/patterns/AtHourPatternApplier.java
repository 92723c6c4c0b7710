/*
 * Verbalizes a bare hour after the preposition "a" and an optional article, such as "a 5". The
 * output combines the preposition and article, the hour in feminine words, and the trailing
 * punctuation.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns;

import com.huawei.texttospeech.frontend.services.grammar.italian.ItalianArticleSynthesizer;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class AtHourPatternApplier extends AbstractItalianTimePatternApplier {

    /**
     * The lookbehind skips an "a" preceded by "di", a digit and a space, as in "di 5 a 7". The
     * last group keeps the following space with its comma or period, or the final space at the end
     * of the text.
     */
    public static final String PATTERN = "%s(?<!di\\s\\d\\s)([Aa])%s?\\s+(\\d{1,2})(\\s[.,]|\\s$)";

    public static final int PREPOSITION_GROUP = 1;
    public static final int ARTICLE_GROUP = 2;
    /**
     * Group 3 holds only while articlesReg adds exactly one capturing group and
     * standardPatternStart adds none.
     */
    public static final int HOUR_GROUP = 3;

    public AtHourPatternApplier(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        init(String.format(Locale.ROOT, PATTERN, verbalizer.standardPatternStart(), verbalizer.articlesReg()));
    }

    @Override
    public String replace(Matcher m, String text) {
        Objects.requireNonNull(m);
        Objects.requireNonNull(text);
        int hour;
        ItalianMetaNumber metaNumber = new ItalianMetaNumber(
            true,
            GenderEuropean.FEMININE,
            1
        );
        ItalianArticleSynthesizer synthesizer = verbalizer.getArticleSynthesizer();
        hour = Utils.matcherGetOrDefault(m, HOUR_GROUP, Utils.PARSE_INT, 0);
        // An empty group defaults to hour 0. An invalid hour such as 30 leaves the match as
        // written.
        if (!isTimeValid(hour, 0, 0)) {
            return m.group();
        }
        String preposition = Utils.matcherGetOrDefault(m, PREPOSITION_GROUP, Utils.ORIGIN_STR, "");
        String article = Utils.matcherGetOrDefault(m, ARTICLE_GROUP, Utils.ORIGIN_STR, "");
        String verbalizedHour = verbalizer.numberToWords().convert(hour, metaNumber);

        // The parts are joined with no separator, so any space between the article and the hour
        // comes from getDefiniteArticle.
        return StringUtils.join("",
                synthesizer.getDefiniteArticle(preposition, article, metaNumber,
                        "", verbalizedHour),
            verbalizedHour,
            Utils.matcherGetOrDefault(m, m.groupCount(), Utils.ORIGIN_STR, ""));
    }
}
