/*
 * Spells out a money amount for Polish using CurrencyInflector, which is given a unit form
 * predicted from the number in the nominative case, the currency name and the amount. One
 * inflector is built for the main part and, when the cent part fits in an int, a second one is
 * built for the cents with the cent name. Each inflector is invoked before its verbalized number
 * and word are read, and the output joins them as number then noun.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.money;

import com.huawei.texttospeech.frontend.services.context.PolishFrontendContext;
import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish.LexemeFactory;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class PolishMoneyEntity extends AbstractMoneyEntity {

    /**
     * Positions in the currency dictionary entry; this class reads only the currency name and the
     * cent name.
     */
    public static final int CURRENCY_NAME = 0;
    public static final int CURRENCY_GENDER = 1;
    public static final int CURRENCY_DECLINATION_TYPE = 2;
    public static final int CENT_NAME = 3;
    public static final int CENT_GENDER = 4;
    public static final int CENT_DECLINATION_TYPE = 5;

    public static final PolishMetaNumber
            POLISH_META_NUMBER = new PolishMetaNumber();
    public final PolishVerbalizer polishVerbaliser;
    public final LexemeFactory lexemeFactory;

    public PolishMoneyEntity(PolishVerbalizer polishVerbalizer, MoneyEntityContainer moneyEntityContainer) {
        super(polishVerbalizer, moneyEntityContainer);
        this.polishVerbaliser = polishVerbalizer;
        // The context is cast to PolishFrontendContext, so this entity needs a verbalizer whose
        // context has that type, or construction fails with ClassCastException.
        this.lexemeFactory = new LexemeFactory((PolishFrontendContext) this.verbalizer.context());
    }

    @Override
    public String verbalize() {
        List<String> currencyInfo = (List) this.verbalizer.context().currencyDict().get(this.currencyKey());

        Objects.requireNonNull(this.mainPart(), "Main part of MoneyEntity is null");
        // The same meta object is passed to both the main and cent inflectors.
        PolishMetaNumber metaNumber = new PolishMetaNumber();
        CurrencyInflector currencyInflector = new CurrencyInflector(
                this.polishVerbaliser.morphologyAnalyzer().predictUnitFormByNumber(this.mainPart().longValue(),
                        CaseEuropean.NOM),
                metaNumber,
                currencyInfo.get(CURRENCY_NAME),
                this.mainPart().longValue(),
                this.lexemeFactory,
                this.polishVerbaliser);
        currencyInflector.invoke();
        var currencyVerbalized = currencyInflector.getWord();
        var currencyNumber = currencyInflector.getNumberVerbalized();

        // Cents are left out when absent or when they do not fit in an int, checked by comparing
        // the int cast with the long value; for example 5000000000 cents changes under the cast,
        // so only the main part is spoken.
        if (this.centPart() == null || (int) this.centPart().longValue() != this.centPart().longValue()) {
            return String.format(
                    Locale.ENGLISH,
                    "%s %s",
                    currencyNumber,
                    currencyVerbalized
            );
        } else {
            currencyInflector = new CurrencyInflector(
                    this.polishVerbaliser.morphologyAnalyzer().predictUnitFormByNumber(
                            (int) this.centPart().longValue(), CaseEuropean.NOM),
                    metaNumber,
                    currencyInfo.get(CENT_NAME),
                    this.centPart().longValue(),
                    this.lexemeFactory,
                    this.polishVerbaliser);
            currencyInflector.invoke();

            return String.format(
                    Locale.ENGLISH,
                    "%s %s %s %s",
                    currencyNumber,
                    currencyVerbalized,
                    currencyInflector.getNumberVerbalized(),
                    currencyInflector.getWord()
            );
        }
    }
}
