/*
 * Assembles the German text-normalization pipeline from assets and inherited dictionaries. During
 * construction, the frontendContext field initializer loads three noun dictionaries and fills the
 * shared noun inflector, noun-meta annotator and number-to-words fields. createNormalizer later
 * reuses those fields when it asks GermanFrontendConfiguration to build the verbalizers, the
 * replacers and the final normalizer. createConfiguration separately packs inherited letter,
 * phoneme and punctuation data with the German digit words and locale into a
 * TextPreprocessorConfiguration. createNormalizer therefore depends on construction having
 * finished without an exception.
 */
package com.huawei.tts.voicesynthesizer.factories.configuration;

import android.content.res.AssetManager;

import com.huawei.texttospeech.frontend.services.annotators.contextmetacreator.german.GermanDateContextMetaCreator;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanMasculineDeterminerCaseAnnotator;
import com.huawei.texttospeech.frontend.services.annotators.german.GermanNounMetaAnnotator;
import com.huawei.texttospeech.frontend.services.configuration.german.GermanFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.context.CommonFrontendContext;
import com.huawei.texttospeech.frontend.services.context.GermanFrontendContext;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.fetcher.splitters.ListStringSplitter;
import com.huawei.texttospeech.frontend.services.grammar.german.GermanDeterminerInflector;
import com.huawei.texttospeech.frontend.services.grammar.german.GermanNounInflector;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.texttospeech.frontend.services.parser.german.GermanNounDictionaryParser;
import com.huawei.texttospeech.frontend.services.replacers.date.entitymetacreator.german.GermanDateMetaCreator;
import com.huawei.texttospeech.frontend.services.replacers.date.german.GermanDateReplacer;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanNounMeta;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.date.german.GermanDateVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.GermanNumberToWords;
import com.huawei.tts.voicesynthesizer.configuration.TextPreprocessorConfiguration;
import android.util.Log;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Instance field initializers run in declaration order right after super(assetManager, LANGUAGE)
 * returns. The parser and the configuration declared above frontendContext therefore exist by the
 * time createFrontendContext runs.
 */
public class GermanFrontendConfigurationFactory extends FrontendConfigurationFactoryBase {
    public static final String LOG_TAG = GermanFrontendConfigurationFactory.class.getName();

    /* DictionaryPaths  */
    public static final String PERSON_TITLE_DE_PATH = "german/person_titeln_de.json";
    /**
     * Asset paths are relative: createFrontendContext prefixes them with "frontend/", so this one
     * opens frontend/german/noun_before_roman_ordinal_de.json.
     */
    public static final String NOUN_BEFORE_ROMAN_ORDINAL_DE_PATH = "german/noun_before_roman_ordinal_de.json";
    public static final String LANGUAGE = "german";
    public static final Locale LOCALE = Locale.GERMANY;
    /**
     * Indexed by digit value, so DIGIT_2_WORD[0] is "null" and DIGIT_2_WORD[7] is "sieben". The
     * ten entries cover the digits 0 to 9.
     */
    public static final String[] DIGIT_2_WORD = {"null", "ein", "zwei", "drei", "vier", "fünf", "sechs", "sieben", "acht", "neun"};

    /* Parsers */
    public final GermanNounDictionaryParser nounDictionaryParser = new GermanNounDictionaryParser(OBJ_MAPPER);

    /* Configurations */
    public final GermanFrontendConfiguration frontendConfiguration = new GermanFrontendConfiguration();

    /* Contexts */
    public final CommonFrontendContext frontendContext = createFrontendContext();

    /* Common Components */
    public GermanNounMetaAnnotator germanNounMetaAnnotator;
    /**
     * These fields are assigned inside createFrontendContext while frontendContext is being
     * initialized. They have no initializer of their own, so nothing resets them afterwards;
     * adding "= null" here would wipe the values set by that earlier call.
     */
    public GermanNounInflector germanNounInflector;
    public GermanNumberToWords germanNumberToWords;

    /**
     * All asset loading happens while this constructor runs. A missing or unreadable noun
     * dictionary surfaces here as an IllegalStateException thrown from createFrontendContext.
     */
    public GermanFrontendConfigurationFactory(AssetManager assetManager) {
        super(assetManager, LANGUAGE);
    }

