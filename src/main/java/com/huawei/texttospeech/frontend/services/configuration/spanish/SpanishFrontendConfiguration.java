/*
 * Builds the Spanish text-to-speech frontend as Spring beans, active only under the "spanish"
 * profile and alongside the imported base configuration. Resource files are parsed into one
 * frontend context. That context feeds a SpanishVerbalizer, which every Spanish replacer receives.
 * The replacers are then combined in SpanishTextNormalizer, and a normalizer plus a phonemizer
 * form the FrontendService. Spring resolves each bean method's parameters by type, falling back to
 * the parameter name when several candidates match, so the order of methods in the class does not
 * matter. Any parser exception thrown while the context is built stops context startup.
 */
package com.huawei.texttospeech.frontend.services.configuration.spanish;

import com.huawei.texttospeech.frontend.services.FrontendService;
import com.huawei.texttospeech.frontend.services.LanguageResources;
import com.huawei.texttospeech.frontend.services.SupportedLanguages;
import com.huawei.texttospeech.frontend.services.configuration.BaseFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.context.SpanishFrontendContext;
import com.huawei.texttospeech.frontend.services.fetcher.SimpleContextTokenFetcher;
import com.huawei.texttospeech.frontend.services.fetcher.splitters.ListStringSplitter;
import com.huawei.texttospeech.frontend.services.fetcher.splitters.SimpleSpaceSplitter;
import com.huawei.texttospeech.frontend.services.impl.PhonemizedFrontendService;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.texttospeech.frontend.services.normalizers.SpanishTextNormalizer;
import com.huawei.texttospeech.frontend.services.parser.AcronymDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.AdvancedUnitDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.MapStringTwiceNestedParser;
import com.huawei.texttospeech.frontend.services.parser.PatternToIntParser;
import com.huawei.texttospeech.frontend.services.parser.PhonemesDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.ShorteningsDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.StringToListOfIntsParser;
import com.huawei.texttospeech.frontend.services.parser.StringToListOfStringsParser;
import com.huawei.texttospeech.frontend.services.parser.StringToStringParser;
import com.huawei.texttospeech.frontend.services.phonemizers.Phonemizer;
import com.huawei.texttospeech.frontend.services.phonemizers.SpanishPhonemizer;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.SpanishCapitalLetterReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.spanish.SpanishDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.SpanishLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.SpanishMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.spanish.SpanishNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.spanish.SpanishShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.SpanishSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.spanish.SpanishTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.spanish.SpanishUnitReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.spanish.SpanishNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.SpanishNumberToWords;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Map;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Profile;

/**
 * The Spanish frontend configuration.
 */
@Configuration
@Import(BaseFrontendConfiguration.class)
@Profile("spanish")
public class SpanishFrontendConfiguration {

    /**
     * Declared by the ListStringSplitter interface type so the fetcher parameter below resolves to
     * this instance.
     */
    @Bean
    public ListStringSplitter listStringSplitter() {
        return new SimpleSpaceSplitter();
    }

    /**
     * Within this configuration, only the capital-letter replacer consumes this fetcher.
     */
    @Bean
    public SimpleContextTokenFetcher simpleContextTokenFetcher(ListStringSplitter listStringSplitter) {
        return new SimpleContextTokenFetcher(listStringSplitter);
    }

    /**
     * This replacer needs a token fetcher as well as the verbalizer; the other Spanish replacers
     * built here take only the verbalizer.
     */
    @Bean
    public SpanishCapitalLetterReplacer spanishCapitalLettersReplacer(SpanishVerbalizer verbalizer,
                                                                      SimpleContextTokenFetcher fetcher) {
        return new SpanishCapitalLetterReplacer(verbalizer, fetcher);
    }

    @Bean
    public SpanishDateReplacer spanishDateReplacer(SpanishVerbalizer verbalizer) {
        return new SpanishDateReplacer(verbalizer);
    }

