/*
 * Speaks integer ranges such as 10-20, 10--20 or 10–20. Both ends are parsed as int and passed to
 * the inherited range handling.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Verbalizes integer ranges such as 10-20.
 */
public class SimpleNumberRangePattern extends AbstractItalianNumberPatternApplier {
    public static final String PATTERN = "%s(-?\\d+)%s(-?\\d+)%s%s";

    /**
     * This compiles to (?!\sanni), so a range followed by whitespace and "anni" is not taken:
     * "10-20 anni" is skipped, while "10-20 km" matches.
     */
    public static final String NEG_LOOKAHEAD = "(?!\\" + "sanni)";

    /**
     * The range must end before whitespace, a period or the end of the input.
     */
    public static final String POS_LOOKAHEAD = "(?=\\s|$|\\.)";

    public static final int START_GROUP = 1;

    public static final int END_GROUP = 2;

    public SimpleNumberRangePattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        // Each end can carry its own minus sign, so "-5-3" gives the ends -5 and 3.
        String length = String.format(Locale.ITALIAN, PATTERN,
                verbalizer.standardPatternStart(),
                "(?:-{1,2}|–)",
                NEG_LOOKAHEAD,
                POS_LOOKAHEAD);
        init(length);
    }

    @Override
    public String replace(Matcher match, String original) {
        Objects.requireNonNull(match);
        String length = Utils.matcherGetOrDefault(match, START_GROUP, Utils.ORIGIN_STR, "");
        String maxLength = Utils.matcherGetOrDefault(match, END_GROUP, Utils.ORIGIN_STR, "");
        Integer lengthInt;
        Integer maxLengthInt;
        try {
            // An end too large for an int throws here, and the match is then returned as written.
            lengthInt = Integer.parseInt(length);
            maxLengthInt = Integer.parseInt(maxLength);
        } catch (NumberFormatException e) {
            return match.group();
        }

        return processRange(match, lengthInt, maxLengthInt);
    }
}
