/*
 * Spells out a money amount for Malay: the main part is converted to words with a shared Malay
 * number meta and followed by the first currency form. When a cent part exists, its words and the
 * second currency form follow. The currency forms come from the context's currency dictionary
 * under this entity's currency key. If a NumTooLongException is thrown while building, the words
 * are dropped and the amount is returned in digits instead.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.money;

import com.huawei.texttospeech.frontend.services.exceptions.NumTooLongException;
import com.huawei.texttospeech.frontend.services.tokens.MalayMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.math.BigInteger;
import java.util.List;
import java.util.Objects;

/**
 * Used to store money entity information.
 */
public class MalayMoneyEntity extends AbstractMoneyEntity {

    public static final int MAIN_CURRENCY_INDEX = 0;
    public static final int CENT_INDEX = 1;
    /**
     * Shared by the main and cent conversions, so both are spelled with the same number settings.
     */
    public final MalayMetaNumber defaultMalayNumberMeta = new MalayMetaNumber(true);

    public MalayMoneyEntity(Verbalizer verbalizer, MoneyEntityContainer moneyEntityContainer) {
        super(verbalizer, moneyEntityContainer);
    }

    @Override
    public String verbalize() {
        StringBuilder resultBuilder = new StringBuilder();
        List<String> currencyForms = (List) verbalizer.context().currencyDict().get(this.currencyKey());

        Objects.requireNonNull(this.mainPart(), "Main part of MoneyEntity is null");
        long mainPartNum = this.mainPart().longValue();

        try {
            resultBuilder.append(this.verbalizer.numberToWords().convert(mainPartNum, this.defaultMalayNumberMeta));
            resultBuilder.append(" ");
            resultBuilder.append(currencyForms.get(MAIN_CURRENCY_INDEX));
            if (this.centPart() != null) {
                resultBuilder.append(" ");
                resultBuilder.append(this.verbalizer.numberToWords().convert(this.centPart().longValue(),
                        this.defaultMalayNumberMeta));
                resultBuilder.append(" ");
                resultBuilder.append(currencyForms.get(CENT_INDEX));
            }
        } catch (NumTooLongException e) {
            // The fallback builds a new string instead of using the partly filled builder; for
            // main 12 and cent 50 it yields "12 50" followed by the first currency form, with no
            // cent form.
            return this.centPart() == null ? mainPartNum + " " + currencyForms.get(MAIN_CURRENCY_INDEX)
                    : mainPartNum + " " + this.centPart() + " " + currencyForms.get(MAIN_CURRENCY_INDEX);
        }
        return resultBuilder.toString();
    }

    public MalayMoneyEntity(Verbalizer verbalizer, String currencyKey, BigInteger main, BigInteger cent,
            BigInteger mult) {
        super(verbalizer, currencyKey, main, cent, mult);
    }
}
