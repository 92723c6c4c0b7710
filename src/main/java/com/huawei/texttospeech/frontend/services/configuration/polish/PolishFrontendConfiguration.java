package com.huawei.texttospeech.frontend.services.configuration.polish;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.hms.mlkit.tts.core.TtsStub;
import com.huawei.texttospeech.frontend.services.FrontendService;
import com.huawei.texttospeech.frontend.services.classifier.nonnative.CommonNonNativeWordClassifier;
import com.huawei.texttospeech.frontend.services.configuration.BaseFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.context.PolishFrontendContext;
import com.huawei.texttospeech.frontend.services.fetcher.splitters.ListStringSplitter;
import com.huawei.texttospeech.frontend.services.fetcher.splitters.SimpleSpaceSplitter;
import com.huawei.texttospeech.frontend.services.impl.NormalizedFrontendService;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.texttospeech.frontend.services.normalizers.PolishTextNormalizer;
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
import com.huawei.texttospeech.frontend.services.parser.polish.PolishDesinenceParser;
import com.huawei.texttospeech.frontend.services.parser.polish.PolishMorphDictParser;
import com.huawei.texttospeech.frontend.services.phonemizers.EnglishPhonemizer;
import com.huawei.texttospeech.frontend.services.phonemizers.PhonemizerWithClassifier;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.CommonCapitalLettersReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.polish.PolishDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.PolishLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.PolishMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.polish.PolishNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.CommonShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.CommonSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.polish.PolishTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.PolishUnitReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish.PolishMorphologyAnalyzer;
import com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish.PolishMorphologySynthesizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.PolishNumberToWords;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Profile;

/**
 * Spring configuration of the Polish frontend
 */
@Configuration
@Import({BaseFrontendConfiguration.class, PolishLanguageResources.class})
@Profile("polish")
public class PolishFrontendConfiguration {
    /**
     * capital Word Replacer
     *
     * @param polishVerbalizer polish verbalizer
     * @return CapitalWord replacer
     */
    @Bean
    public CommonCapitalLettersReplacer capitalLettersAcronymReplacer(PolishVerbalizer polishVerbalizer) {
        // The raw return type is what PolishTextNormalizer's CommonCapitalLettersReplacer
        // parameter matches; the type argument only fixes which verbalizer is used.
        return new CommonCapitalLettersReplacer<PolishVerbalizer>(polishVerbalizer);
    }

    /**
     * double Bin Parser
     *
     * @return double Bin Parser
     */
    @Bean
    public DoubleBinParser doubleBinParser() {
        // The same parser instance reads both the coefficient file and the IDF file for the
        // non-native word classifier.
        return new DoubleBinParser();
    }

    /**
     * english Text Phonemizer
     *
     * @param ttsStub ttsStub
     * @return specific English phonemizer
     */
    @Bean
    public EnglishPhonemizer englishTextPhonemizer(TtsStub ttsStub) {
        // The English phonemizer wraps the TtsStub bean; the Polish phonemizer uses it for words
        // that the classifier does not treat as native.
        return new EnglishPhonemizer(ttsStub);
    }

    /**
     * List String Splitter
     *
     * @return List String Splitter
     */
    @Bean
    public ListStringSplitter listStringSplitter() {
        // The classifier receives this splitter through its ListStringSplitter type; the bean is a
        // SimpleSpaceSplitter.
        return new SimpleSpaceSplitter();
    }

    /**
     * non native word classifier params parser
     *
     * @param objectMapper json object mapper
     * @return non native word classifier params parser
     */
    @Bean
    public NonNativeWordClassifierParamsParser nonNativeWordClassifierParamsParser(ObjectMapper objectMapper) {
        // The parser shares the application's ObjectMapper, so any mapper settings made elsewhere
        // also apply to the classifier params file.
        return new NonNativeWordClassifierParamsParser(objectMapper);
    }

    /**
     * polish Acronym Replacer
     *
     * @param verbalizer polish verbalizer
     * @return acronymReplacer class
     */
    @Bean
    public CommonShorteningReplacer polishAcronymReplacer(PolishVerbalizer verbalizer) {
        // Although named as an acronym replacer, this bean is a shortening replacer; the
        // normalizer takes it as its polishAcronymReplacer argument.
        return new CommonShorteningReplacer<PolishVerbalizer>(verbalizer);
    }

    /**
     * polish Date Replacer
     *
     * @param verbalizer polish verbalizer
     * @return polish Date Replacer
     */
    @Bean
    public PolishDateReplacer polishDateReplacer(PolishVerbalizer verbalizer) {
        // All Polish replacers share one PolishVerbalizer, and through it the morphology analyzer
        // and synthesizer.
        return new PolishDateReplacer(verbalizer);
    }

