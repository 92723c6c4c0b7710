/*
 * Base class for languages whose context also carries a non-native-word classifier's data: two
 * double arrays, a String-to-Integer map and a parameter object. These are stored after the common
 * tables have been handed to CommonFrontendContext, and four accessors return them unchanged. No
 * null or length checks are made on them.
 */
package com.huawei.texttospeech.frontend.services.context;

import com.huawei.texttospeech.frontend.services.classifier.nonnative.NonNativeWordClassifierParams;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class FrontendWithClassificationContext extends CommonFrontendContext {

    /**
     * The field is final, but the array is not. The accessor returns this same array, so writes to
     * its elements by any caller are seen by every other user of the context.
     */
    public final double[] nonNativeWordClassifierCoeff;
    public final double[] nonNativeWordClassifierIdf;
    /**
     * Nothing here checks that the map's Integer values fit the lengths of the two arrays.
     */
    public final Map<String, Integer> nonNativeWordClassifierDict;
    public final NonNativeWordClassifierParams nonNativeWordClassifierParams;

    public FrontendWithClassificationContext(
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
        // In this constructor the classifier arguments come before arithmeticalExpressionDict, and
        // the two double[] parameters sit side by side. Swapping coefficients and idf at a call
        // site still compiles.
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
        // Assigned only after super returns, so the common-table null checks fail first when both
        // kinds of input are bad.
        this.nonNativeWordClassifierCoeff = nonNativeWordClassifierCoeff;
        this.nonNativeWordClassifierIdf = nonNativeWordClassifierIdf;
        this.nonNativeWordClassifierDict = nonNativeWordClassifierDict;
        this.nonNativeWordClassifierParams = nonNativeWordClassifierParams;
    }

    public double[] nonNativeWordClassifierCoeff() {
        return nonNativeWordClassifierCoeff;
    }

    public Map<String, Integer> nonNativeWordClassifierDict() {
        return nonNativeWordClassifierDict;
    }

    public double[] nonNativeWordClassifierIdf() {
        return nonNativeWordClassifierIdf;
    }

    public NonNativeWordClassifierParams nonNativeWordClassifierParams() {
        return nonNativeWordClassifierParams;
    }
}
