/*
 * Verbalizes hours and minutes separated by a period or colon when a time trigger word comes just
 * before them. It uses named groups so that AbsHmTimeFormatPatternApplier can drive it. The parsed
 * values go to processHms, which adds or drops "le" and keeps invalid times as written.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.italian.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.google.code.regexp.Matcher;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class HmTimeFormatPatternApplier extends AbsHmTimeFormatPatternApplier {

    public static final String HOURS_GROUP = "hours";
    public static final String MINUTES_GROUP = "minutes";
    public static final String LOOKBEHIND = "(?![:0-9]|\\.[0-9])";
    /**
     * StringUtils.join puts " |" between the entries, so the lookbehind needs a space after "ore"
     * and "orario", while "alle" carries its own whitespace.
     */
    public static final List<String> LOOKBEFORE_LIST = Arrays.asList("[Oo]re", "[Oo]rario", "[Aa]lle\\s");
    /**
     * Hours and minutes are matched only after "ore", "orario" or "alle "; the trailing lookahead
     * stops a match followed by a colon, a digit or a dot before a digit, so a date such as
     * "12.03.2020" does not match.
     */
    public static final String PATTERN = StringHelper.newBuilder("(?<=")
            .append(StringUtils.join(" |", LOOKBEFORE_LIST))
            .append(")%s%s").append(LOOKBEHIND).toString();
    /**
     * Example: "ore 9.05" gives hours 9 and minutes 5. One-digit minutes, as in "ore 9.5", also
     * match.
     */
    public static final String INNER_PATTERN = 
            Utils.namedGroupRegex(HOURS_GROUP, "\\d{1,2}") + "(?:\\.|:)" +
            Utils.namedGroupRegex(MINUTES_GROUP, "\\d{1,2}");


    public HmTimeFormatPatternApplier(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        init(String.format(Locale.ITALIAN, PATTERN, INNER_PATTERN, verbalizer.standardPatternEnd()));
    }

    /**
     * apply in AbsHmTimeFormatPatternApplier calls only this named-group overload. The
     * java.util.regex overload below has the same body and meets the supertype's signature.
     */
    @Override
    public String replace(Matcher m, String text) {
        Objects.requireNonNull(m);
        Objects.requireNonNull(text);
        Integer hour = Utils.matcherGetOptionalOrDefault(m, HOURS_GROUP, Utils.PARSE_INT, null);
        Integer minute = Utils.matcherGetOptionalOrDefault(m, MINUTES_GROUP, Utils.PARSE_INT, null);
        return processHms(m, hour, minute, null, text);
    }

    @Override
    public String replace(java.util.regex.Matcher m, String text) {
        Objects.requireNonNull(m);
        Objects.requireNonNull(text);
        Integer hour = Utils.matcherGetOptionalOrDefault(m, HOURS_GROUP, Utils.PARSE_INT, null);
        Integer minute = Utils.matcherGetOptionalOrDefault(m, MINUTES_GROUP, Utils.PARSE_INT, null);
        return processHms(m, hour, minute, null, text);
    }

}
