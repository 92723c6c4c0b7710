/*
 * Binds the Polish frontend's dictionary and classifier file paths from the classpath file
 * polish/language.properties into string fields, which the Polish frontend context bean reads
 * through these getters and hands each to its matching parser.
 */
package com.huawei.texttospeech.frontend.services.configuration.polish;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

/**
 * Resource paths of the Polish frontend
 */
@ConfigurationProperties(prefix = "polish")
@Configuration
@PropertySource("classpath:/polish/language.properties")
public class PolishLanguageResources {
    @Value("${polish.currencies}")
    public String currenciesPath;

    @Value("${polish.diacritics}")
    public String diacriticsPath;

    @Value("${polish.monthReg2Idx}")
    public String monthReg2IdxPath;

    /**
     * The specialSymbols key fills punctuationPath, which the context bean parses with the
     * string-to-string parser.
     */
    @Value("${polish.specialSymbols}")
    public String punctuationPath;

    /**
     * Only this key lies outside the polish prefix, so its value may come from any loaded property
     * source; the context bean parses it into a map of strings to integer lists.
     */
    @Value("${dict.phone.common}")
    public String phonePath;

    @Value("${polish.phonemes}")
    public String phonemesPath;

    @Value("${polish.acronym}")
    public String acronymPath;

    @Value("${polish.acronymNotCapital}")
    public String acronymNotCapitalPath;

    @Value("${polish.desinences}")
    public String desinencePath;

    @Value("${polish.morphDict}")
    public String morphDictPath;

    /**
     * The coefficient and idf paths are both read by the double binary parser, while the dict path
     * goes to the tf dictionary parser and the params path to the JSON params parser.
     */
    @Value("${polish.nonNativeWordClassifierCoeff}")
    public String nonNativeWordClassifierCoeffPath;

    @Value("${polish.nonNativeWordClassifierDict}")
    public String nonNativeWordClassifierDictPath;

    @Value("${polish.nonNativeWordClassifierIdf}")
    public String nonNativeWordClassifierIdfPath;

    @Value("${polish.nonNativeWordClassifierParams}")
    public String nonNativeWordClassifierParamsPath;

    @Value("${polish.shortenings}")
    public String shorteningsPath;

    @Value("${polish.unit}")
    public String unitPath;

    /**
     * Each getter returns the bound string as is; the fields are also public, so code can read or
     * overwrite them directly.
     */
    public String getAcronymNotCapitalPath() {
        return acronymNotCapitalPath;
    }

    public String getAcronymPath() {
        return acronymPath;
    }

    public String getCurrenciesPath() {
        return currenciesPath;
    }

    public String getDesinencePath() {
        return desinencePath;
    }

    public String getDiacriticsPath() {
        return diacriticsPath;
    }

    public String getMonthReg2IdxPath() {
        return monthReg2IdxPath;
    }

    public String getMorphDictPath() {
        return morphDictPath;
    }

    public String getNonNativeWordClassifierCoeffPath() {
        return nonNativeWordClassifierCoeffPath;
    }

    public String getNonNativeWordClassifierDictPath() {
        return nonNativeWordClassifierDictPath;
    }

    public String getNonNativeWordClassifierIdfPath() {
        return nonNativeWordClassifierIdfPath;
    }

    public String getNonNativeWordClassifierParamsPath() {
        return nonNativeWordClassifierParamsPath;
    }

    public String getPhonePath() {
        return phonePath;
    }

    public String getPhonemesPath() {
        return phonemesPath;
    }

    public String getPunctuationPath() {
        return punctuationPath;
    }

    public String getShorteningsPath() {
        return shorteningsPath;
    }

    public String getUnitPath() {
        return unitPath;
    }
}
