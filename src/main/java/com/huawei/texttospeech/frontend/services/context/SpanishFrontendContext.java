/*
 * Spanish context: passes all eleven tables unchanged to CommonFrontendContext and supplies
 * Spanish link words. It overrides six accessors with bodies identical to the inherited ones, so
 * they return the same fields CommonFrontendContext would.
 */
package com.huawei.texttospeech.frontend.services.context;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class SpanishFrontendContext extends CommonFrontendContext {
    /**
     * Padded with a space at each end. The dot word " punto " is the same string the Italian
     * context uses.
     */
    public static final String COLON_DOUBLE_SLASH_WORDS = " dos puntos barra barra ";
    public static final String COM_WORD = " com";
    public static final String DOT_WORD = " punto ";

    public SpanishFrontendContext(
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
        // Every argument is forwarded in order, including arithmeticalExpressionDict, so none of
        // the inherited accessors is forced to null.
        super(
                unitsDict,
                acronymList,
                acronymNotCapitalList,
                phonemesDict,
                diacriticsDict,
                shorteningsDict,
                monthReg2Idx,
                specialSymbolsDict,
                currencyDict,
                phoneDict,
                arithmeticalExpressionDict
        );
    }

    /**
     * Returns the protected-by-inheritance field directly, exactly as CommonFrontendContext does.
     * Changing the base getter will not affect Spanish while this override stays.
     */
    @Override
    public List<String> acronymList() {
        return acronymList;
    }

    @Override
    public Map<String, List<String>> currencyDict() {
        return currencyDict;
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

    /**
     * Returns the caller's units map itself, not a copy made here.
     */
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
