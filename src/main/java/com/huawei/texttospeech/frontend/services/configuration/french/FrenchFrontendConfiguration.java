/*
 * Spring configuration, active only under the "french" profile, that assembles the French text
 * normalization pipeline. Resource paths from FrenchLanguageResources are parsed into dictionaries
 * that build the FrenchFrontendContext. FrenchVerbalizer reads that context, and together with the
 * shared annotators, inflector and context token fetcher it feeds every replacer. The replacers
 * are then handed to FrenchTextNormalizer. Spring derives the construction order from each
 * method's parameters, not from the order of declaration. Because beans are singletons by default,
 * each consumer of the inflector, annotators or fetcher receives the same instance.
 */
package com.huawei.texttospeech.frontend.services.configuration.french;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.texttospeech.frontend.services.FrontendService;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchNounMetaAnnotator;
import com.huawei.texttospeech.frontend.services.configuration.BaseFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.configuration.properties.FrenchFrontendProperties;
import com.huawei.texttospeech.frontend.services.context.FrenchFrontendContext;
import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.fetcher.SimpleContextTokenFetcher;
import com.huawei.texttospeech.frontend.services.fetcher.splitters.ListStringSplitter;
import com.huawei.texttospeech.frontend.services.fetcher.splitters.SimpleSpaceSplitter;
import com.huawei.texttospeech.frontend.services.grammar.french.FrenchInflector;
import com.huawei.texttospeech.frontend.services.impl.NormalizedFrontendService;
import com.huawei.texttospeech.frontend.services.normalizers.FrenchTextNormalizer;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.texttospeech.frontend.services.parser.AcronymDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.AdvancedUnitDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.PatternToIntParser;
import com.huawei.texttospeech.frontend.services.parser.PhonemesDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.ShorteningsDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.StringToListOfIntsParser;
import com.huawei.texttospeech.frontend.services.parser.StringToListOfStringsParser;
import com.huawei.texttospeech.frontend.services.parser.StringToStringParser;
import com.huawei.texttospeech.frontend.services.parser.frenchnoundictionary.FrenchNounDictionaryParser;
import com.huawei.texttospeech.frontend.services.phonemizers.FrenchPhonemizer;
import com.huawei.texttospeech.frontend.services.phonemizers.Phonemizer;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.CommonCapitalLettersReplacer;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.FrenchCapitalLetterReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.french.FrenchDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.FrenchLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.FrenchMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.french.FrenchMoneyNewReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.french.FrenchLetterNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.french.FrenchNonBreakingSpaceReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.french.FrenchNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.postpreprocessing.french.FrenchContractionProcessor;
import com.huawei.texttospeech.frontend.services.replacers.postpreprocessing.french.FrenchRareLetterReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.FrenchShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.FrenchScientificNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.FrenchSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.french.FrenchTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.french.FrenchUnitReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.date.french.FrenchDateVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.french.FrenchNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.FrenchNumberToWords;

import java.io.IOException;
import java.net.URISyntaxException;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Profile;

/**
 * Pulls in the base configuration, the resource paths and the French properties, so that
 * parameters such as ObjectMapper and the generic dictionary parsers can be resolved here when the
 * profile is active.
 */
@Configuration
@Import({BaseFrontendConfiguration.class, FrenchLanguageResources.class, FrenchFrontendProperties.class})
@Profile("french")
public class FrenchFrontendConfiguration {

    // Declared with the return type CommonCapitalLettersReplacer, so injection points must ask for
    // that type rather than FrenchCapitalLetterReplacer, as the normalizer's parameter does.
    @Bean
    public CommonCapitalLettersReplacer capitalLettersAcronymReplacer(FrenchVerbalizer verbalizer) {
        return new FrenchCapitalLetterReplacer(verbalizer);
    }

    // Tokenizes through whatever ListStringSplitter bean exists, which is the SimpleSpaceSplitter
    // declared at the bottom of this class. Every number, money and non-breaking-space replacer
    // shares this one fetcher.
    @Bean
    public LinguisticContextFetcher contextTokenFetcher(ListStringSplitter splitter) {
        return new SimpleContextTokenFetcher(splitter);
    }

    @Bean
    public FrenchDateVerbalizer dateVerbalizer(FrontendContext context, FrenchVerbalizer verbalizer) {
        return new FrenchDateVerbalizer(context, verbalizer);
    }

