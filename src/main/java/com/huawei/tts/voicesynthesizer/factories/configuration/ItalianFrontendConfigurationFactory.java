/*
 * Builds the Italian text-normalization pipeline. Construction loads a non-native word classifier
 * (coefficients, IDF weights, term-frequency dictionary and parameters) whose asset names come
 * from a shared properties file. It combines that classifier with inherited dictionaries into an
 * ItalianFrontendContext. createNormalizer builds one verbalizer from that context and hands it to
 * each replacer and to the text normalizer, while createConfiguration packs inherited phoneme and
 * punctuation data with the Italian digit words and locale.
 */
package com.huawei.tts.voicesynthesizer.factories.configuration;

import android.content.res.AssetManager;

import com.huawei.texttospeech.frontend.services.classifier.nonnative.NonNativeWordClassifierParams;
import com.huawei.texttospeech.frontend.services.configuration.italian.ItalianFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.context.ItalianFrontendContext;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.configuration.TextPreprocessorConfiguration;
import com.huawei.tts.voicesynthesizer.parsers.DoubleBinParser;
import com.huawei.tts.voicesynthesizer.parsers.ObjectParser;
import com.huawei.tts.voicesynthesizer.parsers.TfDictionaryParser;

import java.io.InputStream;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Instance field initializers run in order after super returns. The three parsers and the
 * configuration therefore exist before the frontendContext initializer calls
 * createFrontendContext.
 */
public class ItalianFrontendConfigurationFactory extends FrontendConfigurationFactoryBase{

    /* Parsers */
    public final DoubleBinParser doubleBinParser = new DoubleBinParser();
    public final TfDictionaryParser tfDictionaryParser = new TfDictionaryParser(OBJ_MAPPER);
    public final ObjectParser objectParser = new ObjectParser(OBJ_MAPPER);

    /* Configurations */
    public final ItalianFrontendConfiguration frontendConfiguration = new ItalianFrontendConfiguration();

    /* Contexts */
    public final ItalianFrontendContext frontendContext = createFrontendContext();

    /**
     * Static constants are set before any instance field runs. createFrontendContext can therefore
     * use LANGUAGE even though it is declared below frontendContext.
     */
    public static final String LANGUAGE = "italian";
    public static final Locale LOCALE = Locale.ITALY;
    /**
     * Indexed by digit value, so DIGIT_2_WORD[3] is "tre"; the ten entries cover 0 to 9.
     */
    public static final String[] DIGIT_2_WORD = {"zero", "uno", "due", "tre", "quattro", "cinque", "sei", "sette", "otto", "nove"};

    public ItalianFrontendConfigurationFactory(AssetManager assetManager) {
        super(assetManager, LANGUAGE);
    }

    @Override
    public TextPreprocessorConfiguration createConfiguration() {
        // Converts punctuationRegexps into an array sized exactly to the list. The other arguments
        // are inherited fields used as they stand.
        return new TextPreprocessorConfiguration(letters, phonemesReplacements, phonemesDictionary, DIGIT_2_WORD, punctuationRegexps.toArray(new String[punctuationRegexps.size()]), oneLetterPattern, LOCALE);
    }

    @Override
    public Normalizer createNormalizer() {
        // A single verbalizer instance is shared by every replacer below. The
        // arithmetical-expression verbalizer also receives the context directly.
        final ItalianVerbalizer verbalizer = frontendConfiguration.italianVerbalizer(frontendContext,
            frontendConfiguration.italianNumberToWords(),
            frontendConfiguration.italianMorphologyAnalyzer(),
            frontendConfiguration.italianArticleSynthesizer(),
            frontendConfiguration.italianArithmeticalExpressionVerbalizer(frontendContext));

        // The argument order must match italianTextNormalizer's parameter list.
        return frontendConfiguration.italianTextNormalizer(verbalizer,
            frontendConfiguration.italianDateReplacer(verbalizer),
            frontendConfiguration.italianUnitReplacer(verbalizer),
            frontendConfiguration.italianMoneyReplacer(verbalizer),
            frontendConfiguration.italianNumberReplacer(verbalizer),
            frontendConfiguration.italianShorteningReplacer(verbalizer),
            frontendConfiguration.capitalLettersAcronymReplacer(verbalizer),
            frontendConfiguration.italianTimeReplacer(verbalizer),
            frontendConfiguration.italianLinkReplacer(verbalizer),
            frontendConfiguration.italianForeignWordReplacer(verbalizer),
            frontendConfiguration.italianSpecialSymbolReplacer(verbalizer)
            );
    }

