/*
 * Verbalizes money written with the currency symbol between the integer and fractional parts by
 * building a money entity from the match and passing it to the verbalizer. The group accessors
 * tell the inherited defineMoneyEntity where to look: integer in group 1, currency in 3, fraction
 * in 4, with no multiplier and no per-time-period group.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.french.pattern;

import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.regex.Matcher;

public class FrenchMoneyInTheMiddlePatternApplier extends AbstractFrenchMoneyPatternApplier {
    /**
     * Group 0 of a java.util.regex Matcher is the whole match rather than a multiplier;
     * HAS_MULTIPLIER_GROUP false records that this pattern carries no multiplier word.
     */
    public static final int MULTIPLIER_GROUP = 0;
    public static final int INTEGER_GROUP = 1;
    public static final int FLOAT_GROUP = 4;
    public static final int CURRENCY_GROUP = 3;
    public static final boolean HAS_MULTIPLIER_GROUP = false;

    public final FrenchVerbalizer verbalizer;
    public final LinguisticContextFetcher contextFetcher;
    public final FrenchGenderAnnotator genderAnnotator;

    public FrenchMoneyInTheMiddlePatternApplier(FrenchVerbalizer verbalizer, LinguisticContextFetcher contextFetcher,
            FrenchGenderAnnotator genderAnnotator) {
        super(verbalizer, contextFetcher, genderAnnotator);
        this.verbalizer = verbalizer;
        this.contextFetcher = contextFetcher;
        this.genderAnnotator = genderAnnotator;
        // The indices above must match the capture groups of this inherited pattern; changing one
        // means changing the other.
        this.pattern = moneySymbolInTheMiddlePattern;
    }

    @Override
    public String replace(Matcher matcher, FrenchMetaNumber metaNumber) {
        var moneyEntity = defineMoneyEntity(matcher);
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
