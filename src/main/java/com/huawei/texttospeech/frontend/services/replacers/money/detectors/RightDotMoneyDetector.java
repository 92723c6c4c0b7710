/*
 * Recognizes amounts with dot-separated thousand groups, an optional comma with two or three cent
 * digits, then an optional space or hyphen and a currency, as in 1.250,50 €. A match becomes a
 * MoneyEntityContainer holding the currency, the whole amount and the cents.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.detectors;

import com.huawei.texttospeech.frontend.services.utils.StringFunction;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;

import java.math.BigInteger;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * For all sums like '100.000$'
 */
public class RightDotMoneyDetector extends MoneyDetector {
    public static final int MAIN_GROUP = 1;
    public static final int CENT_GROUP = 4;
    public static final int CURRENCY_GROUP = 5;

    /**
     * Groups 1 to 4 come from this pattern, so CURRENCY_GROUP 5 is the first group of
     * currencySetRegex.
     */
    public RightDotMoneyDetector(String currencySetRegex) {
        super(String.format(Locale.ENGLISH, "(\\d{1,3}(\\.\\d{3})+)(\\,(\\d{2,3}))?%s?%s", "[\\s-]",
                currencySetRegex));
    }

    @Override
    public MoneyEntityContainer recognize(Matcher matcher) {
        Objects.requireNonNull(matcher);
        // Dots are removed before parsing, so "1.250.000" gives 1250000; Long.parseLong throws
        // NumberFormatException beyond the long range.
        final BigInteger main = Utils.matcherGetOrDefault(
                matcher,
                MAIN_GROUP,
                (StringFunction<BigInteger>) s -> BigInteger.valueOf(Long.parseLong(s.replaceAll("\\.",""))),
                BigInteger.ZERO);
        // The default argument makes cents null when there is no comma part; ",50" gives 50 and
        // ",500" gives 500.
        final BigInteger cents = Utils.matcherGetOrDefault(
                matcher,
                CENT_GROUP,
                (StringFunction<BigInteger>) s -> BigInteger.valueOf(Long.parseLong(s)),
                null
        );
        final String currency = Utils.matcherGetOrDefault(matcher, CURRENCY_GROUP, Utils.ORIGIN_STR, "");

        return new MoneyEntityContainer(currency, main, cents, null);
    }
}
