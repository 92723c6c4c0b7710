/*
 * Spring wiring for the Turkish text frontend, active only under the turkish profile. Parsers read
 * the Turkish resource files into a TurkishFrontendContext, which feeds both a TurkishVerbalizer
 * and a non-native word classifier. Each replacer wraps the verbalizer, and TurkishTextNormalizer
 * chains the replacers and backs a NormalizedFrontendService. The phonemizer pairs an English
 * phonemizer with the classifier. The language resources map is shared state:
 * supportedLanguagesClassifierResources writes the classifier paths into the Turkish entry, and
 * the context bean then reads those paths when it loads files.
 */
package com.huawei.texttospeech.frontend.services.configuration.turkish;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.hms.mlkit.tts.core.TtsStub;
import com.huawei.texttospeech.frontend.services.FrontendService;
import com.huawei.texttospeech.frontend.services.LanguageResources;
import com.huawei.texttospeech.frontend.services.SupportedLanguages;
import com.huawei.texttospeech.frontend.services.classifier.nonnative.CommonNonNativeWordClassifier;
import com.huawei.texttospeech.frontend.services.configuration.BaseFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.configuration.properties.LanguageClassifiersProperties;
import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.context.TurkishFrontendContext;
import com.huawei.texttospeech.frontend.services.fetcher.splitters.ListStringSplitter;
import com.huawei.texttospeech.frontend.services.fetcher.splitters.SimpleSpaceSplitter;
import com.huawei.texttospeech.frontend.services.impl.NormalizedFrontendService;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.texttospeech.frontend.services.normalizers.TurkishTextNormalizer;
import com.huawei.texttospeech.frontend.services.parser.AcronymDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.AdvancedUnitDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.DoubleBinParser;
import com.huawei.texttospeech.frontend.services.parser.MapStringTwiceNestedParser;
import com.huawei.texttospeech.frontend.services.parser.NonNativeWordClassifierParamsParser;
import com.huawei.texttospeech.frontend.services.parser.PatternToIntParser;
import com.huawei.texttospeech.frontend.services.parser.PhonemesDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.ShorteningsDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.StringToListOfIntsParser;
import com.huawei.texttospeech.frontend.services.parser.StringToListOfStringsParser;
import com.huawei.texttospeech.frontend.services.parser.StringToStringParser;
import com.huawei.texttospeech.frontend.services.parser.TfDictionaryParser;
import com.huawei.texttospeech.frontend.services.phonemizers.EnglishPhonemizer;
import com.huawei.texttospeech.frontend.services.phonemizers.PhonemizerWithClassifier;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.TurkishCapitalLetterReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.turkish.TurkishDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.TurkishLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.CommonMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.TurkishMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.CommonPhoneNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.turkish.TurkishNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.turkish.TurkishShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.CommonSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.turkish.TurkishTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.turkish.TurkishUnitReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.TurkishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.TurkishNumberToWords;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Primary;
import org.springframework.context.annotation.Profile;

/**
 * None of these beans exist unless the turkish profile is active. Parameters that no method here
 * defines, such as AdvancedUnitDictionaryParser, CommonMoneyReplacer or TtsStub, must come from
 * other beans in the context.
 */
@Configuration
@Import({
    // Pulls the shared frontend beans into the context alongside the Turkish ones.
    BaseFrontendConfiguration.class
})
@Profile("turkish")
public class TurkishFrontendConfiguration {

    @Bean
    public TurkishCapitalLetterReplacer capitalLettersAcronymReplacer(TurkishVerbalizer turkishVerbalizer) {
        // Named capitalLettersAcronymReplacer, but the normalizer below asks for it by type as
        // TurkishCapitalLetterReplacer.
        return new TurkishCapitalLetterReplacer(turkishVerbalizer);
    }

    @Bean
    public DoubleBinParser doubleBinParser() {
        // The context bean calls this parser twice, for the classifier coefficient file and the
        // classifier IDF file.
        return new DoubleBinParser();
    }

