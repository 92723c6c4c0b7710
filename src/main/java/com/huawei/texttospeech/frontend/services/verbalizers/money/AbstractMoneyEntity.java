package com.huawei.texttospeech.frontend.services.verbalizers.money;

import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.SelfVerbalizedEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.math.BigInteger;
import java.util.Objects;

/**
 * This class is abstraction of the money entity. Subclasses should implement the verbalize() method which is specific
 * to language of the money entity.
 */
public abstract class AbstractMoneyEntity implements SelfVerbalizedEntity {

    /**
     * Subclasses read currency words and number conversion through this verbalizer.
     */
    public final Verbalizer verbalizer;
    public final MoneyEntityContainer moneyEntityContainer;

    /**
     * Instantiates a new Abstract money entity.
     *
     * @param verbalizer the verbalizer
     * @param moneyEntityContainer the money entity container
     */
    public AbstractMoneyEntity(Verbalizer verbalizer, MoneyEntityContainer moneyEntityContainer) {
        // Both dependencies are required, and a null value throws NullPointerException at
        // construction.
        Objects.requireNonNull(verbalizer);
        this.verbalizer = verbalizer;

        Objects.requireNonNull(moneyEntityContainer);
        this.moneyEntityContainer = moneyEntityContainer;
    }

    /**
     * Instantiates a new Abstract money entity.
     * @param verbalizer the verbalizer
     * @param currencyKey the currency key
     * @param mainPart the main part
     * @param centPart the cent part
     * @param mult the mult
     */
    public AbstractMoneyEntity(Verbalizer verbalizer, String currencyKey, BigInteger mainPart, BigInteger centPart, BigInteger mult) {
        // The raw parts are wrapped in a new container, and all accessors below read from it.
        this(verbalizer, new MoneyEntityContainer(currencyKey, mainPart, centPart, mult));
    }

    /**
     * Cent part big integer.
     *
     * @return the big integer
     */
    public BigInteger centPart() {
        // This may be null; subclasses check for null before using the cent part.
        return moneyEntityContainer.centPart();
    }

    /**
     * Currency key string.
     *
     * @return the string
     */
    public String currencyKey() {
        return moneyEntityContainer.currencyKey();
    }

    /**
     * Main part big integer.
     *
     * @return the big integer
     */
    public BigInteger mainPart() {
        return moneyEntityContainer.mainPart();
    }

    /**
     * Mult big integer.
     *
     * @return the big integer
     */
    public BigInteger mult() {
        return moneyEntityContainer.mult();
    }

    /**
     * Verbalize string.
     *
     * @param meta the meta
     * @return the string
     */
    @Override
    public String verbalize(TokenMetaNumber meta) {
        // The grammatical meta is ignored, and money is always verbalized with the entity's own
        // fixed number meta.
        return verbalize();
    }
}
