/*
 * Uses the same key selection as the non-optional variant, the single-symbol keys of the common
 * roman-number map, but the ordinal suffix is optional. A bare numeral therefore also matches and
 * is verbalized with the default metadata.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.french;

import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.utils.constants.RomanNumbers;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class FrenchRomanNumberApplier extends AbstractFrenchRomanNumberApplier {
    /**
     * Passed to the base constructor to pick the pattern format with "?" after the suffix.
     */
    public static final boolean ORDINAL_SUFFIX_IS_OPTIONAL = true;

    public FrenchRomanNumberApplier(FrenchVerbalizer verbalizer) {
        super(verbalizer, ORDINAL_SUFFIX_IS_OPTIONAL);
    }

    @Override
    public void initRomanKeys() {
        romanKeys = new TreeSet<>(Utils.lengthComparator());
        Set<String> romanKeysTemp = RomanNumbers.COMMON_ROMAN_NUMBERS.keySet();
        List<String> singleSymbolRoman = new ArrayList<>();
        // Only one-character keys are kept.
        romanKeysTemp.forEach(v -> {
            if (v.length() == 1) {
                singleSymbolRoman.add(v);
            }
        });
        // Regex sub group is "or", regex matches first suitable pattern per iteration
        romanKeys.addAll(singleSymbolRoman);
    }
}
