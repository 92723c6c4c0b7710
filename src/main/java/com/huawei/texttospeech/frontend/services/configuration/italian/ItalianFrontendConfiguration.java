package com.huawei.texttospeech.frontend.services.configuration.italian;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.hms.mlkit.tts.core.TtsStub;
import com.huawei.texttospeech.frontend.services.FrontendService;
import com.huawei.texttospeech.frontend.services.LanguageResources;
import com.huawei.texttospeech.frontend.services.SupportedLanguages;
import com.huawei.texttospeech.frontend.services.classifier.nonnative.CommonNonNativeWordClassifier;
import com.huawei.texttospeech.frontend.services.configuration.BaseFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.configuration.properties.LanguageClassifiersProperties;
import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.context.ItalianFrontendContext;
import com.huawei.texttospeech.frontend.services.fetcher.splitters.ListStringSplitter;
import com.huawei.texttospeech.frontend.services.fetcher.splitters.SimpleSpaceSplitter;
import com.huawei.texttospeech.frontend.services.grammar.italian.ItalianArticleSynthesizer;
import com.huawei.texttospeech.frontend.services.impl.NormalizedFrontendService;
import com.huawei.texttospeech.frontend.services.normalizers.ItalianTextNormalizer;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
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
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.ItalianCapitalLetterReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.italian.ItalianDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.CommonLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.ItalianLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.ItalianMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.italian.ItalianNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.CommonShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.italian.ItalianShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.ItalianSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.italian.ItalianTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.italian.ItalianUnitReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.common.ArithmeticalExpressionVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.morphology.ItalianMorphologyAnalyzer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.ItalianNumberToWords;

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
 * Italian frontend configuration. This configuration instantiates frontend services to be applied for text processing in Italian.
 * The service components are initialized with appropriate values for the Italian text processing.
 *
 */
@Configuration
@Import({BaseFrontendConfiguration.class})
@Profile("italian")
public class ItalianFrontendConfiguration {

    /**
     * Loads capital letter replacer for italian language.
     *
     * @param italianVerbalizer Contains the module for verbalization.
     * @return Italian capital letter replacer.
     */
    @Bean
    public ItalianCapitalLetterReplacer capitalLettersAcronymReplacer(final ItalianVerbalizer italianVerbalizer) {
        // Capital-letter sequences are verbalized through the shared Italian verbalizer.
        return new ItalianCapitalLetterReplacer(italianVerbalizer);
    }

    /**
     * Parser for DoubleBin parameters.
     *
     * @return DoubleBin parser.
     */
    @Bean
    public DoubleBinParser doubleBinParser() {
        // The same parser instance reads both the classifier coefficient file and the IDF file.
        return new DoubleBinParser();
    }

    /**
     * Loads phonemizer for english language.
     *
     * @param ttsStub Refers to stub for phonemization calls.
     * @return English text phonemizer.
     */
    @Bean
    public EnglishPhonemizer englishTextPhonemizer(final TtsStub ttsStub) {
        // Phonemization calls go through the injected TtsStub. This bean does not create the stub.
        return new EnglishPhonemizer(ttsStub);
    }

    /**
     * Arithmetical expressions verbalizer.
     *
     * @param italianFrontendContext Frontend context for italian.
     * @return Arithmetical expression verbalizer.
     */
    @Bean
    public ArithmeticalExpressionVerbalizer italianArithmeticalExpressionVerbalizer(
            final ItalianFrontendContext italianFrontendContext) {
        // The arithmetic verbalizer reads its expression table from the Italian context. That
        // table is loaded from the arithmetical expression file.
        return new ArithmeticalExpressionVerbalizer(italianFrontendContext);
    }

    // The article synthesizer has no dependencies and is injected into the verbalizer.
    @Bean
    public ItalianArticleSynthesizer italianArticleSynthesizer() {
        return new ItalianArticleSynthesizer();
    }

    /**
     * Loads service for verbalization of dates in italian texts.
     *
     * @param italianVerbalizer Contains the module for verbalization.
     * @return Italian date replacer.
     */
    @Bean
    public ItalianDateReplacer italianDateReplacer(final ItalianVerbalizer italianVerbalizer) {
        // Date replacement also goes through the shared Italian verbalizer.
        return new ItalianDateReplacer(italianVerbalizer);
    }

    /**
     * Foreign Word Replacer for Italian language.
     *
     * @param italianVerbalizer Contains the module for verbalization.
     * @return Italian foreign word replacer.
     */
    @Bean
    public CommonForeignWordReplacer italianForeignWordReplacer(final ItalianVerbalizer italianVerbalizer) {
        // The generic type is left to the diamond, and the bean is exposed as the raw
        // CommonForeignWordReplacer type, so the normalizer receives it by that raw type.
        return new CommonForeignWordReplacer<>(italianVerbalizer);
    }

