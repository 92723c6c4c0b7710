/*
 * Reads the unit dictionary from the verbalizer's context. It turns the key sets of four
 * categories (composed units, additives, simple units and per-denominators) into lists of regex
 * fragments, each sorted with Utils.lengthComparator. All of this happens in the constructor, so
 * subclasses can join these lists into alternations when they build their patterns right after
 * super(...) returns.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.tools.StringToRegexString;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public abstract class CommonUnitPattern<TVerbalizer extends Verbalizer> extends AbstractPatternApplier {
    /**
     * Category keys looked up in the units dictionary; each names a map from a unit key to a list
     * of strings.
     */
    public static final String ADDITIVES = "additives";
    public static final String PER_DENOMINATORS = "PER_DENOMINATORS";
    public static final String SIMPLE = "SIMPLE";
    public static final String COMPOSED = "COMPOSED";
    /**
     * Filled once by the constructor and left public and mutable; subclasses join them with '|'
     * into regex alternations.
     */
    public List<String> additivesSortedReg, simpleUnitsSortedReg, perUnitsSortedReg, universalUnitsSortedReg;

    public CommonUnitPattern(Verbalizer verbalizer) {
        super(verbalizer);
        // sort units by length
        Set<String> universalUnits = FileUtils.<String, Map<String, List<String>>>getOrDefaultOne(verbalizer.context().unitsDict(),COMPOSED,new HashMap<>()).keySet();
        // A category absent from the dictionary falls back to an empty map, so its list ends up
        // empty rather than null.
        List<String> universalUnitsSorted = new ArrayList<>(universalUnits);
        // Regex alternation tries branches left to right, so this order decides which of two
        // overlapping keys wins when both could match at the same place.
        Collections.sort(universalUnitsSorted, Utils.lengthComparator());
        // Pattern.quote makes each key match literally, so a '.' or '/' inside a unit key is not
        // read as regex syntax.
        universalUnitsSortedReg = new ArrayList<>();
        for (String unitStart: universalUnitsSorted)
            universalUnitsSortedReg.add(Pattern.quote(unitStart));
        Set<String> additives = FileUtils.<String, Map<String, List<String>>>getOrDefaultOne(verbalizer.context().unitsDict(),ADDITIVES,new HashMap<>()).keySet();
        List<String> additivesSorted = new ArrayList<>(additives);
        Collections.sort(additivesSorted, Utils.lengthComparator());
        additivesSortedReg = new ArrayList<>();
        for (String unitStart: additivesSorted)
            additivesSortedReg.add(Pattern.quote(unitStart));
        Set<String> simpleUnits = FileUtils.<String, Map<String, List<String>>>getOrDefaultOne(verbalizer.context().unitsDict(),SIMPLE,new HashMap<>()).keySet();
        List<String> simpleUnitsSorted = new ArrayList<>(simpleUnits);
        Collections.sort(simpleUnitsSorted, Utils.lengthComparator());
        simpleUnitsSortedReg = new ArrayList<>();
        for (String unitStart: simpleUnitsSorted)
            simpleUnitsSortedReg.add(Pattern.quote(unitStart));
        Set<String> perUnits = FileUtils.<String, Map<String, List<String>>>getOrDefaultOne(verbalizer.context().unitsDict(),PER_DENOMINATORS,new HashMap<>()).keySet();
        List<String> perUnitsSorted = new ArrayList<>(perUnits);
        Collections.sort(perUnitsSorted, Utils.lengthComparator());
        perUnitsSortedReg = new ArrayList<>();
        // Per-denominator keys go through StringToRegexString.run, unlike the other three lists,
        // which use Pattern.quote.
        for (String unitStart: perUnitsSorted)
            perUnitsSortedReg.add(StringToRegexString.run(unitStart));
    }


}
