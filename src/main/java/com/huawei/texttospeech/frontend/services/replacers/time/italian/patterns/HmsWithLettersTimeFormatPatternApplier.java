/*
 * Rewrites compact letter-marked times such as "12h30min5s", optionally followed by "al", into
 * spoken Italian. The constructor wraps hour, minute, second and "al" captures in the verbalizer's
 * standard start and end fragments. replace parses the numeric captures into Integers, leaving
 * absent parts null, and hands them to processDuration from the parent class. When "al" was
 * captured, it is appended after the verbalized text.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.regex.Matcher;

/**
 * Expand h[m[s]] format representation, e.g. 12h30min5s, from a single sentence according to
 * Italian language.
 *
 */
public class HmsWithLettersTimeFormatPatternApplier extends AbstractItalianTimePatternApplier {

    public static final int HOURS_GROUP = 1;

    public static final int MINUTES_GROUP_1 = 2;

    public static final int SECONDS_GROUP_1 = 3;

    /**
     * Index of the trailing "al" capture, the fourth group written in the constructor's regex;
     * MINUTES_GROUP_2 shares this index.
     */
    public static final int ARTICLE_GROUP = 4;

    public static final int MINUTES_GROUP_2 = 4;

    public static final int SECONDS_GROUP_2 = 5;

    public HmsWithLettersTimeFormatPatternApplier(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        // The hour part is required, while minutes (marked "m" or "min") and seconds are optional,
        // each separated by at most one whitespace character, so both "12h 30m 5s al" and
        // "12h30min" match.
        init(verbalizer.standardPatternStart() + "(\\d{1,2})h\\s?(?:(\\d{1,2})(?:m|min))?\\s?(?:(\\d{1,2})s)?\\s?("
                + "al" + ")?" + verbalizer.standardPatternEnd());
    }

    @Override
    public String replace(Matcher matcher, String sentence) {
        // The null checks below keep an unwritten minute or second part as null rather than 0, so
        // it can be left out of the spoken text.
        boolean hourPresent = matcher.group(HOURS_GROUP) != null;

        Integer hours = null;
        Integer minutes = null;
        Integer seconds = null;
        if (hourPresent) {
            hours = StringHelper.parseGroup(matcher, HOURS_GROUP);
            minutes = matcher.group(MINUTES_GROUP_1) != null ? StringHelper.parseGroup(matcher, MINUTES_GROUP_1)
                    : null;
            seconds = matcher.group(SECONDS_GROUP_1) != null ? StringHelper.parseGroup(matcher, SECONDS_GROUP_1)
                    : null;
        } else {
            minutes = StringHelper.parseGroup(matcher, MINUTES_GROUP_2);
            seconds = matcher.group(SECONDS_GROUP_2) != null ? StringHelper.parseGroup(matcher, SECONDS_GROUP_2)
                    : null;
        }

        // An absent "al" yields "" through the default, which selects the first branch below.
        String optionalArticle = Utils.matcherGetOrDefault(matcher, ARTICLE_GROUP, Utils.ORIGIN_STR, "");

        // The last argument tells processDuration whether "al" was absent; it is true here and
        // false in the call after this block.
        if (optionalArticle.isEmpty()) {
            return processDuration(matcher, hours, minutes, seconds, sentence, optionalArticle.isEmpty());
        }

        String whole = processDuration(matcher, hours, minutes, seconds, sentence, optionalArticle.isEmpty());

        // For example, "5h al" is verbalized with the flag set to false and then becomes
        // "<verbalized 5h> al", joined by a single space.
        return StringUtils.join(" ", whole, optionalArticle);
    }
}