    /**
     * Uses the shared CommonForeignWordReplacer class, parameterised by the Spanish verbalizer
     * passed in, instead of a Spanish-specific replacer class.
     */
    @Bean
    public CommonForeignWordReplacer spanishForeignWordReplacer(SpanishVerbalizer verbalizer) {
        return new CommonForeignWordReplacer<>(verbalizer);
    }

    /**
     * Fetches Spanish LanguageResources from parsed map and returns its context.
     *
     * @param languageResources Map, containing all information about languages and their paths.
     * @param advancedUnitDictionaryParser Parser, which works with "unit".
     * @param currencyParser Parser, which works with "currency".
     * @param acronymDictionaryParser Parser, which works with "acronym".
     * @param phonemesDictionaryParser Parser, which works with "phonemes".
     * @param shorteningsDictionaryParser Parser, which works with "shorteningsDictionaries".
     * @param monthReg2IdxParser Parser, which works with "monthReg2Idx".
     * @param stringParser Parser, which works with "String".
     * @param phoneParser Parser, which works with "String to list of ints".
     * @param arithmeticalParser Parser, which works with "arithmetic".
     * @return FrontendContext with Spanish LanguageResources
     * @throws IOException if a resource file cannot be read.
     * @throws URISyntaxException possible error in transferring string to path.
     */
    @Bean
    public FrontendContext spanishFrontendContext(Map<String, LanguageResources> languageResources,
                                                  AdvancedUnitDictionaryParser advancedUnitDictionaryParser,
                                                  StringToListOfStringsParser currencyParser,
                                                  AcronymDictionaryParser acronymDictionaryParser,
                                                  PhonemesDictionaryParser phonemesDictionaryParser,
                                                  ShorteningsDictionaryParser shorteningsDictionaryParser,
                                                  PatternToIntParser monthReg2IdxParser,
                                                  StringToStringParser stringParser,
                                                  StringToListOfIntsParser phoneParser,
                                                  MapStringTwiceNestedParser arithmeticalParser) throws IOException, URISyntaxException {
        // The injected map must hold an entry under the Spanish language name. Otherwise the
        // lookup yields null, the first path getter below throws NullPointerException, and bean
        // creation fails.
        final LanguageResources resources = languageResources.get(SupportedLanguages.SPANISH.getLanguageName());

        // Arguments are positional and must follow the constructor's parameter order. The acronym
        // parser is called twice, once for the capital and once for the not-capital acronym file.
        // The string parser is likewise reused for the diacritics and punctuation files. All
        // eleven files are parsed here, in argument order, before the context exists. The declared
        // return type is FrontendContext, which is the type spanishVerbalizer asks for.
        return new SpanishFrontendContext(advancedUnitDictionaryParser.getAdvancedUnitMapFromFile(resources.getUnitPath()),
                acronymDictionaryParser.parseAcronymFile(resources.getAcronymPath()),
                acronymDictionaryParser.parseAcronymFile(resources.getAcronymNotCapitalPath()),
                phonemesDictionaryParser.getPhonemesMapFromFile(resources.getPhonemesPath()),
                stringParser.getMapFromFile(resources.getDiacriticsPath()),
                shorteningsDictionaryParser.parseShorteningsFile(resources.getShorteningsPath()),
                monthReg2IdxParser.getMapFromFile(resources.getMonthReg2IdxPath()),
                stringParser.getMapFromFile(resources.getPunctuationPath()),
                currencyParser.getMapFromFile(resources.getCurrenciesPath()),
                phoneParser.getMapFromFile(resources.getPhonePath()),
                arithmeticalParser.getMapFromFile(resources.getArithmeticalExpressionPath()));
    }

    @Bean
    public FrontendService spanishFrontendService(Normalizer normalizer,
                                                  Phonemizer phonemizer) {
        // Both collaborators are requested by interface type. The phonemizer is satisfied by
        // spanishPhonemizer, declared as Phonemizer, and the normalizer by whichever Normalizer
        // bean the context holds.
        return new PhonemizedFrontendService(normalizer, phonemizer);
    }

