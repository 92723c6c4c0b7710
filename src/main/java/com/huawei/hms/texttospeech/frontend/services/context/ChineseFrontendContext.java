/*
 * Supplies Chinese text normalization with the shared lookup tables from CommonFrontendContext,
 * plus a full-width character map and the spoken words used when reading links aloud. Getters hand
 * back the stored references as they are, so callers and this context share the same map and list
 * objects.
 */
package com.huawei.hms.texttospeech.frontend.services.context;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ChineseFrontendContext extends CommonFrontendContext {

    /**
     * Spoken in place of a dot in a link; the spaces on both sides keep it apart from the
     * neighbouring text. Only this word differs from the English context; the com and
     * colon-slash-slash words are the same.
     */
    public static final String DOT_WORD = " 点 ";
    public static final String COM_WORD = " com";
    public static final String COLON_DOUBLE_SLASH_WORDS = " colon slash slash ";
    /**
     * Not checked for null in the constructor, unlike the acronym, units and phoneme tables, so it
     * may be stored as null.
     */
    public Map<String, String> fullWidthDict;

    public ChineseFrontendContext(Map<String, Map<String, List<String>>> unitsDict,
                                  List<String> acronymList, List<String> acronymNotCapitalList,
                                  Map<String, String> phonemesDict,
                                  Map<String, String> shorteningsDict, Map<Pattern, Integer> monthReg2Idx,
                                  Map<String, Map<String, String>> mathSymbolDict,
                                  Map<String, String> specialSymbolsDict, Map<String, List<String>> currencyDict,
                                  Map<String, String> fullWidthDict) {
        super(unitsDict, acronymList, acronymNotCapitalList, phonemesDict, shorteningsDict,
                monthReg2Idx, mathSymbolDict, specialSymbolsDict, currencyDict);
        this.fullWidthDict = fullWidthDict;

    }

    @Override
    public List<String> acronymList() {
        return acronymList;
    }

    @Override
    public Map<String, List<String>> currencyDict() {
        return currencyDict;
    }

    /**
     * Not declared in FrontendContext, so callers must hold this concrete type to reach it.
     */
    public Map<String, String> fullWidthDict() {
        return fullWidthDict;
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