    /**
     * Initializes italian context from italian dictionaries.
     *
     * @param languageResources Loaded language resources.
     * @param advancedUnitParser Loads advanced unit dictionary.
     * @param stringToListFileParser   Loads common one-to-many dictionary (for currencies).
     * @param acronymDictionaryParser Parses acronym files.
     * @param phonemesDictionaryParser Parses phonemes dictionary.
     * @param shorteningDictionaryParser Parses shortenings files
     * @param monthReg2IdxParser Parses monthReg2Idx dictionary.
     * @param stringToStringParser Parses string-to-string dictionary (e.g. for diacritics table)
     * @param stringToListOfIntParser Parses phone positions mapping file to map with phones positions.
     * @param doubleBinParser Parses non-native word classifier's coefficient and IDF files.
     * @param tfDictionaryParser Parses non-native word classifier's dict file.
     * @param nonNativeWordClassifierParamsParser Parses non-native word classifier's params file.
     * @param arithmeticalExpressionParser Parses arithmetical expression dictionary.
     * @return Frontend context for Italian component.
     * @throws IOException in case of IO problems.
     * @throws URISyntaxException in case of syntax problems
     */
    @Bean
    public FrontendContext italianFrontendContext(
        final Map<String, LanguageResources> languageResources,
        final AdvancedUnitDictionaryParser advancedUnitParser,
        final StringToListOfStringsParser stringToListFileParser,
        final AcronymDictionaryParser acronymDictionaryParser,
        final PhonemesDictionaryParser phonemesDictionaryParser,
        final ShorteningsDictionaryParser shorteningDictionaryParser,
        final PatternToIntParser monthReg2IdxParser,
        final StringToStringParser stringToStringParser,
        final StringToListOfIntsParser stringToListOfIntParser,
        final DoubleBinParser doubleBinParser,
        final TfDictionaryParser tfDictionaryParser,
        final NonNativeWordClassifierParamsParser nonNativeWordClassifierParamsParser,
        final MapStringTwiceNestedParser arithmeticalExpressionParser
    ) throws IOException, URISyntaxException {
        // The resources come from the injected language map under the Italian language name. If
        // there is no such entry, the first getter below throws a NullPointerException and the
        // context bean is never created.
        final LanguageResources italianResources = languageResources
            .get(SupportedLanguages.ITALIAN.getLanguageName());
        // The ItalianFrontendContext constructor takes its arguments by position, so this order
        // must match its parameter list exactly. Several arguments share a type: the two acronym
        // maps, the diacritics and punctuation maps, and the coefficient and IDF values. Swapping
        // two of them still compiles but loads the wrong data into each slot. Each file is parsed
        // right away, in this order. An IOException or URISyntaxException from any parser fails
        // bean creation, and no partial context is built.
        return new ItalianFrontendContext(
            advancedUnitParser.getAdvancedUnitMapFromFile(italianResources.getUnitPath()),
            acronymDictionaryParser.parseAcronymFile(italianResources.getAcronymPath()),
            acronymDictionaryParser.parseAcronymFile(italianResources.getAcronymNotCapitalPath()),
            phonemesDictionaryParser.getPhonemesMapFromFile(italianResources.getPhonemesPath()),
            stringToStringParser.getMapFromFile(italianResources.getDiacriticsPath()),
            shorteningDictionaryParser.parseShorteningsFile(italianResources.getShorteningsPath()),
            monthReg2IdxParser.getMapFromFile(italianResources.getMonthReg2IdxPath()),
            stringToStringParser.getMapFromFile(italianResources.getPunctuationPath()),
            stringToListFileParser.getMapFromFile(italianResources.getCurrenciesPath()),
            stringToListOfIntParser.getMapFromFile(italianResources.getPhonePath()),
            doubleBinParser.getValuesFromFile(italianResources.getNonNativeWordClassifierCoeffPath()),
            doubleBinParser.getValuesFromFile(italianResources.getNonNativeWordClassifierIdfPath()),
            tfDictionaryParser.getMapFromFile(italianResources.getNonNativeWordClassifierDictPath()),
            nonNativeWordClassifierParamsParser.getObjectFromFile(italianResources.getNonNativeWordClassifierParamsPath()),
            arithmeticalExpressionParser.getMapFromFile(italianResources.getArithmeticalExpressionPath())
        );
    }

