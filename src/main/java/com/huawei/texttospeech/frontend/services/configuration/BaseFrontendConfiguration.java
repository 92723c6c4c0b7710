package com.huawei.texttospeech.frontend.services.configuration;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.hms.mlkit.tts.core.TtsConfig;
import com.huawei.texttospeech.frontend.services.LanguageResources;
import com.huawei.texttospeech.frontend.services.configuration.properties.FrontendProperties;
import com.huawei.texttospeech.frontend.services.configuration.properties.LanguageClassifiersProperties;
import com.huawei.texttospeech.frontend.services.configuration.properties.LanguageDictionariesProperties;
import com.huawei.texttospeech.frontend.services.parser.AcronymDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.AdvancedUnitDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.MapStringTwiceNestedParser;
import com.huawei.texttospeech.frontend.services.parser.PatternToIntParser;
import com.huawei.texttospeech.frontend.services.parser.PhonemesDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.ShorteningsDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.StringToListOfIntsParser;
import com.huawei.texttospeech.frontend.services.parser.StringToListOfStringsParser;
import com.huawei.texttospeech.frontend.services.parser.StringToStringParser;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * The type Base frontend configuration.
 */
@EnableConfigurationProperties(
        {
            // Binds the dictionary and classifier property classes so they can be injected as
            // beans, including into supportedLanguagesResources below.
            LanguageDictionariesProperties.class,
            LanguageClassifiersProperties.class
        }
)
@Configuration
@Import(
        {
            // Brings in the shared frontend properties and the TTS configuration, so every
            // language configuration that imports this class gets them too.
            FrontendProperties.class,
            TtsConfig.class
        }
)
public class BaseFrontendConfiguration {

    // This key in the phone map is the fallback used when a language has no phone dictionary of
    // its own.
    public static final String COMMON = "common";

    // Injected by field, so it is set only after construction and is null inside the constructor.
    @Autowired
    public ApplicationContext applicationContext;

    /**
     * Acronym dictionary parser acronym dictionary parser.
     *
     * @return the acronym dictionary parser
     */
    @Bean
    public AcronymDictionaryParser acronymDictionaryParser() {
        // Takes no ObjectMapper, unlike most parsers here, so it does not share the application's
        // JSON settings.
        return new AcronymDictionaryParser();
    }

    /**
     * Advanced unit dictionary parser advanced unit dictionary parser.
     *
     * @param objectMapper the object mapper
     * @return the advanced unit dictionary parser
     */
    @Bean
    public AdvancedUnitDictionaryParser advancedUnitDictionaryParser(ObjectMapper objectMapper) {
        return new AdvancedUnitDictionaryParser(objectMapper);
    }

    /**
     * Arithmetical expression parser map string twice nested parser.
     *
     * @param objectMapper the object mapper
     * @return the map string twice nested parser
     */
    @Bean
    public MapStringTwiceNestedParser arithmeticalExpressionParser(ObjectMapper objectMapper) {
        // Exposed under the bean name arithmeticalExpressionParser, which the language
        // configurations use to pick this MapStringTwiceNestedParser by its role.
        return new MapStringTwiceNestedParser(objectMapper);
    }

    /**
     * Pattern to int parser pattern to int parser.
     *
     * @param objectMapper the object mapper
     * @return the pattern to int parser
     */
    @Bean
    public PatternToIntParser patternToIntParser(ObjectMapper objectMapper) {
        return new PatternToIntParser(objectMapper);
    }

    /**
     * Phonemes dictionary parser phonemes dictionary parser.
     *
     * @param objectMapper the object mapper
     * @return the phonemes dictionary parser
     */
    @Bean
    public PhonemesDictionaryParser phonemesDictionaryParser(ObjectMapper objectMapper) {
        return new PhonemesDictionaryParser(objectMapper);
    }

    /**
     * Shortenings dictionary parser shortenings dictionary parser.
     *
     * @return the shortenings dictionary parser
     */
    @Bean
    public ShorteningsDictionaryParser shorteningsDictionaryParser() {
        return new ShorteningsDictionaryParser();
    }

    /**
     * String to list of ints parser string to list of ints parser.
     *
     * @param objectMapper the object mapper
     * @return the string to list of ints parser
     */
    @Bean
    public StringToListOfIntsParser stringToListOfIntsParser(ObjectMapper objectMapper) {
        return new StringToListOfIntsParser(objectMapper);
    }

    /**
     * String to list of strings parser string to list of strings parser.
     *
     * @param objectMapper the object mapper
     * @return the string to list of strings parser
     */
    @Bean
    public StringToListOfStringsParser stringToListOfStringsParser(ObjectMapper objectMapper) {
        return new StringToListOfStringsParser(objectMapper);
    }

    /**
     * String to string parser string to string parser.
     *
     * @param objectMapper the object mapper
     * @return the string to string parser
     */
    @Bean
    public StringToStringParser stringToStringParser(ObjectMapper objectMapper) {
        return new StringToStringParser(objectMapper);
    }

