/*
 * Holds the lookup tables shared by the language contexts and implements the FrontendContext
 * getters that do not depend on language. Subclasses add the remaining getters and the link words.
 * The constructor is the one place the tables are stored, and it checks only three of them.
 */
package com.huawei.hms.texttospeech.frontend.services.context;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class CommonFrontendContext implements FrontendContext {

    /**
     * Fields are public and not final, so any holder of the context can replace a table after
     * construction, bypassing the constructor's null checks.
     */
    public Map<String, Map<String, List<String>>> unitsDict;
    public List<String> acronymList;
    public List<String> acronymNotCapitalList;
    public Map<String, String> phonemesDict;
    public Map<String, String> shorteningsDict;
    public Map<Pattern, Integer> monthReg2Idx;
    public Map<String, Map<String, String>> mathSymbolDict;
    public Map<String, String> specialSymbolsDict;
    public Map<String, List<String>> currencyDict;

    public CommonFrontendContext(Map<String, Map<String, List<String>>> unitsDict,
                                 List<String> acronymList, List<String> acronymNotCapitalList,
                                 Map<String, String> phonemesDict, Map<String, String> shorteningsDict,
                                 Map<Pattern, Integer> monthReg2Idx, Map<String,
            Map<String, String>> mathSymbolDict, Map<String, String> specialSymbolsDict,
                                 Map<String, List<String>> currencyDict) {
        // Checks run acronyms, then units, then phonemes, so when several are null the message
        // names the first. The other six tables may be null and are stored as given.
        if (acronymList == null) {
            throw new NullPointerException("Acronym dictionary can't be null");
        }
        if (unitsDict == null) {
            throw new NullPointerException("Units dictionary can't be null");
        }
        if (phonemesDict == null) {
            throw new NullPointerException("Phonemes dictionary can't be null");
        }
        this.unitsDict = unitsDict;
        this.acronymList = acronymList;
        this.acronymNotCapitalList = acronymNotCapitalList;
        this.phonemesDict = phonemesDict;
        this.shorteningsDict = shorteningsDict;
        this.monthReg2Idx = monthReg2Idx;
        this.mathSymbolDict = mathSymbolDict;
        this.specialSymbolsDict = specialSymbolsDict;
        this.currencyDict = currencyDict;
    }

    @Override
    public List<String> acronymNotCapitalList() {
        return acronymNotCapitalList;
    }

    @Override
    public Map<Pattern, Integer> monthReg2Idx() {
        return monthReg2Idx;
    }

    /**
     * Returns true unconditionally; neither context shown overrides it.
     */
    @Override
    public boolean testMode() {
        return true;
    }
}
