/*
 * Verbalizes money with the currency symbol after the number and no magnitude word. replace builds
 * a FrenchMoneyEntity from the match with the inherited defineMoneyEntity and returns the text
 * from verbalizeMoney. The accessors place the integer in group 1, the fraction in 3, the currency
 * in 4 and a per-time-period group in 5.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.french.pattern;

import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.money.FrenchMoneyEntity;

import java.util.regex.Matcher;

public class FrenchMoneyRightPatternApplier extends AbstractFrenchMoneyPatternApplier {
    /**
     * Index 0 means the whole match; HAS_MULTIPLIER_GROUP false marks that this pattern holds no
     * magnitude word, unlike the right multiplier pattern, where it is group 4.
     */
    public static final int MULTIPLIER_GROUP = 0;
    public static final int INTEGER_GROUP = 1;
    public static final int FLOAT_GROUP = 3;
    public static final int PER_TIME_PERIOD_GROUP = 5;
    public static final boolean HAS_MULTIPLIER_GROUP = false;
    public static final int CURRENCY_GROUP = 4;

    public final FrenchVerbalizer verbalizer;
    public final LinguisticContextFetcher contextFetcher;
    public final FrenchGenderAnnotator genderAnnotator;

    public FrenchMoneyRightPatternApplier(FrenchVerbalizer verbalizer, LinguisticContextFetcher contextFetcher,
            FrenchGenderAnnotator genderAnnotator) {
        super(verbalizer, contextFetcher, genderAnnotator);
        this.verbalizer = verbalizer;
        this.contextFetcher = contextFetcher;
        this.genderAnnotator = genderAnnotator;
        // Tied to moneySymbolsRightPattern; the indices above must track its capture groups.
        this.pattern = moneySymbolsRightPattern;
    }

    @Override
    public Integer perTimePeriodGroupIndex() {
        return PER_TIME_PERIOD_GROUP;
    }

    @Override
    public String replace(Matcher m, FrenchMetaNumber metaNumber) {
        FrenchMoneyEntity moneyEntity = defineMoneyEntity(m);
        return verbalizer.verbalizeMoney(moneyEntity);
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