    /**
     * Initializes service for transformation of italian natural texts to normalized phrase.
     *
     * @param italianTextNormalizer Text normalizer for italian language
     * @return Complete frontend service for italian language.
     */
    @Bean
    public FrontendService italianFrontendService(final Normalizer italianTextNormalizer) {
        // The Normalizer parameter is filled with the ItalianTextNormalizer bean defined below.
        // The frontend service then passes all text through that normalizer.
        return new NormalizedFrontendService(italianTextNormalizer);
    }

    /**
     * Link replacer for Italian language.
     *
     * @param italianVerbalizer Contains the module for verbalization.
     * @return Italian link replacer.
     */
    @Bean
    public CommonLinkReplacer italianLinkReplacer(final ItalianVerbalizer italianVerbalizer) {
        // The bean is declared as CommonLinkReplacer but is built as the Italian subclass. The
        // normalizer asks for the common type and gets this Italian instance.
        return new ItalianLinkReplacer(italianVerbalizer);
    }

    /**
     * Loads service for verbalization of money in italian texts.
     *
     * @param italianVerbalizer Contains the module for verbalization.
     * @return Italian money replacer.
     */
    @Bean
    public ItalianMoneyReplacer italianMoneyReplacer(final ItalianVerbalizer italianVerbalizer) {
        // Money replacement also goes through the shared Italian verbalizer.
        return new ItalianMoneyReplacer(italianVerbalizer);
    }

    /**
     * Morphology analyzer for Italian language.
     *
     * @return Italian morphological analyzer.
     */
    @Bean
    public ItalianMorphologyAnalyzer italianMorphologyAnalyzer() {
        // The morphology analyzer has no dependencies and is injected into the verbalizer.
        return new ItalianMorphologyAnalyzer();
    }

    /**
     * Loads service for verbalization of numbers in italian texts.
     *
     * @param italianVerbalizer Contains the module for verbalization.
     * @return Italian number replacer.
     */
    @Bean
    public ItalianNumberReplacer italianNumberReplacer(final ItalianVerbalizer italianVerbalizer) {
        // Number replacement also goes through the shared Italian verbalizer.
        return new ItalianNumberReplacer(italianVerbalizer);
    }

    /**
     * Loads service for converting numbers to italian words.
     *
     * @return Italian number-to-words converter.
     */
    @Bean
    public ItalianNumberToWords italianNumberToWords() {
        // The number-to-words converter has no dependencies and is injected into the verbalizer.
        return new ItalianNumberToWords();
    }

    /**
     * Instantiates Italian wrapper for English phonemizer.
     *
     * @param englishTextPhonemizer English text phonemizer.
     * @param nonNativeWordClassifier Non-native word classifier.
     * @return Italian phonemizer.
     */
    @Bean
    public PhonemizerWithClassifier italianPhonemizer(
        final EnglishPhonemizer englishTextPhonemizer,
        final CommonNonNativeWordClassifier nonNativeWordClassifier
    ) {
        // Words go through the English phonemizer in combination with the non-native word
        // classifier. The wrapper gets both collaborators, and neither is created here.
        return new PhonemizerWithClassifier(englishTextPhonemizer, nonNativeWordClassifier);
    }

    /**
     * Loads shortening replacer for italian language.
     *
     * @param italianVerbalizer Contains the module for verbalization.
     * @return Italian shortening replacer.
     */
    @Bean
    public ItalianShorteningReplacer italianShorteningReplacer(final ItalianVerbalizer italianVerbalizer) {
        // This Italian shortening replacer is a separate bean from the CommonShorteningReplacer
        // the normalizer takes. That parameter is resolved by type.
        return new ItalianShorteningReplacer(italianVerbalizer);
    }

    /**
     * Special Symbol Replacer for Italian language.
     *
     * @param italianVerbalizer Contains the module for verbalization.
     * @return Italian specialSymbolReplacer.
     */
    @Bean
    public ItalianSpecialSymbolReplacer italianSpecialSymbolReplacer(final ItalianVerbalizer italianVerbalizer) {
        // Special symbols are verbalized through the shared Italian verbalizer.
        return new ItalianSpecialSymbolReplacer(italianVerbalizer);
    }

