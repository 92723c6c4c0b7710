/*
 * Speaks scores such as 3-1 only when punto, segnare or punteggio (first letter in either case)
 * comes four to eight words before them. The whole span from that word to the score is matched.
 * Only the score text is rewritten, as the two spoken integers joined by " a ", so the leading
 * words stay as written.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Verbalizes scores such as 3-1 that follow a score phrase.
 */
public class ScoreNumberPattern extends AbstractItalianNumberPatternApplier {
    public static final String PATTERN = "((\\d+)\\s?[-–]\\s?(\\d+))";

    public static final int LONG_GROUP = 2;

    public static final int LEFT_GROUP = 3;

    public static final int RIGHT_GROUP = 4;

    /**
     * The alternation is non-capturing, so the phrase itself adds no group to the composed
     * pattern.
     */
    public static final String SCORE_PHRASE_BEG = StringUtils.join("", "(", "?:", StringUtils.join("|", "[Pp]unto", "[Ss]egnare",
            "[Pp]unteggio"), ")");

    public static final int MIN_DISTANCE = 4;

    public static final int MAX_DISTANCE = 8;

    public static final String SCORE_PATTERN = "%s a %s";

    public ScoreNumberPattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        String pattern = StringUtils.join("",
                verbalizer.standardPatternStart(),
                getScoreRegex(verbalizer),
                PATTERN,
                verbalizer.standardPatternEnd());
        init(pattern);
    }

    /**
     * Gets score regex.
     *
     * @param verbalizer the verbalizer
     * @return score regex
     */
    public static String getScoreRegex(ItalianVerbalizer verbalizer) {
        // Each of the 4 to 8 words in between is made of letters from the verbalizer class,
        // apostrophes or colons, followed by one whitespace. For example, "Punteggio della partita
        // di ieri: 3-1" has four such words: "della ", "partita ", "di " and "ieri: ".
        return StringUtils.join("",
                SCORE_PHRASE_BEG,
                "\\s([",
                verbalizer.allCharactersReg(),
                "':",
                "]+\\s){",
                String.valueOf(MIN_DISTANCE),
                ",",
                String.valueOf(MAX_DISTANCE),
                "}");
    }

    @Override
    public String replace(Matcher match, String original) {
        Objects.requireNonNull(match);
        String long1 = Utils.matcherGetOrDefault(match, LONG_GROUP, Utils.ORIGIN_STR, "");
        // Both numbers are read as plain integers, and SCORE_PATTERN places " a " between them, so
        // 3-1 becomes the spoken 3, then " a ", then the spoken 1.
        String score1 = String.format(Locale.ITALIAN, SCORE_PATTERN,
                ((ItalianVerbalizer)verbalizer).verbalizeInteger(Utils.matcherGetOrDefault(match, LEFT_GROUP, Utils.ORIGIN_STR, ""), DEFAULT_META),
                ((ItalianVerbalizer)verbalizer).verbalizeInteger(Utils.matcherGetOrDefault(match, RIGHT_GROUP, Utils.ORIGIN_STR, ""), DEFAULT_META));
        // String.replace swaps every occurrence of the score text inside the match, and the rest
        // of the match is returned unchanged.
        return match.group().replace(long1, score1);
    }
}