    @Bean
    public EnglishPhonemizer englishTextPhonemizer(TtsStub ttsStub) {
        // Gets its TtsStub from elsewhere in the context. Through turkishPhonemizer it handles the
        // words the classifier does not treat as native.
        return new EnglishPhonemizer(ttsStub);
    }

    @Bean
    public ListStringSplitter listStringSplitter() {
        // Any bean that asks for a ListStringSplitter gets the space-based splitter, including the
        // non-native word classifier below.
        return new SimpleSpaceSplitter();
    }

    @Bean
    public NonNativeWordClassifierParamsParser nonNativeWordClassifierParamsParser(ObjectMapper objectMapper) {
        // Reads the classifier params file into the object that is passed to
        // TurkishFrontendContext.
        return new NonNativeWordClassifierParamsParser(objectMapper);
    }

    // Adds the four non-native word classifier file paths for Turkish to the shared language
    // resources map. It changes the Turkish LanguageResources entry in place and returns the same
    // map object it was given, not a copy.
    // Primary, so the context bean gets the map with the classifier paths set (the same map,
    // filled in by this bean first) where both maps match its parameter.
    @Bean
    @Primary
    public Map<String, LanguageResources> supportedLanguagesClassifierResources(
        LanguageClassifiersProperties languageClassifiersProperties,
        Map<String, LanguageResources> languageResources) {
        // Key used both for the per-language property maps and for the resources map.
        String turkish = SupportedLanguages.TURKISH.getLanguageName();

        // Each getter returns a map keyed by language name, so get yields null when the properties
        // have no Turkish entry for that file.
        String nonNativeWordClassifierCoeffPath = languageClassifiersProperties.getNonNativeWordClassifierCoeff()
            .get(turkish);
        String nonNativeWordClassifierIdfPath = languageClassifiersProperties.getNonNativeWordClassifierIdf()
            .get(turkish);
        String nonNativeWordClassifierDictPath = languageClassifiersProperties.getNonNativeWordClassifierDict()
            .get(turkish);
        String nonNativeWordClassifierParamsPath = languageClassifiersProperties.getNonNativeWordClassifierParams()
            .get(turkish);

        // A HashMap subclass filled by an instance initializer. The keys serve only as labels for
        // the check below.
        Map<String, String> listToCheck = new HashMap<String, String>() {
            // Needed because the anonymous subclass inherits Serializable from HashMap.
            public static final long serialVersionUID = 5721976508017852590L;

            {
                put("nonNativeWordClassifierCoeff", nonNativeWordClassifierCoeffPath);
                put("nonNativeWordClassifierDict", nonNativeWordClassifierDictPath);
                put("nonNativeWordClassifierIdf", nonNativeWordClassifierIdfPath);
                put("nonNativeWordClassifierParams", nonNativeWordClassifierParamsPath);
            }
        };

        // Stops startup with a NullPointerException at the first missing path, before the shared
        // resources are changed. HashMap iteration order decides which missing path is hit first.
        for (Map.Entry<String, String> e : listToCheck.entrySet()) {
            Objects.requireNonNull(e.getValue());
        }

        // A missing Turkish entry makes get return null, so the setter call below fails with a
        // NullPointerException.
        LanguageResources tr = languageResources.get(turkish);
        tr.setNonNativeWordClassifierParamsPath(nonNativeWordClassifierParamsPath);
        tr.setNonNativeWordClassifierIdfPath(nonNativeWordClassifierIdfPath);
        tr.setNonNativeWordClassifierDictPath(nonNativeWordClassifierDictPath);
        tr.setNonNativeWordClassifierCoeffPath(nonNativeWordClassifierCoeffPath);

        // Returning the argument itself means every holder of the original map sees the new paths
        // too.
        return languageResources;
    }

    @Bean
    public TfDictionaryParser tfDictionaryParser(ObjectMapper objectMapper) {
        return new TfDictionaryParser(objectMapper);
    }

    @Bean
    public TurkishDateReplacer turkishDateReplacer(TurkishVerbalizer turkishVerbalizer) {
        return new TurkishDateReplacer(turkishVerbalizer);
    }