    /**
     * Initializes Italian Text Normalizer.
     *
     * @param italianVerbalizer Contains the module for verbalization.
     * @param italianDateReplacer Contains the module for date replacement.
     * @param italianUnitReplacer Contains the module for unit replacement.
     * @param italianMoneyReplacer Contains the module for money replacement.
     * @param italianNumberReplacer Contains the module for number replacement.
     * @param commonShorteningReplacer Contains the module for shortening replacement.
     * @param italianCapitalLetterReplacer Contains the module for abbreviation replacement.
     * @param italianTimeReplacer Contains the module for time replacement.
     * @param italianLinkReplacer Contains the module for link replacement.
     * @param italianForeignWordReplacer Contains the module for foreign word replacement.
     * @param italianSpecialSymbolReplacer Contains the module for special symbols replacement.
     * @return Italian text normalizer.
     */
    @Bean
    public ItalianTextNormalizer italianTextNormalizer(
        final ItalianVerbalizer italianVerbalizer,
        final ItalianDateReplacer italianDateReplacer,
        final ItalianUnitReplacer italianUnitReplacer,
        final ItalianMoneyReplacer italianMoneyReplacer,
        final ItalianNumberReplacer italianNumberReplacer,
        final CommonShorteningReplacer commonShorteningReplacer,
        final ItalianCapitalLetterReplacer italianCapitalLetterReplacer,
        final ItalianTimeReplacer italianTimeReplacer,
        final CommonLinkReplacer italianLinkReplacer,
        final CommonForeignWordReplacer italianForeignWordReplacer,
        final ItalianSpecialSymbolReplacer italianSpecialSymbolReplacer
    ) {
        // The replacers are passed to ItalianTextNormalizer by position, in the same order as its
        // constructor parameters. Several of them are declared with common supertypes, such as
        // CommonShorteningReplacer, CommonLinkReplacer and CommonForeignWordReplacer. Spring picks
        // the bean for each of those parameters by type, so the Italian beans defined in this
        // class are the ones expected to fill them.
        return new ItalianTextNormalizer(
            italianVerbalizer,
            italianDateReplacer,
            italianUnitReplacer,
            italianMoneyReplacer,
            italianNumberReplacer,
            commonShorteningReplacer,
            italianCapitalLetterReplacer,
            italianTimeReplacer,
            italianLinkReplacer,
            italianForeignWordReplacer,
            italianSpecialSymbolReplacer
        );
    }

    /**
     * Loads service for verbalization of time in italian texts.
     *
     * @param italianVerbalizer Contains the module for verbalization.
     * @return Italian time replacer.
     */
    @Bean
    public ItalianTimeReplacer italianTimeReplacer(final ItalianVerbalizer italianVerbalizer) {
        // Time replacement also goes through the shared Italian verbalizer.
        return new ItalianTimeReplacer(italianVerbalizer);
    }

    /**
     * Loads service for verbalization of units in italian texts.
     *
     * @param italianVerbalizer Contains the module for verbalization.
     * @return Italian units replacer.
     */
    @Bean
    public ItalianUnitReplacer italianUnitReplacer(final ItalianVerbalizer italianVerbalizer) {
        // Unit replacement also goes through the shared Italian verbalizer, which holds the
        // advanced unit map loaded into the context.
        return new ItalianUnitReplacer(italianVerbalizer);
    }

    /**
     * Loads verbalizer component for italian language.
     *
     * @param italianFrontendContext     Frontend context for Italian component.
     * @param italianNumberToWords Italian number-to-words converter.
     * @param italianMorphologyAnalyzer Italian morphology analyzer.
     * @param articleSynthesizer Italian article synthesizer.
     * @param arithmeticalExpressionVerbalizer Arithmetical expression verbalizer.
     * @return Italian verbalizer.
     */
    @Bean
    public ItalianVerbalizer italianVerbalizer(
        final FrontendContext italianFrontendContext,
        final ItalianNumberToWords italianNumberToWords,
        final ItalianMorphologyAnalyzer italianMorphologyAnalyzer,
        final ItalianArticleSynthesizer articleSynthesizer,
        final ArithmeticalExpressionVerbalizer arithmeticalExpressionVerbalizer
    ) {
        // The verbalizer collects the context, the number converter, the morphology analyzer, the
        // article synthesizer and the arithmetic verbalizer. Every replacer bean in this class
        // receives this same singleton, so they all share one loaded context.
        return new ItalianVerbalizer(italianFrontendContext, italianNumberToWords, italianMorphologyAnalyzer,
            articleSynthesizer, arithmeticalExpressionVerbalizer);
    }

    /**
     * Creates splitter that splits strings by spaces.
     *
     * @return List string splitter.
     */
    @Bean
    public ListStringSplitter listStringSplitter() {
        // Strings are split on spaces only. The classifier depends on this splitter.
        return new SimpleSpaceSplitter();
    }

