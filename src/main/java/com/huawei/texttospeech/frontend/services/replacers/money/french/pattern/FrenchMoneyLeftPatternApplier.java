/*
 * Verbalizes money with the currency symbol before the number and no magnitude word. The match
 * becomes a money entity via the inherited defineMoneyEntity, and verbalizeMoney turns it into
 * words. Its capture groups share the layout of the left multiplier pattern (currency 1, integer
 * 2, fraction 4), but this pattern has no multiplier and no per-time-period group.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.french.pattern;

import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.regex.Matcher;

public class FrenchMoneyLeftPatternApplier extends AbstractFrenchMoneyPatternApplier {
    /**
     * Group 0 is the whole match in a Matcher; HAS_MULTIPLIER_GROUP false is what marks the
     * multiplier as absent.
     */
    public static final int MULTIPLIER_GROUP = 0;
    public static final int INTEGER_GROUP = 2;
    public static final int FLOAT_GROUP = 4;
    public static final int CURRENCY_GROUP = 1;
    public static final boolean HAS_MULTIPLIER_GROUP = false;

    public final FrenchVerbalizer verbalizer;
    public final LinguisticContextFetcher contextFetcher;
    public final FrenchGenderAnnotator genderAnnotator;

    public FrenchMoneyLeftPatternApplier(FrenchVerbalizer verbalizer, LinguisticContextFetcher contextFetcher,
            FrenchGenderAnnotator genderAnnotator) {
        super(verbalizer, contextFetcher, genderAnnotator);
        this.verbalizer = verbalizer;
        this.contextFetcher = contextFetcher;
        this.genderAnnotator = genderAnnotator;
        // Matches moneySymbolsLeftPattern2; the indices above must follow that pattern's groups if
        // it changes.
        this.pattern = moneySymbolsLeftPattern2;
    }

    @Override
    public String replace(Matcher m, FrenchMetaNumber metaNumber) {
        var moneyEntity = defineMoneyEntity(m);
        return verbalizer.verbalizeMoney(moneyEntity);
    }

    @Override
    public int multiplierGroupIndex() {
        return MULTIPLIER_GROUP;
    }

    @Override
    public int mainNumberGroupIndex() {
        return INTEGER_GROUP;
    }

    @Override
    public int floatNumberGroupIndex() {
        return FLOAT_GROUP;
    }

    @Override
    public boolean hasMultiplierGroup() {
        return HAS_MULTIPLIER_GROUP;
    }

    @Override
    public Integer perTimePeriodGroupIndex() {
        return null;
    }

    @Override
    public int currencyGroupIndex() {
        return CURRENCY_GROUP;
    }
}
