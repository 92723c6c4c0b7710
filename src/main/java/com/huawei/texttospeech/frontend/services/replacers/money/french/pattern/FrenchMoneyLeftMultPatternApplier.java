/*
 * Handles money with the currency symbol on the left and a magnitude word after the number,
 * relying entirely on the inherited multiplier replace for the wording. It only selects its
 * pattern and reports group positions: currency 1, integer 2, fraction 4 and multiplier 5, with no
 * per-time-period group.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.french.pattern;

import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

public class FrenchMoneyLeftMultPatternApplier extends AbstractFrenchMoneyWithMultiplierPatternApplier {
    /**
     * Unlike the plain left pattern, group 5 holds a real multiplier, so hasMultiplierGroup
     * returns true.
     */
    public static final int MULTIPLIER_GROUP = 5;
    public static final int INTEGER_GROUP = 2;
    public static final int FLOAT_GROUP = 4;
    public static final int CURRENCY_GROUP = 1;
    public static final boolean HAS_MULTIPLIER_GROUP = true;

    public final LinguisticContextFetcher contextFetcher;
    public final FrenchGenderAnnotator genderAnnotator;

    public FrenchMoneyLeftMultPatternApplier(FrenchVerbalizer verbalizer, LinguisticContextFetcher contextFetcher,
            FrenchGenderAnnotator genderAnnotator) {
        // No verbalizer field is redeclared here; replace uses the inherited public field set by
        // the superclass constructor.
        super(verbalizer, contextFetcher, genderAnnotator);
        this.contextFetcher = contextFetcher;
        this.genderAnnotator = genderAnnotator;
        this.pattern = moneySymbolsLeftPatternMult;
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
