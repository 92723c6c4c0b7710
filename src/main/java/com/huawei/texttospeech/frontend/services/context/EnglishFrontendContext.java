/*
 * English context: passes all eleven tables straight to CommonFrontendContext and supplies the
 * English words returned for the three parts of a link.
 */
package com.huawei.texttospeech.frontend.services.context;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class EnglishFrontendContext extends CommonFrontendContext {
    /**
     * Padded with a space on both sides, while COM_WORD has only a leading space. The exact
     * spacing is part of the text these methods return.
     */
    public static final String COLON_DOUBLE_SLASH_WORDS = " colon slash slash ";
    public static final String COM_WORD = " com";
    public static final String DOT_WORD = " dot ";

    public EnglishFrontendContext(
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
        // Every argument is forwarded in the same order, including arithmeticalExpressionDict, so
        // every inherited accessor returns what the caller passed.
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
