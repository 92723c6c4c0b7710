/*
 * Handles money with the currency after the number and a magnitude word in between, with a
 * per-time-period group at the end. The wording comes from the inherited multiplier replace, which
 * reads the integer from group 1, the fraction from 3, the multiplier from 4 and the currency from
 * 6.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.french.pattern;

import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

public class FrenchMoneyRightMultPatternApplier extends AbstractFrenchMoneyWithMultiplierPatternApplier {
    public static final int MULTIPLIER_GROUP = 4;
    public static final int INTEGER_GROUP = 1;
    public static final int CURRENCY_GROUP = 6;
    public static final int FLOAT_GROUP = 3;
    /**
     * Group 7 is reported through perTimePeriodGroupIndex; the inherited multiplier replace itself
     * reads only groups 1, 3, 4 and 6.
     */
    public static final int PER_TIME_PERIOD_GROUP = 7;
    public static final boolean HAS_MULTIPLIER_GROUP = true;

    public final FrenchVerbalizer verbalizer;
    public final LinguisticContextFetcher contextFetcher;
    public final FrenchGenderAnnotator genderAnnotator;

    public FrenchMoneyRightMultPatternApplier(FrenchVerbalizer verbalizer, LinguisticContextFetcher contextFetcher,
            FrenchGenderAnnotator genderAnnotator) {
        super(verbalizer, contextFetcher, genderAnnotator);
        this.verbalizer = verbalizer;
        this.contextFetcher = contextFetcher;
        this.genderAnnotator = genderAnnotator;
        // The group numbers here, which skip 2 and 5, follow this inherited pattern's capture
        // groups and must change with it.
        this.pattern = moneySymbolsRightPatternMult;
    }

    @Override
    public Integer perTimePeriodGroupIndex() {
        return PER_TIME_PERIOD_GROUP;
    }

    @Override
    public int currencyGroupIndex() {
        return CURRENCY_GROUP;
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
}
