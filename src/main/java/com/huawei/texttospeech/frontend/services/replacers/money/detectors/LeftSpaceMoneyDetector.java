/*
 * Recognizes a currency, an optional space or hyphen, a whole number grouped in threes by
 * whitespace and an optional two-digit cent part after a dot or comma; "€ 1 234 567,89" gives
 * 1234567 and cents 89.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.detectors;

import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;

import java.math.BigInteger;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class LeftSpaceMoneyDetector extends MoneyDetector {
    public static final int CURRENCY_GROUP = 1;
    public static final int MAIN_GROUP = 2;
    public static final int CENT_GROUP = 6;

    public LeftSpaceMoneyDetector(String currency) {
        // At least one whitespace group is needed; CENT_GROUP is 6 because the number adds groups
        // 3, 4 and 5 before the cents, given one group in the currency fragment.
        super(String.format(Locale.ENGLISH, "%s%s?(\\d{1,3}(\\s\\d{3})+)((\\.|\\,)(\\d{2}))?", currency,
            SPACE_OR_HYPHEN));
    }

    @Override
    public MoneyEntityContainer recognize(Matcher matcher) {
        Objects.requireNonNull(matcher);

        String mainStr = Utils.getMatcher(matcher, MAIN_GROUP);
        BigInteger main = mainStr != null ? BigInteger.valueOf(Long.parseLong(mainStr.replaceAll(" ", "")))
            : BigInteger.ZERO;
        String centStr = Utils.getMatcher(matcher, CENT_GROUP);
        BigInteger cent = centStr != null ? BigInteger.valueOf(Long.parseLong(centStr)) : null;

        return new MoneyEntityContainer(Utils.matcherGetOrDefault(matcher, CURRENCY_GROUP, Utils.ORIGIN_STR, ""),
            main, cent, null);
    }
}
