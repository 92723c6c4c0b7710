package com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.utils.StringFunction;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Expand set alarm intent phrase representation from a single sentence according to Italian language.
 *
 */
public class SetAlarmIntentPatternApplier extends AbstractItalianTimePatternApplier {

    // 1 - left to the time token if found to find preposition like "alle" near time
    public static final int PREPOSITION_GROUP = 1;

    // 2 - whole processed time entity
    public static final int TIME_GROUP = 2;

    // 3 - hours token
    public static final int HOURS_GROUP = 3;

    // 4 - minutes token
    public static final int MINUTES_GROUP = 4;

    // 5 - seconds token
    public static final int SECONDS_GROUP = 5;

    // minimal distance between pattern start and time entity start
    public static final int MIN_DISTANCE = 0;

    // maximum distance between pattern start and time entity start
    public static final int MAX_DISTANCE = 5;

    /**
     * Group 2 is the whole time; seconds are optional, and the colon may appear with no seconds
     * digits after it, so group 5 can be null.
     */
    public static final String PATTERN = "((\\d{1,2}):(\\d{2})(?::\\s?(\\d{2})?)?)";

    public static final String INTENT_PHRASE_BEG = StringUtils.join("",
                                                                                       "(",
                                                                                       "?:",
                                                                                       StringUtils.join("|",
                                                                                                        "allarme suoner[\u00e0|a]"),
                                                                                       ")");

    /**
     * This is added before the time when the text lacks it, so the output always reads "alle"
     * followed by the time.
     */
    public static final String PREPOSITION = "alle";

    public SetAlarmIntentPatternApplier(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        init(StringUtils.join("",
                                            verbalizer.standardPatternStart(),
                                            getIntentRegex(verbalizer),
                                            PATTERN,
                                            verbalizer.standardPatternEnd()));
    }

    /**
     * Group 1 is the last word between the intent phrase and the time; the intent phrase itself is
     * a non-capturing group, so the time groups start at 2.
     */
    public static String getIntentRegex(ItalianVerbalizer verbalizer) {
        return StringUtils.join("",
                                                   // keyword
                                                   INTENT_PHRASE_BEG,
                                                   // "[a-zA-Z] ..." repeated from 0 to 5 times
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
        Objects.requireNonNull(matcher, "Set alarm intent matcher could not be bull");
        Objects.requireNonNull(sentence, "Set alarm intent source sentence must not be null");

        // True only when the word right before the time is "alle", ignoring case and spaces; a
        // missing group gives false.
        Boolean prepositionPresent = Utils
                .matcherGetOrDefault(matcher, PREPOSITION_GROUP, new StringFunction<Boolean>() {
                    @Override
                    public Boolean exec(String value) {
                        return value.trim().equalsIgnoreCase(PREPOSITION);
                    }
                }, false);

        Integer hours = null;
        Integer minutes = null;
        Integer seconds = null;

        if (matcher.group(HOURS_GROUP) != null) {
            hours = StringHelper.parseGroup(matcher, HOURS_GROUP);
        }

        if (matcher.group(MINUTES_GROUP) != null) {
            minutes = StringHelper.parseGroup(matcher, MINUTES_GROUP);
        }

        if (matcher.group(SECONDS_GROUP) != null) {
            seconds = StringHelper.parseGroup(matcher, SECONDS_GROUP);
        }

        // A leading article "le " is cut off below, as "alle" stands before the time; when
        // processHms adds no article (hour one, or "alle" right before the time) the time is kept.
        String processed = processHms(matcher, hours, minutes, seconds, sentence, 3);
        processed = processed.startsWith("le ") ? processed.substring(3) : processed;
        String wholeTimeEntity = Utils.matcherGetOrDefault(matcher, TIME_GROUP,
                                                                 Utils.ORIGIN_STR, "");

        if (prepositionPresent) {
            // The preposition is already in the text, so only the time is replaced and "alle" is
            // not written twice.
            return matcher.group().replace(wholeTimeEntity, processed);
        }

        // there is no preposition in the matched entity so just add it
        return matcher.group().replace(wholeTimeEntity, StringUtils.join(" ", PREPOSITION
                                                                                                            , processed));
    }

}
