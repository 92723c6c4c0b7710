package com.huawei.texttospeech.frontend.services.configuration.malay;

import com.huawei.texttospeech.frontend.services.FrontendService;
import com.huawei.texttospeech.frontend.services.LanguageResources;
import com.huawei.texttospeech.frontend.services.SupportedLanguages;
import com.huawei.texttospeech.frontend.services.configuration.BaseFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.context.MalayFrontendContext;
import com.huawei.texttospeech.frontend.services.impl.NormalizedFrontendService;
import com.huawei.texttospeech.frontend.services.normalizers.MalayTextNormalizer;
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
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.CommonCapitalLettersReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.malay.MalayDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.MalayLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.CommonMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.MalayMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.CommonPhoneNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.malay.MalayNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.CommonShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.CommonSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.malay.MalayTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.MalayUnitReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.MalayNumberToWords;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Map;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Profile;

/**
 * Spring configuration of the Malay frontend
 */
@Configuration
@Import({BaseFrontendConfiguration.class})
@Profile("malay")
public class MalayFrontendConfiguration {
    /**
     * capital Word Replacer
     *
     * @param malayVerbalizer malay verbalizer
     * @return CapitalWord replacer
     */
    @Bean
    public CommonCapitalLettersReplacer capitalLettersAcronymReplacer(MalayVerbalizer malayVerbalizer) {
        // The raw return type lets the normalizer take this bean as a plain
        // CommonCapitalLettersReplacer, while the type argument ties it to the Malay verbalizer.
        return new CommonCapitalLettersReplacer<MalayVerbalizer>(malayVerbalizer);
    }

    /**
     * malay Acronym Replacer
     *
     * @param verbalizer malay verbalizer
     * @return acronymReplacer class
     */
    @Bean
    public CommonShorteningReplacer malayAcronymReplacer(MalayVerbalizer verbalizer) {
        // Although named as an acronym replacer, this bean is a shortening replacer; the
        // normalizer receives it under the parameter name malayAcronymReplacer.
        return new CommonShorteningReplacer<MalayVerbalizer>(verbalizer);
    }

    /**
     * malay Date Replacer
     *
     * @param verbalizer malay verbalizer
     * @return malay Date Replacer
     */
    @Bean
    public MalayDateReplacer malayDateReplacer(MalayVerbalizer verbalizer) {
        // Every replacer here shares the one MalayVerbalizer bean, so all of them read the same
        // frontend context and number-to-words instance.
        return new MalayDateReplacer(verbalizer);
    }

    /**
     * malay Foreign Word Replacer
     *
     * @param verbalizer malay verbalizer
     * @return foreign Word Replacer
     */
    @Bean
    public CommonForeignWordReplacer malayForeignWordReplacer(MalayVerbalizer verbalizer) {
        // The foreign word replacer is built on the Malay verbalizer, so its output follows the
        // same verbalizer as the other replacers.
        return new CommonForeignWordReplacer<MalayVerbalizer>(verbalizer);
    }

