package com.huawei.texttospeech.frontend.services.configuration.english;

import com.huawei.hms.mlkit.tts.core.TtsStub;
import com.huawei.texttospeech.frontend.services.FrontendService;
import com.huawei.texttospeech.frontend.services.LanguageResources;
import com.huawei.texttospeech.frontend.services.SupportedLanguages;
import com.huawei.texttospeech.frontend.services.configuration.BaseFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.context.EnglishFrontendContext;
import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.impl.PhonemizedFrontendService;
import com.huawei.texttospeech.frontend.services.normalizers.EnglishTextNormalizer;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.texttospeech.frontend.services.parser.AcronymDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.AdvancedUnitDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.MapStringTwiceNestedParser;
import com.huawei.texttospeech.frontend.services.parser.PatternToIntParser;
import com.huawei.texttospeech.frontend.services.parser.PhonemesDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.ShorteningsDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.StringToListOfIntsParser;
import com.huawei.texttospeech.frontend.services.parser.StringToListOfStringsParser;
import com.huawei.texttospeech.frontend.services.parser.StringToStringParser;
import com.huawei.texttospeech.frontend.services.phonemizers.EnglishPhonemizer;
import com.huawei.texttospeech.frontend.services.phonemizers.Phonemizer;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.EnglishCapitalLetterReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.AbstractDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.english.EnglishDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.EnglishLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.EnglishMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.CommonPhoneNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.CommonRomanNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.EnglishNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.EnglishPhoneNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.EnglishShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.CommonSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.english.EnglishTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.AbstractUnitReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.english.EnglishUnitReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.EnglishNumberToWords;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Map;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Profile;

/**
 * The type English frontend configuration.
 */
@Configuration
@Import(BaseFrontendConfiguration.class)
@Profile("english")
public class EnglishFrontendConfiguration {

    /**
     * Capital letters acronym replacer english capital letter replacer.
     *
     * @param verbalizer the verbalizer
     * @return the english capital letter replacer
     */
    @Bean
    public EnglishCapitalLetterReplacer capitalLettersAcronymReplacer(EnglishVerbalizer verbalizer) {
        // The bean name says acronym, but it builds a capital-letter replacer. The normalizer
        // receives it as its capitalized acronym replacer.
        return new EnglishCapitalLetterReplacer(verbalizer);
    }

    /**
     * Common phone number replacer common phone number replacer.
     *
     * @return the common phone number replacer
     */
    @Bean
    public CommonPhoneNumberReplacer commonPhoneNumberReplacer() {
        return new CommonPhoneNumberReplacer();
    }

    /**
     * Common roman number replacer common roman number replacer.
     *
     * @return the common roman number replacer
     */
    @Bean
    public CommonRomanNumberReplacer commonRomanNumberReplacer() {
        return new CommonRomanNumberReplacer();
    }

    /**
     * English acronym replacer english shortening replacer.
     *
     * @param verbalizer the verbalizer
     * @return the english shortening replacer
     */
    @Bean
    public EnglishShorteningReplacer englishAcronymReplacer(EnglishVerbalizer verbalizer) {
        // Named englishAcronymReplacer but built as a shortening replacer. The normalizer takes it
        // as its acronymReplacer argument.
        return new EnglishShorteningReplacer(verbalizer);
    }

    /**
     * English date replacer abstract date replacer.
     *
     * @param verbalizer the verbalizer
     * @return the abstract date replacer
     */
    @Bean
    public AbstractDateReplacer englishDateReplacer(EnglishVerbalizer verbalizer) {
        // Declared as AbstractDateReplacer so the normalizer can take it by that type. A second
        // AbstractDateReplacer bean in the same profile would make that injection ambiguous.
        return new EnglishDateReplacer(verbalizer);
    }

    /**
     * English foreign word replacer.
     *
     * @param verbalizer the verbalizer
     * @return the common foreign word replacer
     */
    @Bean
    public CommonForeignWordReplacer englishForeignWordReplacer(EnglishVerbalizer verbalizer) {
        // Raw type at the declaration and a diamond in the constructor. The verbalizer fixes the
        // generic argument.
        return new CommonForeignWordReplacer<>(verbalizer);
    }

