/*
 * Specializes the money replacer for Turkish by supplying Turkish multiplier words and verbalizing
 * each detected amount through TurkishMoneyEntity.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;
import com.huawei.texttospeech.frontend.services.verbalizers.money.TurkishMoneyEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class TurkishMoneyPatternApplier extends AbstractMoneyPatternApplier {

    public TurkishMoneyPatternApplier(TurkishVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public Map<String, Double> initializeMultiplicationToNumber() {
        final Map<String, Double> m2nMap = new HashMap<>();
        // Only singular forms are listed, one key per factor from 1000 to 1E12.
        m2nMap.put("bin", 1000.0);
        m2nMap.put("milyon", 1E06);
        m2nMap.put("milyar", 1E09);
        m2nMap.put("trilyon", 1E12);
        return m2nMap;
    }

    @Override
    public String replaceWithMoney(Matcher matcher, String text, MoneyEntityContainer moneyEntityContainer) {
        // Only the detected container decides the output; matcher and text are unused.
        return (new TurkishMoneyEntity(verbalizer, moneyEntityContainer)).verbalize();
    }
}
