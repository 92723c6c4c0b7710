/*
 * Thai context: passes all eleven tables unchanged to CommonFrontendContext and supplies the
 * strings returned for link parts. Its com and dot strings are identical to the English ones.
 */
package com.huawei.texttospeech.frontend.services.context;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ThaiFrontendContext extends CommonFrontendContext {
    public static final String COLON_DOUBLE_SLASH_WORDS = "";
    public static final String COM_WORD = " com";
    public static final String DOT_WORD = " dot ";

    public ThaiFrontendContext(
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
        // The arithmetical table and the phone table are forwarded as given, so either may be null
        // only if the caller passed null.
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
