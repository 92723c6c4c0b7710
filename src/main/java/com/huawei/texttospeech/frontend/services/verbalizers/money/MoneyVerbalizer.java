package com.huawei.texttospeech.frontend.services.verbalizers.money;

import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.entities.MoneyEntity;

import java.util.Map;

public interface MoneyVerbalizer {

    /**
     * Verbalizes a MoneyEntity object into a string representation in words.
     *
     * @param money money currency
     * @return verbalized money presentation
     */
    String verbalizeMoney(MoneyEntity money);

    /**
     * A map used to convert a multiplier word of big money units to a number.
     *
     * @return map with key as unit mnemonic and as value its numeric value
     */
    Map<String, Double> multiplication2number();

    /**
     * Get context.
     *
     * @return frontend context
     */
    FrontendContext context();
}
