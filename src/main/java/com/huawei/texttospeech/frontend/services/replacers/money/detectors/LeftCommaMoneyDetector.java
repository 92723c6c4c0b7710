/*
 * Recognizes a currency followed by a comma-grouped whole number and an optional two-digit dot
 * decimal, such as "$1,234.56", and returns the currency, whole part 1234 and cents 56.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.detectors;

import com.huawei.texttospeech.frontend.services.utils.StringFunction;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;

import java.math.BigInteger;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class LeftCommaMoneyDetector extends MoneyDetector {
    public static final int CURRENCY_GROUP = 1;
    public static final int MAIN_GROUP = 2;
    public static final int CENT_GROUP = 5;

    public LeftCommaMoneyDetector(String currency) {
        // At least one ",ddd" group is required, so "$123" does not match; the group indices
        // assume the currency fragment holds exactly one capturing group, which makes the digits
        // group 2 and the cents group 5.
        super(String.format(Locale.ENGLISH, "%s\\s?(\\d{1,3}(\\,\\d{3})+)(\\.(\\d{2}))?", currency));
    }

    @Override
    public MoneyEntityContainer recognize(Matcher matcher) {
        Objects.requireNonNull(matcher);

        String mainPart = matcher.group(2);
        Objects.requireNonNull(mainPart, "Main money part not detected");
        // Commas are removed before parsing: "12,345,678" becomes 12345678.
        BigInteger main = BigInteger.valueOf(Long.parseLong(mainPart.replaceAll("\\,", "")));

        BigInteger cent = Utils.matcherGetOrDefault(matcher, CENT_GROUP, new StringFunction<BigInteger>() {
            @Override
            public BigInteger exec(String value) {
                return BigInteger.valueOf(Long.parseLong(value));
            }
        }, null);
        // Cent is null when no decimal part was written.
        return new MoneyEntityContainer(matcher.group(CURRENCY_GROUP), main, cent, null);
    }
}
