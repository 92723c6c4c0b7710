/*
 * Turns raw English or Chinese text into normalized text for speech synthesis, using JSON
 * dictionaries read from the app's assets. A caller builds an instance with an AssetManager and
 * must call init() before process(). init() loads one frontend context per language, builds the
 * number-to-words converters and verbalizers on top of them, and then wires them into the
 * replacers of two text normalizers held by a NormalizedFrontendService. process() passes the
 * input text and the language string to that service. The static parsers share one ObjectMapper
 * and are shared by every instance of the class.
 */
package com.huawei.hms.texttospeech.frontend.services;

import android.content.res.AssetManager;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.hms.texttospeech.frontend.services.context.ChineseFrontendContext;
import com.huawei.hms.texttospeech.frontend.services.context.CommonFrontendContext;
import com.huawei.hms.texttospeech.frontend.services.context.EnglishFrontendContext;
import com.huawei.hms.texttospeech.frontend.services.impl.NormalizedFrontendService;
import com.huawei.hms.texttospeech.frontend.services.normalizers.ChineseTextNormalizer;
import com.huawei.hms.texttospeech.frontend.services.normalizers.EnglishTextNormalizer;
import com.huawei.hms.texttospeech.frontend.services.parser.AcronymDictionaryParser;
import com.huawei.hms.texttospeech.frontend.services.parser.AdvancedUnitDictionaryParser;
import com.huawei.hms.texttospeech.frontend.services.parser.PatternToIntParser;
import com.huawei.hms.texttospeech.frontend.services.parser.PhonemesDictionaryParser;
import com.huawei.hms.texttospeech.frontend.services.parser.ShorteningsDictionaryParser;
import com.huawei.hms.texttospeech.frontend.services.parser.StringToListOfIntsParser;
import com.huawei.hms.texttospeech.frontend.services.parser.StringToListOfStringsParser;
import com.huawei.hms.texttospeech.frontend.services.parser.StringToStringParser;
import com.huawei.hms.texttospeech.frontend.services.replacers.capitalletter.ChineseCapitalLetterReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.date.EnglishDateReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.ChineseDateReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.link.ChineseLinkReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.link.EnglishLinkReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.mathsymbols.MathSymbolReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.money.ChineseMoneyReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.money.CommonMoneyReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.number.ChineseNumberReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.number.ChinesePhoneNumberReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.number.CommonPhoneNumberReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.number.CommonRomanNumberReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.number.EnglishNumberReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.shortening.CapitalLettersReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.shortening.ChineseShorteningReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.shortening.EnglishShorteningReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.specialsymbols.CommonSpecialSymbolReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.ChineseTimeReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.english.EnglishTimeReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.units.chinese.ChineseUnitReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.units.english.EnglishUnitReplacer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.money.ChineseMoneyVerbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.money.EnglishMoneyVerbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.number2words.ChineseNumberToWords;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.number2words.EnglishNumberToWords;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Instance fields start out null and are filled only by init(). Some of them depend on others, so
 * they must be built in the order set by loadCommonResources.
 */
public class ChineseEnglishNorlizerProcess {

    public static final String TAG = "TextPreprocessor";

    public static final String LOG_TAG = "FrontendProcess";

    /**
     * Prefixed to every asset path, including the relative paths read from the properties files,
     * so those values must be relative to this folder.
     */
    public static final String FRONTEND_PATH = "frontendEagle/";

    public static final int MAX_WORD_LENGTH = 20;

    public static final String STATEMENT_END = "~";

    public static final String SPACE = "\\s+";

    /**
     * First segment of each dictionary property key, which has the form "dict.<kind>.<language>".
     */
    public static final String KEY_PREFIX = "dict";

    public static final String COMMON_RES = "common";

    /**
     * Created when the class loads and shared by all the parser fields below. It is therefore
     * shared across every instance of the class.
     */
    public static ObjectMapper objMapper = new ObjectMapper();

    public static AdvancedUnitDictionaryParser advancedUnitDictionaryParser = new AdvancedUnitDictionaryParser(objMapper);

    public static StringToListOfStringsParser stringToListOfStringsParser = new StringToListOfStringsParser(objMapper);

    public static AcronymDictionaryParser acronymDictionaryParser = new AcronymDictionaryParser(objMapper);

    public static PhonemesDictionaryParser phonemesDictionaryParser = new PhonemesDictionaryParser(objMapper);

    public static ShorteningsDictionaryParser shorteningsDictionaryParser = new ShorteningsDictionaryParser(objMapper);

