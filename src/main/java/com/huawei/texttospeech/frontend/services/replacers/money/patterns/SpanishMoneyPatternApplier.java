/*
 * Specializes the money replacer for Spanish by supplying Spanish multiplier words and verbalizing
 * each detected amount through SpanishMoneyEntity.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;
import com.huawei.texttospeech.frontend.services.verbalizers.money.SpanishMoneyEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

@SuppressWarnings({"PMD.FieldNamingConventions"})
public class SpanishMoneyPatternApplier extends AbstractMoneyPatternApplier {
    // Same object as verbalizer, kept with its Spanish type; it is null during the base
    // constructor and read only after construction.
    public final SpanishVerbalizer spanishVerbalizer;

    public SpanishMoneyPatternApplier(SpanishVerbalizer spanishVerbalizer) {
        super(spanishVerbalizer);
        this.spanishVerbalizer = spanishVerbalizer;
    }

    @Override
    public Map<String, Double> initializeMultiplicationToNumber() {
        final Map<String, Double> m2nMap = new HashMap<>();

        m2nMap.put("mil", 1000.0);
        m2nMap.put("miles", 1000.0);
        m2nMap.put("millón", 1E06);
        m2nMap.put("millones", 1E06);
        m2nMap.put("millardo", 1E09);
        m2nMap.put("millardos", 1E09);
        // "billón" is 1E12 and "millardo" is 1E09, so "2 billones" scales by 1E12.
        m2nMap.put("billón", 1E12);
        m2nMap.put("billones", 1E12);
        return m2nMap;
    }

    @Override
    public String replaceWithMoney(Matcher matcher, String text, MoneyEntityContainer moneyEntityContainer) {
        // Only the detected container decides the output; matcher and text are unused.
        return (new SpanishMoneyEntity(spanishVerbalizer, moneyEntityContainer)).verbalize();
    }
}
