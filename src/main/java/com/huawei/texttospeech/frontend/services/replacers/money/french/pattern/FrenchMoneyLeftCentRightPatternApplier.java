/*
 * Verbalizes money with the currency symbol on the left and a cent symbol on the right. The match
 * becomes a money entity through the inherited defineMoneyEntity, which verbalizeMoney then turns
 * into words. The currency comes first in group 1, followed by the integer in group 2 and the
 * fraction in group 4; there is no multiplier or per-time-period group.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.french.pattern;

import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.regex.Matcher;

public class FrenchMoneyLeftCentRightPatternApplier extends AbstractFrenchMoneyPatternApplier {
    /**
     * Index 0 names the whole match, not a multiplier; it is paired with HAS_MULTIPLIER_GROUP
     * false, which states this pattern has none.
     */
    public static final int MULTIPLIER_GROUP = 0;
    public static final int INTEGER_GROUP = 2;
    public static final int FLOAT_GROUP = 4;
    public static final int CURRENCY_GROUP = 1;
    public static final boolean HAS_MULTIPLIER_GROUP = false;

    public final FrenchVerbalizer verbalizer;
    public final LinguisticContextFetcher contextFetcher;
    public final FrenchGenderAnnotator genderAnnotator;

    public FrenchMoneyLeftCentRightPatternApplier(FrenchVerbalizer verbalizer, LinguisticContextFetcher contextFetcher,
            FrenchGenderAnnotator genderAnnotator) {
        super(verbalizer, contextFetcher, genderAnnotator);
        this.verbalizer = verbalizer;
        this.contextFetcher = contextFetcher;
        this.genderAnnotator = genderAnnotator;
        // These group numbers are tied to this inherited pattern and must change together with it.
        this.pattern = moneySymbolsLeftCentSymbolRightPattern;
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
