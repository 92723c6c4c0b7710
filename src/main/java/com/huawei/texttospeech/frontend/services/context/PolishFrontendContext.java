/*
 * Polish context: holds the common tables and the classifier data through
 * FrontendWithClassificationContext. It adds a nested string morphology map and a map from strings
 * to lists of Desinence, both stored as given. These two are exposed through getX-style getters,
 * unlike the other accessors, and it also supplies Polish link words.
 */
package com.huawei.texttospeech.frontend.services.context;

import com.huawei.texttospeech.frontend.services.classifier.nonnative.NonNativeWordClassifierParams;
import com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish.Desinence;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class PolishFrontendContext extends FrontendWithClassificationContext {
    public static final String COLON_DOUBLE_SLASH_WORDS = " dwukropek ukośnik ukośnik ";
    public static final String COM_WORD = " kom";
    public static final String DOT_WORD = " kropka ";

    /**
     * This map is not passed to the superclass; it lives only here and is read through
     * getMorphDict().
     */
    public final Map<String, Map<String, String>> morphDict;
    public final Map<String, List<Desinence>> desinences;

    /**
     * The parameter order differs from the superclass: morphDict comes between currencyDict and
     * phoneDict, and desinences comes right after phoneDict. Callers must follow this order, not
     * the superclass's.
     */
    public PolishFrontendContext(
            Map<String, Map<String, List<String>>> unitsDict,
            List<String> acronymList,
            List<String> acronymNotCapitalList,
            Map<String, String> phonemesDict,
            Map<String, String> diacriticsDict,
            Map<String, String> shorteningsDict,
            Map<Pattern, Integer> monthReg2Idx,
            Map<String, String> specialSymbolsDict,
            Map<String, List<String>> currencyDict,
            Map<String, Map<String, String>> morphDict,
            Map<String, List<Integer>> phoneDict,
            Map<String, List<Desinence>> desinences,
            double[] nonNativeWordClassifierCoeff,
            double[] nonNativeWordClassifierIdf,
            Map<String, Integer> nonNativeWordClassifierDict,
            NonNativeWordClassifierParams nonNativeWordClassifierParams,
            Map<String, Map<String, String>> arithmeticalExpressionDict
    ) {
        // Forwards everything except morphDict and desinences, in the superclass's order. Those
        // two are assigned afterwards, once the null checks on the common tables have passed.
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
        this.morphDict = morphDict;
        this.desinences = desinences;
    }

    /**
     * Returns the stored reference itself, so changes made through it affect every user of this
     * context.
     */
    public Map<String, List<Desinence>> getDesinences() {
        return desinences;
    }

    public Map<String, Map<String, String>> getMorphDict() {
        return morphDict;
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
