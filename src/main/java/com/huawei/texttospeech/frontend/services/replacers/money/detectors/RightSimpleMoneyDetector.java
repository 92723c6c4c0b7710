/*
 * Recognizes a plain run of digits with an optional dot or comma and exactly two cent digits, then
 * an optional space or hyphen and a currency, such as 12,50 €. It returns the currency, the whole
 * amount and the cents in a MoneyEntityContainer.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.detectors;

import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;

import java.math.BigInteger;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class RightSimpleMoneyDetector extends MoneyDetector {
    public static final int MAIN_GROUP = 1;
    public static final int CENT_GROUP = 4;
    public static final int CURRENCY_GROUP = 5;

    public RightSimpleMoneyDetector(String currencySetRegex) {
        // Groups 2 and 3 wrap the separator and group 4 holds the cent digits, so the currency
        // starts at group 5.
        super(String.format(Locale.ENGLISH, "(\\d+)((\\.|\\,)(\\d{2}))?%s?%s", "[\\s-]", currencySetRegex));
    }

    @Override
    public MoneyEntityContainer recognize(Matcher matcher) {
        Objects.requireNonNull(matcher);
        final String mainStr = Utils.getMatcher(matcher, MAIN_GROUP);
        final BigInteger main = BigInteger.valueOf(mainStr != null ? Long.parseLong(mainStr) : 0L);
        final String centsStr = Utils.getMatcher(matcher, CENT_GROUP);
        // "12,50" yields main 12 and cents 50; without a cent part, cents stay null rather than
        // zero.
        final BigInteger cents = centsStr != null ? BigInteger.valueOf(Long.parseLong(centsStr)) : null;
        final String currency = Utils.matcherGetOrDefault(matcher, CURRENCY_GROUP, Utils.ORIGIN_STR, "");

        return new MoneyEntityContainer(currency, main, cents, null);
    }
}