    /**
     * English frontend context english frontend context.
     *
     * @param supportedLanguagesResources the supported languages resources
     * @param advancedUnitParser          the advanced unit parser
     * @param stringToListOfStringsParser the string to list of strings parser
     * @param acronymParser               the acronym parser
     * @param phonemesParser              the phonemes parser
     * @param shorteningsParser           the shortenings parser
     * @param patternToIntParser          the pattern to int parser
     * @param stringToStringParser        the string to string parser
     * @param stringToListOfIntsParser    the string to list of ints parser
     * @param arithmeticalExpressionParser the arithmetical expression parser
     * @return the frontend context
     * @throws IOException        the io exception
     * @throws URISyntaxException the uri syntax exception
     */
    @Bean
    public FrontendContext englishFrontendContext(Map<String, LanguageResources> supportedLanguagesResources,
                                                  AdvancedUnitDictionaryParser advancedUnitParser,
                                                  StringToListOfStringsParser stringToListOfStringsParser,
                                                  AcronymDictionaryParser acronymParser,
                                                  PhonemesDictionaryParser phonemesParser,
                                                  ShorteningsDictionaryParser shorteningsParser,
                                                  PatternToIntParser patternToIntParser,
                                                  StringToStringParser stringToStringParser,
                                                  StringToListOfIntsParser stringToListOfIntsParser,
                                                  MapStringTwiceNestedParser arithmeticalExpressionParser) throws IOException, URISyntaxException {
        // Takes the English entry built by supportedLanguagesResources. If English is missing from
        // the configured language list this is null, and the calls below throw a
        // NullPointerException at startup.
        LanguageResources languageResources = supportedLanguagesResources.get(SupportedLanguages.ENGLISH.getLanguageName());
        // Every dictionary file is read once here, while the context starts. An IOException or
        // URISyntaxException from any parser fails bean creation and stops the application.
        return new EnglishFrontendContext(
                advancedUnitParser.getAdvancedUnitMapFromFile(languageResources.getUnitPath()),
                acronymParser.parseAcronymFile(languageResources.getAcronymPath()),
                acronymParser.parseAcronymFile(languageResources.getAcronymNotCapitalPath()),
                phonemesParser.getPhonemesMapFromFile(languageResources.getPhonemesPath()),
                stringToStringParser.getMapFromFile(languageResources.getDiacriticsPath()),
                shorteningsParser.parseShorteningsFile(languageResources.getShorteningsPath()),
                patternToIntParser.getMapFromFile(languageResources.getMonthReg2IdxPath()),
                stringToStringParser.getMapFromFile(languageResources.getPunctuationPath()),
                stringToListOfStringsParser.getMapFromFile(languageResources.getCurrenciesPath()),
                stringToListOfIntsParser.getMapFromFile(languageResources.getPhonePath()),
                arithmeticalExpressionParser.getMapFromFile(languageResources.getArithmeticalExpressionPath())
        );
    }

    /**
     * English frontend service frontend service.
     *
     * @param normalizer  the normalizer
     * @param phonemizer  the phonemizer
     * @return the frontend service
     */
    @Bean
    public FrontendService englishFrontendService(Normalizer normalizer, Phonemizer phonemizer) {
        // Takes Normalizer and Phonemizer by interface. With only the english profile active, the
        // English normalizer and phonemizer below are the single candidates.
        return new PhonemizedFrontendService(normalizer, phonemizer);
    }

    /**
     * English link replacer english link replacer.
     *
     * @param verbalizer the verbalizer
     * @return the english link replacer
     */
    @Bean
    public EnglishLinkReplacer englishLinkReplacer(EnglishVerbalizer verbalizer) {
        return new EnglishLinkReplacer(verbalizer);
    }

    /**
     * English money replacer english money replacer.
     *
     * @param verbalizer the verbalizer
     * @return the english money replacer
     */
    @Bean
    public EnglishMoneyReplacer englishMoneyReplacer(EnglishVerbalizer verbalizer) {
        return new EnglishMoneyReplacer(verbalizer);
    }

    /**
     * English number replacer english number replacer.
     *
     * @param verbalizer            the verbalizer
     * @param phoneNumberReplacer   the phone number replacer
     * @param romanNumberReplacer   the roman number replacer
     * @param englishPhoneNumberReplacer the english phone number replacer
     * @return the english number replacer
     */
    @Bean
    public EnglishNumberReplacer englishNumberReplacer(EnglishVerbalizer verbalizer,
                                                       CommonPhoneNumberReplacer phoneNumberReplacer,
                                                       CommonRomanNumberReplacer romanNumberReplacer,
                                                       EnglishPhoneNumberReplacer englishPhoneNumberReplacer) {
        // The phone and roman-number replacers are passed in as beans so this replacer can hand
        // matching numbers to them instead of verbalizing them as plain numbers.
        return new EnglishNumberReplacer(verbalizer, phoneNumberReplacer, romanNumberReplacer, englishPhoneNumberReplacer);
    }

