package com.huawei.texttospeech.frontend.services.verbalizers.money;

import com.huawei.texttospeech.frontend.services.tokens.EnglishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.math.BigInteger;
import java.util.List;

/**
 * This class is representation of the money entity. It is based on money verbalization rules. It should be verbalized into
 * following structure "#number #currency, #number #cent pl". Note the structure can differ by language.
 */
public class EnglishMoneyEntity extends AbstractMoneyEntity {
    /**
     * One shared meta instance is used for every English amount, both main part and cents.
     */
    public static final EnglishMetaNumber DEFAULT_ENGLISH_NUMBER_META = new EnglishMetaNumber(true);

    /**
     * Instantiates a new English money entity.
     * @param verbalizer the verbalizer
     * @param currencyKey the currency key
     * @param mainPart the main part
     * @param centPart the cent part
     * @param mult the mult
     */
    public EnglishMoneyEntity(Verbalizer verbalizer, String currencyKey, BigInteger mainPart, BigInteger centPart, BigInteger mult) {
        super(verbalizer, currencyKey, mainPart, centPart, mult);
    }

    /**
     * Instantiates a new English money entity.
     * @param verbalizer the verbalizer
     * @param moneyEntityContainer the money entity container
     */
    public EnglishMoneyEntity(Verbalizer verbalizer, MoneyEntityContainer moneyEntityContainer) {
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
        // The dictionary lists the singular form at index 0 and the plural at index 1. If the key
        // is missing, get returns null and the calls below throw.
        List<String> currencyDictionary = verbalizer.context().currencyDict().get(currencyKey());

        // longValue keeps only the low 64 bits of larger BigInteger amounts.
        verbalized.append(verbalizer.numberToWords().convert(mainPart().longValue(), DEFAULT_ENGLISH_NUMBER_META)).append(" ");
        // Only exactly 1 takes the singular; 0 and every other value take the plural.
        if (mainPart().longValue() == 1) {
            verbalized.append(currencyDictionary.get(0));
        } else {
            verbalized.append(currencyDictionary.get(1));
        }

        // Cents are spoken only when present and positive; "cent" is pluralized by count.
        if (centPart() != null && centPart().longValue() > 0) {
            verbalized.append(", ").append(verbalizer.numberToWords().convert(centPart().longValue(), DEFAULT_ENGLISH_NUMBER_META)).append(" ").append(verbalizer.plural("cent", centPart().longValue()));
        }

        return verbalized.toString();
    }
}
