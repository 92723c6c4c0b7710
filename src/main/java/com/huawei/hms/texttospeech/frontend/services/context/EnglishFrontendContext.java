/*
 * Provides English text normalization with the shared tables from CommonFrontendContext and the
 * English spoken words for link parts. It adds no tables of its own, so the constructor only
 * forwards its nine arguments, and each getter returns the stored reference unchanged.
 */
package com.huawei.hms.texttospeech.frontend.services.context;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class EnglishFrontendContext extends CommonFrontendContext {

    /**
     * Leading and trailing spaces keep the word apart from the text on either side when it is
     * joined in.
     */
    public static final String DOT_WORD = " dot ";
    /**
     * Only a leading space, so whatever follows is joined without a gap unless it brings its own.
     */
    public static final String COM_WORD = " com";
    public static final String COLON_DOUBLE_SLASH_WORDS = " colon slash slash ";

    public EnglishFrontendContext(Map<String, Map<String, List<String>>> unitsDict,
                                  List<String> acronymList, List<String> acronymNotCapitalList,
                                  Map<String, String> phonemesDict,
                                  Map<String, String> shorteningsDict, Map<Pattern, Integer> monthReg2Idx,
                                  Map<String, Map<String, String>> mathSymbolDict,
                                  Map<String, String> specialSymbolsDict, Map<String, List<String>> currencyDict) {
        // Argument order matches the base constructor, which throws NullPointerException for a
        // null acronym list, units table or phoneme table.
        super(unitsDict, acronymList, acronymNotCapitalList, phonemesDict, shorteningsDict, monthReg2Idx,
                mathSymbolDict, specialSymbolsDict, currencyDict);
    }

    @Override
    public List<String> acronymList() {
        return acronymList;
    }

    @Override
    public Map<String, List<String>> currencyDict() {
        return currencyDict;
    }

    @Override
    public Map<String, Map<String, String>> mathSymbolDict() {
        return mathSymbolDict;
    }

    @Override
    public Map<String, String> phonemesDict() {
        return phonemesDict;
    }


    @Override
    public Map<String, String> shorteningsDict() {
        return shorteningsDict;
    }

    @Override
    public Map<String, String> specialSymbolDict() {
        return specialSymbolsDict;
    }

    @Override
    public Map<String, Map<String, List<String>>> unitsDict() {
        return unitsDict;
    }

    @Override
    public String colonDoubleSlashLinkTranslation() {
        return COLON_DOUBLE_SLASH_WORDS;
    }

    @Override
    public String comLinkTranslation() {
        return COM_WORD;
    }

    @Override
    public String dotLinkTranslation() {
        return DOT_WORD;
    }
}
