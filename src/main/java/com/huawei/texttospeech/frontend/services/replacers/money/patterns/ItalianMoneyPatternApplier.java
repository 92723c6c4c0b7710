/*
 * Specializes the money replacer for Italian. Named token constants, including abbreviations and
 * single letters, fill the multiplier map, and each detected amount is verbalized through
 * ItalianMoneyEntity.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.money.ItalianMoneyEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class ItalianMoneyPatternApplier extends AbstractMoneyPatternApplier {

    public ItalianMoneyPatternApplier(ItalianVerbalizer verbalizer) {
        super(verbalizer);
    }

    /**
     * These are compile-time constants, so they are already usable when
     * initializeMultiplicationToNumber runs inside the base constructor, before any instance field
     * of this class is set.
     */
    public static final String THOUSAND_TOKEN1 = "mil";
    public static final String THOUSAND_TOKEN2 = "mila";
    public static final String THOUSAND_TOKEN3 = "k";
    public static final String THOUSAND_TOKEN4 = "K";
    /**
     * Lowercase "m" is a thousand here while uppercase "M" is a million; HashMap lookup tells the
     * two keys apart by case.
     */
    public static final String THOUSAND_TOKEN5 = "m";
    public static final String MILLION_TOKEN1 = "milioni";
    public static final String MILLION_TOKEN2 = "milione";
    public static final String MILLION_TOKEN3 = "mio";
    public static final String MILLION_TOKEN4 = "mln";
    public static final String MILLION_TOKEN5 = "M";
    public static final String BILLION_TOKEN1 = "miliardo";
    public static final String BILLION_TOKEN2 = "miliardi";
    public static final String BILLION_TOKEN3 = "milliards";
    public static final String BILLION_TOKEN4 = "mld";
    public static final String BILLION_TOKEN5 = "mrd";
    public static final String BILLION_TOKEN6 = "G";
    public static final String TRILLION_TOKEN1 = "T";
    public static final String TRILLION_TOKEN2 = "trilioni";

    @Override
    public Map<String, Double> initializeMultiplicationToNumber() {
        final Map<String, Double> m2nMap = new HashMap<>();
        // Several spellings share one factor: the five thousand tokens all map to 1000.0, and the
        // five million tokens all map to 1E06.
        m2nMap.put(THOUSAND_TOKEN1, 1000.0);
        m2nMap.put(THOUSAND_TOKEN2, 1000.0);
        m2nMap.put(THOUSAND_TOKEN3, 1000.0);
        m2nMap.put(THOUSAND_TOKEN4, 1000.0);
        m2nMap.put(THOUSAND_TOKEN5, 1000.0);
        m2nMap.put(MILLION_TOKEN1, 1E06);
        m2nMap.put(MILLION_TOKEN2, 1E06);
        m2nMap.put(MILLION_TOKEN3, 1E06);
        m2nMap.put(MILLION_TOKEN4, 1E06);
        m2nMap.put(MILLION_TOKEN5, 1E06);
        m2nMap.put(BILLION_TOKEN1, 1E09);
        m2nMap.put(BILLION_TOKEN2, 1E09);
        m2nMap.put(BILLION_TOKEN3, 1E09);
        m2nMap.put(BILLION_TOKEN4, 1E09);
        m2nMap.put(BILLION_TOKEN5, 1E09);
        m2nMap.put(BILLION_TOKEN6, 1E09);
        // "T" maps to 1E12, as in the other languages, while "trilioni" keeps the long-scale 1E18.
        m2nMap.put(TRILLION_TOKEN1, 1E12);
        m2nMap.put(TRILLION_TOKEN2, 1E18);
        return m2nMap;
    }

    @Override
    public String replaceWithMoney(Matcher matcher, String text, MoneyEntityContainer moneyEntityContainer) {
        // The cast holds because the only constructor takes an ItalianVerbalizer and verbalizer is
        // final.
        return (new ItalianMoneyEntity((ItalianVerbalizer) verbalizer, moneyEntityContainer)).verbalize();
    }

}