    @Bean
    public SpanishLinkReplacer spanishLinkReplacer(SpanishVerbalizer verbalizer) {
        return new SpanishLinkReplacer(verbalizer);
    }

    @Bean
    public SpanishMoneyReplacer spanishMoneyReplacer(SpanishVerbalizer verbalizer) {
        return new SpanishMoneyReplacer(verbalizer);
    }

    @Bean
    public SpanishNumberReplacer spanishNumberReplacer(SpanishVerbalizer verbalizer,
                                                       SpanishNumberSequenceVerbalizer spanishNumberSequenceVerbalizer) {
        // The number replacer receives the sequence verbalizer in addition to the general
        // verbalizer.
        return new SpanishNumberReplacer(verbalizer, spanishNumberSequenceVerbalizer);
    }

    @Bean
    public SpanishNumberSequenceVerbalizer spanishNumberSequenceVerbalizer(SpanishNumberToWords spanishNumberToWords) {
        // With Spring's default singleton scope, this receives the same SpanishNumberToWords
        // instance that spanishVerbalizer gets.
        return new SpanishNumberSequenceVerbalizer(spanishNumberToWords);
    }

    @Bean
    public SpanishNumberToWords spanishNumberToWords() {
        // Shared by spanishVerbalizer and spanishNumberSequenceVerbalizer, so both convert numbers
        // with one instance.
        return new SpanishNumberToWords();
    }

    @Bean
    public Phonemizer spanishPhonemizer() {
        // Returned as the Phonemizer interface type, which is what spanishFrontendService's
        // parameter matches.
        return new SpanishPhonemizer();
    }

    @Bean
    public SpanishShorteningReplacer spanishShorteningReplacer(SpanishVerbalizer verbalizer) {
        return new SpanishShorteningReplacer(verbalizer);
    }

    @Bean
    public SpanishSpecialSymbolReplacer spanishSpecialSymbolReplacer(SpanishVerbalizer verbalizer) {
        return new SpanishSpecialSymbolReplacer(verbalizer);
    }

    @Bean
    public SpanishTextNormalizer spanishTextNormalizer(SpanishVerbalizer verbalizer,
                                                       SpanishDateReplacer dateReplacer,
                                                       SpanishUnitReplacer unitReplacer,
                                                       SpanishMoneyReplacer moneyReplacer,
                                                       SpanishNumberReplacer numberReplacer,
                                                       SpanishShorteningReplacer shorteningReplacer,
                                                       SpanishCapitalLetterReplacer capitalLetterReplacer,
                                                       SpanishTimeReplacer timeReplacer,
                                                       SpanishLinkReplacer linkReplacer,
                                                       CommonForeignWordReplacer foreignWordReplacer,
                                                       SpanishSpecialSymbolReplacer specialSymbolReplacer) {
        // Collects the verbalizer and all ten replacers defined in this class. A new Spanish
        // replacer must get its own bean method and be added both as a parameter here and in this
        // constructor call, in the constructor's order.
        return new SpanishTextNormalizer(verbalizer, dateReplacer, unitReplacer, moneyReplacer, numberReplacer,
                shorteningReplacer, capitalLetterReplacer, timeReplacer, linkReplacer, foreignWordReplacer,
                specialSymbolReplacer);
    }

    @Bean
    public SpanishTimeReplacer spanishTimeReplacer(SpanishVerbalizer verbalizer) {
        return new SpanishTimeReplacer(verbalizer);
    }

    @Bean
    public SpanishUnitReplacer spanishUnitReplacer(SpanishVerbalizer verbalizer) {
        return new SpanishUnitReplacer(verbalizer);
    }

    @Bean
    public SpanishVerbalizer spanishVerbalizer(FrontendContext frontendContext,
                                               SpanishNumberToWords spanishNumberToWords) {
        // Every Spanish replacer depends on this bean. Creating it forces spanishFrontendContext
        // first, so all resource parsing happens before any replacer is built.
        return new SpanishVerbalizer(frontendContext, spanishNumberToWords);
    }
}