    /**
     * Initialize non-native word classifier component for italian language.
     *
     * @param italianFrontendContext Frontend context for italian.
     * @param listStringSplitter which can split string into list of strings
     * @return non-native word classifier object.
     */
    @Bean
    public CommonNonNativeWordClassifier nativeWordsClassifier(final ItalianFrontendContext italianFrontendContext,
                                                               final ListStringSplitter listStringSplitter) {
        // The classifier reads its coefficients, IDF values, dictionary and params from the
        // Italian context. Those are the files whose paths supportedLanguagesClassifierResources
        // sets and null-checks.
        return new CommonNonNativeWordClassifier(italianFrontendContext, listStringSplitter);
    }

    /**
     * Loads params parser for the non-native word classifier.
     *
     * @param mapper Object mapper.
     * @return Non-native word classifier params parser.
     */
    @Bean
    public NonNativeWordClassifierParamsParser nonNativeWordClassifierParamsParser(final ObjectMapper mapper) {
        // The params parser reads the classifier params file with the shared ObjectMapper.
        return new NonNativeWordClassifierParamsParser(mapper);
    }

    /**
     * Sets non-native word classifier paths in the Italian language resources.
     *
     * @param classifiersProperties classifier's resources from the application properties.
     * @param defaultClassifierResources default classifier's resources defined by supported language.
     * @return Updated language resources.
     */
    // Primary, so the context bean gets the map with the classifier paths set (the same map,
    // filled in by this bean first) where both maps match its parameter.
    @Bean
    @Primary
    public Map<String, LanguageResources> supportedLanguagesClassifierResources(
        final LanguageClassifiersProperties classifiersProperties,
        final Map<String, LanguageResources> defaultClassifierResources
    ) {
        // The same language-name key is used for the property lookups and for the resources map.
        final String languageName = SupportedLanguages.ITALIAN.getLanguageName();
        // Each lookup uses the Italian language name as the key. A property map that lacks the key
        // yields null here, and the loop below rejects that null.
        final String nonNativeWordClassifierCoeffPath =
            classifiersProperties.getNonNativeWordClassifierCoeff().get(languageName);
        final String nonNativeWordClassifierIdfPath =
            classifiersProperties.getNonNativeWordClassifierIdf().get(languageName);
        final String nonNativeWordClassifierDictPath =
            classifiersProperties.getNonNativeWordClassifierDict().get(languageName);
        final String nonNativeWordClassifierParamsPath =
            classifiersProperties.getNonNativeWordClassifierParams().get(languageName);

        // The double-brace initializer creates an anonymous HashMap subclass. Its keys are never
        // read. The map exists only so the null check below can cover all four classifier paths in
        // one loop. Keeping each key next to its value makes it clear which property a failure
        // came from.
        final Map<String, String> requiredFilePaths = new HashMap<String, String>() {{
            put("nonNativeWordClassifierCoeff", nonNativeWordClassifierCoeffPath);
            put("nonNativeWordClassifierDict", nonNativeWordClassifierDictPath);
            put("nonNativeWordClassifierIdf", nonNativeWordClassifierIdfPath);
            put("nonNativeWordClassifierParams", nonNativeWordClassifierParamsPath);
        }};
        // Check fields are not null
        for (final Map.Entry<String, String> filePath : requiredFilePaths.entrySet()) {
            // A missing classifier entry for Italian in the application properties makes this
            // throw a NullPointerException with no message. That stops context startup before any
            // classifier file is opened. To add a required path, put it in the map above so this
            // loop covers it too.
            Objects.requireNonNull(filePath.getValue());
        }

        // This changes the LanguageResources object held in the injected map in place, and the
        // same map instance is returned. Any bean that reads the Italian resources from this map
        // sees the classifier paths set here. If the map has no Italian entry, get returns null
        // and the first setter throws.
        final LanguageResources italianResources = defaultClassifierResources.get(languageName);
        italianResources.setNonNativeWordClassifierParamsPath(nonNativeWordClassifierParamsPath);
        italianResources.setNonNativeWordClassifierIdfPath(nonNativeWordClassifierIdfPath);
        italianResources.setNonNativeWordClassifierDictPath(nonNativeWordClassifierDictPath);
        italianResources.setNonNativeWordClassifierCoeffPath(nonNativeWordClassifierCoeffPath);
        return defaultClassifierResources;
    }

    /**
     * Loads tf dict parser.
     *
     * @param mapper Object mapper.
     * @return Tf dictionary parser.
     */
    @Bean
    public TfDictionaryParser tfDictionaryParser(final ObjectMapper mapper) {
        // The term-frequency dictionary parser reads the classifier dict file with the shared
        // ObjectMapper.
        return new TfDictionaryParser(mapper);
    }

}