    /**
     * polish Desinence Parser
     *
     * @param objectMapper json object mapper
     * @return polish Desinence Parser
     */
    @Bean
    public PolishDesinenceParser polishDesinenceParser(ObjectMapper objectMapper) {
        // The desinence file is read through the shared ObjectMapper.
        return new PolishDesinenceParser(objectMapper);
    }

    /**
     * polish Foreign Word Replacer
     *
     * @param verbalizer polish verbalizer
     * @return foreign Word Replacer
     */
    @Bean
    public CommonForeignWordReplacer polishForeignWordReplacer(PolishVerbalizer verbalizer) {
        // The type argument ties the generic foreign word replacer to the Polish verbalizer.
        return new CommonForeignWordReplacer<PolishVerbalizer>(verbalizer);
    }

    /**
     * polish frontend context
     *
     * @param polishLanguageResources           language resources used in polish frontend
     * @param advancedUnitDictionaryParser AdvancedUnitDictionaryParser
     * @param currenciesParser            StringToListOfStringsParser
     * @param acronymDictionaryParser     AcronymDictionaryParser
     * @param phonemesDictionaryParser    PhonemesDictionaryParser
     * @param shorteningsDictionaryParser ShorteningsDictionaryParser
     * @param patternToIntParser          PatternToIntParser
     * @param stringToStringParser        StringToStringParser
     * @param morphDictParser             PolishMorphDictParser
     * @param stringToListOfIntsParser    StringToListOfIntsParser
     * @param desinenceParser             PolishDesinenceParser
     * @param doubleBinParser             DoubleBinParser
     * @param tfDictionaryParser          TfDictionaryParser
     * @param nonNativeWordClassifierParamsParser NonNativeWordClassifierParamsParser
     * @param nestedParser                MapStringTwiceNestedParser
     * @return polish frontend context
     * @throws IOException        if file reading error
     * @throws URISyntaxException if uri parsing error
     */
    @Bean
    public PolishFrontendContext polishFrontendContext(
            PolishLanguageResources polishLanguageResources,
            AdvancedUnitDictionaryParser advancedUnitDictionaryParser,
            StringToListOfStringsParser currenciesParser,
            AcronymDictionaryParser acronymDictionaryParser,
            PhonemesDictionaryParser phonemesDictionaryParser,
            ShorteningsDictionaryParser shorteningsDictionaryParser,
            PatternToIntParser patternToIntParser,
            StringToStringParser stringToStringParser,
            PolishMorphDictParser morphDictParser,
            StringToListOfIntsParser stringToListOfIntsParser,
            PolishDesinenceParser desinenceParser,
            DoubleBinParser doubleBinParser,
            TfDictionaryParser tfDictionaryParser,
            NonNativeWordClassifierParamsParser nonNativeWordClassifierParamsParser,
            MapStringTwiceNestedParser nestedParser) throws IOException, URISyntaxException {
        // The argument order must match the PolishFrontendContext constructor, including the two
        // acronym lists, the two string maps and the two double arrays that each come from the
        // same parser, where a swap still compiles. The last argument is a new empty map where the
        // Malay context gets its arithmetical-expression map from a file, and nestedParser is not
        // used.
        return new PolishFrontendContext(
                advancedUnitDictionaryParser.getAdvancedUnitMapFromFile(polishLanguageResources.getUnitPath()),
                acronymDictionaryParser.parseAcronymFile(polishLanguageResources.getAcronymPath()),
                acronymDictionaryParser.parseAcronymFile(polishLanguageResources.getAcronymNotCapitalPath()),
                phonemesDictionaryParser.getPhonemesMapFromFile(polishLanguageResources.getPhonemesPath()),
                stringToStringParser.getMapFromFile(polishLanguageResources.getDiacriticsPath()),
                shorteningsDictionaryParser.parseShorteningsFile(polishLanguageResources.getShorteningsPath()),
                patternToIntParser.getMapFromFile(polishLanguageResources.getMonthReg2IdxPath()),
                stringToStringParser.getMapFromFile(polishLanguageResources.getPunctuationPath()),
                currenciesParser.getMapFromFile(polishLanguageResources.getCurrenciesPath()),
                morphDictParser.getMorphDictionaryFromFile(polishLanguageResources.getMorphDictPath()),
                stringToListOfIntsParser.getMapFromFile(polishLanguageResources.getPhonePath()),
                desinenceParser.getMapFromFile(polishLanguageResources.getDesinencePath()),
                doubleBinParser.getValuesFromFile(polishLanguageResources.getNonNativeWordClassifierCoeffPath()),
                doubleBinParser.getValuesFromFile(polishLanguageResources.getNonNativeWordClassifierIdfPath()),
                tfDictionaryParser.getMapFromFile(polishLanguageResources.getNonNativeWordClassifierDictPath()),
                nonNativeWordClassifierParamsParser.getObjectFromFile(
                        polishLanguageResources.getNonNativeWordClassifierParamsPath()),
                new HashMap<>()
        );
    }

