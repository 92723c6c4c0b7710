/*
 * Builds the Spanish text frontend: the constructor loads shared resources through the base class
 * under the "spanish" key, then packs the inherited dictionaries into one Spanish context.
 * createConfiguration hands the inherited letter, phoneme and punctuation data to a preprocessor
 * configuration, together with the Spanish digit words and locale. createNormalizer wires one
 * number-to-words converter and one verbalizer into every Spanish replacer and returns the
 * normalizer built from them. Either create method can be called after construction, in any order.
 */
package com.huawei.tts.voicesynthesizer.factories.configuration;

import android.content.res.AssetManager;

import com.huawei.texttospeech.frontend.services.configuration.spanish.SpanishFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.context.CommonFrontendContext;
import com.huawei.texttospeech.frontend.services.context.SpanishFrontendContext;
import com.huawei.texttospeech.frontend.services.fetcher.SimpleContextTokenFetcher;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.texttospeech.frontend.services.replacers.date.spanish.SpanishDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.SpanishMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.spanish.SpanishUnitReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.SpanishNumberToWords;
import com.huawei.tts.voicesynthesizer.configuration.TextPreprocessorConfiguration;

import java.util.List;
import java.util.Locale;

/**
 * Factory responsible for creating Spanish frontend configuration
 */
public class SpanishFrontendConfigurationFactory extends FrontendConfigurationFactoryBase {

    /**
     * Language key passed to the base constructor along with the asset manager.
     */
    public static final String LANGUAGE = "spanish";
    public static final Locale LOCALE = new Locale("es", "ES");
    /**
     * Indexed by digit value, so index 0 gives "cero" and index 1 gives "un". The array is public
     * and mutable, and the same array goes into every configuration that createConfiguration
     * builds.
     */
    public static final String[] DIGIT_2_WORD = {"cero", "un", "dos", "tres", "cuatro", "cinco", "seis", "siete", "ocho",
        "nueve"};

    /**
     * Source of every component that createNormalizer assembles.
     */
    public final SpanishFrontendConfiguration frontendConfiguration;
    /**
     * Built once per factory and shared by the verbalizer of every normalizer this factory
     * creates.
     */
    public final CommonFrontendContext frontendContext;

    /**
     * Creates object that allows to create all required entities used by frontend
     *
     * @param assetManager Object used to get access to assets
     */
    public SpanishFrontendConfigurationFactory(AssetManager assetManager) {
        super(assetManager, LANGUAGE);
        frontendConfiguration = new SpanishFrontendConfiguration();
        // Runs after super returns, so the inherited dictionaries it reads must already be set by
        // then.
        frontendContext = createFrontendContext();
    }

    private CommonFrontendContext createFrontendContext() {
        return new SpanishFrontendContext(unitsDict,
            acronymList,
            acronymNotCapitalList,
            phonemesDictionary,
            diacriticsDictionary,
            shorteningsDictionary,
            monthReg2Idx,
            punctuationDictionary,
            currencyDictionary,
            phoneDictionary,
                arithmeticalExpressionDictionary);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TextPreprocessorConfiguration createConfiguration() {
        // The punctuation pattern list is copied into an array of its current size, so later
        // changes to the list do not reach the returned configuration.
        return new TextPreprocessorConfiguration(letters, phonemesReplacements,
            phonemesDictionary, DIGIT_2_WORD, punctuationRegexps.toArray(
                new String[punctuationRegexps.size()]), oneLetterPattern, LOCALE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Normalizer createNormalizer() {
        // One converter instance feeds both the verbalizer and the number sequence verbalizer
        // below.
        SpanishNumberToWords numberToWords = frontendConfiguration.spanishNumberToWords();

        SpanishVerbalizer verbalizer = frontendConfiguration.spanishVerbalizer(frontendContext, numberToWords);
        // Only the capital letters replacer takes this fetcher.
        SimpleContextTokenFetcher tokenFetcher = frontendConfiguration.simpleContextTokenFetcher(
            frontendConfiguration.listStringSplitter());

        // Every replacer receives the same verbalizer instance and so shares its context and
        // number converter. The arguments are positional and must stay in the order that
        // spanishTextNormalizer declares.
        return frontendConfiguration.spanishTextNormalizer(verbalizer,
            frontendConfiguration.spanishDateReplacer(verbalizer),
            frontendConfiguration.spanishUnitReplacer(verbalizer),
            frontendConfiguration.spanishMoneyReplacer(verbalizer),
            frontendConfiguration.spanishNumberReplacer(verbalizer,
                frontendConfiguration.spanishNumberSequenceVerbalizer(numberToWords)),
            frontendConfiguration.spanishShorteningReplacer(verbalizer),
            frontendConfiguration.spanishCapitalLettersReplacer(verbalizer, tokenFetcher),
            frontendConfiguration.spanishTimeReplacer(verbalizer),
            frontendConfiguration.spanishLinkReplacer(verbalizer),
            frontendConfiguration.spanishForeignWordReplacer(verbalizer),
            frontendConfiguration.spanishSpecialSymbolReplacer(verbalizer)
        );
    }
}
