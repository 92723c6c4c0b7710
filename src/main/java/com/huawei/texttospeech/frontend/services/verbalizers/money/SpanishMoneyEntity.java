/*
 * Spells out a money amount for Spanish: the main number is converted with the gender of the first
 * currency form, then the singular or plural currency noun is appended. When the currency entry
 * has no third form, the cents are added after the floating-point word. Otherwise they are added
 * after a comma, together with the cent noun passed through plural with the cent count. Cent
 * numbers in both cases use the masculine default meta.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.money;

import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.math.BigInteger;
import java.util.List;

public class SpanishMoneyEntity extends AbstractMoneyEntity {

    public final SpanishVerbalizer spanishVerbalizer;
    /**
     * Position of the cent noun; entries with two or fewer forms have none.
     */
    public static final int CENT_INDEX = 2;

    public static final SpanishMetaNumber DEFAULT_SPANISH_NUMBER_META =
            new SpanishMetaNumber(true, GenderEuropean.MASCULINE);

    public SpanishMoneyEntity(SpanishVerbalizer spanishVerbalizer,
            MoneyEntityContainer moneyEntityContainer) {
        super(spanishVerbalizer, moneyEntityContainer);
        this.spanishVerbalizer = spanishVerbalizer;
    }

    @Override
    public String verbalize() {
        StringBuilder resultBuilder = new StringBuilder();
        List<String> currencyForms = (List) this.spanishVerbalizer.context().currencyDict().get(this.currencyKey());
        resultBuilder.append(
                this.spanishVerbalizer
                        .numberToWords()
                        .convert(this.mainPart().longValue(), new SpanishMetaNumber(
                                true, this.spanishVerbalizer.genderOf(currencyForms.get(0)))
                        )
        );
        resultBuilder.append(" ");

        if (this.mainPart() == null) {
            resultBuilder.append("");
        } else if (this.mainPart().longValue() == 1) {
            resultBuilder.append(currencyForms.get(0));
        } else {
            resultBuilder.append(currencyForms.get(1));
        }

        if (this.centPart() != null) {
            String nounPlural;
            if (currencyForms.size() <= CENT_INDEX) {
                resultBuilder.append(this.verbalizer.floatingPointWord());
                resultBuilder.append(
                        this.spanishVerbalizer.numberToWords().convert(this.centPart().longValue(),
                                DEFAULT_SPANISH_NUMBER_META));
            } else {
                nounPlural = currencyForms.get(CENT_INDEX);
                resultBuilder.append(", ");
                resultBuilder.append(
                        this.spanishVerbalizer.numberToWords().convert(this.centPart().longValue(),
                                DEFAULT_SPANISH_NUMBER_META));
                resultBuilder.append(" ");
                // The cent noun is not taken from the entry as it stands but goes through plural
                // with the cent count.
                resultBuilder.append(this.spanishVerbalizer.plural(nounPlural, this.centPart().longValue()));
            }
        }
        return resultBuilder.toString();
    }

    public SpanishMoneyEntity(SpanishVerbalizer spanishVerbalizer, String currencyKey, BigInteger main,
            BigInteger cent, BigInteger mult) {
        super(spanishVerbalizer, currencyKey, main, cent, mult);
        this.spanishVerbalizer = spanishVerbalizer;
    }
}