    /**
     * polish frontend service
     *
     * @param normalizer normalizer
     * @return polish frontend service
     */
    @Bean
    public FrontendService polishFrontendService(Normalizer normalizer) {
        // The Normalizer is injected by type, so the Polish profile must define exactly one
        // Normalizer bean.
        return new NormalizedFrontendService(normalizer);
    }

    /**
     * polish Link Replacer
     *
     * @param verbalizer polish verbalizer
     * @return link replacer
     */
    @Bean
    public PolishLinkReplacer polishLinkReplacer(PolishVerbalizer verbalizer) {
        // The link replacer receives the Polish verbalizer; the data it reads comes through the
        // context that the verbalizer holds.
        return new PolishLinkReplacer(verbalizer);
    }

    /**
     * polish Money Replacer
     *
     * @param verbalizer polish verbalizer
     * @return money replacer
     */
    @Bean
    public PolishMoneyReplacer polishMoneyReplacer(PolishVerbalizer verbalizer) {
        // Unlike the Malay setup, the normalizer is given this bean under its concrete
        // PolishMoneyReplacer type.
        return new PolishMoneyReplacer(verbalizer);
    }

    /**
     * polish morph dict parser
     *
     * @param objectMapper json object mapper
     * @return polish morph dict parser
     */
    @Bean
    public PolishMorphDictParser polishMorphDictParser(ObjectMapper objectMapper) {
        // The morphology dictionary parsed here is stored in the context, and the verbalizer reads
        // it from there.
        return new PolishMorphDictParser(objectMapper);
    }

    /**
     * polish morphology analyzer
     *
     * @return polish morphology analyzer
     */
    @Bean
    public PolishMorphologyAnalyzer polishMorphologyAnalyzer() {
        // The analyzer has no dependencies; it is one of the four constructor arguments of the
        // verbalizer.
        return new PolishMorphologyAnalyzer();
    }

    /**
     * polish morphology synthesizer
     *
     * @return polish morphology synthesizer
     */
    @Bean
    public PolishMorphologySynthesizer polishMorphologySynthesizer() {
        // The synthesizer pairs with the analyzer inside the verbalizer; neither is given to a
        // replacer directly.
        return new PolishMorphologySynthesizer();
    }

    /**
     * polish non native word classifier
     *
     * @param polishFrontendContext frontend context
     * @param listStringSplitter    string list splitter
     * @return polish non native word classifier
     */
    @Bean
    public CommonNonNativeWordClassifier polishNonNativeWordClassifier(
            PolishFrontendContext polishFrontendContext, ListStringSplitter listStringSplitter) {
        // The classifier reads its coefficients, IDF values, dictionary and params from the
        // context, so it cannot be built until every dictionary file has loaded.
        return new CommonNonNativeWordClassifier(polishFrontendContext, listStringSplitter);
    }

    /**
     * polish Number Replacer
     *
     * @param verbalizer polish verbalizer
     * @return number replacer
     */
    @Bean
    public PolishNumberReplacer polishNumberReplacer(PolishVerbalizer verbalizer) {
        // Number wording depends on PolishNumberToWords and the morphology beans, all reached
        // through the verbalizer.
        return new PolishNumberReplacer(verbalizer);
    }

    /**
     * polish number to words
     *
     * @return polish number to words class
     */
    @Bean
    public PolishNumberToWords polishNumberToWords() {
        // It has no state to set up; one shared instance goes to the verbalizer.
        return new PolishNumberToWords();
    }

    /**
     * polish phonemizer
     *
     * @param englishPhonemizer    English phonemizer
     * @param classifier non native word classifier
     * @return polish phonemizer
     */
    @Bean
    public PhonemizerWithClassifier polishPhonemizer(EnglishPhonemizer englishPhonemizer,
                                                     CommonNonNativeWordClassifier classifier) {
        // The phonemizer chooses between English phonemization and the default path according to
        // the classifier's decision.
        return new PhonemizerWithClassifier(englishPhonemizer, classifier);
    }

