/*
 * Holds one language's lookup tables, which are passed in once at construction and returned
 * unchanged by the FrontendContext accessors. Concrete subclasses add the three link-reading
 * strings and any tables of their own. The constructor stores the references exactly as given, so
 * a caller that changes a passed map later also changes what every accessor returns. The fields
 * are public and not final, so any holder of the context can also swap a table after construction.
 */
package com.huawei.texttospeech.frontend.services.context;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

public abstract class CommonFrontendContext implements FrontendContext {
    public Map<String, Map<String, List<String>>> unitsDict;
    public List<String> acronymList;
    public List<String> acronymNotCapitalList;
    public Map<String, String> phonemesDict;
    public Map<String, String> diacriticsDict;
    public Map<String, String> shorteningsDict;
    /**
     * Keys are compiled Pattern objects, and Pattern keeps Object identity equality. A get with a
     * freshly compiled equal regex therefore misses, and only the same Pattern instance or
     * iterating the entries finds a value.
     */
    public Map<Pattern, Integer> monthReg2Idx;
    public Map<String, String> specialSymbolsDict;
    public Map<String, List<String>> currencyDict;
    public Map<String, List<Integer>> phoneDict;
    public Map<String, Map<String, String>> arithmeticalExpressionDict;

    public CommonFrontendContext(
            Map<String, Map<String, List<String>>> unitsDict,
            List<String> acronymList,
            List<String> acronymNotCapitalList,
            Map<String, String> phonemesDict,
            Map<String, String> diacriticsDict,
            Map<String, String> shorteningsDict,
            Map<Pattern, Integer> monthReg2Idx,
            Map<String, String> specialSymbolsDict,
            Map<String, List<String>> currencyDict,
            Map<String, List<Integer>> phoneDict,
            Map<String, Map<String, String>> arithmeticalExpressionDict
    ) {
        // Only these three tables are checked, and a null one throws NullPointerException before
        // any field is set. Every other argument may be null, and its accessor then returns null.
        Objects.requireNonNull(acronymList);
        Objects.requireNonNull(unitsDict);
        Objects.requireNonNull(phonemesDict);
        this.unitsDict = unitsDict;
        this.acronymList = acronymList;
        this.acronymNotCapitalList = acronymNotCapitalList;
        this.phonemesDict = phonemesDict;
        this.diacriticsDict = diacriticsDict;
        this.shorteningsDict = shorteningsDict;
        this.monthReg2Idx = monthReg2Idx;
        this.specialSymbolsDict = specialSymbolsDict;
        this.currencyDict = currencyDict;
        this.phoneDict = phoneDict;
        this.arithmeticalExpressionDict = arithmeticalExpressionDict;
    }

    @Override
    public List<String> acronymList() {
        return acronymList;
    }

    @Override
    public List<String> acronymNotCapitalList() {
        return acronymNotCapitalList;
    }

    @Override
    public Map<String, Map<String, String>> arithmeticalExpressionDict() {
        return arithmeticalExpressionDict;
    }

    @Override
    public Map<String, List<String>> currencyDict() {
        return currencyDict;
    }

    @Override
    public Map<String, String> diacriticsDict() {
        return diacriticsDict;
    }

    @Override
    public Map<Pattern, Integer> monthReg2Idx() {
        return monthReg2Idx;
    }

    @Override
    public Map<String, List<Integer>> phoneDict() {
        return phoneDict;
    }

    @Override
    public Map<String, String> phonemesDict() {
        return phonemesDict;
    }

    @Override
    public Map<String, String> shorteningsDict() {
        return shorteningsDict;
    }

    /**
     * The interface method is named specialSymbolDict, but it returns the field named
     * specialSymbolsDict.
     */
    @Override
    public Map<String, String> specialSymbolDict() {
        return specialSymbolsDict;
    }

    @Override
    public Map<String, Map<String, List<String>>> unitsDict() {
        return unitsDict;
    }
}
