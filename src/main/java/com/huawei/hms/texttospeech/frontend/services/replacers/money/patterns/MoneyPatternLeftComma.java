/*
 * Matches amounts with a currency symbol on the left, comma thousands separators and an optional
 * dot with two decimals, and passes the parsed integer and fraction to the money verbalizer as a
 * MoneyEntity.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.hms.texttospeech.frontend.services.entities.MoneyEntity;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.money.MoneyVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Money Pattern Left Comma Class.
 */
public class MoneyPatternLeftComma extends AbstractMoneyPatternApplier {
    public MoneyPatternLeftComma(MoneyVerbalizer moneyVerbalizer, Verbalizer verbalizer) {
        super(moneyVerbalizer, verbalizer);

        // At least one ",ddd" group is required, so a plain "$12" is left for MoneyPatternLeftRaw
        // later in the pipeline.
        init(String.format(Locale.ROOT, "%s%s\\s?(\\d{1,3}(\\,\\d{3})+)(\\.\\d{2})?%s",
                verbalizer.standardPatternStart(), currencySymbolReg, verbalizer.standardPatternEnd()));
    }

    /**
     * verbalize input text
     *
     * @inheritDoc
     */
    @Override
    public String replaceMatch(Matcher matcher) {
        // "1,234,567" loses its commas and parses to 1234567.
        long integerValue = Long.parseLong(matcher.group(2).replaceAll("\\,", ""));
        // Group 4 is the dot with its two digits; substring(1) drops the dot, so ".50" gives 50,
        // and an amount without decimals gives null.
        Integer fractionValue = matcher.group(4) == null ? null : Integer.parseInt(matcher.group(4).substring(1));
        MoneyEntity entity = new MoneyEntity(currenciesDict.get(matcher.group(1)), integerValue, fractionValue);
        return moneyVerbalizer.verbalizeMoney(entity);
    }
}
