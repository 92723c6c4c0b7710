/*
 * Builds the French text-frontend pieces: a preprocessor configuration and a normalizer made of
 * many French replacers. Construction loads a noun dictionary asset and uses it to create a
 * noun-meta annotator, a gender annotator and a number-to-words converter. These are kept in
 * fields that createNormalizer later reuses, so createNormalizer only works once the constructor
 * has finished. A dictionary that cannot be read makes the constructor throw rather than yield a
 * partial factory.
 */
package com.huawei.tts.voicesynthesizer.factories.configuration;

import android.content.res.AssetManager;

import com.huawei.texttospeech.frontend.services.annotators.french.FrenchGenderAnnotator;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchNounMetaAnnotator;
import com.huawei.texttospeech.frontend.services.configuration.french.FrenchFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.context.CommonFrontendContext;
import com.huawei.texttospeech.frontend.services.context.FrenchFrontendContext;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.texttospeech.frontend.services.parser.frenchnoundictionary.FrenchNounDictionaryParser;
import com.huawei.texttospeech.frontend.services.replacers.date.french.FrenchDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.french.FrenchMoneyNewReplacer;
import com.huawei.texttospeech.frontend.services.replacers.number.french.FrenchLetterNumberReplacer;
import com.huawei.texttospeech.frontend.services.replacers.postpreprocessing.french.FrenchContractionProcessor;
import com.huawei.texttospeech.frontend.services.replacers.units.french.FrenchUnitReplacer;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchNounMeta;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.french.FrenchNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.FrenchNumberToWords;
import com.huawei.tts.voicesynthesizer.configuration.TextPreprocessorConfiguration;

import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

public class FrenchFrontendConfigurationFactory extends FrontendConfigurationFactoryBase {

    public static final String LANGUAGE = "french";

    public static final String[] DIGIT_2_WORD = {"zéro", "un", "deux", "trois", "quatre", "cinq",
            "six", "sept", "huit", "neuf"};

    public static final Locale LOCALE = Locale.FRANCE;

    public final FrenchFrontendConfiguration frontendConfiguration;
    public final CommonFrontendContext frontendContext;

    /**
     * Initialised in its declaration, so it exists before the constructor body calls
     * createFrontendContext, which relies on it.
     */
    public final FrenchNounDictionaryParser frenchNounDictionaryParser = new FrenchNounDictionaryParser(OBJ_MAPPER);

    /**
     * Left null until createFrontendContext assigns these three fields; the annotators and
     * converter are then shared by the context and by every normalizer built later.
     */
    public FrenchNumberToWords frenchNumberToWords;
    public FrenchGenderAnnotator frenchGenderAnnotator;
    public FrenchNounMetaAnnotator frenchNounMetaAnnotator;

    public FrenchFrontendConfigurationFactory(AssetManager assetManager) {
        super(assetManager, LANGUAGE);
        // Must be assigned before createFrontendContext, which calls its factory methods.
        frontendConfiguration = new FrenchFrontendConfiguration();
        frontendContext = createFrontendContext();
    }

    private CommonFrontendContext createFrontendContext() {
        Map<String, FrenchNounMeta> frenchNounMeta;
        // The path is nounDictPath from the base class under "frontend/"; try-with-resources
        // closes the stream whether parsing succeeds or fails.
        try (InputStream frenchNounDictStream = assetManager.open("frontend/" + nounDictPath)) {
            frenchNounMeta = frenchNounDictionaryParser.getMapFromFile(frenchNounDictStream);
        } catch (Exception e) {
            throw new IllegalStateException("Unable to load French noun dictionary", e);
        }
        // Order matters here: the gender annotator is built from the meta annotator, so the meta
        // annotator has to exist first.
        frenchNounMetaAnnotator = new FrenchNounMetaAnnotator(frontendConfiguration.frenchInflector(), frenchNounMeta);
        frenchGenderAnnotator = frontendConfiguration.frenchGenderAnnotator(frenchNounMetaAnnotator);
        frenchNumberToWords = frontendConfiguration.frenchNumberToWords();
        // The context gets its own number-sequence verbalizer from the same converter;
        // createNormalizer requests another one.
        return new FrenchFrontendContext(
                unitsDict, acronymList, acronymNotCapitalList, phonemesDictionary,
                diacriticsDictionary, shorteningsDictionary, monthReg2Idx, punctuationDictionary,
                currencyDictionary, phoneDictionary, frenchNounMetaAnnotator, frenchGenderAnnotator,
                frontendConfiguration.frenchNumberSequenceVerbalizer(frenchNumberToWords)
        );
    }