    @Bean
    public CommonForeignWordReplacer turkishForeignWordReplacer(TurkishVerbalizer turkishVerbalizer) {
        return new CommonForeignWordReplacer<>(turkishVerbalizer);
    }

    @Bean
    public FrontendContext turkishFrontendContext(Map<String, LanguageResources> resources,
        AdvancedUnitDictionaryParser advancedUnitDictionaryParser,
        StringToListOfStringsParser stringToListOfStringsParser, AcronymDictionaryParser acronymDictionaryParser,
        PhonemesDictionaryParser phonemesDictionaryParser, ShorteningsDictionaryParser shorteningsDictionaryParser,
        PatternToIntParser patternToIntParser, StringToStringParser stringToStringParser,
        StringToListOfIntsParser stringToListOfIntsParser, DoubleBinParser doubleBinParser,
        TfDictionaryParser tfDictionaryParser,
        NonNativeWordClassifierParamsParser nonNativeWordClassifierParamsParser,
        MapStringTwiceNestedParser mapStringTwiceNestedParser)
        throws IOException, URISyntaxException {

        // The four classifier paths used below are the ones set on this entry by
        // supportedLanguagesClassifierResources.
        LanguageResources turkish = resources.get(SupportedLanguages.TURKISH.getLanguageName());

        // Files load one after another, and an IOException or URISyntaxException from any parser
        // aborts bean creation. The arguments are positional and must stay in the order of the
        // TurkishFrontendContext constructor. Some parsers serve two files: the acronym parser
        // reads the capital and not-capital lists, the string map parser reads diacritics and
        // punctuation, and the double parser reads coefficients and IDF.
        return new TurkishFrontendContext(
            advancedUnitDictionaryParser.getAdvancedUnitMapFromFile(turkish.getUnitPath()),
            acronymDictionaryParser.parseAcronymFile(turkish.getAcronymPath()),
            acronymDictionaryParser.parseAcronymFile(turkish.getAcronymNotCapitalPath()),
            phonemesDictionaryParser.getPhonemesMapFromFile(turkish.getPhonemesPath()),
            stringToStringParser.getMapFromFile(turkish.getDiacriticsPath()),
            shorteningsDictionaryParser.parseShorteningsFile(turkish.getShorteningsPath()),
            patternToIntParser.getMapFromFile(turkish.getMonthReg2IdxPath()),
            stringToStringParser.getMapFromFile(turkish.getPunctuationPath()),
            stringToListOfStringsParser.getMapFromFile(turkish.getCurrenciesPath()),
            stringToListOfIntsParser.getMapFromFile(turkish.getPhonePath()),
            doubleBinParser.getValuesFromFile(turkish.getNonNativeWordClassifierCoeffPath()),
            doubleBinParser.getValuesFromFile(turkish.getNonNativeWordClassifierIdfPath()),
            tfDictionaryParser.getMapFromFile(turkish.getNonNativeWordClassifierDictPath()),
            nonNativeWordClassifierParamsParser.getObjectFromFile(turkish.getNonNativeWordClassifierParamsPath()),
            mapStringTwiceNestedParser.getMapFromFile(turkish.getArithmeticalExpressionPath())
        );
    }

    @Bean
    public FrontendService turkishFrontendService(Normalizer turkishTextNormalizer) {
        // If several Normalizer beans exist, Spring falls back to the parameter name to choose
        // among them, which here selects the turkishTextNormalizer bean.
        return new NormalizedFrontendService(turkishTextNormalizer);
    }

    @Bean
    public TurkishLinkReplacer turkishLinkReplacer(TurkishVerbalizer turkishVerbalizer) {
        return new TurkishLinkReplacer(turkishVerbalizer);
    }

    @Bean
    public TurkishMoneyReplacer turkishMoneyReplacer(TurkishVerbalizer turkishVerbalizer) {
        // The normalizer takes a CommonMoneyReplacer, not this type, so this bean reaches it only
        // if it is the bean Spring resolves for that type.
        return new TurkishMoneyReplacer(turkishVerbalizer);
    }

