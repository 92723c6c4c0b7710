/*
 * Wires the Russian text-to-speech frontend as Spring beans, active only when the "russian"
 * profile is on. Dictionary files named by RussianLanguageResources are parsed into one
 * RussianFrontendContext. That context, together with RussianNumberToWords, feeds a single
 * RussianVerbalizer, and every replacer defined here is built around that verbalizer.
 * RussianTextNormalizer takes the replacers, and NormalizedFrontendService wraps a Normalizer as
 * the exposed FrontendService. Spring orders creation by these parameter dependencies, so all
 * dictionary files are read before any replacer is built.
 */
package com.huawei.texttospeech.frontend.services.configuration.russian;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.hms.mlkit.tts.core.TtsStub;
import com.huawei.texttospeech.frontend.services.FrontendService;
import com.huawei.texttospeech.frontend.services.configuration.BaseFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.configuration.properties.RussianFrontendProperties;
import com.huawei.texttospeech.frontend.services.context.RussianFrontendContext;
import com.huawei.texttospeech.frontend.services.impl.NormalizedFrontendService;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.texttospeech.frontend.services.normalizers.RussianTextNormalizer;
import com.huawei.texttospeech.frontend.services.parser.AcronymDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.AdvancedUnitDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.PatternToIntParser;
import com.huawei.texttospeech.frontend.services.parser.PhonemesDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.ShorteningsDictionaryParser;
import com.huawei.texttospeech.frontend.services.parser.StringToListOfIntsParser;
import com.huawei.texttospeech.frontend.services.parser.StringToListOfStringsParser;
import com.huawei.texttospeech.frontend.services.parser.StringToStringParser;
import com.huawei.texttospeech.frontend.services.parser.russian.RussianNounDictionaryParser;
import com.huawei.texttospeech.frontend.services.phonemizers.EnglishPhonemizer;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.RussianCapitalLetterReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.russian.RussianDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.RussianForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.CommonLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.CommonMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.RussianMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.russian.RussianNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.CommonShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.CommonSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.RussianTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.russian.RussianUnitReplacer;
import com.huawei.texttospeech.frontend.services.transliterators.RussianTransliterator;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.RussianNumberToWords;

import java.io.IOException;
import java.net.URISyntaxException;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Profile;

@Configuration
@Import({ BaseFrontendConfiguration.class, RussianLanguageResources.class, RussianFrontendProperties.class })
@Profile("russian")
public class RussianFrontendConfiguration {
    // Built on the TtsStub engine bean, which must exist in the context; its one consumer here is
    // russianTransliterator.
    @Bean
    public EnglishPhonemizer englishTextPhonemizer(TtsStub ttsEngine) {
        return new EnglishPhonemizer(ttsEngine);
    }

    // The bean is named russianAcronymReplacer but typed CommonShorteningReplacer.
    // russianTextNormalizer receives it by that type as its shorteningReplacer.
    @Bean
    public CommonShorteningReplacer russianAcronymReplacer(RussianVerbalizer verbalizer) {
        return new CommonShorteningReplacer<>(verbalizer);
    }

    @Bean
    public RussianCapitalLetterReplacer russianCapitalLettersReplacer(RussianVerbalizer verbalizer) {
        return new RussianCapitalLetterReplacer(verbalizer);
    }

    @Bean
    public RussianDateReplacer russianDateReplacer(RussianVerbalizer verbalizer) {
        return new RussianDateReplacer(verbalizer);
    }

    // Joins the shared verbalizer with the transliterator. This is the bean that pulls the
    // EnglishPhonemizer and TtsStub chain into normalization.
    @Bean
    public RussianForeignWordReplacer russianForeignWordReplacer(RussianVerbalizer verbalizer,
                                                                 RussianTransliterator russianTransliterator)
    {
        return new RussianForeignWordReplacer(verbalizer, russianTransliterator);
    }

