/*
 * Turns a currency followed by a number and a multiplier word into a whole amount. For example,
 * with a map entry "million" to 1e6, "$1,5 million" becomes 1500000: the comma is read as a
 * decimal point and the product is truncated to an integer.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.detectors;

import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

public class LeftMultMoneyDetector extends MoneyDetector {
    public static final int CURRENCY_GROUP = 1;
    public static final int MAIN_GROUP = 2;
    public static final int MULTIPLIER_GROUP = 5;

    public final Map<String, Double> multiplication2number;

    public LeftMultMoneyDetector(String currency, String multiplierPattern, Map<String, Double> multiplication2number) {
        // Groups 2 to 4 are the number, its decimal part and the separator. MULTIPLIER_GROUP 5
        // assumes the currency fragment has one capturing group and that the multiplier pattern's
        // first group captures the word. Every word that group can capture needs a map key, since
        // a missing key makes the BigDecimal built from "null" throw.
        super(String.format(Locale.ENGLISH, "%s\\s?(\\d+((\\.|\\,)\\d{0,3})?)(?:%s)?%s", currency, SPACE_OR_HYPHEN,
            multiplierPattern));
        this.multiplication2number = multiplication2number;
    }

    @Override
    public MoneyEntityContainer recognize(Matcher matcher) {
        BigDecimal number = new BigDecimal(matcher.group(MAIN_GROUP).replaceAll(",", "\\."));
        String multiplier = matcher.group(MULTIPLIER_GROUP);
        // Without a multiplier word the amount is taken as is.
        BigInteger main = number.multiply(multiplier == null ? new BigDecimal(1)
            : new BigDecimal(String.valueOf(multiplication2number.get(multiplier)))).toBigInteger();
        String currency = Utils.matcherGetOrDefault(matcher, CURRENCY_GROUP, Utils.ORIGIN_STR, "");
        return new MoneyEntityContainer(currency, main, null, null);
    }
}
