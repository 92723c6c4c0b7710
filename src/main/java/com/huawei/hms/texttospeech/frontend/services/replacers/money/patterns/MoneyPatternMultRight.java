package com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.hms.texttospeech.frontend.services.entities.MoneyEntity;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.money.MoneyVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Pattern that finds money amounts at the right side of symbol in context of multiplication expression with K and M
 * Examples: 30K $, 2M$
 */
public class MoneyPatternMultRight extends AbstractMoneyPatternApplier {
    /**
     * Instantiates new Money pattern mult right.
     *
     * @param moneyVerbalizer the money verbalizer
     * @param baseVerbalizer  the base verbalizer
     */
    public MoneyPatternMultRight(MoneyVerbalizer moneyVerbalizer, Verbalizer baseVerbalizer) {
        super(moneyVerbalizer, baseVerbalizer);
        // Group 1 is the digits, group 2 the K or M suffix and group 3 the currency symbol. One
        // optional space is allowed on each side of the suffix.
        init(String.format(Locale.ROOT, "%s(\\d+)\\s?(M|K)\\s?(%s)%s",
                baseVerbalizer.standardPatternStart(), currencySymbolReg, baseVerbalizer.standardPatternEnd()));
    }

    @Override
    public String replaceMatch(Matcher matcher) {
        Long mult;
        switch (matcher.group(2)) {
            case "K":
                mult = 1000L;
                break;
            case "M":
                mult = 1000000L;
                break;
            default:
                mult = 1L;
        }
        // The multiplier scales the integer exactly, e.g. "30K" gives 30 * 1000 = 30000. This
        // pattern never produces cents.
        long value = Long.parseLong(matcher.group(1)) * mult;
        MoneyEntity moneyToken = new MoneyEntity(currenciesDict.get(matcher.group(3)), value, null);
        return moneyVerbalizer.verbalizeMoney(moneyToken);
    }
}
