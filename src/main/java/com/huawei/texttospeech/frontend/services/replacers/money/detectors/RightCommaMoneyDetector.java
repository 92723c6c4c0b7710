/*
 * Recognizes a comma-grouped whole number, an optional two-digit dot decimal, an optional space or
 * hyphen and a trailing currency, e.g. "1,250.75 €", which gives whole part 1250, cents 75 and the
 * currency text.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.detectors;

import com.huawei.texttospeech.frontend.services.utils.StringFunction;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;

import java.math.BigInteger;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class RightCommaMoneyDetector extends MoneyDetector {
    public static final int MAIN_GROUP = 1;
    public static final int CENT_GROUP = 4;
    public static final int CURRENCY_GROUP = 5;

    public RightCommaMoneyDetector(String currency) {
        // At least one comma group is required, so "250 €" fails; the currency comes last yet is
        // group 5 because groups 1 to 4 belong to the number.
        super(String.format(Locale.ENGLISH, "(\\d{1,3}(\\,\\d{3})+)(\\.(\\d{2}))?%s?%s", SPACE_OR_HYPHEN,
            currency));
    }

    @Override
    public MoneyEntityContainer recognize(Matcher matcher) {
        Objects.requireNonNull(matcher);

        // Commas are stripped before parsing, so "1,250" becomes 1250.
        BigInteger main = Utils.matcherGetOrDefault(matcher, MAIN_GROUP, new StringFunction<BigInteger>() {
            @Override
            public BigInteger exec(String value) {
                return BigInteger.valueOf(Long.parseLong(value.replaceAll(",", "")));
            }
        }, BigInteger.ZERO);
        // Null when no ".dd" part follows the number.
        BigInteger cent = Utils.matcherGetOrDefault(matcher, CENT_GROUP, new StringFunction<BigInteger>() {
            @Override
            public BigInteger exec(String value) {
                return BigInteger.valueOf(Long.parseLong(value));
            }
        }, null);

        return new MoneyEntityContainer(Utils.matcherGetOrDefault(matcher, CURRENCY_GROUP, Utils.ORIGIN_STR, ""),
            main, cent, null);
    }
}
