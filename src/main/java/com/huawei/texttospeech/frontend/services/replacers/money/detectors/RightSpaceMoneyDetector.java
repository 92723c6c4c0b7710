/*
 * Recognizes amounts whose thousand groups are separated by whitespace, with an optional dot or
 * comma and two cent digits, followed by a currency, as in 1 000 000,00€. It returns the currency,
 * the whole amount and the cents in a MoneyEntityContainer.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.detectors;

import com.huawei.texttospeech.frontend.services.utils.StringFunction;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;

import java.math.BigInteger;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class RightSpaceMoneyDetector extends MoneyDetector {
    public static final int MAIN_GROUP = 1;
    /**
     * Group 3 is the whole cent part and group 4 is its separator, so the cent digits are group 5
     * and the currency is group 6.
     */
    public static final int CENT_GROUP = 5;
    public static final int CURRENCY_GROUP = 6;

    public RightSpaceMoneyDetector(String currencySetRegex) { // 1 000 000,00€ | 1 000 000.00€
        super(String.format(Locale.ENGLISH, "(\\d{1,3}(\\s\\d{3})+)((\\.|\\,)(\\d{2}))?%s?%s", "[\\s-]",
                currencySetRegex));
    }

    @Override
    public MoneyEntityContainer recognize(Matcher matcher) {
        final String mainStr = matcher.group(MAIN_GROUP);
        // Group 1 is not optional, so it is present after a successful match; otherwise this
        // throws NullPointerException with the given message.
        Objects.requireNonNull(mainStr, "Main money part not detected");
        final BigInteger main = BigInteger.valueOf(Long.parseLong(mainStr.replaceAll(" ","")));
        // "1 000 000,00€" gives main 1000000 and cents 0, not null.
        final BigInteger cents = Utils.matcherGetOrDefault(
                matcher,
                CENT_GROUP,
                (StringFunction<BigInteger>)s -> BigInteger.valueOf(Long.parseLong(s.replaceAll(" ", ""))),
                null);
        final String currency = Utils.matcherGetOrDefault(matcher, CURRENCY_GROUP, Utils.ORIGIN_STR, "");

        return new MoneyEntityContainer(currency, main, cents, null);
    }
}
