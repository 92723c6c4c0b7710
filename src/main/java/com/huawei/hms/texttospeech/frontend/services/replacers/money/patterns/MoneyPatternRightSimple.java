package com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.hms.texttospeech.frontend.services.entities.MoneyEntity;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.money.MoneyVerbalizer;

import java.util.regex.Matcher;

/**
 * Pattern that finds simple money amounts at the right side of symbol
 * Examples: 20 $, 20.05 $
 */
public class MoneyPatternRightSimple extends AbstractMoneyPatternApplier {
    /**
     * Instantiates new Money pattern right simple.
     *
     * @param moneyVerbalizer the money verbalizer
     * @param baseVerbalizer  the base verbalizer
     */
    public MoneyPatternRightSimple(MoneyVerbalizer moneyVerbalizer, Verbalizer baseVerbalizer) {
        super(moneyVerbalizer, baseVerbalizer);
        // Cents need exactly two digits after a dot or comma, and group 5 is the symbol. The
        // lookarounds require a non-word character on both sides.
        init("(?<=\\W)(\\d+)((\\.|\\,)(\\d{2}))?\\s?" + currencySymbolReg + "(?=\\W)");
    }

    @Override
    public String replaceMatch(Matcher matcher) {
        Long intPart = Long.parseLong(matcher.group(1));
        // Parsing drops leading zeros in the cents, e.g. "20.05" gives integer part 20 and 5
        // cents.
        Integer centPart = matcher.group(4) == null ? null : Integer.parseInt(matcher.group(4));
        MoneyEntity moneyToken = new MoneyEntity(currenciesDict.get(matcher.group(5)), intPart, centPart);
        return moneyVerbalizer.verbalizeMoney(moneyToken);
    }
}
