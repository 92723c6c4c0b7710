/*
 * Specializes the money replacer for Malay by supplying Malay multiplier words and short letters,
 * and verbalizing each detected amount through MalayMoneyEntity.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MalayMoneyEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class MalayMoneyPatternApplier extends AbstractMoneyPatternApplier {

    public MalayMoneyPatternApplier(MalayVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public Map<String, Double> initializeMultiplicationToNumber() {
        final Map<String, Double> m2nMap = new HashMap<>();

        m2nMap.put("k", 1000.0);
        m2nMap.put("ribu", 1000.0);
        // Here "m" stands for a million, unlike the Italian applier, where lowercase "m" is a
        // thousand.
        m2nMap.put("m", 1E06);

        m2nMap.put("juta", 1E06);
        m2nMap.put("milyar", 1E09);
        m2nMap.put("triliun", 1E12);

        return m2nMap;
    }

    @Override
    public String replaceWithMoney(Matcher matcher, String text, MoneyEntityContainer moneyEntityContainer) {
        // Only the detected container decides the output; matcher and text are unused.
        return (new MalayMoneyEntity(verbalizer, moneyEntityContainer)).verbalize();
    }
}
