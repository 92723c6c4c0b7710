package com.huawei.texttospeech.frontend.services;

/**
 * Per-language resource paths; the phone path comes from the shared base class.
 */
public class LanguageResources extends CommonResources {

    /**
     * Path to file that contains arithmetical words description
     */
    public String arithmeticalExpressionPath;

    /**
     * Path to file that contains currencies words description
     */
    public String currenciesPath;

    /**
     * Path to file that contains punctuations presented in input and further to be annotated
     */
    public String punctuationPath;

    /**
     * Path to file that contains acronyms
     */
    public String acronymPath;

    /**
     * Path to file that contains acronyms not written in capitals
     */
    public String acronymNotCapitalPath;

    /**
     * Path to month to index map
     */
    public String monthReg2IdxPath;

    /**
     * Path to file that contains units words description
     */
    public String unitPath;

    /**
     * Path to file that contains shortenings description
     */
    public String shorteningsPath;

    /**
     * Path to inverse frequencies for the non-native word classifier
     */
    public String nonNativeWordClassifierIdfPath;
    /**
     * Path to dictionary for the non-native word classifier
     */
    public String nonNativeWordClassifierDictPath;

    /**
     * Path to coefficients for the non-native word classifier
     */
    public String nonNativeWordClassifierCoeffPath;

    /**
     * Parameters required for classifier
     */
    public String nonNativeWordClassifierParamsPath;

    /**
     * Diacritics for diacritizer
     */
    public String diacriticsPath;

    /**
     * Plain accessors follow; none of them checks that a path exists.
     */
    public String getArithmeticalExpressionPath() {
        return arithmeticalExpressionPath;
    }

    public void setArithmeticalExpressionPath(String arithmeticalExpressionPath) {
        this.arithmeticalExpressionPath = arithmeticalExpressionPath;
    }

    public String getCurrenciesPath() {
        return currenciesPath;
    }

    public void setCurrenciesPath(String currenciesPath) {
        this.currenciesPath = currenciesPath;
    }

    public String getPunctuationPath() {
        return punctuationPath;
    }

    public void setPunctuationPath(String punctuationPath) {
        this.punctuationPath = punctuationPath;
    }

    /**
     * Phonemes path is separate from the phone path inherited from the base class.
     */
    public String getPhonemesPath() {
        return phonemesPath;
    }

    public void setPhonemesPath(String phonemesPath) {
        this.phonemesPath = phonemesPath;
    }

    /**
     * Declared after its accessors; field order has no effect on behaviour.
     */
    public String phonemesPath;

    public void setAcronymPath(String acronymPath) {
        this.acronymPath = acronymPath;
    }

    public String getAcronymPath() {
        return acronymPath;
    }

    public void setAcronymNotCapitalPath(String acronymNotCapitalPath) {
        this.acronymNotCapitalPath = acronymNotCapitalPath;
    }

    public String getAcronymNotCapitalPath() {
        return acronymNotCapitalPath;
    }

    public void setMonthReg2IdxPath(String monthReg2IdxPath) {
        this.monthReg2IdxPath = monthReg2IdxPath;
    }

    public String getMonthReg2IdxPath() {
        return monthReg2IdxPath;
    }

    public void setUnitPath(String unitPath) {
        this.unitPath = unitPath;
    }

    public String getUnitPath() {
        return unitPath;
    }

    public void setShorteningsPath(String shorteningsPath) {
        this.shorteningsPath = shorteningsPath;
    }

    public String getShorteningsPath() {
        return shorteningsPath;
    }

    /**
     * The four classifier paths are read together by the non-native word classifier and should
     * point at matching files.
     */
    public String getNonNativeWordClassifierIdfPath() {
        return nonNativeWordClassifierIdfPath;
    }

    public void setNonNativeWordClassifierIdfPath(String nonNativeWordClassifierIdfPath) {
        this.nonNativeWordClassifierIdfPath = nonNativeWordClassifierIdfPath;
    }

    public String getNonNativeWordClassifierDictPath() {
        return nonNativeWordClassifierDictPath;
    }

    public void setNonNativeWordClassifierDictPath(String nonNativeWordClassifierDictPath) {
        this.nonNativeWordClassifierDictPath = nonNativeWordClassifierDictPath;
    }

    public String getNonNativeWordClassifierCoeffPath() {
        return nonNativeWordClassifierCoeffPath;
    }

    public void setNonNativeWordClassifierCoeffPath(String nonNativeWordClassifierCoeffPath) {
        this.nonNativeWordClassifierCoeffPath = nonNativeWordClassifierCoeffPath;
    }

    public String getNonNativeWordClassifierParamsPath() {
        return nonNativeWordClassifierParamsPath;
    }

    public void setNonNativeWordClassifierParamsPath(String nonNativeWordClassifierParamsPath) {
        this.nonNativeWordClassifierParamsPath = nonNativeWordClassifierParamsPath;
    }

    /**
     * Holds the diacritics description used for the diacritizer.
     */
    public String getDiacriticsPath() {
        return diacriticsPath;
    }

    public void setDiacriticsPath(String diacriticsPath) {
        this.diacriticsPath = diacriticsPath;
    }
}
