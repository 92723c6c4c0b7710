package com.huawei.texttospeech.frontend.services.verbalizers.money;

import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.math.BigInteger;
import java.util.List;

/**
 * This class is solution for verbalization of number representing money. It is based on money verbalization rules. It should be verbalized into
 * following structure "#number #currency und #number #cent". Note the structure can differ by language.
 */
public class GermanMoneyEntity extends AbstractMoneyEntity {
    /**
     * Cent words start at dictionary index 2, after the singular and plural currency forms.
     */
    public static final int CENT_INDEX = 2;
    public static final GermanMetaNumber DEFAULT_GERMAN_NUMBER_META = new GermanMetaNumber(true);

    /**
     * Instantiates a new German money entity.
     * @param verbalizer the verbalizer
     * @param currencyKey the currency key
     * @param mainPart the main part
     * @param centPart the cent part
     * @param mult the mult
     */
    public GermanMoneyEntity(Verbalizer verbalizer, String currencyKey, BigInteger mainPart, BigInteger centPart, BigInteger mult) {
        super(verbalizer, currencyKey, mainPart, centPart, mult);
    }

    /**
     * Instantiates a new German money entity.
     * @param verbalizer the verbalizer
     * @param moneyEntityContainer the money entity container
     */
    public GermanMoneyEntity(Verbalizer verbalizer, MoneyEntityContainer moneyEntityContainer) {
        super(verbalizer, moneyEntityContainer);
    }

    /**
     * Verbalize string with no dependency on any specific morphological word feature.
     *
     * @return the string
     */
    @Override
    public String verbalize() {
        StringBuilder verbalized = new StringBuilder();

        List<String> currencyDictionary = verbalizer.context().currencyDict().get(currencyKey());

        // A null main part is skipped entirely, so the output can start directly with the cents.
        if (mainPart() != null) {
            long numberMain = mainPart().longValue();
            // convert the number to words with constant gender
            final String numberMainVerbalized = verbalizer.numberToWords().convert(numberMain, DEFAULT_GERMAN_NUMBER_META);
            verbalized.append(numberMainVerbalized).append(" ");

            // singular currency word for one, plural otherwise
            final long pragmaticNumber = 1L;
            // Only exactly one takes the singular currency form at index 0.
            if (numberMain == pragmaticNumber) {
                verbalized.append(currencyDictionary.get(0));
            } else {
                verbalized.append(currencyDictionary.get(1));
            }
        }

        // Any non-zero cent value, including a negative one, is spoken.
        if (centPart() != null && centPart().longValue() != 0) {

            // have only number of cents --> no word for cents
            if (currencyDictionary.size() <= CENT_INDEX) {
                final String numVerbalized = verbalizer.numberToWords().convert(centPart().longValue(), DEFAULT_GERMAN_NUMBER_META);
                verbalized.append(verbalizer.floatingPointWord()).append(numVerbalized);
            } else {
                // number of cents followed by the explicit word for cents
                final String numVerbalized = verbalizer.numberToWords().convert(centPart().longValue(), DEFAULT_GERMAN_NUMBER_META);
                verbalized.append(" und ").append(numVerbalized).append(" ").append(currencyDictionary.get(CENT_INDEX+1));
            }
        }

        return verbalized.toString();
    }

}
