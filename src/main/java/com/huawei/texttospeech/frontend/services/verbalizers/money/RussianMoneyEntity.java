/*
 * Spells out a money amount for Russian in a given grammatical case, optionally led by a
 * preposition. The main number takes the gender of the main currency noun looked up in the noun
 * dictionary and is followed by that noun declined for the number and case. When the currency
 * entry has no cent noun, the cents follow the floating-point word. Otherwise they come after a
 * comma as a number and declined cent noun, using the cent noun's own gender.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.money;

import com.huawei.texttospeech.frontend.services.parser.russian.RussianNoun;
import com.huawei.texttospeech.frontend.services.tokens.RussianMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseRussian;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.List;
import java.util.Objects;

/**
 * Used to store money entity information.
 */
public class RussianMoneyEntity extends AbstractMoneyEntity {

    /**
     * Position of the cent noun in the currency entry, so a cent noun exists only when the entry
     * has at least four forms.
     */
    public static final int CENT_INDEX = 3;
    public final CaseRussian xcase;
    public final String preposition;
    public final RussianVerbalizer russianVerbalizer;

    /**
     * Constructor.
     */
    public RussianMoneyEntity(
            RussianVerbalizer russianVerbalizer,
            MoneyEntityContainer moneyEntityContainer,
            CaseRussian xcase,
            String preposition) {
        super(russianVerbalizer, moneyEntityContainer);
        this.russianVerbalizer = Objects.requireNonNull(russianVerbalizer);
        this.xcase = Objects.requireNonNull(xcase);
        this.preposition = preposition;
    }

    @Override
    public String verbalize() {
        // The preposition seeds the builder with no separator added after it, so any spacing must
        // be part of that string; a null preposition makes the StringBuilder constructor throw
        // NullPointerException.
        StringBuilder resultBuilder = new StringBuilder(this.preposition);
        List<String> currencyForms = (List) this.russianVerbalizer
                .getRussianFrontendContext().currencyDict().get(this.currencyKey());
        // The gender of the main currency noun also drives the cent number when no cent noun is
        // present, because both conversions then reuse the same meta object.
        GenderEuropean gender = ((RussianNoun) this.russianVerbalizer.getRussianFrontendContext().nounDict()
                .get(currencyForms.get(0))).gender();
        RussianMetaNumber russianMetaNumberForNumber = new RussianMetaNumber(
                true,
                gender,
                this.xcase
        );

        // This check covers both the number and the declined currency noun.
        if (this.mainPart() != null) {
            resultBuilder.append(this.russianVerbalizer.numberToWords().convert(this.mainPart().longValue(),
                    russianMetaNumberForNumber));
            resultBuilder.append(" ");
        String caseMainPlural = this.russianVerbalizer.pluralNumberCaseNoun(
                currencyForms.get(0),
                this.mainPart().longValue(),
                this.xcase);
        resultBuilder.append(caseMainPlural);
        }

        if (this.centPart() != null) {
            // With an entry of three or fewer forms, the cents follow the floating-point word
            // directly, with no noun after them.
            if (currencyForms.size() <= CENT_INDEX) {
                resultBuilder.append(this.verbalizer.floatingPointWord());
                resultBuilder.append(this.russianVerbalizer.numberToWords().convert(this.centPart().longValue(),
                        russianMetaNumberForNumber));
            } else {
                String caseCenPlural = this.russianVerbalizer.pluralNumberCaseNoun(currencyForms.get(CENT_INDEX),
                        this.centPart().longValue(), this.xcase);
                resultBuilder.append(", ");
                // The cent gender is looked up separately so the cent number agrees with the cent
                // noun rather than with the main currency.
                GenderEuropean centGender = ((RussianNoun) this.russianVerbalizer.getRussianFrontendContext()
                        .nounDict().get(currencyForms.get(CENT_INDEX))).gender();
                resultBuilder.append(this.russianVerbalizer.numberToWords().convert(this.centPart().longValue(),
                        new RussianMetaNumber(true, centGender, this.xcase)));
                resultBuilder.append(" ");
                resultBuilder.append(caseCenPlural);
            }
        }
        return resultBuilder.toString();
    }
}
