/*
 * Wires the German text-normalization pipeline as Spring beans. They are created only when the
 * german profile is active, and the class also imports the shared base configuration and the
 * German resource paths. At startup the resource files named by GermanLanguageResources are parsed
 * into the noun meta annotator and the FrontendContext. Those feed the GermanVerbalizer, which
 * every replacer built here receives. The replacers are then gathered into GermanTextNormalizer,
 * and a Normalizer bean is wrapped as the FrontendService. Spring resolves each method parameter
 * by type, so the order of methods does not matter, but a missing or unreadable resource file
 * stops the context from starting.
 */
package com.huawei.texttospeech.frontend.services.configuration.german;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.texttospeech.frontend.services.FrontendService;
import com.huawei.texttospeech.frontend.services.annotators.contextmetacreator.german.GermanDateContextMetaCreator;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanMasculineDeterminerCaseAnnotator;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanNounMetaAnnotator;
import com.huawei.texttospeech.frontend.services.configuration.BaseFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.context.GermanFrontendContext;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.fetcher.SimpleContextTokenFetcher;
import com.huawei.texttospeech.frontend.services.fetcher.splitters.ListStringSplitter;
import com.huawei.texttospeech.frontend.services.fetcher.splitters.SimpleSpaceSplitter;
import com.huawei.texttospeech.frontend.services.grammar.german.GermanDeterminerInflector;
import com.huawei.texttospeech.frontend.services.grammar.german.GermanFractionInflector;
import com.huawei.texttospeech.frontend.services.grammar.german.GermanNounInflector;
import com.huawei.texttospeech.frontend.services.grammar.german.GermanOrdinalNumeralInflector;
import com.huawei.texttospeech.frontend.services.impl.NormalizedFrontendService;
import com.huawei.texttospeech.frontend.services.normalizers.GermanTextNormalizer;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.texttospeech.frontend.services.parser.AcronymDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.AdvancedUnitDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.PatternToIntParser;
import com.huawei.texttospeech.frontend.services.parser.PhonemesDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.ShorteningsDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.StringToListOfStringsParser;
import com.huawei.texttospeech.frontend.services.parser.StringToStringParser;
import com.huawei.texttospeech.frontend.services.parser.german.GermanNounDictionaryParser;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.GermanCapitalLetterReplacer;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.GermanCapitalLetterReplacerWithMeta;
import com.huawei.texttospeech.frontend.services.replacers.compounds.german.GermanCompoundSplitterReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.german.GermanDateMetaCreator;
import com.huawei.texttospeech.frontend.services.replacers.date.german.GermanDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.GermanLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.GermanMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.german.GermanLetterNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.german.GermanNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.GermanShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.GermanHyphenNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.GermanScientificNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.GermanSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.german.GermanTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.german.GermanUnitReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.date.german.GermanDateVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.GermanNumberToWords;

import java.io.IOException;
import java.net.URISyntaxException;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Profile;

/**
 * Beans are singletons by default, so the GermanVerbalizer, LinguisticContextFetcher,
 * GermanGenderAnnotator and GermanNumberSequenceVerbalizer instances created here are each shared
 * by every bean that asks for them, and any state held inside them is shared too.
 */
@Configuration
@Profile("german")
@Import({BaseFrontendConfiguration.class, GermanLanguageResources.class})
public class GermanFrontendConfiguration {

    // This plain capital-letter replacer is registered alongside
    // GermanCapitalLetterReplacerWithMeta. Both are passed separately to GermanTextNormalizer, so
    // the two must keep distinct types for injection by type to pick the right one.
    @Bean
    public GermanCapitalLetterReplacer capitalLettersAcronymReplacer(GermanVerbalizer ger) {
        return new GermanCapitalLetterReplacer(ger);
    }

    // This single fetcher is shared by the date, time, number, letter-number and special-symbol
    // replacers and by GermanDateContextMetaCreator, so replacing the splitter below changes the
    // context tokens all of them see.
    @Bean
    public LinguisticContextFetcher contextFetcher(ListStringSplitter splitter) {
        return new SimpleContextTokenFetcher(splitter);
    }

    @Bean
    public ListStringSplitter splitter() {
        return new SimpleSpaceSplitter();
    }

    // The bean is named germanAcronymReplacer but builds the shortening replacer; it reaches
    // GermanTextNormalizer through the acronymReplacer parameter, matched by type rather than by
    // name.
    @Bean
    public GermanShorteningReplacer germanAcronymReplacer(GermanVerbalizer ger) {
        return new GermanShorteningReplacer(ger);
    }

