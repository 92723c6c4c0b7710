/*
 * Recognizes a number, an optional separator, a multiplier word or M or K, another optional
 * separator and a currency, as in "2,5 million €", and multiplies the number out into a whole
 * amount. The constructor widens the caller's multiplier pattern to also accept M and K. It also
 * writes their factors into the caller's map, which recognize then reads.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.detectors;

import android.util.Log;

import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 这是一个适用于货币在右边，数字后带乘数词（含M/K）的货币识别器，
 * 需要把数字乘以乘数后得到金额，因此需要写正则识别一下
 *
 */
public class MultRightMoneyDetector extends MoneyDetector {
    public static final int NUMBER_GROUP = 1;
    public static final int MULTIPLIER_GROUP = 4;
    public static final int CURRENCY_GROUP = 5;
    public static final Pattern COMMA = Pattern.compile(",");

    public final Map<String, Double> multiplication2number;

    public MultRightMoneyDetector(String currency, String multiplierPattern, Map<String, Double> multiplication2number) {
        // The last character of multiplierPattern is dropped and "|M|K)" appended, so it must end
        // with the ")" that closes its alternation: "(million|billion)" becomes
        // "(million|billion|M|K)". Group 1 is the number, whose alternatives allow "12", "12.5" or
        // ".5"; with a single group in that pattern, group 4 is the multiplier and group 5 the
        // currency.
        super(String.format(Locale.ENGLISH,
            "(\\d+([\\.\\,]\\d{0,3})?|\\d*([\\.\\,]\\d{0,3}))%s?%s%s?%s",
            SPACE_OR_HYPHEN, multiplierPattern.substring(0, multiplierPattern.length() - 1) + "|M|K)",
            SPACE_OR_HYPHEN, currency));
        // Overwrites the caller's map. If the map is empty, putIfAbsent returns the default and
        // default values are stored for M and K.
        multiplication2number.put("M", putIfAbsent(multiplication2number, "M", 1e6));
        multiplication2number.put("K", putIfAbsent(multiplication2number, "K", 1e3));
        this.multiplication2number = multiplication2number;
    }

    /**
     * Returns the value to store for key: defaultValue for an empty map, when key is absent
     * or mapped to null, otherwise the existing value.
     */
    public static Double putIfAbsent(Map<String, Double> map, String key, Double defaultValue) {
        if (map == null || map.isEmpty()) {
            return defaultValue;
        }

        if (!map.containsKey(key)) {
            return defaultValue;
        }

        // Example: for {million=1e6, M=2e6} the call for "M" returns 2e6, so an existing factor
        // survives, while the call for "K" returns the default 1e3.
        for (String multiplier : map.keySet()) {
            if (key.equals(multiplier)) {
                Double res = map.get(multiplier);
                if(res == null){
                    res = defaultValue;
                }
                return res;
            }
        }
        return null;
    }

    @Override
    public MoneyEntityContainer recognize(Matcher matcher) {
        Objects.requireNonNull(matcher);
        // Parsed exactly, so 1.1 million is 1100000 and 12345 million keeps every digit.
        BigDecimal number = new BigDecimal(COMMA.matcher(matcher.group(NUMBER_GROUP)).replaceAll("."));

        // The 1. default covers a word missing from the map; longValue drops any fraction of a
        // factor, and a result of exactly 1 is logged as an error.
        long multiplier = FileUtils.getOrDefault(multiplication2number, matcher.group(MULTIPLIER_GROUP), 1.)
            .longValue();
        if (multiplier == 1) {
            Log.e("MultRightMoneyDetector",
                String.format(Locale.ROOT, "Pattern replaceWithMoney error. Symbol %s is detected as the "
                    + "multiplier.", matcher.group(MULTIPLIER_GROUP)));
        }

        // Example: "2,25K" gives 2.25 × 1000 = 2250; toBigInteger truncates, so with factor 1,
        // "2.5" would give 2.
        BigInteger main = number.multiply(BigDecimal.valueOf(multiplier)).toBigInteger();
        return new MoneyEntityContainer(Utils.matcherGetOrDefault(matcher, CURRENCY_GROUP, Utils.ORIGIN_STR, ""),
            main, null, null);
    }
}
