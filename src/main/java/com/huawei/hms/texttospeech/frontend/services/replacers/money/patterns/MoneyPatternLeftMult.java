/*
 * Matches a left-side currency amount followed by a multiplier word and verbalizes the scaled
 * value as one whole-number MoneyEntity.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.entities.MoneyEntity;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.money.MoneyVerbalizer;

import java.math.BigDecimal;
import java.util.regex.Matcher;

/**
 * Money Pattern Left Mult Class.
 */
public class MoneyPatternLeftMult extends AbstractMoneyPatternApplier {

    public MoneyPatternLeftMult(MoneyVerbalizer moneyVerbalizer, Verbalizer verbalizer) {
        super(moneyVerbalizer, verbalizer);

        // The \W lookarounds keep the symbol and the multiplier word from being parts of longer
        // words, and also mean a symbol at the very start of the text is not matched; groups are 1
        // currency, 2 the number, 3 and 4 its decimal part and separator, 5 the multiplier word.
        init(VerbalizerHelper.newBuilder("(?<=\\W)").append(currencySymbolReg).append("\\s?(\\d+((\\.|\\,)\\d{0,3})?)\\s").append(
                multiplicationReg).append("(?=\\W)").toString());

    }

    /**
     * verbalize input text
     *
     * @inheritDoc
     */
    @Override
    public String replaceMatch(Matcher matcher) {
        // A comma is taken as a decimal point, so "1,5 million" gives 1.5 × 1000000 = 1500000;
        // the conversion to long drops any remaining fraction.
        long integerValue =
                new BigDecimal(matcher.group(2).replaceAll(",",
                        "\\.")).multiply(BigDecimal.valueOf(matcher.group(5) == null ?
                        1.0 :
                        ((Double) moneyVerbalizer.multiplication2number().get(matcher.group(5))).doubleValue())).longValue();
        // No fraction is passed, because any decimals were already folded into the scaled whole
        // number.
        MoneyEntity entity = new MoneyEntity(currenciesDict.get(matcher.group(1)), integerValue, null);
        return moneyVerbalizer.verbalizeMoney(entity);
    }
}