    private ItalianFrontendContext createFrontendContext() {
        Map<String, Integer> termFreqDict;
        double[] coord;
        double[] idf;
        NonNativeWordClassifierParams nnWordClassifierParams;

        // The properties file maps each language to its classifier asset names. The nested
        // try-with-resources blocks close every stream, and any failure along the way becomes one
        // IllegalStateException.
        try (InputStream classifiersProperties = assetManager.open("frontend/" + "languagesClassifiers.properties");) {
            final Properties langClassifierProperties = new Properties();
            langClassifierProperties.load(classifiersProperties);
            // Builds keys such as "classifier.nonNativeWordClassifierCoeff.italian", and
            // Locale.ROOT keeps the formatting independent of the device locale. If a key is
            // absent, getProperty returns null and the path becomes "frontend/null", so opening it
            // fails and ends in the exception below.
            final String localLangCoeff = langClassifierProperties.getProperty(String.format(Locale.ROOT,"%s.%s.%s", "classifier", "nonNativeWordClassifierCoeff", LANGUAGE));
            final String localLangIdf = langClassifierProperties.getProperty(String.format(Locale.ROOT,"%s.%s.%s", "classifier", "nonNativeWordClassifierIdf", LANGUAGE));
            final String localLangDict = langClassifierProperties.getProperty(String.format(Locale.ROOT,"%s.%s.%s", "classifier", "nonNativeWordClassifierDict", LANGUAGE));
            final String localLangParams = langClassifierProperties.getProperty(String.format(Locale.ROOT,"%s.%s.%s", "classifier", "nonNativeWordClassifierParams", LANGUAGE));

            try (InputStream classifierCoeffBin = assetManager.open("frontend/" + localLangCoeff)) {
                // The coefficients and the IDF weights are both read as plain double arrays by the
                // same parser.
                coord = doubleBinParser.getValues(classifierCoeffBin);
            }

            try (InputStream classifierIdfBin = assetManager.open("frontend/" + localLangIdf)) {
                idf = doubleBinParser.getValues(classifierIdfBin);
            }

            try (InputStream classifierDictBin = assetManager.open("frontend/" + localLangDict)) {
                termFreqDict = tfDictionaryParser.getMap(classifierDictBin);
            }

            try (InputStream classifierParams = assetManager.open("frontend/" + localLangParams)) {
                // The parameters are deserialized into a NonNativeWordClassifierParams instance
                // rather than read as raw values.
                nnWordClassifierParams = objectParser.getObject(classifierParams, NonNativeWordClassifierParams.class);
            }
         } catch (Exception e) {
            throw new IllegalStateException("Unable to load italian frontend context", e);
        }

        // The inherited dictionaries come first, followed by the phone dictionary, the four
        // classifier parts and the arithmetical-expression dictionary. coord, idf, termFreqDict
        // and nnWordClassifierParams are definitely assigned here, because every failure path
        // above throws.
        return new ItalianFrontendContext(unitsDict,
                acronymList,
                acronymNotCapitalList,
                phonemesDictionary,
                diacriticsDictionary,
                shorteningsDictionary,
                monthReg2Idx,
                punctuationDictionary,
                currencyDictionary,
                phoneDictionary,
                coord,
                idf,
                termFreqDict,
                nnWordClassifierParams,
                arithmeticalExpressionDictionary);
    }
}