    @Override
    public TextPreprocessorConfiguration createConfiguration() {
        // Converts punctuationRegexps into an array sized exactly to the list. The other arguments
        // are inherited fields passed as they stand.
        return new TextPreprocessorConfiguration(letters, phonemesReplacements, phonemesDictionary, DIGIT_2_WORD, punctuationRegexps.toArray(new String[punctuationRegexps.size()]), oneLetterPattern, LOCALE);
    }

    @Override
    public Normalizer createNormalizer() {
        // The splitter feeds the context fetcher. That one fetcher is then shared by the date
        // context meta creator and by the date, number, letter-number, time and special-symbol
        // replacers.
        final ListStringSplitter splitter = frontendConfiguration.splitter();
        final LinguisticContextFetcher linguisticContextFetcher = frontendConfiguration.contextFetcher(splitter);
        final GermanDeterminerInflector germanDeterminerInflector = frontendConfiguration.germanDeterminerInflector();
        final GermanMasculineDeterminerCaseAnnotator determinerCaseAnnotator = frontendConfiguration.determinerCaseAnnotator();
        final GermanDateMetaCreator germanDateMetaCreator = frontendConfiguration.dateMetaCreator();
        // The verbalizer takes the noun inflector and number-to-words built during construction,
        // and the date verbalizer receives that verbalizer. These builder methods are called again
        // on every createNormalizer call.
        final GermanVerbalizer germanVerbalizer = frontendConfiguration.germanVerbalizer(frontendContext, germanNumberToWords, germanNounInflector);
        final GermanDateVerbalizer germanDateVerbalizer = frontendConfiguration.germanDateVerbalizer(frontendContext, germanVerbalizer);
        try {
            // Writes the inflectors straight into fields named germanNounInflector and
            // germanDeterminerInflector on the date verbalizer's runtime class. getDeclaredField
            // sees only fields declared by that exact class, not inherited ones, and setAccessible
            // lifts Java access checks.
            Field field = germanDateVerbalizer.getClass().getDeclaredField("germanNounInflector");
            field.setAccessible(true);
            field.set(germanDateVerbalizer, germanNounInflector);
            field = germanDateVerbalizer.getClass().getDeclaredField("germanDeterminerInflector");
            field.setAccessible(true);
            field.set(germanDateVerbalizer, germanDeterminerInflector);
        } catch (Exception e) {
            // Any failure, such as a missing field, a type mismatch or refused access, is only
            // logged. The normalizer is still built and returned, with those fields left as the
            // date verbalizer had them.
            Log.e(LOG_TAG, "Inflectors injection error: " + e.getMessage());
        }

        // The same determiner inflector and context fetcher instances are also passed to the date
        // replacer below, together with this creator.
        final GermanDateContextMetaCreator germanDateContextMetaCreator = frontendConfiguration.germanDateContextMetaCreator(
                germanDeterminerInflector,
                linguisticContextFetcher,
                determinerCaseAnnotator
        );

        // Built from the noun-meta annotator filled during construction. It is a separate call
        // from the one stored in the frontend context, but both are given the same annotator
        // instance.
        final GermanGenderAnnotator germanGenderAnnotator = frontendConfiguration.germanGenderAnnotator(germanNounMetaAnnotator);

        final GermanNumberSequenceVerbalizer germanNumberSequenceVerbalizer = frontendConfiguration.germanNumberSequenceVerbalizer(germanNumberToWords);

        final GermanDateReplacer germanDateReplacer = frontendConfiguration.germanDateReplacer(
                germanVerbalizer,
                germanDateVerbalizer,
                germanDateMetaCreator,
                germanDeterminerInflector,
                linguisticContextFetcher,
                germanDateContextMetaCreator
        );

        // Every replacer is passed positionally, so the argument order must match
        // germanTextNormalizer's parameter list.
        return frontendConfiguration.germanTextNormalizer(
                germanVerbalizer,
                germanDateReplacer,
                frontendConfiguration.germanUnitReplacer(
                        germanVerbalizer,
                        germanGenderAnnotator,
                        germanNumberSequenceVerbalizer
                ),
                frontendConfiguration.germanMoneyReplacer(germanVerbalizer),
                frontendConfiguration.germanNumberReplacer(germanVerbalizer, linguisticContextFetcher, germanGenderAnnotator,
                        germanNumberSequenceVerbalizer),
                frontendConfiguration.germanLetterNumberReplacer(germanVerbalizer, linguisticContextFetcher, germanGenderAnnotator,
                        germanNumberSequenceVerbalizer),
                frontendConfiguration.germanAcronymReplacer(germanVerbalizer),
                frontendConfiguration.germanCapitalLetterReplacerWithMeta(
                        germanVerbalizer,
                        germanGenderAnnotator,
                        germanDeterminerInflector
                ),
                frontendConfiguration.capitalLettersAcronymReplacer(germanVerbalizer),
                frontendConfiguration.germanTimeReplacer(germanVerbalizer, linguisticContextFetcher),
                frontendConfiguration.germanLinkReplacer(germanVerbalizer),
                frontendConfiguration.germanScientificNumberReplacer(germanVerbalizer, germanNumberSequenceVerbalizer),
                frontendConfiguration.germanHyphenNumberReplacer(germanVerbalizer, germanNumberSequenceVerbalizer),
                frontendConfiguration.germanForeignWordReplacer(germanVerbalizer),
                frontendConfiguration.germanSpecialSymbolReplacer(linguisticContextFetcher, germanVerbalizer),
                frontendConfiguration.germanCompoundSplitterReplacer(germanVerbalizer)
        );

    }

