/*
 * Matches single-symbol roman numerals that must be followed by an ordinal suffix. Key selection
 * keeps only the one-character keys of the common roman-number map and stores them in a set
 * ordered by Utils.lengthComparator.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.french;

import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.utils.constants.RomanNumbers;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class FrenchRomanNonOptionalOrdinalSuffixNumberApplier extends AbstractFrenchRomanNumberApplier {
    public static final boolean ORDINAL_SUFFIX_OPTIONALITY = false;

    public FrenchRomanNonOptionalOrdinalSuffixNumberApplier(FrenchVerbalizer verbalizer) {
        super(verbalizer, ORDINAL_SUFFIX_OPTIONALITY);
    }

    @Override
    public void initRomanKeys() {
        // The comparator fixes the order of the regex alternation built from these keys.
        romanKeys = new TreeSet<>(Utils.lengthComparator());
        Set<String> romanKeysTemp = RomanNumbers.COMMON_ROMAN_NUMBERS.keySet();
        List<String> singleSymbolRoman = new ArrayList<>();
        // Multi-symbol keys are dropped, so a numeral such as "XII" is not matched here as a
        // whole.
        romanKeysTemp.forEach(v -> {
            if (v.length() == 1) {
                singleSymbolRoman.add(v);
            }
        });
        // Regex sub group is "or", regex matches first suitable pattern per iteration
        romanKeys.addAll(singleSymbolRoman);
    }
}