    @Bean
    public FrenchShorteningReplacer frenchAcronymReplacer(FrenchVerbalizer verbalizer) {
        return new FrenchShorteningReplacer(verbalizer);
    }

    // FrenchNumberReplacer and FrenchUnitReplacer also depend on this processor, and the
    // normalizer receives it directly as well, so all of them share one instance.
    @Bean
    public FrenchContractionProcessor frenchContractionProcessor(FrenchVerbalizer verbalizer, FrenchInflector frenchInflector) {
        return new FrenchContractionProcessor(verbalizer, frenchInflector);
    }

    @Bean
    public FrenchDateReplacer frenchDateReplacer(FrenchVerbalizer verbalizer, FrenchDateVerbalizer dateVerbalizer) {
        return new FrenchDateReplacer(verbalizer, dateVerbalizer);
    }

    @Bean
    public CommonForeignWordReplacer frenchForeignWordReplacer(FrenchVerbalizer verbalizer) {
        return new CommonForeignWordReplacer<>(verbalizer);
    }

    // Reads every dictionary eagerly while the context starts. An IOException or
    // URISyntaxException from any parser aborts creation of this bean and, with it, of every bean
    // that depends on the context, starting with FrenchVerbalizer. None of the beans this method
    // needs depends on FrenchVerbalizer. Adding such a dependency would create a
    // constructor-injection cycle that Spring cannot resolve.
    @Bean
    public FrontendContext frenchFrontendContext(FrenchLanguageResources frenchLanguageResources,
                                                 StringToListOfStringsParser stringToListOfStringsParser,
                                                 AdvancedUnitDictionaryParser advancedUnitDictionaryParser,
                                                 AcronymDictionaryParser acronymDictionaryParser,
                                                 PhonemesDictionaryParser phonemesDictionaryParser,
                                                 ShorteningsDictionaryParser shorteningsDictionaryParser,
                                                 PatternToIntParser patternToIntParser,
                                                 StringToStringParser stringToStringParser,
                                                 StringToListOfIntsParser stringToListOfIntsParser,
                                                 FrenchNounMetaAnnotator frenchNounMetaAnnotator,
                                                 FrenchGenderAnnotator frenchGenderAnnotator,
                                                 FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer
    ) throws IOException, URISyntaxException {

        // Arguments are positional. Several share a type: the two acronym maps from the same
        // parser, and the diacritics and punctuation maps from StringToStringParser. Swapping two
        // of them would still compile but would load the wrong dictionary into each slot. The
        // acronym parser is read twice, first for the capitalized list and then for the
        // not-capitalized list.
        return new FrenchFrontendContext(
                advancedUnitDictionaryParser.getAdvancedUnitMapFromFile(frenchLanguageResources.getUnitPath()),
                acronymDictionaryParser.parseAcronymFile(frenchLanguageResources.getAcronymPath()),
                acronymDictionaryParser.parseAcronymFile(frenchLanguageResources.getAcronymNotCapitalPath()),
                phonemesDictionaryParser.getPhonemesMapFromFile(frenchLanguageResources.getPhonemesPath()),
                stringToStringParser.getMapFromFile(frenchLanguageResources.getDiacriticsPath()),
                shorteningsDictionaryParser.parseShorteningsFile(frenchLanguageResources.getShorteningsPath()),
                patternToIntParser.getMapFromFile(frenchLanguageResources.getMonthReg2IdxPath()),
                stringToStringParser.getMapFromFile(frenchLanguageResources.getPunctuationPath()),
                stringToListOfStringsParser.getMapFromFile(frenchLanguageResources.getCurrenciesPath()),
                stringToListOfIntsParser.getMapFromFile(frenchLanguageResources.getPhonePath()),
                frenchNounMetaAnnotator,
                frenchGenderAnnotator,
                frenchNumberSequenceVerbalizer
        );
    }

    // Spring injects the Normalizer bean by type, so this service wraps the normalizer chain
    // without depending on the French class.
    @Bean
    public FrontendService frenchFrontendService(Normalizer textNormalizer) {
        return new NormalizedFrontendService(textNormalizer);
    }

    // Builds on the same FrenchNounMetaAnnotator singleton that the context and the scientific and
    // special-symbol replacers also receive.
    @Bean
    public FrenchGenderAnnotator frenchGenderAnnotator(FrenchNounMetaAnnotator frenchNounMetaAnnotator) {
        return new FrenchGenderAnnotator(frenchNounMetaAnnotator);
    }

    @Bean
    public FrenchInflector frenchInflector() {
        return new FrenchInflector();
    }

