/*
 * Handles the reverse layout of MoneyPatternLeftComma: currency symbol on the left, dot thousands
 * separators and an optional comma with two decimals, parsed into a MoneyEntity for the money
 * verbalizer.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.hms.texttospeech.frontend.services.entities.MoneyEntity;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.money.MoneyVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Money Pattern Left Dot Class.
 */
public class MoneyPatternLeftDot extends AbstractMoneyPatternApplier {

    public MoneyPatternLeftDot(MoneyVerbalizer moneyVerbalizer, Verbalizer verbalizer) {
        super(moneyVerbalizer, verbalizer);

        // At least one ".ddd" group must follow the first one to three digits, so "€12,50" is not
        // matched here.
        init(String.format(Locale.ROOT, "%s%s\\s?(\\d{1,3}(\\.\\d{3})+)(\\,\\d{2})?%s", verbalizer.standardPatternStart(),
                currencySymbolReg, verbalizer.standardPatternEnd()));
    }

    /**
     * verbalize input text
     *
     * @inheritDoc
     */
    @Override
    public String replaceMatch(Matcher matcher) {
        // "1.234.567" becomes 1234567; group 3 holds only the last ".ddd" group and is not read.
        long integerValue = Long.parseLong(matcher.group(2).replaceAll("\\.", ""));
        // For "€1.234,56" group 4 is ",56", so the fraction is 56.
        Integer fractionValue = matcher.group(4) == null ? null : Integer.parseInt(matcher.group(4).substring(1));
        MoneyEntity entity = new MoneyEntity(currenciesDict.get(matcher.group(1)), integerValue, fractionValue);
        return moneyVerbalizer.verbalizeMoney(entity);
    }
}
