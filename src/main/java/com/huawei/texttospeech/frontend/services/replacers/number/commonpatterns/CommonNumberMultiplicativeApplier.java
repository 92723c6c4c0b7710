/*
 * Expands numbers with a K or k suffix into plain digits scaled by a thousand and drops the
 * suffix, so 3k becomes 3000. Both replace overloads fill the shared fields from the match.
 * applyMultiplier then moves three fractional digits into the integer part. Any digits left over
 * are appended after the verbalizer's floating-point symbol string.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.commonpatterns;

import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.google.code.regexp.Matcher;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

public class CommonNumberMultiplicativeApplier extends AbstractItalianNumberPatternApplier {
    public static final String MULTIPLIER = "[Kk]";
    public static final String MULTIPLIER_NAME = "multiplier";
    public static final String MULTIPLIER_GROUP = Utils.namedGroupRegex(MULTIPLIER_NAME, MULTIPLIER);

    public static final int INTEGER_PART_GROUP = 1;
    public static final int FLOAT_PART_GROUP= 2;
    public static final int FLOAT_LENGTH = 3;

   /**
    * Per-match state: replace fills these fields and applyMultiplier rewrites them in place.
    */
   public String integerPart;
   public String floatPart;

    public CommonNumberMultiplicativeApplier(Verbalizer verbalizer) {
        super(verbalizer);
        // The lookbehind needs one character before the number that is not a dot, comma, colon,
        // semicolon or digit, so no match starts mid-number or at the start of the text.
        init(String.format(Locale.ENGLISH, "(?<=[^\\.\\,\\:\\;\\d])(-?\\d+)([%s%s]\\d+)?%s",
                verbalizer.floatingPointSymbolReg(),
                verbalizer.digitSeparatorReg(),
                MULTIPLIER_GROUP));
    }

    @Override
    public String replace(Matcher matcher, String wholeText) {
        Objects.requireNonNull(matcher);
        integerPart = Utils.matcherGetOrDefault(matcher, INTEGER_PART_GROUP, Utils.ORIGIN_STR, "");
        floatPart = Utils.matcherGetOrDefault(matcher, FLOAT_PART_GROUP, Utils.FIRST_STR, "");
        applyMultiplier();

        if (floatPart.isEmpty()) {
            return integerPart;
        } else {
            return StringUtils.join(verbalizer.floatingPointSymbolReg(), integerPart, floatPart);
        }
    }

    @Override
    public String replace(java.util.regex.Matcher matcher, String wholeText) {
        Objects.requireNonNull(matcher);
        integerPart = Utils.matcherGetOrDefault(matcher, INTEGER_PART_GROUP, Utils.ORIGIN_STR, "");
        floatPart = Utils.matcherGetOrDefault(matcher, FLOAT_PART_GROUP, Utils.FIRST_STR, "");
        applyMultiplier();

        if (floatPart.isEmpty()) {
            return integerPart;
        } else {
            return StringUtils.join(verbalizer.floatingPointSymbolReg(), integerPart, floatPart);
        }
    }

    private void applyMultiplier() {
        // With more than three fractional digits, the first three move into the integer part, so
        // integer 2 and fraction 12345 become 2123 and 45.
        if (floatPart.length() > FLOAT_LENGTH) {
            integerPart = StringUtils.join("", integerPart, floatPart.substring(0, FLOAT_LENGTH));
            floatPart = floatPart.substring(FLOAT_LENGTH);
        } else {
            // Otherwise all fractional digits move over and zeros pad the result to three places,
            // so 2 with 5 gives 2500, and 2 with no fraction gives 2000.
            integerPart = StringUtils.join("",
                    this.integerPart,
                    floatPart,
                    StringUtils.join("", Collections.nCopies(FLOAT_LENGTH - floatPart.length(), "0")));
            floatPart = "";
        }
    }
}
