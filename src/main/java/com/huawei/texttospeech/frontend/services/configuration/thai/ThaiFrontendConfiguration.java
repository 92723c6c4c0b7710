/*
 * Builds the Thai text-to-speech frontend as Spring beans, active only under the "thai" profile
 * and alongside the imported base configuration. Resource files are parsed into a
 * ThaiFrontendContext. The context and a ThaiNumberToWords instance build the ThaiVerbalizer,
 * which every replacer here takes. ThaiTextNormalizer combines the verbalizer, the replacers and a
 * TouchTagBreak, and PhonemizedFrontendService pairs that normalizer with a ThaiPhonemizer. The
 * ThaiPhonemizer in turn relies on an EnglishPhonemizer, a ProsodyPredict and a TtsStub obtained
 * from elsewhere in the context. Several beans are declared or requested by abstract or interface
 * types, so injection depends on assignability rather than on exact classes.
 */
package com.huawei.texttospeech.frontend.services.configuration.thai;

import com.huawei.hms.mlkit.tts.core.TtsStub;
import com.huawei.texttospeech.frontend.services.FrontendService;
import com.huawei.texttospeech.frontend.services.LanguageResources;
import com.huawei.texttospeech.frontend.services.SupportedLanguages;
import com.huawei.texttospeech.frontend.services.configuration.BaseFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.context.ThaiFrontendContext;
import com.huawei.texttospeech.frontend.services.impl.PhonemizedFrontendService;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.texttospeech.frontend.services.normalizers.ThaiTextNormalizer;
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
import com.huawei.texttospeech.frontend.services.phonemizers.ThaiPhonemizer;
import com.huawei.texttospeech.frontend.services.replacers.capitalletter.CommonCapitalLettersReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.AbstractDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.date.ThaiDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.foreignwords.CommonForeignWordReplacer;
import com.huawei.texttospeech.frontend.services.replacers.link.CommonLinkReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.ThaiMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.thai.ThaiNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.thai.ThaiTelephoneReplacer;
import com.huawei.texttospeech.frontend.services.replacers.shortening.ThaiShorteningReplacer;
import com.huawei.texttospeech.frontend.services.replacers.specialsymbols.CommonSpecialSymbolReplacer;
import com.huawei.texttospeech.frontend.services.replacers.time.ThaiTimeReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.AbstractUnitReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.ThaiUnitReplacer;
import com.huawei.texttospeech.frontend.services.thaihandlespecial.ProsodyPredict;
import com.huawei.texttospeech.frontend.services.thaihandlespecial.TouchTagBreak;
import com.huawei.texttospeech.frontend.services.verbalizers.ThaiVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.ThaiNumberToWords;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Map;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Profile;

/**
 * The Thai frontend configuration.
 */
@Configuration
@Import(BaseFrontendConfiguration.class)
@Profile("thai")
public class ThaiFrontendConfiguration {
    /**
     * Uses the shared CommonCapitalLettersReplacer class with the Thai verbalizer. The normalizer
     * later requests it by type under a different parameter name, which works while it is the only
     * bean of this type.
     */
    @Bean
    public CommonCapitalLettersReplacer capitalLettersAcronymReplacer(ThaiVerbalizer thaiVerbalizer) {
        return new CommonCapitalLettersReplacer<>(thaiVerbalizer);
    }

    /**
     * The TtsStub is not created in this class and must be provided by another bean definition.
     * The same stub is also passed to thaiPhonemizer, so both phonemizers share it.
     */
    @Bean
    public EnglishPhonemizer englishPhonemizer(TtsStub ttsStub) {
        return new EnglishPhonemizer(ttsStub);
    }

    /**
     * Only consumer in this configuration is thaiPhonemizer.
     */
    @Bean
    public ProsodyPredict prosodyPredict() {
        return new ProsodyPredict();
    }

    /**
     * Despite the method name, this bean is a ThaiShorteningReplacer. It is what the normalizer's
     * ThaiShorteningReplacer parameter receives.
     */
    @Bean
    public ThaiShorteningReplacer thaiAcronymReplacer(ThaiVerbalizer thaiVerbalizer) {
        return new ThaiShorteningReplacer(thaiVerbalizer);
    }

