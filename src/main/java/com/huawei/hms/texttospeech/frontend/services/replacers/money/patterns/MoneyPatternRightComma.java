package com.huawei.hms.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.hms.texttospeech.frontend.services.entities.MoneyEntity;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.money.MoneyVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Pattern that finds money amounts at the right side of symbol with comma division by thousands
 * Examples: 20,000 $, 1,000,000$, 2,000.99 $
 */
public class MoneyPatternRightComma extends AbstractMoneyPatternApplier {

	
    /**
     * Instantiates new Money pattern right comma.
     *
     * @param moneyVerbalizer the money verbalizer
     * @param baseVerbalizer  the base verbalizer
     */
    public MoneyPatternRightComma(MoneyVerbalizer moneyVerbalizer, Verbalizer baseVerbalizer) {
        super(moneyVerbalizer, baseVerbalizer);
        // Group 1 needs at least one comma followed by exactly three digits, so "20 $" is left to
        // other patterns. Group 4 holds exactly two cent digits and group 5 the symbol.
        init(String.format(Locale.ROOT, "%s(\\d{1,3}(\\,\\d{3})+)(\\.(\\d{2}))?\\s?%s%s",
                baseVerbalizer.standardPatternStart(), currencySymbolReg, baseVerbalizer.standardPatternEnd()));
    }

    @Override
    public String replaceMatch(Matcher matcher) {
        // Commas are removed before parsing, e.g. "1,000,000" becomes 1000000.
        Long intPart = Long.parseLong(matcher.group(1).replaceAll("\\,", ""));
        // Cents stay null when absent, so "2,000 $" and "2,000.00 $" reach the verbalizer as
        // different entities.
        Integer centPart = matcher.group(4) == null ? null : Integer.parseInt(matcher.group(4));
        MoneyEntity moneyToken = new MoneyEntity(currenciesDict.get(matcher.group(5)), intPart, centPart);
        return moneyVerbalizer.verbalizeMoney(moneyToken);
    }
}
