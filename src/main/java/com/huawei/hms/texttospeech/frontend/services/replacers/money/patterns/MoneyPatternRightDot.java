package com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.hms.texttospeech.frontend.services.entities.MoneyEntity;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.money.MoneyVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Pattern that finds money amounts at the right side of symbol with . division by thousands
 * Examples: 2.000,99 $
 */
public class MoneyPatternRightDot extends AbstractMoneyPatternApplier {
    /**
     * Instantiates new Money pattern right dot.
     *
     * @param moneyVerbalizer the money verbalizer
     * @param baseVerbalizer  the base verbalizer
     */
    public MoneyPatternRightDot(MoneyVerbalizer moneyVerbalizer, Verbalizer baseVerbalizer) {
        super(moneyVerbalizer, baseVerbalizer);
        // This mirrors the comma pattern with the roles swapped. Dots group thousands, a comma
        // introduces two cent digits, and group 5 is the symbol.
        init(String.format(Locale.ROOT, "%s(\\d{1,3}(\\.\\d{3})+)(\\,(\\d{2}))?\\s?%s%s",
                baseVerbalizer.standardPatternStart(), currencySymbolReg, baseVerbalizer.standardPatternEnd()));
    }

    @Override
    public String replaceMatch(Matcher matcher) {
        // Example: "2.000,99" gives integer part 2000 and cents 99. Without the comma part the
        // cents stay null.
        Long intPart = Long.parseLong(matcher.group(1).replaceAll("\\.", ""));
        Integer centPart = matcher.group(4) == null ? null : Integer.parseInt(matcher.group(4));
        MoneyEntity moneyToken = new MoneyEntity(currenciesDict.get(matcher.group(5)), intPart, centPart);
        return moneyVerbalizer.verbalizeMoney(moneyToken);
    }
}
