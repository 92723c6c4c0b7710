/*
 * Specializes the money replacer for Polish by supplying Polish multiplier words and
 * abbreviations, and verbalizing each detected amount through PolishMoneyEntity.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;
import com.huawei.texttospeech.frontend.services.verbalizers.money.PolishMoneyEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class PolishMoneyPatternApplier extends AbstractMoneyPatternApplier {
    /**
     * Same object as verbalizer, kept with its Polish type. It is still null while the base
     * constructor runs, and it is read only in replaceWithMoney, which apply calls after
     * construction.
     */
    public final PolishVerbalizer polishVerbalizer;

    public PolishMoneyPatternApplier(PolishVerbalizer polishVerbalizer) {
        super(polishVerbalizer);
        this.polishVerbalizer = polishVerbalizer;
    }

    @Override
    public Map<String, Double> initializeMultiplicationToNumber() {
        final Map<String, Double> m2nMap = new HashMap<>();
        // "mil" is a million here, whereas the Spanish and Italian appliers map "mil" to 1000;
        // "bil" is 1E12.
        m2nMap.put("mil", 1E06);
        m2nMap.put("mln", 1E06);
        m2nMap.put("mld", 1E09);
        m2nMap.put("bil", 1E12);
        m2nMap.put("k", 1000.0);
        m2nMap.put("K", 1000.0);
        m2nMap.put("milion", 1E06);
        m2nMap.put("milionów", 1E06);
        m2nMap.put("miliard", 1E09);
        m2nMap.put("miliardów", 1E09);
        return m2nMap;
    }

    @Override
    public String replaceWithMoney(Matcher matcher, String text, MoneyEntityContainer moneyEntityContainer) {
        return (new PolishMoneyEntity(polishVerbalizer, moneyEntityContainer)).verbalize();
    }
}
