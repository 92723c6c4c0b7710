package com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns;

import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Expand h[m] representation of durations from a single sentence according to Italian language.
 *
 */
public class HmsWithLettersDurationPatternApplier extends AbstractItalianTimePatternApplier {

    // minimal number of words between the keyword and the expression
    public static final int MIN_DISTANCE = 0;

    // maximum number of words between the keyword and the expression
    public static final int MAX_DISTANCE = 4;

    // whole processed entity
    public static final int WHOLE_ENTITY_GROUP = 3;

    // 4 - hour(s) token in entity
    public static final int HOUR_GROUP = 4;

    // 5 - minute(s) token in entity
    public static final int MINUTE_GROUP = 5;

    // 6 - second(s) token in entity
    public static final int SECOND_GROUP = 6;

    /**
     * Group 3 wraps the whole h/m/s token, groups 4-6 the digits; group 1 is the keyword and group
     * 2 the last skipped word from the duration prefix. Only the hour is required, so "2h" and "2h
     * 30min 15s" both match.
     */
    public static final String PATTERN = "((\\d{1,2})h\\s?(?:(\\d{1,2})(?:m|min))?\\s?(?:(\\d{1,2})(?:s))?)";

    public HmsWithLettersDurationPatternApplier(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        // The keyword prefix comes before PATTERN, so its two groups shift the numbering; changing
        // the prefix means updating the group constants.
        init(StringUtils.join("",
                verbalizer.standardPatternStart(),
                getDurationRegex(verbalizer),
                PATTERN,
                verbalizer.standardPatternEnd()));
    }

    /**
     * Builds "durata" followed by 0 to 4 words, so a duration is only expanded when it follows the
     * keyword closely, e.g. "durata del film 2h".
     */
    public static String getDurationRegex(ItalianVerbalizer verbalizer) {
        return StringUtils.join("",
                // keyword
                StringUtils.join("", "(", "durata", ")"),
                // "[a-zA-Z] ..." repeated from 0 to 4 times
                "\\s([",
                verbalizer.allCharactersReg(),
                "]+\\s){",
                String.valueOf(MIN_DISTANCE),
                ",",
                String.valueOf(MAX_DISTANCE),
                "}");
    }

    @Override
    public String replace(Matcher matcher, String sentence) {
        Objects.requireNonNull(matcher, "Duration intent matcher could not be null");
        Objects.requireNonNull(sentence, "Duration intent source sentence could not be null");

        // Only the time token is replaced below, so the keyword and the words in between stay in
        // the output.
        String wholeEntity = Utils.matcherGetOrDefault(matcher, WHOLE_ENTITY_GROUP, Utils.ORIGIN_STR, "");

        // wholeEntity is empty, something wrong with match
        if (wholeEntity.isEmpty()) {
            // Leaving the match as it is means the sentence text is not changed.
            return matcher.group();
        }

        // Absent minute or second groups stay null, so the verbalizer can skip those units.
        Integer hours = Utils.matcherGetOrDefault(matcher, HOUR_GROUP, Utils.PARSE_INT, null);
        Integer minutes = Utils.matcherGetOrDefault(matcher, MINUTE_GROUP, Utils.PARSE_INT, null);
        Integer seconds = Utils.matcherGetOrDefault(matcher, SECOND_GROUP, Utils.PARSE_INT, null);

        String verbalized = verbalizer.verbalizeArbitraryTimex(hours, minutes, seconds);
        // Uses String.replace, so every copy of the token inside the match is replaced.
        return matcher.group().replace(wholeEntity, verbalized);
    }

}
