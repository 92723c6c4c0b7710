package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Reads the remaining "int.frac" or "int,frac" forms not already taken by the grouped and range
 * appliers.
 */
public class FloatingPointNumberPattern extends AbstractItalianNumberPatternApplier {

    public FloatingPointNumberPattern(ItalianVerbalizer verbalizer) {
        super(verbalizer);
        // The lookbehind keeps the match from starting inside "1.2.3", "10:30" or the middle of a
        // digit run.
        final String patternString = StringUtils.join("",
                /* preceded by a non-separator, non-digit character or the beginning of a string */
                "(?<=[^\\.\\,\\:\\;\\d]|^)",
                NUMBER_PATTERN
        );
        init(patternString);
    }

    @Override
    public String replace(Matcher m, String origin) {
        Objects.requireNonNull(m);
        Objects.requireNonNull(origin);

        String intPart = Utils.matcherGetOrDefault(m, INTEGER_PART_GROUP, Utils.ORIGIN_STR, "");
        String floatPart = Utils.matcherGetOrDefault(m, FLOAT_PART_GROUP, Utils.ORIGIN_STR, "");
        // A float part of exactly three digits that ends in "0" is read as a
        // thousands group, e.g. "3.600" becomes 3600. A longer part such as "1.000000" is read
        // as a fraction.
        if (!floatPart.isEmpty() && floatPart.length() == FLOAT_LENGTH && floatPart.charAt(floatPart.length() - 1) == '0') {
            intPart = applyKmultiplier(intPart, floatPart);
            floatPart = "";
        }
        final String divider = Utils.matcherGetOrDefault(m, SEPARATOR_GROUP, Utils.ORIGIN_STR, "");
        // The separator is passed so the verbalizer can tell "." and "," apart.
        return verbalizer.verbalizeFloat(intPart, floatPart, divider, new ItalianMetaNumber());
    }
}
