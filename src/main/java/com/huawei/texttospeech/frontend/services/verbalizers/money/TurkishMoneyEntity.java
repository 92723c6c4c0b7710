/*
 * Spells out a money amount for Turkish from the currency dictionary entry for its key. An amount
 * of exactly 50 cents is read through the verbalizer's float reading of main and cents, followed
 * by the main currency form. Other amounts read the main number and form, then any cents, followed
 * by the cent form only when the entry has a third form. If a NumTooLongException is thrown while
 * reading, the whole result is replaced with digits.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.money;

import com.huawei.texttospeech.frontend.services.exceptions.NumTooLongException;
import com.huawei.texttospeech.frontend.services.tokens.TurkishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.math.BigInteger;
import java.util.List;
import java.util.Objects;

/**
 * Verbalises a money entity in Turkish language.
 */
public class TurkishMoneyEntity extends AbstractMoneyEntity {

    public static final int MAIN_CURRENCY_INDEX = 0;
    public static final int FIFTY_CENTS = 50;
    public static final int CENT_INDEX = 2;
    public final TurkishMetaNumber defaultTurkishNumberMeta = new TurkishMetaNumber(true);

    public TurkishMoneyEntity(Verbalizer verbalizer, MoneyEntityContainer moneyEntityContainer) {
        super(verbalizer, moneyEntityContainer);
    }

    @Override
    public String verbalize() {
        StringBuilder resultBuilder = new StringBuilder();
        List<String> currencyForms = (List) this.verbalizer.context().currencyDict().get(this.currencyKey());

        Objects.requireNonNull(this.mainPart(), "Main part of MoneyEntity is null");

        try {
            // For exactly 1000000, 1000000000 or 1000000000000, the word for one is put in front
            // of the main amount, so 1000000 gives the word for one, a space, then the reading of
            // the amount; this prefix applies in both the fifty-cent and regular branches.
            if (this.mainPart().longValue() == (long) 1e6 || this.mainPart().longValue() == (long) 1e9
                    || this.mainPart().longValue() == (long) 1e12) {
                resultBuilder.append(verbalizer.numberToWords().convert(1, this.defaultTurkishNumberMeta));
                resultBuilder.append(" ");
            }
            if (this.centPart() != null && this.centPart().longValue() == FIFTY_CENTS) {
                // Main and cents are passed as decimal strings, so main 3 with cents 50 becomes a
                // verbalizeFloat call on "3" and "50".
                String mainPart = String.valueOf(this.mainPart());
                String centPart = String.valueOf(this.centPart());
                resultBuilder.append(verbalizer.verbalizeFloat(mainPart, centPart, defaultTurkishNumberMeta));
                resultBuilder.append(" ");
                resultBuilder.append(currencyForms.get(0));

            } else {
                resultBuilder.append(this.verbalizer.numberToWords().convert(this.mainPart().longValue(),
                        this.defaultTurkishNumberMeta));
                resultBuilder.append(" ");
                resultBuilder.append(currencyForms.get(MAIN_CURRENCY_INDEX));
                if (this.centPart() != null) {
                    if (currencyForms.size() > CENT_INDEX) {
                        resultBuilder.append(" ");
                        resultBuilder.append(this.verbalizer.numberToWords().convert(this.centPart().longValue(),
                                this.defaultTurkishNumberMeta));
                        resultBuilder.append(" ");
                        resultBuilder.append(currencyForms.get(CENT_INDEX));
                    } else {
                        resultBuilder.append(" ");
                        resultBuilder.append(this.verbalizer.numberToWords().convert(this.centPart().longValue(),
                                this.defaultTurkishNumberMeta));
                    }
                }
            }
        } catch (NumTooLongException e) {
            // The fallback uses the full BigInteger values in a new string, discarding any words
            // already built, including the prefix for one.
            return this.centPart() == null ? this.mainPart() + " " + currencyForms.get(MAIN_CURRENCY_INDEX)
                    : this.mainPart() + " " + this.centPart() + " " + currencyForms.get(MAIN_CURRENCY_INDEX);
        }
        return resultBuilder.toString();
    }

    public TurkishMoneyEntity(Verbalizer verbalizer, String currencyKey, BigInteger main, BigInteger cent,
            BigInteger mult) {
        super(verbalizer, currencyKey, main, cent, mult);
    }
}
