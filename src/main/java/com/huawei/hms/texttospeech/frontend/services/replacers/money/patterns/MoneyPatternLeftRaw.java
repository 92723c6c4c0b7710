/*
 * Fallback for a left currency symbol followed by plain digits and an optional two-digit fraction
 * after a dot or comma; in CommonMoneyReplacer it runs after the grouped forms, so those amounts
 * are already replaced.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.entities.MoneyEntity;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.money.MoneyVerbalizer;

import java.util.regex.Matcher;

/**
 * Money Pattern Left Raw Class.
 */
public class MoneyPatternLeftRaw extends AbstractMoneyPatternApplier {
    public MoneyPatternLeftRaw(MoneyVerbalizer moneyVerbalizer, Verbalizer verbalizer) {
        super(moneyVerbalizer, verbalizer);

        // Only exactly two fraction digits count: in "$12.345" the fraction branch fails the \W
        // lookahead, so only "$12" matches.
        init(VerbalizerHelper.newBuilder("(?<=\\W)").append(currencySymbolReg).append("\\s?(\\d+)((\\.|\\,)(\\d{2}))?(?=\\W)")
                .toString());
    }

    /**
     * verbalize input text
     *
     * @inheritDoc
     */
    @Override
    public String replaceMatch(Matcher matcher) {
        // group 1 is currency, group 2 is integer part, group 5 is fraction part.
        Long integerValue = Long.parseLong(matcher.group(2));
        // Integer.parseInt drops leading zeros, so ".05" gives 5.
        Integer fractionValue = matcher.group(5) == null ? null : Integer.parseInt(matcher.group(5));
        MoneyEntity entity = new MoneyEntity(currenciesDict.get(matcher.group(1)), integerValue, fractionValue);
        return moneyVerbalizer.verbalizeMoney(entity);
    }
}