    /**
     * malay frontend context
     *
     * @param languageResources           language resources used in malay frontend
     * @param advancedUnitDictionaryParser AdvancedUnitDictionaryParser
     * @param currenciesParser            StringToListOfStringsParser
     * @param acronymDictionaryParser     AcronymDictionaryParser
     * @param phonemesDictionaryParser    PhonemesDictionaryParser
     * @param shorteningsDictionaryParser ShorteningsDictionaryParser
     * @param patternToIntParser          PatternToIntParser
     * @param stringToStringParser        StringToStringParser
     * @param stringToListOfIntsParser    StringToListOfIntsParser
     * @param nestedParser                MapStringTwiceNestedParser
     * @return malay frontend context
     * @throws IOException        if file reading error
     * @throws URISyntaxException if uri parsing error
     */
    @Bean
    public FrontendContext malayFrontendContext(
            Map<String, LanguageResources> languageResources,
            AdvancedUnitDictionaryParser advancedUnitDictionaryParser,
            StringToListOfStringsParser currenciesParser,
            AcronymDictionaryParser acronymDictionaryParser,
            PhonemesDictionaryParser phonemesDictionaryParser,
            ShorteningsDictionaryParser shorteningsDictionaryParser,
            PatternToIntParser patternToIntParser,
            StringToStringParser stringToStringParser,
            StringToListOfIntsParser stringToListOfIntsParser,
            MapStringTwiceNestedParser nestedParser) throws IOException, URISyntaxException {
        // Resources are looked up by the Malay language name; if the map holds no entry under that
        // key, resources is null and the calls below fail while the context is created.
        LanguageResources resources =
                languageResources.get(SupportedLanguages.MALAY.getLanguageName());
        // Argument order must match the MalayFrontendContext constructor: two of the arguments
        // come from the same acronym parser and two from the same string map parser, so swapping
        // paths still compiles but loads the wrong dictionary.
        return new MalayFrontendContext(
                advancedUnitDictionaryParser.getAdvancedUnitMapFromFile(resources.getUnitPath()),
                acronymDictionaryParser.parseAcronymFile(resources.getAcronymPath()),
                acronymDictionaryParser.parseAcronymFile(resources.getAcronymNotCapitalPath()),
                phonemesDictionaryParser.getPhonemesMapFromFile(resources.getPhonemesPath()),
                stringToStringParser.getMapFromFile(resources.getDiacriticsPath()),
                shorteningsDictionaryParser.parseShorteningsFile(resources.getShorteningsPath()),
                patternToIntParser.getMapFromFile(resources.getMonthReg2IdxPath()),
                stringToStringParser.getMapFromFile(resources.getPunctuationPath()),
                currenciesParser.getMapFromFile(resources.getCurrenciesPath()),
                stringToListOfIntsParser.getMapFromFile(resources.getPhonePath()),
                nestedParser.getMapFromFile(resources.getArithmeticalExpressionPath()));
    }

    /**
     * malay frontend service
     *
     * @param normalizer normalizer
     * @return malay frontend service
     */
    @Bean
    public FrontendService malayFrontendService(Normalizer normalizer) {
        // The normalizer is injected by type, so this service works only while the Malay profile
        // puts exactly one Normalizer bean in the context.
        return new NormalizedFrontendService(normalizer);
    }

    /**
     * malay Link Replacer
     *
     * @param verbalizer malay verbalizer
     * @return link replacer
     */
    @Bean
    public MalayLinkReplacer malayLinkReplacer(MalayVerbalizer verbalizer) {
        // The link replacer takes only the verbalizer; any lookup data it uses comes through the
        // context that the verbalizer holds.
        return new MalayLinkReplacer(verbalizer);
    }

    /**
     * malay Money Replacer
     *
     * @param verbalizer malay verbalizer
     * @return money replacer
     */
    @Bean
    public MalayMoneyReplacer malayMoneyReplacer(MalayVerbalizer verbalizer) {
        // This bean is declared as MalayMoneyReplacer but injected into the normalizer as
        // CommonMoneyReplacer, so it must stay assignable to that type.
        return new MalayMoneyReplacer(verbalizer);
    }

    /**
     * malay Number Replacer
     *
     * @param verbalizer malay verbalizer
     * @return number replacer
     */
    @Bean
    public MalayNumberReplacer malayNumberReplacer(MalayVerbalizer verbalizer) {
        // Number replacement goes through the same verbalizer, so its wording depends on the
        // MalayNumberToWords bean wired into that verbalizer.
        return new MalayNumberReplacer(verbalizer);
    }

    /**
     * malay number to words
     *
     * @return malay number to words class
     */
    @Bean
    public MalayNumberToWords malayNumberToWords() {
        // It has no dependencies; the verbalizer takes it as a separate bean instead of building
        // its own.
        return new MalayNumberToWords();
    }

