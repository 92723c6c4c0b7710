/*
 * Verbalizes numbers written with thousands groups, using dot or comma as group separator,
 * optionally followed by a comma and decimals. Without decimals the separators are stripped and
 * the integer is read, except that a single comma leaves the match untouched. With decimals, both
 * parts are stripped and read as a float.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;

public class DotNumberPattern extends AbstractItalianNumberPatternApplier {
    public static final int INTEGER_PART_GROUP = 1;
    public static final int FLOAT_PART_GROUP = 3;
    public static final char COMMA_CHAR = ',';

    public DotNumberPattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);

        // Group 2 is the repeated separator-plus-three-digits group nested inside group 1, which
        // is why the decimals are group 3 and not 2.
        final String patternString = verbalizer.standardPatternStart() +
                "([0-9]{1,3}([\\.\\,]\\d{3})+)" +
                "(?:\\,(\\d+))?" +
                verbalizer.standardPatternEnd();

        init(patternString);
    }

    @Override
    public String replace(Matcher m, String origin) {
        Objects.requireNonNull(m);
        final String matchedString = m.group();

        if (m.group(FLOAT_PART_GROUP) == null) {

            final String intPartString = Utils.matcherGetOrDefault(m, INTEGER_PART_GROUP, Utils.ORIGIN_STR, "");
            List<Character> commaList = new ArrayList<>();
            for (char intPart : intPartString.toCharArray()) {
                if (intPart == COMMA_CHAR) {
                    commaList.add(intPart);
                }
            }
            // One comma is ambiguous, so "1,234" is returned as written for later appliers. By
            // contrast, "1,234,567" (two commas) becomes "1234567" and "1.234" (no comma) becomes
            // "1234".
            if (commaList.size() == 1) {
                return matchedString;
            }

            final String intPart = DIGIT_SEPARATORS.matcher(intPartString).replaceAll("");


            return verbalizer.verbalizeInteger(intPart, DEFAULT_META);
        }

        final String intPart = DIGIT_SEPARATORS.matcher(Utils
                .matcherGetOrDefault(m, INTEGER_PART_GROUP, Utils.ORIGIN_STR, ""))
                .replaceAll("");

        final String floatPart = DIGIT_SEPARATORS.matcher(Utils
                .matcherGetOrDefault(m, FLOAT_PART_GROUP, Utils.ORIGIN_STR, ""))
                .replaceAll("");
        return verbalizer.verbalizeFloat(intPart, floatPart, DEFAULT_META);
    }
}