    /**
     * Runs from the frontendContext initializer. It may therefore use only fields initialized
     * above that line, plus inherited fields already set when super returned. It also assigns the
     * three component fields as a side effect.
     */
    private CommonFrontendContext createFrontendContext() {
        // Order matters here: the inflector must exist before the noun-meta annotator that takes
        // it, and that annotator must exist before the gender annotator.
        this.germanNounInflector = frontendConfiguration.germanInflector();

        Map<String, List<GermanNounMeta>> noun_meta_dict;

        // Resolves nounDictPath under "frontend/". Try-with-resources closes the stream even when
        // parsing fails, and any error becomes an IllegalStateException that aborts construction.
        try (InputStream nounDict = assetManager.open("frontend/" + nounDictPath);) {
            noun_meta_dict = nounDictionaryParser.getMapFromFile(nounDict);
        } catch (Exception e) {
            throw new IllegalStateException("Unable to load German noun dictionary", e);
        }
        this.germanNounMetaAnnotator = new GermanNounMetaAnnotator(germanNounInflector, noun_meta_dict);

        final GermanGenderAnnotator germanGenderAnnotator = frontendConfiguration.germanGenderAnnotator(germanNounMetaAnnotator);

        // Stored for createNormalizer, which hands it to the verbalizer and the number sequence
        // verbalizer. It is not passed to the context below.
        this.germanNumberToWords = frontendConfiguration.germanNumberToWords(frontendConfiguration.ordinalNumeralInflector());

        Map<String, List<GermanNounMeta>> noun_before_roman_ordinal_de;
        Map<String, List<GermanNounMeta>> person_title_de;

        // Each dictionary is loaded in its own try block, so the exception message names the file
        // that failed.
        try (InputStream nounDict = assetManager.open("frontend/" + NOUN_BEFORE_ROMAN_ORDINAL_DE_PATH);) {
            noun_before_roman_ordinal_de = nounDictionaryParser.getMapFromFile(nounDict);
        } catch (Exception e) {
            throw new IllegalStateException("Unable to load German noun before roman ordinal dictionary", e);
        }

        try (InputStream nounDict = assetManager.open("frontend/" + PERSON_TITLE_DE_PATH);) {
            person_title_de = nounDictionaryParser.getMapFromFile(nounDict);
        } catch (Exception e) {
            throw new IllegalStateException("Unable to load German person title dictionary", e);
        }

        // The inherited dictionaries come first, then the two German noun maps and the two
        // annotators. The field type is CommonFrontendContext, so callers see only that type.
        return new GermanFrontendContext(unitsDict,
                acronymList,
                acronymNotCapitalList,
                phonemesDictionary,
                diacriticsDictionary,
                shorteningsDictionary,
                monthReg2Idx,
                punctuationDictionary,
                currencyDictionary,
                noun_before_roman_ordinal_de,
                person_title_de,
                germanNounMetaAnnotator,
                germanGenderAnnotator);
    }

}