    public static PatternToIntParser patternToIntParser = new PatternToIntParser(objMapper);

    public static StringToStringParser stringToStringParser = new StringToStringParser(objMapper);

    public static StringToListOfIntsParser stringToListOfIntsParser = new StringToListOfIntsParser(objMapper);

    /**
     * Reassigned on every loadFrontendContext call. After init() it holds the map from the second
     * (Chinese) load, or null if that load's phoneme parse failed.
     */
    public Map<String, String> phonemesDict;

    /**
     * Declared with the common type but always assigned an EnglishFrontendContext or null.
     * loadCommonResources casts it to that subtype.
     */
    public CommonFrontendContext englishFrontendContext;

    public CommonFrontendContext chineseFrontendContext;

    public EnglishNumberToWords englishNumberToWords;

    public ChineseVerbalizer chineseVerbalizer;

    public EnglishVerbalizer englishVerbalizer;

    public Map <String, Integer> phonemesReplacements = null;

    public byte[] wordBytesBuf = new byte[MAX_WORD_LENGTH];

    /**
     * Null until init() runs, so calling process() before init() throws a NullPointerException.
     */
    public FrontendNorlizerService mPhonemizerService;

    public AssetManager mAssetManager;

    /**
     * Only stores the manager. No asset is read until init() is called.
     */
    public ChineseEnglishNorlizerProcess(AssetManager assetManager) {
        mAssetManager = assetManager;
    }

    /**
     * Reads englishFrontendContext, chineseFrontendContext, englishNumberToWords and both
     * verbalizers, so it must run after loadCommonResources has set them. The single
     * englishMoneyVerbalizer built here feeds a CommonMoneyReplacer in both the English and the
     * Chinese normalizer.
     */
    private FrontendNorlizerService createNormalizeService() {

        EnglishMoneyVerbalizer englishMoneyVerbalizer = new EnglishMoneyVerbalizer(englishFrontendContext, englishNumberToWords, englishVerbalizer);
        EnglishNumberReplacer engN = new EnglishNumberReplacer(englishVerbalizer);
        EnglishLinkReplacer engLink = new EnglishLinkReplacer(englishVerbalizer);

        CommonPhoneNumberReplacer commonPhoneNumberReplacer = new CommonPhoneNumberReplacer();
        CommonRomanNumberReplacer romanNumReplacer = new CommonRomanNumberReplacer();
        ChinesePhoneNumberReplacer cPNReplacer = new ChinesePhoneNumberReplacer();
        // Takes the phone-number, Roman-numeral and Chinese phone-number replacers built just
        // above, so they are composed inside the Chinese number replacer rather than passed to a
        // normalizer on their own.
        ChineseNumberReplacer chineseNumberReplacer = new ChineseNumberReplacer(chineseVerbalizer, commonPhoneNumberReplacer, romanNumReplacer, cPNReplacer);

        // Every English replacer is bound to englishVerbalizer. The money replacer also gets the
        // English money verbalizer, which combines the English context, number-to-words converter
        // and verbalizer.
        EnglishTextNormalizer engTextNorm = new EnglishTextNormalizer(
            new EnglishDateReplacer(englishVerbalizer),
            new EnglishUnitReplacer(englishVerbalizer),
            new CommonMoneyReplacer<>(englishMoneyVerbalizer, englishVerbalizer),
            engN,
            new EnglishShorteningReplacer(englishVerbalizer),
            new CapitalLettersReplacer<>(englishVerbalizer),
            new EnglishTimeReplacer(englishVerbalizer),
            engLink,
            new MathSymbolReplacer<>(englishVerbalizer),
            new CommonSpecialSymbolReplacer<>(englishVerbalizer));

        // A fresh converter, separate from the one loadCommonResources passes to
        // chineseVerbalizer.
        ChineseNumberToWords chineseNumberToWords = new ChineseNumberToWords();
        ChineseMoneyVerbalizer chineseMoneyVerbalizer = new ChineseMoneyVerbalizer(chineseFrontendContext, chineseNumberToWords, chineseVerbalizer);

        // Gets both a CommonMoneyReplacer built on the English money verbalizer and a
        // ChineseMoneyReplacer built on the Chinese one. It also gets two capital-letter
        // replacers, one generic and one Chinese.
        ChineseTextNormalizer chineseTextNormalizer = new ChineseTextNormalizer(
            chineseVerbalizer,
            new ChineseDateReplacer(chineseVerbalizer),
            new ChineseUnitReplacer(chineseVerbalizer),
            new CommonMoneyReplacer<>(englishMoneyVerbalizer, englishVerbalizer),
            chineseNumberReplacer,
            new ChineseShorteningReplacer(chineseVerbalizer),
            new CapitalLettersReplacer<>(chineseVerbalizer),
            new ChineseTimeReplacer(chineseVerbalizer),
            new ChineseLinkReplacer(chineseVerbalizer),
            new MathSymbolReplacer<>(chineseVerbalizer),
            new CommonSpecialSymbolReplacer<>(chineseVerbalizer),
            new ChineseCapitalLetterReplacer(chineseVerbalizer),
            new ChineseMoneyReplacer<>(chineseMoneyVerbalizer, chineseVerbalizer));
        return new NormalizedFrontendService(engTextNorm,chineseTextNormalizer);
    }