    @Bean
    public CommonForeignWordReplacer germanForeignWordReplacer(GermanVerbalizer ger) {
        return new CommonForeignWordReplacer(ger);
    }

    // Besides the verbalizer, this replacer needs the gender annotator and the determiner
    // inflector, so it depends indirectly on the noun dictionary loaded for
    // GermanNounMetaAnnotator.
    @Bean
    public GermanCapitalLetterReplacerWithMeta germanCapitalLetterReplacerWithMeta(GermanVerbalizer ger,
                                                                                   GermanGenderAnnotator germanGenderAnnotator,
                                                                                   GermanDeterminerInflector inflector) {
        return new GermanCapitalLetterReplacerWithMeta(ger, germanGenderAnnotator, inflector);
    }

    @Bean
    public GermanCompoundSplitterReplacer germanCompoundSplitterReplacer(GermanVerbalizer ger) {
        return new GermanCompoundSplitterReplacer(ger);
    }

    // Six collaborators are passed in this exact positional order. The same determiner inflector
    // and fetcher also go to GermanDateContextMetaCreator, so the replacer and its context meta
    // creator work with one shared instance of each.
    @Bean
    public GermanDateReplacer germanDateReplacer(GermanVerbalizer ger,
                                                 GermanDateVerbalizer germanDateVerbalizer,
                                                 GermanDateMetaCreator dateMetaCreator,
                                                 GermanDeterminerInflector inflector,
                                                 LinguisticContextFetcher fetcher,
                                                 GermanDateContextMetaCreator dateContextMetaCreator) {
        return new GermanDateReplacer(ger, germanDateVerbalizer, dateMetaCreator, inflector, fetcher, dateContextMetaCreator);
    }

    // The date verbalizer receives the same FrontendContext instance as GermanVerbalizer, so both
    // see the dictionaries parsed in germanFrontendContext.
    @Bean
    public GermanDateVerbalizer germanDateVerbalizer(FrontendContext context, GermanVerbalizer ger) {
        return new GermanDateVerbalizer(context, ger);
    }

    @Bean
    public GermanFractionInflector germanFractionInflector() {
        return new GermanFractionInflector();
    }

    // Every dictionary file is parsed at startup and the results are passed positionally to
    // GermanFrontendContext, so the argument order must match that constructor exactly; two
    // neighbouring maps of the same type could be swapped without any compile error. An
    // IOException or URISyntaxException from any parse aborts context creation.
    @Bean
    public FrontendContext germanFrontendContext(GermanLanguageResources resources,
                                                 StringToListOfStringsParser stringToListOfStringsParser,
                                                 AdvancedUnitDictionaryParser unitParser,
                                                 AcronymDictionaryParser acronymDictionaryParser,
                                                 PhonemesDictionaryParser phonemesDictionaryParser,
                                                 ShorteningsDictionaryParser shorteningsDictionaryParser,
                                                 PatternToIntParser patternToIntParser,
                                                 StringToStringParser stringToStringParser,
                                                 GermanNounDictionaryParser germanNounDictionaryParser,
                                                 GermanNounMetaAnnotator nounMetaAnnotator,
                                                 GermanGenderAnnotator gga) throws IOException, URISyntaxException {
        // The acronym parser runs twice, first on the capital and then on the not-capital acronym
        // file, and the string-to-string parser loads both the diacritics and the punctuation
        // maps. The tenth and eleventh arguments come from the noun-before-Roman-ordinal and
        // person-titles files, read by the same GermanNounDictionaryParser as the main noun
        // dictionary.
        return new GermanFrontendContext(
                unitParser.getAdvancedUnitMapFromFile(resources.getUnitPath()),
                acronymDictionaryParser.parseAcronymFile(resources.getAcronymPath()),
                acronymDictionaryParser.parseAcronymFile(resources.getAcronymNotCapitalPath()),
                phonemesDictionaryParser.getPhonemesMapFromFile(resources.getPhonemesPath()),
                stringToStringParser.getMapFromFile(resources.getDiacriticsPath()),
                shorteningsDictionaryParser.parseShorteningsFile(resources.getShorteningsPath()),
                patternToIntParser.getMapFromFile(resources.getMonthReg2IdxPath()),
                stringToStringParser.getMapFromFile(resources.getPunctuationPath()),
                stringToListOfStringsParser.getMapFromFile(resources.getCurrenciesPath()),
                germanNounDictionaryParser.getMapFromFile(resources.getNounBeforeRomanOrdinalPath()),
                germanNounDictionaryParser.getMapFromFile(resources.getPersonTitelnPath()),
                nounMetaAnnotator,
                gga);
    }