    // Of these parsers, only RussianNounDictionaryParser is defined in this class; the others must
    // already be beans in the context. The path getters used below come from LanguageResources,
    // except getNounDictPath.
    @Bean
    public RussianFrontendContext russianFrontendContext(
        RussianLanguageResources languageResources,
        StringToListOfStringsParser stringToListOfStringsParser,
        AdvancedUnitDictionaryParser advancedUnitDictionaryParser,
        AcronymDictionaryParser acronymDictionaryParser,
        PhonemesDictionaryParser phonemesDictionaryParser,
        ShorteningsDictionaryParser shorteningsDictionaryParser,
        PatternToIntParser patternToIntParser,
        StringToStringParser stringToStringParser,
        RussianNounDictionaryParser russianNounDictionaryParser,
        StringToListOfIntsParser stringToListOfIntsParser) throws IOException, URISyntaxException
    {
        // Arguments are positional, so their order must match the RussianFrontendContext
        // constructor: unit, acronym, acronym-not-capital, phonemes, diacritics, shortenings,
        // month patterns, punctuation, currencies, noun dictionary, phone. Both acronym files go
        // through the same parser, and diacritics and punctuation share StringToStringParser. An
        // IOException or URISyntaxException from any file stops creation of this bean, and so
        // startup of the context.
        return new RussianFrontendContext(
            advancedUnitDictionaryParser.getAdvancedUnitMapFromFile(languageResources.getUnitPath()),
            acronymDictionaryParser.parseAcronymFile(languageResources.getAcronymPath()),
            acronymDictionaryParser.parseAcronymFile(languageResources.getAcronymNotCapitalPath()),
            phonemesDictionaryParser.getPhonemesMapFromFile(languageResources.getPhonemesPath()),
            stringToStringParser.getMapFromFile(languageResources.getDiacriticsPath()),
            shorteningsDictionaryParser.parseShorteningsFile(languageResources.getShorteningsPath()),
            patternToIntParser.getMapFromFile(languageResources.getMonthReg2IdxPath()),
            stringToStringParser.getMapFromFile(languageResources.getPunctuationPath()),
            stringToListOfStringsParser.getMapFromFile(languageResources.getCurrenciesPath()),
            russianNounDictionaryParser.getNounDictionaryFromFile(languageResources.getNounDictPath()),
            stringToListOfIntsParser.getMapFromFile(languageResources.getPhonePath()));
    }

    // The parameter is typed Normalizer, so Spring matches it by type. If several Normalizer beans
    // exist, the parameter name russianTextNormalizer picks the bean defined below.
    @Bean
    public FrontendService russianFrontendService(Normalizer russianTextNormalizer) {
        return new NormalizedFrontendService(russianTextNormalizer);
    }

    @Bean
    public CommonLinkReplacer russianLinkReplacer(RussianVerbalizer verbalizer) {
        return new CommonLinkReplacer<>(verbalizer);
    }

    @Bean
    public RussianMoneyReplacer russianMoneyReplacer(RussianVerbalizer verbalizer) {
        return new RussianMoneyReplacer(verbalizer);
    }

    // The one parser that russianFrontendContext gets from this class; it needs an ObjectMapper
    // bean from the context.
    @Bean
    public RussianNounDictionaryParser russianNounDictionaryParser(ObjectMapper objectMapper) {
        return new RussianNounDictionaryParser(objectMapper);
    }

    @Bean
    public RussianNumberReplacer russianNumberReplacer(RussianVerbalizer verbalizer) {
        return new RussianNumberReplacer(verbalizer);
    }

    // Has no dependencies; russianVerbalizer pairs it with the parsed context.
    @Bean
    public RussianNumberToWords russianNumberToWords() {
        return new RussianNumberToWords();
    }

    @Bean
    public CommonSpecialSymbolReplacer russianSpecialSymbolReplacer(RussianVerbalizer verbalizer) {
        return new CommonSpecialSymbolReplacer<>(verbalizer);
    }

    // Every replacer is injected by type. CommonMoneyReplacer is the only parameter type that no
    // bean method here declares as its return type, so it must be resolvable from the context's
    // beans.
    @Bean
    public RussianTextNormalizer russianTextNormalizer(RussianVerbalizer verbalizer,
        RussianDateReplacer dateReplacer, RussianUnitReplacer unitReplacer, CommonMoneyReplacer moneyReplacer,
        RussianNumberReplacer numberReplacer, CommonShorteningReplacer shorteningReplacer,
        RussianCapitalLetterReplacer capitalLetterReplacer, RussianTimeReplacer timeReplacer, CommonLinkReplacer linkReplacer,
        RussianForeignWordReplacer foreignWordReplacer,
        CommonSpecialSymbolReplacer specialSymbolReplacer)
    {
        // Arguments are passed positionally. Reordering the method parameters above is harmless,
        // but reordering these must follow the RussianTextNormalizer constructor.
        return new RussianTextNormalizer(verbalizer, dateReplacer, unitReplacer, moneyReplacer, numberReplacer,
            shorteningReplacer, capitalLetterReplacer, timeReplacer, linkReplacer, foreignWordReplacer,
            specialSymbolReplacer);
    }

    @Bean
    public RussianTimeReplacer russianTimeReplacer(RussianVerbalizer verbalizer) {
        return new RussianTimeReplacer(verbalizer);
    }

    // Hands the English phonemizer to the transliterator that russianForeignWordReplacer uses.
    @Bean
    public RussianTransliterator russianTransliterator(EnglishPhonemizer englishPhonemizer) {
        return new RussianTransliterator(englishPhonemizer);
    }

    @Bean
    public RussianUnitReplacer russianUnitReplacer(RussianVerbalizer verbalizer) {
        return new RussianUnitReplacer(verbalizer);
    }

    // Spring beans are singletons by default, so this one verbalizer, and the context it reads, is
    // shared by every replacer built in this class.
    @Bean
    public RussianVerbalizer russianVerbalizer(RussianFrontendContext frontendContext,
        RussianNumberToWords russianNumberToWords)
    {
        return new RussianVerbalizer(frontendContext, russianNumberToWords);
    }
}