    // Needs the gender annotator and the context fetcher, presumably so it can look at surrounding
    // tokens before choosing a word form. Both are shared singletons.
    @Bean
    public FrenchLetterNumberReplacer frenchLetterNumberReplacer(FrenchVerbalizer verbalizer,
                                                                 FrenchGenderAnnotator frenchGenderAnnotator,
                                                                 LinguisticContextFetcher contextTokenFetcher) {
        return new FrenchLetterNumberReplacer(verbalizer, frenchGenderAnnotator, contextTokenFetcher);
    }

    @Bean
    public FrenchLinkReplacer frenchLinkReplacer(FrenchVerbalizer verbalizer) {
        return new FrenchLinkReplacer(verbalizer);
    }

    // Takes its dependencies in the order verbalizer, fetcher, annotator. This order differs from
    // frenchLetterNumberReplacer, so keep it when editing the constructor call.
    @Bean
    public FrenchMoneyNewReplacer frenchMoneyNewReplacer(FrenchVerbalizer verbalizer,
                                                          LinguisticContextFetcher contextTokenFetcher,
                                                          FrenchGenderAnnotator frenchGenderAnnotator) {
        return new FrenchMoneyNewReplacer(verbalizer, contextTokenFetcher, frenchGenderAnnotator);
    }

    @Bean
    public FrenchMoneyReplacer frenchMoneyReplacer(FrenchVerbalizer verbalizer) {
        return new FrenchMoneyReplacer(verbalizer);
    }

    @Bean
    public FrenchNonBreakingSpaceReplacer frenchNonBreakingSpaceReplacer(FrenchVerbalizer verbalizer,
                                                                         LinguisticContextFetcher contextTokenFetcher,
                                                                         FrenchGenderAnnotator frenchGenderAnnotator) {
        return new FrenchNonBreakingSpaceReplacer(verbalizer, contextTokenFetcher, frenchGenderAnnotator);
    }

    // Parses the noun dictionary with the shared ObjectMapper, which must come from an imported
    // configuration because none is declared here.
    @Bean
    public FrenchNounDictionaryParser frenchNounDictionaryParser(ObjectMapper objectMapper) {
        return new FrenchNounDictionaryParser(objectMapper);
    }

    // Loads the noun dictionary from getNounDictPath once at startup and hands the resulting map
    // to the annotator. A missing or unreadable file throws, which stops the gender annotator, the
    // context and the whole pipeline from being created.
    @Bean
    public FrenchNounMetaAnnotator frenchNounMetaAnnotator(FrenchLanguageResources frenchLanguageResources,
                                                            FrenchNounDictionaryParser frenchNounDictionaryParser,
                                                            FrenchInflector frenchInflector) throws IOException, URISyntaxException {
        return new FrenchNounMetaAnnotator(frenchInflector,
                frenchNounDictionaryParser.getMapFromFile(frenchLanguageResources.getNounDictPath()));
    }

    // Takes the most collaborators of any replacer. The FrenchNumberSequenceVerbalizer it receives
    // is the same instance the context holds.
    @Bean
    public FrenchNumberReplacer frenchNumberReplacer(FrenchVerbalizer verbalizer,
                                                     LinguisticContextFetcher contextTokenFetcher,
                                                     FrenchGenderAnnotator frenchGenderAnnotator,
                                                     FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer,
                                                     FrenchInflector frenchInflector,
                                                     FrenchContractionProcessor frenchContractionProcessor) {
        return new FrenchNumberReplacer(verbalizer,
                contextTokenFetcher,
                frenchGenderAnnotator,
                frenchNumberSequenceVerbalizer,
                frenchInflector,
                frenchContractionProcessor);
    }

    // The second constructor argument is fixed to false. Every consumer therefore shares the same
    // setting, including the context, the number replacer and the scientific number replacer.
    @Bean
    public FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer(FrenchNumberToWords frenchNumberToWords) {
        return new FrenchNumberSequenceVerbalizer(frenchNumberToWords, false);
    }

    @Bean
    public FrenchNumberToWords frenchNumberToWords() {
        return new FrenchNumberToWords();
    }

    @Bean
    public Phonemizer frenchPhonemizer() {
        return new FrenchPhonemizer();
    }

    @Bean
    public FrenchRareLetterReplacer frenchRareLetterReplacer(FrenchVerbalizer verbalizer) {
        return new FrenchRareLetterReplacer(verbalizer);
    }