    /**
     * polish Special Symbol Replacer
     *
     * @param verbalizer polish Verbalizer
     * @return special symbol replacer
     */
    @Bean
    public CommonSpecialSymbolReplacer polishSpecialSymbolReplacer(PolishVerbalizer verbalizer) {
        // The type argument ties the generic special symbol replacer to the Polish verbalizer; the
        // punctuation map it uses comes from the context.
        return new CommonSpecialSymbolReplacer<PolishVerbalizer>(verbalizer);
    }

    /**
     * polish text normalizer
     *
     * @param verbalizer                        polish verbalizer
     * @param polishDateReplacer                polish date replacer
     * @param polishUnitReplacer                polish unit replacer
     * @param polishMoneyReplacer               polish money replacer
     * @param polishNumberReplacer              polish number replacer
     * @param polishAcronymReplacer             polish shortening replacer
     * @param capitalLettersAcronymReplacer     polish capital letters replacer
     * @param polishTimeReplacer                polish time replacer
     * @param polishLinkReplacer                polish link replacer
     * @param polishForeignWordReplacer         polish foreign word replacer
     * @param polishSpecialSymbolReplacer       polish special symbol replacer
     * @return polish text normalizer
     */
    @Bean
    public PolishTextNormalizer polishTextNormalizer(
            PolishVerbalizer verbalizer,
            PolishDateReplacer polishDateReplacer,
            PolishUnitReplacer polishUnitReplacer,
            PolishMoneyReplacer polishMoneyReplacer,
            PolishNumberReplacer polishNumberReplacer,
            CommonShorteningReplacer polishAcronymReplacer,
            CommonCapitalLettersReplacer capitalLettersAcronymReplacer,
            PolishTimeReplacer polishTimeReplacer,
            PolishLinkReplacer polishLinkReplacer,
            CommonForeignWordReplacer polishForeignWordReplacer,
            CommonSpecialSymbolReplacer polishSpecialSymbolReplacer) {
        // Arguments are passed positionally, in the same order as the parameters; some are raw
        // generic types, so swapping two compatible replacers would not be caught.
        return new PolishTextNormalizer(
                verbalizer,
                polishDateReplacer,
                polishUnitReplacer,
                polishMoneyReplacer,
                polishNumberReplacer,
                polishAcronymReplacer,
                capitalLettersAcronymReplacer,
                polishTimeReplacer,
                polishLinkReplacer,
                polishForeignWordReplacer,
                polishSpecialSymbolReplacer);
    }

    /**
     * polish Time Replacer
     *
     * @param verbalizer polish Verbalizer
     * @return time replacer
     */
    @Bean
    public PolishTimeReplacer polishTimeReplacer(PolishVerbalizer verbalizer) {
        // The time replacer shares the verbalizer, and through it the month patterns in the
        // context, with the date replacer.
        return new PolishTimeReplacer(verbalizer);
    }

    /**
     * polish Unit Replacer
     *
     * @param verbalizer polish Verbalizer
     * @return unit replacer
     */
    @Bean
    public PolishUnitReplacer polishUnitReplacer(PolishVerbalizer verbalizer) {
        // The unit dictionary it uses is loaded once, when the frontend context is built.
        return new PolishUnitReplacer(verbalizer);
    }

    /**
     * polish Verbalizer
     *
     * @param polishFrontendContext frontend context
     * @param polishNumberToWords polish number to words
     * @param polishMorphologyAnalyzer polish morph analyzer
     * @param polishMorphologySynthesizer polish morph synthesizer
     * @return polish Verbalizer
     */
    @Bean
    public PolishVerbalizer polishVerbalizer(PolishFrontendContext polishFrontendContext,
                                             PolishNumberToWords polishNumberToWords,
                                             PolishMorphologyAnalyzer polishMorphologyAnalyzer,
                                             PolishMorphologySynthesizer polishMorphologySynthesizer) {
        // The verbalizer depends on the context, so a failure to read any resource file stops
        // every bean that needs the verbalizer.
        return new PolishVerbalizer(polishFrontendContext, polishNumberToWords, polishMorphologyAnalyzer,
                polishMorphologySynthesizer);
    }

    /**
     * tf dictionary parser
     *
     * @param objectMapper json object mapper
     * @return tf dictionary parser
     */
    @Bean
    public TfDictionaryParser tfDictionaryParser(ObjectMapper objectMapper) {
        // The TF dictionary, also read through the shared ObjectMapper, feeds the classifier's
        // dictionary input.
        return new TfDictionaryParser(objectMapper);
    }
}