    /**
     * English number to words english number to words.
     *
     * @return the english number to words
     */
    @Bean
    public EnglishNumberToWords englishNumberToWords() {
        return new EnglishNumberToWords();
    }

    /**
     * English phone number replacer.
     *
     * @return the english phone number replacer
     */
    @Bean
    public EnglishPhoneNumberReplacer englishPhoneNumberReplacer() {
        return new EnglishPhoneNumberReplacer();
    }

    /**
     * English special symbol replacer.
     *
     * @param verbalizer the verbalizer
     * @return the common special symbol replacer
     */
    @Bean
    public CommonSpecialSymbolReplacer englishSpecialSymbolReplacer(EnglishVerbalizer verbalizer) {
        // Raw return type, like the foreign word replacer. The normalizer takes it by the raw
        // CommonSpecialSymbolReplacer type.
        return new CommonSpecialSymbolReplacer<>(verbalizer);
    }

    /**
     * English text normalizer english text normalizer.
     *
     * @param verbalizer               the verbalizer
     * @param dateReplacer             the date replacer
     * @param unitReplacer             the unit replacer
     * @param moneyReplacer            the money replacer
     * @param numberReplacer           the number replacer
     * @param acronymReplacer          the acronym replacer
     * @param capitalizedAcronymReplacer the capitalized acronym replacer
     * @param timeReplacer             the time replacer
     * @param linkReplacer             the link replacer
     * @param foreignWordReplacer      the foreign word replacer
     * @param specialSymbolsReplacer   the special symbols replacer
     * @return the english text normalizer
     */
    @Bean
    public EnglishTextNormalizer englishTextNormalizer(EnglishVerbalizer verbalizer,
                                            AbstractDateReplacer dateReplacer,
                                            AbstractUnitReplacer unitReplacer,
                                            EnglishMoneyReplacer moneyReplacer,
                                            EnglishNumberReplacer numberReplacer,
                                            EnglishShorteningReplacer acronymReplacer,
                                            EnglishCapitalLetterReplacer capitalizedAcronymReplacer,
                                            EnglishTimeReplacer timeReplacer,
                                            EnglishLinkReplacer linkReplacer,
                                            CommonForeignWordReplacer foreignWordReplacer,
                                            CommonSpecialSymbolReplacer specialSymbolsReplacer) {
        // The arguments follow the constructor's parameter order. Several are replacers built from
        // the same verbalizer, so a swap of same-typed positions would not be caught by the
        // compiler.
        return new EnglishTextNormalizer(verbalizer, dateReplacer, unitReplacer, moneyReplacer, numberReplacer,
                acronymReplacer, capitalizedAcronymReplacer, timeReplacer, linkReplacer, foreignWordReplacer, specialSymbolsReplacer);
    }

    /**
     * English text phonemizer.
     *
     * @param ttsStub the tts stub
     * @return the phonemizer
     */
    @Bean
    public Phonemizer englishTextPhonemizer(TtsStub ttsStub) {
        // The only Phonemizer bean in this profile. It depends on TtsStub, which is expected from
        // the imported TtsConfig.
        return new EnglishPhonemizer(ttsStub);
    }

    /**
     * English time replacer. english time replacer.
     *
     * @param verbalizer the verbalizer
     * @return the english time replacer
     */
    @Bean
    public EnglishTimeReplacer englishTimeReplacer(EnglishVerbalizer verbalizer) {
        return new EnglishTimeReplacer(verbalizer);
    }

    /**
     * English unit replacer english unit replacer.
     *
     * @param verbalizer the verbalizer
     * @return the english unit replacer
     */
    @Bean
    public EnglishUnitReplacer englishUnitReplacer(EnglishVerbalizer verbalizer) {
        // Injected into the normalizer through its AbstractUnitReplacer parameter, so it must stay
        // the only AbstractUnitReplacer bean while this profile is active.
        return new EnglishUnitReplacer(verbalizer);
    }

    /**
     * English verbalizer english verbalizer.
     *
     * @param context               the context
     * @param englishNumberToWords  the english number to words
     * @return the english verbalizer
     */
    @Bean
    public EnglishVerbalizer englishVerbalizer(FrontendContext context, EnglishNumberToWords englishNumberToWords) {
        // Takes FrontendContext by interface. This works because englishFrontendContext is the
        // only context bean in this profile. Since the context loads every dictionary, all
        // replacers that need this verbalizer wait for that loading to finish.
        return new EnglishVerbalizer(context, englishNumberToWords);
    }
}
