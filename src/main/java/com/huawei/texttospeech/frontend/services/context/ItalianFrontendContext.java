/*
 * Italian context: forwards all fifteen constructor arguments, in the same order, to
 * FrontendWithClassificationContext, so it carries both the common tables and the classifier data.
 * It declares no fields of its own and only supplies Italian words for reading links.
 */
package com.huawei.texttospeech.frontend.services.context;

import com.huawei.texttospeech.frontend.services.classifier.nonnative.NonNativeWordClassifierParams;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ItalianFrontendContext extends FrontendWithClassificationContext {
    /**
     * The colon and dot words carry spaces on both sides, while COM_WORD has only a leading space.
     */
    public static final String COLON_DOUBLE_SLASH_WORDS = " due punti slesh slesh ";
    public static final String COM_WORD = " com";
    public static final String DOT_WORD = " punto ";

    public ItalianFrontendContext(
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
            double[] nonNativeWordClassifierCoeff,
            double[] nonNativeWordClassifierIdf,
            Map<String, Integer> nonNativeWordClassifierDict,
            NonNativeWordClassifierParams nonNativeWordClassifierParams,
            Map<String, Map<String, String>> arithmeticalExpressionDict
    ) {
        // Argument order matches the superclass exactly, with both double arrays before the
        // classifier map and params and arithmeticalExpressionDict last. Keep that order when
        // changing either signature, because the adjacent double[] arguments would swap without a
        // compile error.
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
                nonNativeWordClassifierCoeff,
                nonNativeWordClassifierIdf,
                nonNativeWordClassifierDict,
                nonNativeWordClassifierParams,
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
