/*
 * Malay context: passes all eleven tables unchanged to CommonFrontendContext and supplies Malay
 * words for reading links. The dot word is the same " dot " string that the English and Thai
 * contexts use.
 */
package com.huawei.texttospeech.frontend.services.context;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class MalayFrontendContext extends CommonFrontendContext {
    /**
     * The several-word phrase is padded with a space at each end, like the other contexts'
     * colon-slash strings.
     */
    public static final String COLON_DOUBLE_SLASH_WORDS = " titik dua garis miring garis miring ";
    public static final String COM_WORD = " kom";
    public static final String DOT_WORD = " dot ";

    public MalayFrontendContext(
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
        // Nothing is replaced with null, so every inherited accessor returns the caller's table,
        // and the arithmetical table may be non-null here.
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
