package com.huawei.hms.texttospeech.frontend.services.verbalizers.money;

import com.huawei.hms.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.hms.texttospeech.frontend.services.entities.MoneyEntity;

import java.util.Map;

/**
 * Verbalizes money amounts for the money replacers.
 */
public interface MoneyVerbalizer {
    /**
     * Verbalizes an amount with its currency.
     *
     * @param money the amount; its currencyName list holds the currency words
     * @return the amount in words
     */
    String verbalizeMoney(MoneyEntity money);

    /**
     * Verbalizes an amount written as digits, with a thousands comma and a decimal part allowed,
     * e.g. "1,234.56".
     *
     * @param money holds the currency words
     * @param amount the amount as written
     * @return the amount in words
     */
    String verbalizeMoneyCh(MoneyEntity money, String amount);

    /**
     * Multiplier words after an amount and their values, e.g. "million" is 1000000.
     *
     * @return the live map
     */
    Map<String, Double> multiplication2number();

    /**
     * The context holding the currency dictionary.
     *
     * @return the frontend context
     */
    FrontendContext context();
}