    /**
     * Merges both properties files into one Properties object, so a key in the second file
     * overrides the same key in the first. Each dictionary path is looked up under
     * "dict.<kind>.<language>". A missing key yields null, which concatenates to the asset name
     * "frontendEagle/null". If opening that asset throws an IOException, the method returns null.
     */
    private CommonFrontendContext loadFrontendContext(String language) {
        CommonFrontendContext commonFrontendContext = null;
        // The nested try-with-resources closes both properties streams whether loading succeeds or
        // throws.
        try (InputStream dictionaryIndexStream = mAssetManager.open(FRONTEND_PATH + "supportedLanguages.properties")) {
            try (InputStream dictionariesLocationsStream = mAssetManager.open(FRONTEND_PATH + "languagesDictionaries.properties")) {
                Properties props = new Properties();
                props.load(dictionaryIndexStream);
                props.load(dictionariesLocationsStream);
                // For language "english", this key is "dict.unit.english". Each line below builds
                // its key the same way and differs only in the kind segment.
                String advancedUnitDictionaryFilePath = props.getProperty(String.format(Locale.ENGLISH,"%s.%s.%s", KEY_PREFIX, "unit", language));
                String acronymDictionaryFilePath = props.getProperty(String.format(Locale.ENGLISH,"%s.%s.%s", KEY_PREFIX, "acronym", language));
                String acronymNotCapitalDictionaryFilePath = props.getProperty(String.format(Locale.ENGLISH,"%s.%s.%s", KEY_PREFIX, "acronymNotCapital", language));
                String phonemesDictionaryFilePath = props.getProperty(String.format(Locale.ENGLISH,"%s.%s.%s", KEY_PREFIX, "phonemes", language));
                String shorteningDictionaryFilePath = props.getProperty(String.format(Locale.ENGLISH,"%s.%s.%s", KEY_PREFIX, "shortenings", language));
                String monthReg2IdxPath = props.getProperty(String.format(Locale.ENGLISH,"%s.%s.%s", KEY_PREFIX, "monthReg2Idx", language));
                String specialSymbolMappingPath = props.getProperty(String.format(Locale.ENGLISH,"%s.%s.%s", KEY_PREFIX, "specialSymbols", language));
                String currencyPath = props.getProperty(String.format(Locale.ENGLISH,"%s.%s.%s", KEY_PREFIX, "currencies", language));
                String mathSymbolPath = props.getProperty(String.format(Locale.ENGLISH,"%s.%s.%s", KEY_PREFIX, "mathSymbols", language));

                Map<String, String> phonemeDictMap = null;
                // Phoneme loading has its own catch, so an IOException here is only logged and the
                // context is still built. phonemeDictMap stays null if the first parse fails, and
                // keeps the first parse if only the second one fails.
                try {
                    phonemeDictMap = phonemesDictionaryParser.getPhonemesMapFromFile(mAssetManager.open(FRONTEND_PATH + phonemesDictionaryFilePath));
                    Map<String, String> engPhonemesDictMap =  phonemesDictionaryParser.getPhonemesMapFromFile(mAssetManager.open(FRONTEND_PATH + phonemesDictionaryFilePath));
                    phonemeDictMap.putAll(engPhonemesDictMap);
                } catch (IOException e) {
                    Log.e(TAG, "failed loading phonemes dict");
                }

                // Published to the field before the shortenings are read, so a later failure in
                // this call still leaves this value set.
                phonemesDict = phonemeDictMap;

                // Unlike the second read just below, this parse sits outside the inner try. An
                // IOException from it goes to the outer catch and makes the whole method return
                // null.
                Map<String, String> shorteningMap = shorteningsDictionaryParser.parseShorteningsFile(mAssetManager.open(FRONTEND_PATH + shorteningDictionaryFilePath));
                try {
                    Map<String, String> engShortening = shorteningsDictionaryParser.parseShorteningsFile(mAssetManager.open(FRONTEND_PATH + shorteningDictionaryFilePath));
                    shorteningMap.putAll(engShortening);
                } catch (IOException e) {
                    Log.e(TAG, "failed loading shortening dict");
                }

                // Any language string other than exactly "english" builds a Chinese context. That
                // branch also reads the fixed asset chinese/fullorhalfwidth.json, which has no
                // properties key.
                if("english".equals(language)) {
                    commonFrontendContext = new EnglishFrontendContext(
                        advancedUnitDictionaryParser.getAdvancedUnitMapFromFile(mAssetManager.open(FRONTEND_PATH + advancedUnitDictionaryFilePath)),
                        acronymDictionaryParser.parseAcronymFile(mAssetManager.open(FRONTEND_PATH + acronymDictionaryFilePath)),
                        acronymDictionaryParser.parseAcronymFile(mAssetManager.open(FRONTEND_PATH + acronymNotCapitalDictionaryFilePath)),
                        phonemeDictMap,
                        shorteningMap,
                        patternToIntParser.getMapFromFile(mAssetManager.open(FRONTEND_PATH + monthReg2IdxPath)),
                        advancedUnitDictionaryParser.getAdvancedMathMapFromFile(mAssetManager.open(FRONTEND_PATH + mathSymbolPath)),
                        stringToStringParser.getMapFromFile(mAssetManager.open(FRONTEND_PATH + specialSymbolMappingPath)),
                        stringToListOfStringsParser.getUnitMapFromFile(mAssetManager.open(FRONTEND_PATH + currencyPath)));

                } else {
                    commonFrontendContext = new ChineseFrontendContext(
                        advancedUnitDictionaryParser.getAdvancedUnitMapFromFile(mAssetManager.open(FRONTEND_PATH + advancedUnitDictionaryFilePath)),
                        acronymDictionaryParser.parseAcronymFile(mAssetManager.open(FRONTEND_PATH + acronymDictionaryFilePath)),
                        acronymDictionaryParser.parseAcronymFile(mAssetManager.open(FRONTEND_PATH + acronymNotCapitalDictionaryFilePath)),
                        phonemeDictMap,
                        shorteningMap,
                        patternToIntParser.getMapFromFile(mAssetManager.open(FRONTEND_PATH + monthReg2IdxPath)),
                        advancedUnitDictionaryParser.getAdvancedMathMapFromFile(mAssetManager.open(FRONTEND_PATH + mathSymbolPath)),
                        stringToStringParser.getMapFromFile(mAssetManager.open(FRONTEND_PATH + specialSymbolMappingPath)),
                        stringToListOfStringsParser.getUnitMapFromFile(mAssetManager.open(FRONTEND_PATH + currencyPath)),
                        stringToStringParser.getMapFromFile(mAssetManager.open(FRONTEND_PATH + "chinese/fullorhalfwidth.json")));

                }
            }
        } catch (IOException e) {
            // Reached on any IOException from the properties files, the shortenings or any
            // dictionary opened for the constructors. The caller then gets null and no partial
            // context.
            Log.e(TAG, "loading frontendEagle resources failed");
            return null;
        }
        return commonFrontendContext;
    }