    // The Normalizer is resolved by type, so the context must hold exactly one matching bean, or
    // one marked primary; otherwise startup fails with a missing or ambiguous dependency.
    @Bean
    public FrontendService germanFrontendService(Normalizer service) {
        return new NormalizedFrontendService(service);
    }

    // This one annotator instance wraps the noun meta annotator and is handed to FrontendContext
    // and to the number, letter-number, unit and capital-letter-with-meta replacers.
    @Bean
    public GermanGenderAnnotator germanGenderAnnotator(GermanNounMetaAnnotator germanNounMetaAnnotator) {
        return new GermanGenderAnnotator(germanNounMetaAnnotator);
    }

    // The hyphen replacer shares the single GermanNumberSequenceVerbalizer with the scientific,
    // number, letter-number and unit replacers.
    @Bean
    public GermanHyphenNumberReplacer germanHyphenNumberReplacer(GermanVerbalizer ger,
                                                                 GermanNumberSequenceVerbalizer verbalizer) {
        return new GermanHyphenNumberReplacer(ger, verbalizer);
    }

    // The noun inflector is injected in two places: the noun meta annotator and GermanVerbalizer.
    @Bean
    public GermanNounInflector germanInflector() {
        return new GermanNounInflector();
    }

    // The constructor takes the gender annotator before the fetcher, the reverse of this method's
    // parameter order. Because the two have different types, a wrong swap would fail to compile
    // rather than misbehave at runtime.
    @Bean
    public GermanLetterNumberReplacer germanLetterNumberReplacer(GermanVerbalizer ger,
                                                                 LinguisticContextFetcher fetcher,
                                                                 GermanGenderAnnotator germanGenderAnnotator,
                                                                 GermanNumberSequenceVerbalizer numberSequenceVerbalizer) {
        return new GermanLetterNumberReplacer(ger, germanGenderAnnotator, fetcher, numberSequenceVerbalizer);
    }

    @Bean
    public GermanLinkReplacer germanLinkReplacer(GermanVerbalizer gver) {
        return new GermanLinkReplacer(gver);
    }

    // Within this class, only GermanDateContextMetaCreator takes this annotator.
    @Bean
    public GermanMasculineDeterminerCaseAnnotator determinerCaseAnnotator() {
        return new GermanMasculineDeterminerCaseAnnotator();
    }

    @Bean
    public GermanDateMetaCreator dateMetaCreator() {
        return new GermanDateMetaCreator();
    }

    @Bean
    public GermanDateContextMetaCreator germanDateContextMetaCreator(GermanDeterminerInflector inflector,
                                                                     LinguisticContextFetcher linguisticContextFetcher,
                                                                     GermanMasculineDeterminerCaseAnnotator determinerCaseAnnotator) {
        return new GermanDateContextMetaCreator(inflector, linguisticContextFetcher, determinerCaseAnnotator);
    }

    @Bean
    public GermanDeterminerInflector germanDeterminerInflector() {
        return new GermanDeterminerInflector();
    }

    @Bean
    public GermanMoneyReplacer germanMoneyReplacer(GermanVerbalizer ger) {
        return new GermanMoneyReplacer(ger);
    }

    // The ObjectMapper is not defined in this class, so it has to come from the imported base
    // configuration or elsewhere in the context. Three noun files are read through this one
    // parser: the main noun dictionary, nouns before Roman ordinals, and person titles.
    @Bean
    public GermanNounDictionaryParser germanNounDictionaryParser(ObjectMapper objectMapper) {
        return new GermanNounDictionaryParser(objectMapper);
    }

    // The main noun dictionary is loaded from the path bound as nounDictPath.
    // GermanGenderAnnotator and FrontendContext both depend on this bean, so the file is read
    // before either of them is built.
    @Bean
    public GermanNounMetaAnnotator germanNounMetaAnnotator(GermanLanguageResources resources,
                                                           GermanNounDictionaryParser parser,
                                                           GermanNounInflector inflector) throws IOException, URISyntaxException {
        return new GermanNounMetaAnnotator(inflector, parser.getMapFromFile(resources.getNounDictPath()));
    }