    @Override
    public TextPreprocessorConfiguration createConfiguration() {
        // Uses the plain configuration type, with no word hashes or currency dictionary, unlike
        // the English factory.
        return new TextPreprocessorConfiguration(
                letters, phonemesReplacements, phonemesDictionary, DIGIT_2_WORD,
                punctuationRegexps.toArray(new String[punctuationRegexps.size()]), oneLetterPattern, LOCALE
        );
    }

    @Override
    public Normalizer createNormalizer() {

        // frenchInflector() is requested separately for the verbalizer, the contraction processor
        // and the number replacer instead of being held in one local.
        FrenchVerbalizer frenchVerbalizer = frontendConfiguration.frenchVerbalizer(frontendContext, frenchNumberToWords, frontendConfiguration.frenchInflector());
        LinguisticContextFetcher linguisticContextFetcher = frontendConfiguration.contextTokenFetcher(frontendConfiguration.listStringSplitter());
        // Shared by the unit replacer and the number replacer, and also passed last to the text
        // normalizer.
        FrenchContractionProcessor contractionProcessor = frontendConfiguration.frenchContractionProcessor(frenchVerbalizer, frontendConfiguration.frenchInflector());
        FrenchNumberSequenceVerbalizer frenchNumberSequenceVerbalizer = frontendConfiguration.frenchNumberSequenceVerbalizer(frenchNumberToWords);

        // The letter-number, money and non-breaking-space replacers share
        // linguisticContextFetcher, while the number replacer below gets a second fetcher from a
        // separate contextTokenFetcher call.
        FrenchLetterNumberReplacer frenchLetterNumberReplacer = frontendConfiguration.frenchLetterNumberReplacer(frenchVerbalizer, frenchGenderAnnotator, linguisticContextFetcher);
        // The date replacer takes a date verbalizer built from the same context and verbalizer.
        FrenchDateReplacer frenchDateReplacer = frontendConfiguration.frenchDateReplacer(frenchVerbalizer, frontendConfiguration.dateVerbalizer(frontendContext, frenchVerbalizer));
        FrenchUnitReplacer frenchUnitReplacer = frontendConfiguration.frenchUnitReplacer(frenchVerbalizer, frenchGenderAnnotator, contractionProcessor);
        FrenchMoneyNewReplacer frenchMoneyNewReplacer = frontendConfiguration.frenchMoneyNewReplacer(frenchVerbalizer, linguisticContextFetcher, frenchGenderAnnotator);

        // The arguments are positional and must stay in the order that frenchTextNormalizer
        // declares.
        return frontendConfiguration.frenchTextNormalizer(frenchVerbalizer, frenchDateReplacer, frenchUnitReplacer,
                frenchMoneyNewReplacer,
                frontendConfiguration.frenchNumberReplacer(frenchVerbalizer, frontendConfiguration.contextTokenFetcher(frontendConfiguration.listStringSplitter()), frenchGenderAnnotator, frenchNumberSequenceVerbalizer, frontendConfiguration.frenchInflector(), contractionProcessor),
                frenchLetterNumberReplacer,
                frontendConfiguration.frenchNonBreakingSpaceReplacer(frenchVerbalizer, linguisticContextFetcher, frenchGenderAnnotator),
                frontendConfiguration.frenchAcronymReplacer(frenchVerbalizer),
                frontendConfiguration.capitalLettersAcronymReplacer(frenchVerbalizer),
                frontendConfiguration.frenchTimeReplacer(frenchVerbalizer),
                frontendConfiguration.frenchLinkReplacer(frenchVerbalizer),
                frontendConfiguration.frenchScientificNumberReplacer(frenchVerbalizer, frenchNounMetaAnnotator, frenchNumberSequenceVerbalizer),
                frontendConfiguration.frenchForeignWordReplacer(frenchVerbalizer),
                frontendConfiguration.frenchSpecialSymbolReplacer(frenchVerbalizer, frenchNounMetaAnnotator),
                frontendConfiguration.frenchRareLetterReplacer(frenchVerbalizer),
                contractionProcessor);
    }
}
