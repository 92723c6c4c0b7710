/*
 * Binds keys under the "dict" prefix, read from classpath languagesDictionaries.properties, into
 * twelve string-to-string maps, one per dictionary kind. A key such as dict.unit.x=y puts y in the
 * unit map under key x. Entries are bound into the HashMaps created with each field, so a kind
 * with no keys gives an empty map, not null.
 */
package com.huawei.texttospeech.frontend.services.configuration.properties;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@ConfigurationProperties(prefix = "dict")
@Configuration
@PropertySource("classpath:/languagesDictionaries.properties")
public class LanguageDictionariesProperties {
    /**
     * The fields are public and the getters return these same live maps, so a caller that changes
     * a returned map changes it for every other user of this bean.
     */
    public Map<String, String> unit = new HashMap<>();
    public Map<String, String> acronym = new HashMap<>();
    public Map<String, String> acronymNotCapital = new HashMap<>();
    public Map<String, String> phonemes = new HashMap<>();
    public Map<String, String> diacritics = new HashMap<>();
    public Map<String, String> shortenings = new HashMap<>();
    public Map<String, String> monthReg2Idx = new HashMap<>();
    public Map<String, String> punctuation = new HashMap<>();
    public Map<String, String> currencies = new HashMap<>();
    public Map<String, String> pluralCase = new HashMap<>();
    public Map<String, String> phone = new HashMap<>();
    public Map<String, String> arithmeticalExpression = new HashMap<>();

    public Map<String, String> getAcronym() {
        return acronym;
    }

    public Map<String, String> getAcronymNotCapital() {
        return acronymNotCapital;
    }

    public Map<String, String> getArithmeticalExpression() {
        return arithmeticalExpression;
    }

    public Map<String, String> getCurrencies() {
        return currencies;
    }

    public Map<String, String> getDiacritics() {
        return diacritics;
    }

    public Map<String, String> getMonthReg2Idx() {
        return monthReg2Idx;
    }

    public Map<String, String> getPhone() {
        return phone;
    }

    public Map<String, String> getPhonemes() {
        return phonemes;
    }

    public Map<String, String> getPluralCase() {
        return pluralCase;
    }

    public Map<String, String> getShortenings() {
        return shortenings;
    }

    /**
     * Returns the punctuation map under a different name, so callers see it as special symbols.
     */
    public Map<String, String> getSpecialSymbols() {
        return punctuation;
    }

    public Map<String, String> getUnit() {
        return unit;
    }
}
