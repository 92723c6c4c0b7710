package com.huawei.texttospeech.frontend.services.verbalizers.money;

import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number.ComposedNumber;

/**
 * The FrenchMoneyEntity is solution for verbalization of the big and floating part of the basic number for French money verbalization.
 */
public class FrenchMoneyEntity {
    /**
     * A plain value holder with all fields final and set once; nothing is validated.
     */
    public final String currencyKey;
    /**
     * The composed number carries both the large integer part and the fractional part of the
     * amount.
     */
    public final ComposedNumber composedNumber;
    public final FrenchMetaNumber mainMeta;
    public final FrenchMetaNumber fractionalMeta;
    public final String perTimePeriod;

    /**
     * Instantiates a new French money entity.
     * @param currencyKey the currency key
     * @param composedNumber the composed number
     * @param mainMeta the main meta
     * @param fractionalMeta the fractional meta
     * @param perTimePeriod the per time period
     */
    public FrenchMoneyEntity(String currencyKey, ComposedNumber composedNumber, FrenchMetaNumber mainMeta, FrenchMetaNumber fractionalMeta,
                             String perTimePeriod) {
        this.currencyKey = currencyKey;
        this.composedNumber = composedNumber;
        this.mainMeta = mainMeta;
        this.fractionalMeta = fractionalMeta;
        this.perTimePeriod = perTimePeriod;
    }

    /**
     * Gets composed number.
     *
     * @return the composed number
     */
    public ComposedNumber getComposedNumber() {
        return composedNumber;
    }

    /**
     * Gets currency key.
     *
     * @return the currency key
     */
    public String getCurrencyKey() {
        return currencyKey;
    }

    /**
     * Getter for property 'fractionalMeta'.
     *
     * @return Value for property 'fractionalMeta'.
     */
    public FrenchMetaNumber getFractionalMeta() {
        return fractionalMeta;
    }

    /**
     * Getter for property 'mainMeta'.
     *
     * @return Value for property 'mainMeta'.
     */
    public FrenchMetaNumber getMainMeta() {
        return mainMeta;
    }

    /**
     * Getter for property 'perTimePeriod'.
     *
     * @return Value for property 'perTimePeriod'.
     */
    public String getPerTimePeriod() {
        return perTimePeriod;
    }

}