    /**
     * The order matters: contexts first, then the converters and verbalizers that take them, then
     * the service that needs the verbalizers. Moving the createNormalizeService call earlier would
     * hand it null fields.
     */
    private void loadCommonResources() {
        // English loads before Chinese, so the shared phonemesDict field ends up with the Chinese
        // value. If a load fails, null is stored and then cast and passed to the matching
        // verbalizer.
        englishFrontendContext = loadFrontendContext("english");
        chineseFrontendContext = loadFrontendContext("chinese");
        englishNumberToWords = new EnglishNumberToWords();
        englishVerbalizer = new EnglishVerbalizer((EnglishFrontendContext)englishFrontendContext, englishNumberToWords);
        ChineseNumberToWords chineseNumberToWords = new ChineseNumberToWords();
        chineseVerbalizer = new ChineseVerbalizer((ChineseFrontendContext) chineseFrontendContext, chineseNumberToWords);
        mPhonemizerService = createNormalizeService();
    }

    /**
     * Returns this so construction and setup can be chained, for example new
     * ChineseEnglishNorlizerProcess(am).init().process(text, "english"). Calling it again reloads
     * every asset and replaces the service.
     */
    public ChineseEnglishNorlizerProcess init() {
        loadCommonResources();
        return this;
    }

    /**
     * Passes the language string to the service unchanged. Its format must match what
     * NormalizedFrontendService expects.
     */
    public String process(String input, String language) {
        return mPhonemizerService.process(input, language);
    }

}
