package com.huawei.texttospeech.frontend.services.verbalizers.money;

import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.math.BigInteger;
import java.util.List;

/**
 * This class is solution for verbalization of number representing money. It is based on money verbalization rules. It should be verbalized into
 * following structure "#number #currency, #number #cent pl". Note the structure can differ by language.
 */
public class ItalianMoneyEntity extends AbstractMoneyEntity {
    /**
     * The dictionary layout is singular currency, plural currency, singular cent, then plural
     * cent.
     */
    public final static int SINGULAR_CENT_INDEX = 2;
    public final static int PLURAL_CENT_INDEX = SINGULAR_CENT_INDEX + 1;

    public final static int SINGULAR_ID = 0;
    public final static int PLURAL_ID = SINGULAR_ID + 1;
    public static final ItalianMetaNumber DEFAULT_ITALIAN_NUMBER_META = new ItalianMetaNumber();

    /**
     * Typed as ItalianVerbalizer for numberMetaOf and verbalizeOne; it is the same object passed
     * to the superclass.
     */
    public final ItalianVerbalizer verbalizer;

    /**
     * Instantiates a new Italian money entity.
     *
     * @param verbalizer the verbalizer
     * @param moneyEntityContainer the money entity container
     */
    public ItalianMoneyEntity(ItalianVerbalizer verbalizer, MoneyEntityContainer moneyEntityContainer) {
        super(verbalizer, moneyEntityContainer);
        this.verbalizer = verbalizer;
    }

    /**
     * Instantiates a new Italian money entity.
     *
     * @param verbalizer the verbalizer
     * @param currencyKey the currency key
     * @param mainPart the main part
     * @param centPart the cent part
     * @param mult the mult
     */
    public ItalianMoneyEntity(ItalianVerbalizer verbalizer, String currencyKey, BigInteger mainPart, BigInteger centPart, BigInteger mult) {
        super(verbalizer, currencyKey, mainPart, centPart, mult);
        this.verbalizer = verbalizer;
    }

    /**
     * Verbalize the money number by considering the singular and plural forms. See more in the class description.
     *
     * @return the string
     */
    @Override
    public String verbalize() {
        final StringBuilder verbalized = new StringBuilder();
        final List<String> currencyDictionary = verbalizer.context().currencyDict().get(currencyKey());

        // For exactly one, the number word is built to agree with the currency word, using its
        // first letter and the meta of its first word.
        if (mainPart().longValue() == 1L) {
            final String currency = currencyDictionary.get(SINGULAR_ID); // use the singular form: SINGULAR_ID
            ItalianMetaNumber meta = verbalizer.numberMetaOf(currency.split(" ")[0]);
            final String number = verbalizer.verbalizeOne(currency.substring(0, 1), currency, meta);
            verbalized.append(number).append(" ").append(currency);
        } else {    // use the plural form: PLURAL_ID
            // The BigInteger is converted directly, without narrowing to long.
            verbalized.append(verbalizer.numberToWords().convert(mainPart(), DEFAULT_ITALIAN_NUMBER_META)).append(" ").append(currencyDictionary.get(PLURAL_ID));
        }

        // Any non-zero cent value, including a negative one, is spoken.
        if (centPart() != null && centPart().longValue() != 0) {
            // only number of cents without word
            if (currencyDictionary.size() <= SINGULAR_CENT_INDEX) {
                verbalized.append(verbalizer.floatingPointWord()).append(verbalizer.numberToWords().convert(centPart().longValue(), DEFAULT_ITALIAN_NUMBER_META));
            } else {    // add the cent part
                String cents;
                // Only values above one use the plural; one and any negative value fall to the
                // singular form.
                if (centPart().longValue() > 1L) {
                    // cents in plural form
                    cents = currencyDictionary.get(PLURAL_CENT_INDEX);
                } else {
                    // cent in singular form
                    cents = currencyDictionary.get(SINGULAR_CENT_INDEX);
                }

                // The number meta is taken from the chosen cent word, so the number agrees with it
                // in form.
                ItalianMetaNumber meta = verbalizer.numberMetaOf(cents);
                verbalized.append(", ").append(verbalizer.numberToWords().convert(centPart().longValue(), meta)).append(" ").append(cents);
            }
        }

        return verbalized.toString();
    }
}
