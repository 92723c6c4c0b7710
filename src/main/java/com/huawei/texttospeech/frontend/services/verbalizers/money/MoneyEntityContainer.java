/*
 * Holds a currency key and three BigInteger slots (main, cent and multiplier), stored in a list at
 * the positions given by MoneyComponent. The accessors read those slots directly, except for the
 * main part, which is scaled by the multiplier.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.money;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Objects;

public class MoneyEntityContainer {

    public String currencyKey;
    /**
     * Filled in MoneyComponent order by the constructor; any slot may hold null.
     */
    public ArrayList<BigInteger> moneyValue = new ArrayList<>(3);

    public enum MoneyComponent {
        MAIN(0), CENT(1), MULT(2);
        public final int value;

        MoneyComponent(int value) {
            this.value = value;
        }
    }

    /**
     * Constructor.
     *
     * @param currencyKey currency key
     * @param main        main part
     * @param cent        cent part
     * @param mult        multiplier part
     */
    public MoneyEntityContainer(String currencyKey, BigInteger main, BigInteger cent, BigInteger mult) {
        this.currencyKey = Objects.requireNonNull(currencyKey);
        this.moneyValue.add(main);
        this.moneyValue.add(cent);
        this.moneyValue.add(mult);
    }

    public BigInteger mainPart() {
        BigInteger multiplier = moneyValue.get(MoneyComponent.MULT.value) != null
                ? moneyValue.get(MoneyComponent.MULT.value) : BigInteger.ZERO;
        BigInteger resultMainValue = moneyValue.get(MoneyComponent.MAIN.value);
        // The main value is multiplied by ten once per multiplier unit, so main 3 with multiplier
        // 6 gives 3000000; a null or non-positive multiplier leaves it unchanged.
        for (int i = 1; i <= multiplier.intValue(); i++) {
            resultMainValue = resultMainValue.multiply(BigInteger.valueOf(10L));
        }
        return resultMainValue;
    }

    public BigInteger centPart() {
        return moneyValue.get(MoneyComponent.CENT.value);
    }

    public BigInteger mult() {
        return moneyValue.get(MoneyComponent.MULT.value);
    }

    public String currencyKey() {
        return currencyKey;
    }
}