    @Bean
    public CommonNonNativeWordClassifier turkishNonNativeWordClassifier(TurkishFrontendContext turkishFrontendContext,
        ListStringSplitter listStringSplitter) {
        // The classifier reads its coefficients, IDF values, term dictionary and params from the
        // context and splits input text with the space splitter.
        return new CommonNonNativeWordClassifier(turkishFrontendContext, listStringSplitter);
    }

    @Bean
    public TurkishNumberReplacer turkishNumberReplacer(TurkishVerbalizer turkishVerbalizer) {
        return new TurkishNumberReplacer(turkishVerbalizer);
    }

    @Bean
    public TurkishNumberToWords turkishNumberToWords() {
        // Has no dependencies. Its only consumer here is the verbalizer.
        return new TurkishNumberToWords();
    }

    @Bean
    public CommonPhoneNumberReplacer turkishPhoneNumberReplacer() {
        // Unlike the other replacers it takes no verbalizer, and no bean in this class consumes
        // it.
        return new CommonPhoneNumberReplacer();
    }

    @Bean
    public PhonemizerWithClassifier turkishPhonemizer(EnglishPhonemizer englishPhonemizer,
        CommonNonNativeWordClassifier commonNonNativeWordClassifier) {
        // Combines the English phonemizer with the classifier, so that building the phonemizer
        // also loads every context resource file.
        return new PhonemizerWithClassifier(englishPhonemizer, commonNonNativeWordClassifier);
    }

    @Bean
    public TurkishShorteningReplacer turkishShorteningReplacer(TurkishVerbalizer turkishVerbalizer) {
        return new TurkishShorteningReplacer(turkishVerbalizer);
    }

    @Bean
    public CommonSpecialSymbolReplacer turkishSpecialSymbolReplacer(TurkishVerbalizer turkishVerbalizer) {
        return new CommonSpecialSymbolReplacer<>(turkishVerbalizer);
    }

    @Bean
    public TurkishTextNormalizer turkishTextNormalizer(TurkishVerbalizer turkishVerbalizer,
        TurkishDateReplacer turkishDateReplacer, TurkishUnitReplacer turkishUnitReplacer,
        CommonMoneyReplacer commonMoneyReplacer, TurkishNumberReplacer turkishNumberReplacer,
        TurkishShorteningReplacer turkishShorteningReplacer,
        TurkishCapitalLetterReplacer turkishCapitalLetterReplacer, TurkishTimeReplacer turkishTimeReplacer,
        TurkishLinkReplacer turkishLinkReplacer, CommonForeignWordReplacer commonForeignWordReplacer,
        CommonSpecialSymbolReplacer commonSpecialSymbolReplacer) {
        // Arguments are positional and must follow the TurkishTextNormalizer constructor order.
        // The foreign word and special symbol replacers are raw generic types here.
        return new TurkishTextNormalizer(turkishVerbalizer, turkishDateReplacer, turkishUnitReplacer,
            commonMoneyReplacer, turkishNumberReplacer, turkishShorteningReplacer,
            turkishCapitalLetterReplacer,
            turkishTimeReplacer, turkishLinkReplacer, commonForeignWordReplacer, commonSpecialSymbolReplacer);
    }

    @Bean
    public TurkishTimeReplacer turkishTimeReplacer(TurkishVerbalizer turkishVerbalizer) {
        // Like the other verbalizer-based replacers, it can only be created after the context has
        // loaded every resource file.
        return new TurkishTimeReplacer(turkishVerbalizer);
    }

    @Bean
    public TurkishUnitReplacer turkishUnitReplacer(TurkishVerbalizer turkishVerbalizer) {
        // Uses the verbalizer, and through it the unit map that the context loaded from the unit
        // file.
        return new TurkishUnitReplacer(turkishVerbalizer);
    }

    @Bean
    public TurkishVerbalizer turkishVerbalizer(FrontendContext frontendContext,
        TurkishNumberToWords turkishNumberToWords) {
        // Depends on FrontendContext, so this bean and every replacer built on it wait until the
        // resources map is patched and all the files are parsed.
        return new TurkishVerbalizer(frontendContext, turkishNumberToWords);
    }

}