    @Bean
    public GermanNumberReplacer germanNumberReplacer(GermanVerbalizer ger,
                                                     LinguisticContextFetcher fetcher,
                                                     GermanGenderAnnotator germanGenderAnnotator,
                                                     GermanNumberSequenceVerbalizer numberSequenceVerbalizer) {
        return new GermanNumberReplacer(ger, fetcher, germanGenderAnnotator, numberSequenceVerbalizer);
    }

    // The boolean flag is fixed to true on the single instance that every number-handling replacer
    // shares, so changing it affects all of them at once.
    @Bean
    public GermanNumberSequenceVerbalizer germanNumberSequenceVerbalizer(GermanNumberToWords germanNumberToWords) {
        return new GermanNumberSequenceVerbalizer(germanNumberToWords, true);
    }

    // GermanNumberToWords requires the ordinal numeral inflector, so GermanVerbalizer and the
    // sequence verbalizer, which both take the converter, depend on it in turn.
    @Bean
    public GermanNumberToWords germanNumberToWords(GermanOrdinalNumeralInflector inflector) {
        return new GermanNumberToWords(inflector);
    }

    @Bean
    public GermanScientificNumberReplacer germanScientificNumberReplacer(GermanVerbalizer ger,
                                                                         GermanNumberSequenceVerbalizer verbalizer) {
        return new GermanScientificNumberReplacer(ger, verbalizer);
    }

    // Unlike the other replacers here, this constructor takes the fetcher first and the verbalizer
    // second.
    @Bean
    public GermanSpecialSymbolReplacer germanSpecialSymbolReplacer(LinguisticContextFetcher fetcher,
                                                                   GermanVerbalizer ger) {
        return new GermanSpecialSymbolReplacer(fetcher, ger);
    }

    // The verbalizer and fifteen replacers are forwarded in the same positional order. The two
    // capital-letter replacers, meta and capitalReplacer, have distinct types, so each is matched
    // by type with no qualifier.
    @Bean
    public GermanTextNormalizer germanTextNormalizer(GermanVerbalizer ger,
                                                     GermanDateReplacer dateReplacer,
                                                     GermanUnitReplacer unitReplacer,
                                                     GermanMoneyReplacer moneyReplacer,
                                                     GermanNumberReplacer numberReplacer,
                                                     GermanLetterNumberReplacer letterNumberReplacer,
                                                     GermanShorteningReplacer acronymReplacer,
                                                     GermanCapitalLetterReplacerWithMeta meta,
                                                     GermanCapitalLetterReplacer capitalReplacer,
                                                     GermanTimeReplacer timeReplacer,
                                                     GermanLinkReplacer linkReplacer,
                                                     GermanScientificNumberReplacer scientificNumberReplacer,
                                                     GermanHyphenNumberReplacer hyphenNumberReplacer,
                                                     CommonForeignWordReplacer commonForeignWordReplacer,
                                                     GermanSpecialSymbolReplacer specialSymbolReplacer,
                                                     GermanCompoundSplitterReplacer compoundSplitterReplacer) {
        return new GermanTextNormalizer(ger, dateReplacer, unitReplacer, moneyReplacer, numberReplacer, letterNumberReplacer, acronymReplacer, meta, capitalReplacer, timeReplacer, linkReplacer, scientificNumberReplacer, hyphenNumberReplacer, commonForeignWordReplacer, specialSymbolReplacer, compoundSplitterReplacer);
    }

    @Bean
    public GermanTimeReplacer germanTimeReplacer(GermanVerbalizer ger, LinguisticContextFetcher contextFetcher) {
        return new GermanTimeReplacer(ger, contextFetcher);
    }

    @Bean
    public GermanUnitReplacer germanUnitReplacer(GermanVerbalizer ger,
                                                 GermanGenderAnnotator germanGenderAnnotator,
                                                 GermanNumberSequenceVerbalizer numberSequenceVerbalizer) {
        return new GermanUnitReplacer(ger, germanGenderAnnotator, numberSequenceVerbalizer);
    }

    // The verbalizer is built from the FrontendContext holding all parsed dictionaries, the
    // number-to-words converter and the noun inflector. Because every replacer takes this bean,
    // creating any replacer forces the dictionary load in germanFrontendContext to finish first.
    @Bean
    public GermanVerbalizer germanVerbalizer(FrontendContext context,
                                             GermanNumberToWords converter,
                                             GermanNounInflector inflector) {
        return new GermanVerbalizer(context, converter, inflector);
    }

    @Bean
    public GermanOrdinalNumeralInflector ordinalNumeralInflector() {
        return new GermanOrdinalNumeralInflector();
    }

}