    @Bean
    public FrenchScientificNumberReplacer frenchScientificNumberReplacer(FrenchVerbalizer verbalizer,
                                                                         FrenchNounMetaAnnotator frenchNounMetaAnnotator,
                                                                         FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer) {
        return new FrenchScientificNumberReplacer(verbalizer, frenchNounMetaAnnotator, frenchNumberSequenceVerbalizer);
    }

    @Bean
    public FrenchSpecialSymbolReplacer frenchSpecialSymbolReplacer(FrenchVerbalizer verbalizer,
                                                                   FrenchNounMetaAnnotator frenchNounMetaAnnotator) {
        return new FrenchSpecialSymbolReplacer(verbalizer, frenchNounMetaAnnotator);
    }

    // Spring matches parameters by type, and each type has one bean here, so the parameter names
    // do not choose the bean. The parameter named frenchMoneyReplacer receives the
    // FrenchMoneyNewReplacer bean. The parameter named frenchMuteLetterProcessor receives the
    // frenchContractionProcessor bean.
    @Bean
    public FrenchTextNormalizer frenchTextNormalizer(FrenchVerbalizer verbalizer,
                                                     FrenchDateReplacer frenchDateReplacer,
                                                     FrenchUnitReplacer frenchUnitReplacer,
                                                     FrenchMoneyNewReplacer frenchMoneyReplacer,
                                                     FrenchNumberReplacer frenchNumberReplacer,
                                                     FrenchLetterNumberReplacer frenchLetterNumberReplacer,
                                                     FrenchNonBreakingSpaceReplacer frenchNonBreakingSpaceReplacer,
                                                     FrenchShorteningReplacer frenchShorteningReplacer,
                                                     CommonCapitalLettersReplacer commonCapitalLetterReplacer,
                                                     FrenchTimeReplacer frenchTimeReplacer,
                                                     FrenchLinkReplacer frenchLinkReplacer,
                                                     FrenchScientificNumberReplacer frenchScientificNumberReplacer,
                                                     CommonForeignWordReplacer commonForeignWordReplacer,
                                                     FrenchSpecialSymbolReplacer frenchSpecialSymbolReplacer,
                                                     FrenchRareLetterReplacer frenchRareLetterReplacer,
                                                     FrenchContractionProcessor frenchMuteLetterProcessor) {
        // Arguments are passed positionally in the constructor's parameter order. Any change to
        // FrenchTextNormalizer's signature must be mirrored here.
        return new FrenchTextNormalizer(verbalizer,
                frenchDateReplacer,
                frenchUnitReplacer,
                frenchMoneyReplacer,
                frenchNumberReplacer,
                frenchLetterNumberReplacer,
                frenchNonBreakingSpaceReplacer,
                frenchShorteningReplacer,
                commonCapitalLetterReplacer,
                frenchTimeReplacer,
                frenchLinkReplacer,
                frenchScientificNumberReplacer,
                commonForeignWordReplacer,
                frenchSpecialSymbolReplacer,
                frenchRareLetterReplacer,
                frenchMuteLetterProcessor);
    }

    @Bean
    public FrenchTimeReplacer frenchTimeReplacer(FrenchVerbalizer verbalizer) {
        return new FrenchTimeReplacer(verbalizer);
    }

    // Receives the contraction processor under the name frenchMuteLetterProcessor. It is the same
    // bean that frenchContractionProcessor creates.
    @Bean
    public FrenchUnitReplacer frenchUnitReplacer(FrenchVerbalizer verbalizer,
                                                 FrenchGenderAnnotator frenchGenderAnnotator,
                                                 FrenchContractionProcessor frenchMuteLetterProcessor) {
        return new FrenchUnitReplacer(verbalizer, frenchGenderAnnotator, frenchMuteLetterProcessor);
    }

    // Depends on the FrontendContext, so all dictionaries must be loaded before any replacer that
    // takes the verbalizer can be built.
    @Bean
    public FrenchVerbalizer frenchVerbalizer(FrontendContext frontendContext,
                                             FrenchNumberToWords frenchNumberToWords,
                                             FrenchInflector frenchInflector) {
        return new FrenchVerbalizer(frontendContext, frenchNumberToWords, frenchInflector);
    }

    // Splits on spaces. This is the only splitter bean, so contextTokenFetcher always receives it.
    @Bean
    public ListStringSplitter listStringSplitter() {
        return new SimpleSpaceSplitter();
    }

}
