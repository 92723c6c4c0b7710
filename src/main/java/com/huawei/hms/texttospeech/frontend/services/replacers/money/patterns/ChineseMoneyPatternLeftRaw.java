package com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.hms.texttospeech.frontend.services.entities.MoneyEntity;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.money.MoneyVerbalizer;

import java.util.regex.Matcher;

/**
 * Money Pattern Left Raw Class.
 */
public class ChineseMoneyPatternLeftRaw extends AbstractMoneyPatternApplier {

    public ChineseMoneyPatternLeftRaw(MoneyVerbalizer moneyVerbalizer, Verbalizer verbalizer) {
        super(moneyVerbalizer, verbalizer);

        // The decimal part is optional, so whole amounts such as "¥12" are matched too.
        init(currencySymbolReg + "\\s?(\\d+(\\,\\d+)*(\\.\\d+)?)");
    }

    /**
     * verbalize input text
     *
     * @inheritDoc
     */
    @Override
    public String replaceMatch(Matcher matcher) {
        // group 1 is currency, group 2 is the whole amount.
        MoneyEntity entity = new MoneyEntity(currenciesDict.get(matcher.group(1)), Long.parseLong("0"), 0);
        // The entity amount stays zero; the amount string in group 2 is passed separately to
        // verbalizeMoneyCh.
        return moneyVerbalizer.verbalizeMoneyCh(entity, matcher.group(2));
    }
}
