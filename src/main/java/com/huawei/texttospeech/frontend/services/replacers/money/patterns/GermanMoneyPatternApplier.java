/*
 * Specializes the money replacer for German by supplying German multiplier words and verbalizing
 * each detected amount through GermanMoneyEntity.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.money.GermanMoneyEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

@SuppressWarnings({"PMD.FieldNamingConventions"})
public class GermanMoneyPatternApplier extends AbstractMoneyPatternApplier {
    public GermanMoneyPatternApplier(GermanVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public Map<String, Double> initializeMultiplicationToNumber() {
        final Map<String, Double> m2nMap = new HashMap<>();

        // Keys keep their exact German spelling and capitalisation, and singular and plural forms
        // are listed separately.
        m2nMap.put("tausend", 1000.0);
        m2nMap.put("tausends", 1000.0);
        m2nMap.put("Million", 1E06);
        m2nMap.put("Millionen", 1E06);
        m2nMap.put("Milliarde", 1E09);
        m2nMap.put("Milliarden", 1E09);
        // German "Billion" is 1E12 and "Milliarde" is 1E09, so "3 Billionen" scales by 1E12 rather
        // than the English billion's 1E09.
        m2nMap.put("Billion", 1E12);
        m2nMap.put("Billionen", 1E12);

        return m2nMap;
    }

    @Override
    public String replaceWithMoney(Matcher matcher, String text, MoneyEntityContainer moneyEntityContainer) {
        return (new GermanMoneyEntity(verbalizer, moneyEntityContainer)).verbalize();
    }
}
