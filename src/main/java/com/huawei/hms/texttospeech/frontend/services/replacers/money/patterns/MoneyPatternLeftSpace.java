/*
 * Matches left-side amounts whose thousands are grouped by whitespace, with an optional two-digit
 * fraction after a dot or comma, and verbalizes them as a MoneyEntity.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.entities.MoneyEntity;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.money.MoneyVerbalizer;

import java.util.regex.Matcher;

/**
 * Money Pattern Left Space Class.
 */
public class MoneyPatternLeftSpace extends AbstractMoneyPatternApplier {
    public MoneyPatternLeftSpace(MoneyVerbalizer moneyVerbalizer, Verbalizer verbalizer) {
        super(moneyVerbalizer, verbalizer);

        // Groups are 1 currency, 2 the grouped integer, 5 the separator and 6 the fraction digits.
        init(VerbalizerHelper.newBuilder("(?<=\\W)").append(currencySymbolReg).append(
                "\\s?(\\d{1,3}(\\s\\d{3})+)((\\.|\\,)(\\d{2}))?(?=\\W)").toString());
    }

    /**
     * verbalize input text
     *
     * @inheritDoc
     */
    @Override
    public String replaceMatch(Matcher matcher) {
        // \s removes every whitespace character, so "1 234 567" parses to 1234567.
        long integerValue = Long.parseLong(matcher.group(2).replaceAll("\\s", ""));
        // ",05" gives 5; an amount without a fraction gives null.
        Integer fractionValue = matcher.group(6) == null ? null : Integer.parseInt(matcher.group(6));
        MoneyEntity entity = new MoneyEntity(currenciesDict.get(matcher.group(1)), integerValue, fractionValue);
        return moneyVerbalizer.verbalizeMoney(entity);
    }
}
