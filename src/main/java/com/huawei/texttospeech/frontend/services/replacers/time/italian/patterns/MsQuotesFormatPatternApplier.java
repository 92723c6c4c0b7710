/*
 * Verbalizes minute and second durations written with prime marks, such as 5'30'' or 5'30", when
 * they directly follow "tra ". The pattern captures named minutes and seconds groups. Two replace
 * overloads, one for the named-group Matcher library and one for java.util.regex, read these
 * groups as Integers, pass null for hours, and delegate to processHms in the parent class.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.google.code.regexp.Matcher;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.Locale;
import java.util.Objects;

public class MsQuotesFormatPatternApplier extends AbsHmTimeFormatPatternApplier {

    public static final String MINUTES_GROUP = "minutes";

    public static final String SECONDS_GROUP = "seconds";

    /**
     * The two %s slots take the inner pattern and then standardPatternEnd. The lookbehind anchors
     * the match to a preceding "tra " without consuming it, so "tra" stays in the sentence.
     */
    public static final String PATTERN = "(?<=tra\\s)%s%s";

    /**
     * Each part has one or two digits, and the seconds end with two apostrophes or one double
     * quote. In "tra 120'05''", no match is found, because the lookbehind needs "tra " right
     * before the minutes digits.
     */
    public static final String INNER_PATTERN = StringHelper.newBuilder("(")
                                                            .append(Utils.namedGroupRegex(MINUTES_GROUP,
                                                                                          "\\d{1,2}"))
                                                            .append("'")
                                                            .append(")")
                                                            .append("(")
                                                            .append(Utils.namedGroupRegex(SECONDS_GROUP,
                                                                                          "\\d{1,2}"))
                                                            .append("(?:'{2}|\")")
                                                            .append(")")
                                                            .toString();

    public MsQuotesFormatPatternApplier(final ItalianVerbalizer verbalizer) {
        super(verbalizer);

        this.init(String.format(Locale.ITALIAN, PATTERN, INNER_PATTERN, verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(final Matcher matcher, final String sentence) {
        Objects.requireNonNull(matcher);
        Objects.requireNonNull(sentence);

        // The format carries no hour, so hours is always null.
        final Integer hours = null;

        final Integer minutes = Utils.matcherGetOptionalOrDefault(matcher, MINUTES_GROUP, Utils.PARSE_INT, null);

        final Integer seconds = Utils.matcherGetOptionalOrDefault(matcher, SECONDS_GROUP, Utils.PARSE_INT, null);

        return this.processHms(matcher, hours, minutes, seconds, sentence);
    }

    /**
     * Mirrors the overload above for java.util.regex.Matcher, reading the same named groups; any
     * change to one overload needs the same change in the other.
     */
    @Override
    public String replace(final java.util.regex.Matcher matcher, final String sentence) {
        Objects.requireNonNull(matcher);
        Objects.requireNonNull(sentence);

        final Integer hours = null;

        final Integer minutes = Utils.matcherGetOptionalOrDefault(matcher, MINUTES_GROUP, Utils.PARSE_INT, null);

        final Integer seconds = Utils.matcherGetOptionalOrDefault(matcher, SECONDS_GROUP, Utils.PARSE_INT, null);

        return this.processHms(matcher, hours, minutes, seconds, sentence);
    }
}
