/*
 * Recognizes a number followed by a currency and then a multiplier word, such as 2,5 € millions.
 * It returns a MoneyEntityContainer whose whole amount is the number times the multiplier's value,
 * with no cents. The number may use a dot or a comma as its decimal separator and may have up to
 * three decimals.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.detectors;

import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.utils.StringFunction;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

public class RightMultMoneyDetector extends MoneyDetector {
    public static final int MAIN_GROUP = 1;
    /**
     * The number pattern uses groups 1 to 3, so currency and multiplier land on 4 and 5 only if
     * currencySetRegex adds exactly one group and multiplierRegex opens with one.
     */
    public static final int CURRENCY_GROUP = 4;
    public static final int MULTIPLIER_GROUP = 5;

    /**
     * Maps multiplier text, exactly as matched, to its value; keys must be spelled the way
     * multiplierRegex accepts them.
     */
    public final Map<String, Double> multiplication2number;

    public RightMultMoneyDetector(String currencySetRegex, String multiplierRegex,
                                  Map<String, Double> multiplication2number) {
        super(String.format(Locale.ENGLISH, "(\\d*((\\.|\\,)\\d{0,3})?)%s?%s%s%s",
                "[\\s-]",
                currencySetRegex,
                "[\\s-]",
                multiplierRegex));
        this.multiplication2number = multiplication2number;
    }

    @Override
    public MoneyEntityContainer recognize(Matcher matcher) {
        Objects.requireNonNull(matcher);
        // A comma is read as the decimal point, so "2,5" becomes 2.5.
        final BigDecimal number = Utils.matcherGetOrDefault(
                matcher,
                MAIN_GROUP,
                (StringFunction<BigDecimal>) s -> new BigDecimal(s.replaceAll(",", ".")),
                BigDecimal.ZERO);

        final String multMatch = matcher.group(MULTIPLIER_GROUP);
        // 1D is passed as the fallback value for multiplier text with no entry in the map.
        final Double multiplier = FileUtils.getOrDefault(multiplication2number, multMatch, 1D);
        // longValue drops any fraction of the multiplier, so a map value of 1.5 acts as 1.
        final long multiplicator = multiplier.longValue();
        // The product is computed exactly and its fractional part dropped, so 1.5 with a multiplier
        // of 1000000 gives 1500000, and 1.234 with 1000 gives 1234.
        final BigInteger longNumber = number.multiply(BigDecimal.valueOf(multiplicator))
                .toBigInteger();
        final String currency = Utils.matcherGetOrDefault(matcher, CURRENCY_GROUP, Utils.ORIGIN_STR, "");
        return new MoneyEntityContainer(currency, longNumber, null, null);
    }
}
