package com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.hms.texttospeech.frontend.services.entities.MoneyEntity;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.money.MoneyVerbalizer;

import java.math.BigDecimal;
import java.util.regex.Matcher;

/**
 * Pattern that finds money amounts at the right side of symbol in context of multiplication expression
 */
public class MoneyPatternRightMult extends AbstractMoneyPatternApplier {
    /**
     * Instantiates new Money pattern right mult.
     *
     * @param moneyVerbalizer the money verbalizer
     * @param baseVerbalizer  the base verbalizer
     */
    public MoneyPatternRightMult(MoneyVerbalizer moneyVerbalizer, Verbalizer baseVerbalizer) {
        super(moneyVerbalizer, baseVerbalizer);
        // Group 1 accepts an empty integer part and up to three fraction digits after a dot or
        // comma. The multiplier word follows the symbol after exactly one whitespace character.
        init("(?<=\\W)(?=\\d|[.,]\\d)(\\d*((\\.|\\,)\\d{0,3})?)\\s?" + currencySymbolReg + "\\s" + multiplicationReg + "(?=\\W)");
    }

    @Override
    public String replaceMatch(Matcher matcher) {
        // A comma used as the decimal separator is turned into a dot so both forms parse, e.g.
        // "1,5" becomes 1.5.
        BigDecimal originalValue = new BigDecimal(matcher.group(1).replaceAll("\\,", "\\."));
        // The conversion to long truncates the scaled amount toward zero.
        long value = originalValue.multiply(BigDecimal.valueOf(moneyVerbalizer.multiplication2number().get(matcher.group(5)))).longValue();
        MoneyEntity moneyToken = new MoneyEntity(currenciesDict.get(matcher.group(4)), value, null);
        return moneyVerbalizer.verbalizeMoney(moneyToken);
    }
}