    /**
     * malay phone number replacer
     *
     * @return number replacer
     */
    @Bean
    public CommonPhoneNumberReplacer malayPhoneNumberReplacer() {
        // It is the only replacer built without a verbalizer, and the Malay normalizer below does
        // not take it as an argument.
        return new CommonPhoneNumberReplacer();
    }

    /**
     * malay Special Symbol Replacer
     *
     * @param verbalizer malay Verbalizer
     * @return special symbol replacer
     */
    @Bean
    public CommonSpecialSymbolReplacer malaySpecialSymbolReplacer(MalayVerbalizer verbalizer) {
        // The type argument ties the generic special symbol replacer to the Malay verbalizer; the
        // punctuation map is loaded into the context.
        return new CommonSpecialSymbolReplacer<MalayVerbalizer>(verbalizer);
    }

    /**
     * malay text normalizer
     *
     * @param verbalizer                        malay verbalizer
     * @param malayDateReplacer                 malay date replacer
     * @param malayUnitReplacer                 malay unit replacer
     * @param malayMoneyReplacer                malay money replacer
     * @param malayNumberReplacer               malay number replacer
     * @param malayAcronymReplacer              malay shortening replacer
     * @param capitalLettersAcronymReplacer     malay capital letters replacer
     * @param malayTimeReplacer                 malay time replacer
     * @param malayLinkReplacer                 malay link replacer
     * @param malayForeignWordReplacer          malay foreign word replacer
     * @param malaySpecialSymbolReplacer        malay special symbol replacer
     * @return malay text normalizer
     */
    @Bean
    public MalayTextNormalizer malayTextNormalizer(
            MalayVerbalizer verbalizer,
            MalayDateReplacer malayDateReplacer,
            MalayUnitReplacer malayUnitReplacer,
            CommonMoneyReplacer malayMoneyReplacer,
            MalayNumberReplacer malayNumberReplacer,
            CommonShorteningReplacer malayAcronymReplacer,
            CommonCapitalLettersReplacer capitalLettersAcronymReplacer,
            MalayTimeReplacer malayTimeReplacer,
            MalayLinkReplacer malayLinkReplacer,
            CommonForeignWordReplacer malayForeignWordReplacer,
            CommonSpecialSymbolReplacer malaySpecialSymbolReplacer) {
        // Arguments are passed positionally, in the same order as the parameters; several are raw
        // generic types, so a swap between two replacers of compatible types would not be caught.
        return new MalayTextNormalizer(
                verbalizer,
                malayDateReplacer,
                malayUnitReplacer,
                malayMoneyReplacer,
                malayNumberReplacer,
                malayAcronymReplacer,
                capitalLettersAcronymReplacer,
                malayTimeReplacer,
                malayLinkReplacer,
                malayForeignWordReplacer,
                malaySpecialSymbolReplacer);
    }

    /**
     * malay Time Replacer
     *
     * @param verbalizer malay Verbalizer
     * @return time replacer
     */
    @Bean
    public MalayTimeReplacer malayTimeReplacer(MalayVerbalizer verbalizer) {
        // The time replacer shares the verbalizer, and through it the frontend context, with the
        // date replacer.
        return new MalayTimeReplacer(verbalizer);
    }

    /**
     * malay Unit Replacer
     *
     * @param verbalizer malay Verbalizer
     * @return unit replacer
     */
    @Bean
    public MalayUnitReplacer malayUnitReplacer(MalayVerbalizer verbalizer) {
        // The unit dictionary it relies on is loaded once, when the frontend context is built.
        return new MalayUnitReplacer(verbalizer);
    }

    /**
     * malay Verbalizer
     *
     * @param malayFrontendContext frontend context
     * @param malayNumberToWords malay number to words
     * @return malay Verbalizer
     */
    @Bean
    public MalayVerbalizer malayVerbalizer(FrontendContext malayFrontendContext,
                                           MalayNumberToWords malayNumberToWords) {
        // The verbalizer depends on the frontend context, so all dictionary files are read before
        // any replacer can be created; an IOException there stops the Malay context from starting.
        return new MalayVerbalizer(malayFrontendContext, malayNumberToWords);
    }
}