    /**
     * Supported languages resources map.
     *
     * @param languageDictionariesProperties the language dictionaries properties
     * @param frontendProperties             the frontend properties
     * @return the map
     */
    @Bean
    public Map<String, LanguageResources> supportedLanguagesResources(LanguageDictionariesProperties languageDictionariesProperties, FrontendProperties frontendProperties) {
        // Keys are language names from the configured list. A language left out of that list gets
        // no entry, and a language configuration that asks for it gets null back.
        Map<String, LanguageResources> supportedLanguagesMap = new HashMap<>();
        // Runs once at context startup. An empty language list yields an empty map rather than an
        // error.
        for (String supportedLanguage : frontendProperties.getLanguagesList()) {
            // Each path is looked up by the same language name. A key missing from a property map
            // gives null here, and the null checks below catch it.
            String unitPath = languageDictionariesProperties.getUnit().get(supportedLanguage);
            String acronymPath = languageDictionariesProperties.getAcronym().get(supportedLanguage);
            String acronymNotCapitalPath = languageDictionariesProperties.getAcronymNotCapital().get(supportedLanguage);
            String phonemesPath = languageDictionariesProperties.getPhonemes().get(supportedLanguage);
            String diacriticsPath = languageDictionariesProperties.getDiacritics().get(supportedLanguage);
            String shorteningsPath = languageDictionariesProperties.getShortenings().get(supportedLanguage);
            String monthReg2IdxPath = languageDictionariesProperties.getMonthReg2Idx().get(supportedLanguage);
            String specialSymbolsPath = languageDictionariesProperties.getSpecialSymbols().get(supportedLanguage);
            String currenciesPath = languageDictionariesProperties.getCurrencies().get(supportedLanguage);
            // A language-specific phone path wins. Otherwise the COMMON entry is used. If both are
            // missing the path is null and startup fails in the null check below.
            String phonePath = languageDictionariesProperties.getPhone().get(supportedLanguage) != null ?
                    languageDictionariesProperties.getPhone().get(supportedLanguage) : languageDictionariesProperties.getPhone().get(COMMON);
            // The arithmetical expression dictionary is optional. A missing entry becomes an empty
            // string, so the null check below never rejects it.
            String arithmeticalExpressionPath = languageDictionariesProperties.getArithmeticalExpression().get(supportedLanguage) != null ?
                    languageDictionariesProperties.getArithmeticalExpression().get(supportedLanguage) : "";
//          Using "double brace initialization" to initialize Map.
            Map<String, String> languageResourceMap = new HashMap<String, String>() {
                // Needed because the anonymous subclass is a Serializable HashMap. The value only
                // tags this class for serialization.
                public static final long serialVersionUID = -115087628932963649L;

                {
                    // These keys exist only to run the null checks below. The values are read back
                    // from the local variables, not from this map.
                    put("unit", unitPath);
                    put("acronym", acronymPath);
                    put("acronymNotCapital", acronymNotCapitalPath);
                    put("phonemes", phonemesPath);
                    // Uses the same key as the line above, so this value replaces phonemesPath in
                    // the map and only this one is null-checked.
                    put("phonemes", diacriticsPath);
                    put("shortenings", shorteningsPath);
                    put("monthReg2Idx", monthReg2IdxPath);
                    put("specialSymbols", specialSymbolsPath);
                    put("currencies", currenciesPath);
                    put("phone", phonePath);
                    put("arithmeticalExpression", arithmeticalExpressionPath);
                }
            };
            // Fails fast with a NullPointerException while the bean is built, so a misconfigured
            // language stops startup instead of failing at the first request.
            for (Map.Entry<String, String> entry : languageResourceMap.entrySet()) {
                Objects.requireNonNull(entry.getValue());
            }
            LanguageResources languageResources = new LanguageResources();
            languageResources.setUnitPath(unitPath);
            languageResources.setAcronymPath(acronymPath);
            languageResources.setAcronymNotCapitalPath(acronymNotCapitalPath);
            languageResources.setPhonemesPath(phonemesPath);
            languageResources.setDiacriticsPath(diacriticsPath);
            languageResources.setShorteningsPath(shorteningsPath);
            languageResources.setMonthReg2IdxPath(monthReg2IdxPath);
            // The special-symbols dictionary is stored as the punctuation path. Readers look it up
            // through getPunctuationPath.
            languageResources.setPunctuationPath(specialSymbolsPath);
            languageResources.setCurrenciesPath(currenciesPath);
            languageResources.setPhonePath(phonePath);
            languageResources.setArithmeticalExpressionPath(arithmeticalExpressionPath);
            // A duplicate language name in the list overwrites the earlier entry with identical
            // paths, so duplicates are harmless.
            supportedLanguagesMap.put(supportedLanguage, languageResources);
        }
        return supportedLanguagesMap;
    }

}