    /**
     * Registered with its concrete type. The normalizer asks for AbstractDateReplacer, which this
     * bean can satisfy only if ThaiDateReplacer is assignable to that type.
     */
    @Bean
    public ThaiDateReplacer thaiDateReplacer(ThaiVerbalizer thaiVerbalizer) {
        return new ThaiDateReplacer(thaiVerbalizer);
    }

    /**
     * Generic replacer parameterised by the Thai verbalizer, like the link and special-symbol
     * beans below.
     */
    @Bean
    public CommonForeignWordReplacer thaiForeignWordReplacer(ThaiVerbalizer thaiVerbalizer) {
        return new CommonForeignWordReplacer<>(thaiVerbalizer);
    }

    /**
     * Fetches Thai LanguageResources from parsed map and returns its context.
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
     * @return ThaiFrontendContext with Thai LanguageResources
     * @throws IOException if a resource file cannot be read.
     * @throws URISyntaxException possible error in transferring string to path.
     */
    @Bean
    public ThaiFrontendContext thaiFrontendContext(Map<String, LanguageResources> languageResources,
                                                   AdvancedUnitDictionaryParser advancedUnitDictionaryParser,
                                                   StringToListOfStringsParser currencyParser,
                                                   AcronymDictionaryParser acronymDictionaryParser,
                                                   PhonemesDictionaryParser phonemesDictionaryParser,
                                                   ShorteningsDictionaryParser shorteningsDictionaryParser,
                                                   PatternToIntParser monthReg2IdxParser,
                                                   StringToStringParser stringParser,
                                                   StringToListOfIntsParser phoneParser,
                                                   MapStringTwiceNestedParser arithmeticalParser) throws IOException, URISyntaxException {
        // The injected map must hold an entry under the Thai language name. Otherwise the lookup
        // gives null and the first path getter below throws NullPointerException during startup.
        final LanguageResources resources = languageResources.get(SupportedLanguages.THAI.getLanguageName());

        // The arguments are positional and must match the ThaiFrontendContext constructor's order.
        // Both acronym files go through the same parser, and the diacritics and punctuation files
        // through the same string parser. Because thaiVerbalizer requests a FrontendContext, this
        // bean can reach it only if ThaiFrontendContext is assignable to that type.
        return new ThaiFrontendContext(advancedUnitDictionaryParser.getAdvancedUnitMapFromFile(resources.getUnitPath()),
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

    /**
     * The phonemizer is requested by the concrete ThaiPhonemizer class, so it resolves to
     * thaiPhonemizer even if EnglishPhonemizer shares a supertype with it.
     */
    @Bean
    public FrontendService thaiFrontendService(Normalizer normalizer,
                                               ThaiPhonemizer phonemizer) {
        return new PhonemizedFrontendService(normalizer, phonemizer);
    }

    @Bean
    public CommonLinkReplacer thaiLinkReplacer(ThaiVerbalizer thaiVerbalizer) {
        return new CommonLinkReplacer<>(thaiVerbalizer);
    }

    @Bean
    public ThaiMoneyReplacer thaiMoneyReplacer(ThaiVerbalizer thaiVerbalizer) {
        // Takes only the verbalizer.
        return new ThaiMoneyReplacer(thaiVerbalizer);
    }

    @Bean
    public ThaiNumberReplacer thaiNumberReplacer(ThaiTelephoneReplacer thaiTelephoneReplacer,
                                                 ThaiVerbalizer thaiVerbalizer) {
        // The telephone replacer is a separate bean injected here, so number handling depends on
        // thaiTelephoneReplacer being created first.
        return new ThaiNumberReplacer(thaiTelephoneReplacer, thaiVerbalizer);
    }

    @Bean
    public ThaiNumberToWords thaiNumberToWords() {
        // With default singleton scope, the single instance is passed to thaiVerbalizer.
        return new ThaiNumberToWords();
    }

    @Bean
    public ThaiPhonemizer thaiPhonemizer(EnglishPhonemizer englishPhonemizer,
                                         TtsStub ttsStub,
                                         ProsodyPredict prosodyPredict,
                                         Verbalizer thaiVerbalizer) throws IOException {
        // Its constructor may throw IOException, which fails startup of the "thai" profile. The
        // verbalizer is requested through the Verbalizer interface, so it resolves to
        // thaiVerbalizer when that is the only Verbalizer bean.
        return new ThaiPhonemizer(englishPhonemizer, ttsStub, prosodyPredict, thaiVerbalizer);
    }

    @Bean
    public CommonSpecialSymbolReplacer thaiSpecialSymbolReplacer(ThaiVerbalizer thaiVerbalizer) {
        // Uses the common special-symbol class, parameterised by the Thai verbalizer.
        return new CommonSpecialSymbolReplacer<>(thaiVerbalizer);
    }

    @Bean
    public ThaiTelephoneReplacer thaiTelephoneReplacer(ThaiVerbalizer thaiVerbalizer) {
        // Kept as its own bean because thaiNumberReplacer depends on it, instead of the normalizer
        // using it directly.
        return new ThaiTelephoneReplacer(thaiVerbalizer);
    }

    @Bean
    public Normalizer thaiTextNormalizer(Verbalizer thaiVerbalizer,
                                         AbstractDateReplacer thaiDateReplacer,
                                         AbstractUnitReplacer thaiUnitReplacer,
                                         ThaiMoneyReplacer thaiMoneyReplacer,
                                         ThaiNumberReplacer thaiNumberReplacer,
                                         ThaiShorteningReplacer thaiAcronymReplacer,
                                         CommonCapitalLettersReplacer thaiCapitalLettersReplacer,
                                         ThaiTimeReplacer thaiTimeReplacer,
                                         CommonLinkReplacer thaiLinkReplacer,
                                         CommonForeignWordReplacer thaiForeignWordReplacer,
                                         CommonSpecialSymbolReplacer thaiSpecialSymbolReplacer,
                                         TouchTagBreak touchTagBreak) {
        // Several arguments use abstract or interface types (Verbalizer, AbstractDateReplacer,
        // AbstractUnitReplacer), and each must resolve to exactly one bean. TouchTagBreak is the
        // only non-replacer collaborator added here. The arguments must follow the
        // ThaiTextNormalizer constructor's order, and a new replacer needs a bean method, a
        // parameter here and an argument here.
        return new ThaiTextNormalizer(thaiVerbalizer, thaiDateReplacer, thaiUnitReplacer, thaiMoneyReplacer,
                thaiNumberReplacer, thaiAcronymReplacer, thaiCapitalLettersReplacer, thaiTimeReplacer, thaiLinkReplacer,
                thaiForeignWordReplacer, thaiSpecialSymbolReplacer, touchTagBreak);
    }

    @Bean
    public ThaiTimeReplacer thaiTimeReplacer(ThaiVerbalizer thaiVerbalizer) {
        return new ThaiTimeReplacer(thaiVerbalizer);
    }

    @Bean
    public AbstractUnitReplacer thaiUnitReplacer(ThaiVerbalizer thaiVerbalizer) {
        // Declared as AbstractUnitReplacer, which matches the normalizer's unit-replacer parameter
        // directly.
        return new ThaiUnitReplacer(thaiVerbalizer);
    }

    @Bean
    public ThaiVerbalizer thaiVerbalizer(FrontendContext frontendContext,
                                         ThaiNumberToWords thaiNumberToWords) {
        // Every Thai replacer and the Thai phonemizer depend on this bean. Creating it forces the
        // frontend context, and so all resource parsing, to happen first.
        return new ThaiVerbalizer(frontendContext, thaiNumberToWords);
    }

    @Bean
    public TouchTagBreak touchTagBreak() {
        // Consumed only by thaiTextNormalizer within this configuration.
        return new TouchTagBreak();
    }
}
