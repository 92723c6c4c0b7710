/*
 * Specializes the money replacer for English by supplying English multiplier words and verbalizing
 * each detected amount through EnglishMoneyEntity.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.money.EnglishMoneyEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class EnglishMoneyPatternApplier extends AbstractMoneyPatternApplier {
    public EnglishMoneyPatternApplier(EnglishVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public Map<String, Double> initializeMultiplicationToNumber() {
        final Map<String, Double> m2nMap = new HashMap<>();

        // Singular and plural forms map to the same short-scale factor, so both "million" and
        // "millions" give 1E06.
        m2nMap.put("thousand", 1000.0);
        m2nMap.put("million", 1E06);
        m2nMap.put("billion", 1E09);

        m2nMap.put("trillion", 1E12);
        m2nMap.put("thousands", 1000.0);
        m2nMap.put("millions", 1E06);

        m2nMap.put("billions", 1E09);
        m2nMap.put("trillions", 1E12);

        return m2nMap;
    }

    @Override
    public String replaceWithMoney(Matcher matcher, String text, MoneyEntityContainer moneyEntityContainer) {
        // Only the detected container is used; matcher and text are not consulted, so the
        // surrounding context does not change the wording.
        return (new EnglishMoneyEntity(verbalizer, moneyEntityContainer)).verbalize();
    }
}
