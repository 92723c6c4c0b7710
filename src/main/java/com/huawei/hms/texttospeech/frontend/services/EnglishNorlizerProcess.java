/*
 * Builds an English and Chinese text-normalization pipeline from dictionary resources and runs
 * input text through it. The static block creates the JSON dictionary parsers once, all sharing
 * one ObjectMapper. The constructor only stores the AssetManager, so init must run before process,
 * because process uses mPhonemizerService, which only init assigns. init loads one context per
 * language from two properties files that map "dict.<kind>.<lang>" keys to resource names, builds
 * verbalizers from those contexts, and wires them into replacers, two text normalizers and a
 * NormalizedFrontendService. process logs the text before and after handing it to that service.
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
 * used to prepare text before parse
 * 
 */
public class EnglishNorlizerProcess {
    /**
     * Sets the size of wordBytesBuf, so that buffer holds 20 bytes.
     */
    public static final int MAX_WORD_LENGTH = 20;

    public static final String TAG = "TextPreprocessor";

    public static final String STATEMENT_END = "~";

    /**
     * A regular expression that matches one or more whitespace characters in a row.
     */
    public static final String SPACE = "\\s+";

    /**
     * Prefix for AssetManager paths. Only the two properties files and the phonemes and
     * shortenings dictionaries are opened under it; the other dictionaries are read through the
     * class loader without it.
     */
    public static final String FRONTEND_PATH = "frontendEagle/";

    public static final String COMMON_RES = "common";

    /**
     * First segment of every properties key built in loadFrontendContext, as in
     * "dict.unit.english".
     */
    public static final String KEY_PREFIX = "dict";

    public static final String LOG_TAG = "FrontendProcess";

    /**
     * The one ObjectMapper handed to every dictionary parser in the static block.
     */
    public static ObjectMapper objMapper = new ObjectMapper();

    public static AdvancedUnitDictionaryParser advancedUnitDictionaryParser;

    public static StringToListOfStringsParser stringToListOfStringsParser;

    public static AcronymDictionaryParser acronymDictionaryParser;

    public static PhonemesDictionaryParser phonemesDictionaryParser;

    public static ShorteningsDictionaryParser shorteningsDictionaryParser;

    public static PatternToIntParser patternToIntParser;

    public static StringToStringParser stringToStringParser;

    public static StringToListOfIntsParser stringToListOfIntsParser;

    /**
     * Reassigned on each loadFrontendContext call. The Chinese context is loaded second, so after
     * init this field holds the Chinese phonemes map, or null if that load failed.
     */
    public Map<String, String> phonemesDict;

    public Map<String, Integer> phonemesReplacements = null;

    public CommonFrontendContext englishFrontendContext;

    /**
     * Declared as the common type. loadCommonResources casts it to ChineseFrontendContext, which
     * matches what loadFrontendContext builds for any language other than "english"; a null result
     * also passes the cast.
     */
    public CommonFrontendContext chineseFrontendContext;

    public EnglishVerbalizer englishVerbalizer;

    public ChineseVerbalizer chineseVerbalizer;

    public EnglishNumberToWords englishNumberToWords;

    /**
     * Stays null until init runs. Calling process before then throws a NullPointerException.
     */
    public FrontendNorlizerService mPhonemizerService;

    public byte[] wordBytesBuf = new byte[MAX_WORD_LENGTH];

    public AssetManager mAssetManager;

    static {
        // Runs once, when the class is loaded. After that, all instances share these parser
        // objects.
        advancedUnitDictionaryParser = new AdvancedUnitDictionaryParser(objMapper);
        stringToListOfStringsParser = new StringToListOfStringsParser(objMapper);
        acronymDictionaryParser = new AcronymDictionaryParser(objMapper);
        phonemesDictionaryParser = new PhonemesDictionaryParser(objMapper);
        shorteningsDictionaryParser = new ShorteningsDictionaryParser(objMapper);
        patternToIntParser = new PatternToIntParser(objMapper);
        stringToStringParser = new StringToStringParser(objMapper);
        stringToListOfIntsParser = new StringToListOfIntsParser(objMapper);

    }

    /**
     * Reads no resources. Loading happens in init, which needs the AssetManager stored here.
     */
    public EnglishNorlizerProcess(AssetManager assetManager) {
        mAssetManager = assetManager;
    }

    /**
     * Returns this so construction and loading can be chained, as in new
     * EnglishNorlizerProcess(assets).init().
     */
    public EnglishNorlizerProcess init() {
        loadCommonResources();

        return this;
    }

    /**
     * The order matters: the contexts must exist before the verbalizers that take them, and the
     * verbalizers must exist before createNormalizeService, which reads these fields.
     */
    private void loadCommonResources() {
        englishFrontendContext = loadFrontendContext("english");
        chineseFrontendContext = loadFrontendContext("chinese");
        englishNumberToWords = new EnglishNumberToWords();
        englishVerbalizer = new EnglishVerbalizer(englishFrontendContext, englishNumberToWords);
        // Kept local. createNormalizeService builds its own separate ChineseNumberToWords for the
        // Chinese money verbalizer.
        ChineseNumberToWords chineseNumberToWords = new ChineseNumberToWords();
        chineseVerbalizer = new ChineseVerbalizer((ChineseFrontendContext)chineseFrontendContext, chineseNumberToWords);
        mPhonemizerService = createNormalizeService();
    }

    /**
     * Creates the replacers for each language and passes them, in constructor-argument order, to
     * one normalizer per language. The order in which each normalizer applies its replacers is
     * decided inside the normalizer, not here.
     */
    private FrontendNorlizerService createNormalizeService() {
        EnglishMoneyVerbalizer englishMoneyVerbalizer = new EnglishMoneyVerbalizer(englishFrontendContext,
            englishNumberToWords, englishVerbalizer);
        EnglishNumberReplacer englishNumberReplacer = new EnglishNumberReplacer(englishVerbalizer);
        EnglishLinkReplacer englishLinkReplacer = new EnglishLinkReplacer(englishVerbalizer);
        // The phone and Roman number replacers are created once and used only as arguments to
        // ChineseNumberReplacer.
        CommonPhoneNumberReplacer commonPhoneNumberReplacer  = new CommonPhoneNumberReplacer();
        CommonRomanNumberReplacer commonRomanNumberReplacer = new CommonRomanNumberReplacer();
        ChinesePhoneNumberReplacer chinesePhoneNumberReplacer = new ChinesePhoneNumberReplacer();
        ChineseNumberReplacer chineseNumberReplacer = new ChineseNumberReplacer(chineseVerbalizer,commonPhoneNumberReplacer,commonRomanNumberReplacer,chinesePhoneNumberReplacer);
        // Gets ten replacers, every one backed by englishVerbalizer. The money replacer also gets
        // the English money verbalizer.
        EnglishTextNormalizer englishTextNormalizer = new EnglishTextNormalizer(new EnglishDateReplacer(englishVerbalizer),
            new EnglishUnitReplacer(englishVerbalizer),
            new CommonMoneyReplacer<>(englishMoneyVerbalizer, englishVerbalizer),
            englishNumberReplacer,
            new EnglishShorteningReplacer(englishVerbalizer),
            new CapitalLettersReplacer<>(englishVerbalizer),
            new EnglishTimeReplacer(englishVerbalizer),
            englishLinkReplacer,
            new MathSymbolReplacer<>(englishVerbalizer),
            new CommonSpecialSymbolReplacer<>(englishVerbalizer));


        //----- 中文 ----//
        ChineseNumberToWords chineseNumberToWords = new ChineseNumberToWords();
        ChineseMoneyVerbalizer chineseMoneyVerbalizer = new ChineseMoneyVerbalizer(
            chineseFrontendContext, chineseNumberToWords, chineseVerbalizer);
        ChineseDateReplacer chineseDateReplacer = new ChineseDateReplacer(chineseVerbalizer);
        ChineseTimeReplacer chineseTimeReplacer = new ChineseTimeReplacer(chineseVerbalizer);
        ChineseLinkReplacer chineseLinkReplacer = new ChineseLinkReplacer(chineseVerbalizer);
        ChineseShorteningReplacer shorteningReplacer = new ChineseShorteningReplacer(chineseVerbalizer);
        CommonSpecialSymbolReplacer specialSymbolReplacer = new CommonSpecialSymbolReplacer<>(
            chineseVerbalizer);
        // Gets twelve replacers built on chineseVerbalizer, plus a CommonMoneyReplacer built on
        // the English money verbalizer and englishVerbalizer. That English-based replacer sits
        // alongside a ChineseMoneyReplacer built on the Chinese ones.
        ChineseTextNormalizer chineseTextNormalizer = new ChineseTextNormalizer(chineseVerbalizer
            ,chineseDateReplacer, new ChineseUnitReplacer(chineseVerbalizer)
            , new CommonMoneyReplacer<>(englishMoneyVerbalizer, englishVerbalizer)
            , chineseNumberReplacer,shorteningReplacer, new CapitalLettersReplacer<>(chineseVerbalizer)
            ,chineseTimeReplacer, chineseLinkReplacer,new MathSymbolReplacer<>(chineseVerbalizer),specialSymbolReplacer,new ChineseCapitalLetterReplacer(chineseVerbalizer)
            ,new ChineseMoneyReplacer<>(chineseMoneyVerbalizer,chineseVerbalizer));

        // The service keeps both normalizers; this class reaches them only through the
        // single-argument process.
        return new NormalizedFrontendService(englishTextNormalizer,chineseTextNormalizer);
    }

    /**
     * Returns an EnglishFrontendContext when frontendLang is "english" and a
     * ChineseFrontendContext for any other value. Returns null when an IOException reaches the
     * outer catch.
     */
    private CommonFrontendContext loadFrontendContext(String frontendLang) {
        // try-with-resources closes both properties streams on every exit, including the early
        // returns below.
        try (InputStream supportedLanguagesFileInputStream = mAssetManager
            .open(FRONTEND_PATH + "supportedLanguages.properties");
            InputStream languagesDictionariesFileInputStream = mAssetManager
                .open(FRONTEND_PATH + "languagesDictionaries.properties")) {
            Properties frontendDictionariesProperties = new Properties();
            frontendDictionariesProperties.load(supportedLanguagesFileInputStream);
            // Both files load into one Properties object, so a key in the second file replaces the
            // same key from the first.
            frontendDictionariesProperties.load(languagesDictionariesFileInputStream);

            // For frontendLang "english" this looks up "dict.unit.english". getProperty returns
            // null when the key is absent.
            String unitsKey = frontendDictionariesProperties
                .getProperty(String.format(Locale.ENGLISH, "%s.%s.%s",
                    KEY_PREFIX, "unit", frontendLang));
            String acronymDictKey = frontendDictionariesProperties
                .getProperty(String.format(Locale.ENGLISH, "%s.%s.%s",
                    KEY_PREFIX, "acronym", frontendLang));
            String ignoreCaseAcronymDictKey = frontendDictionariesProperties
                .getProperty(String.format(Locale.ENGLISH, "%s.%s.%s",
                    KEY_PREFIX, "acronymNotCapital", frontendLang));
            String phonemesDictKey = frontendDictionariesProperties
                .getProperty(String.format(Locale.ENGLISH, "%s.%s.%s",
                    KEY_PREFIX, "phonemes", frontendLang));
            String shorteningsDictKey = frontendDictionariesProperties
                .getProperty(String.format(Locale.ENGLISH, "%s.%s.%s",
                    KEY_PREFIX, "shortenings", frontendLang));
            String monthReg2IdxKey = frontendDictionariesProperties
                .getProperty(String.format(Locale.ENGLISH, "%s.%s.%s",
                    KEY_PREFIX, "monthReg2Idx", frontendLang));
            // Reads the "specialSymbols" entry. Its resource is later parsed with
            // stringToStringParser and passed to the context.
            String durationUnitKey  = frontendDictionariesProperties
                .getProperty(String.format(Locale.ENGLISH, "%s.%s.%s",
                    KEY_PREFIX, "specialSymbols", frontendLang));

            String advMathUnitKey = frontendDictionariesProperties
                .getProperty(String.format(Locale.ENGLISH, "%s.%s.%s",
                    KEY_PREFIX, "mathSymbols", frontendLang));
            String currenciesKey = frontendDictionariesProperties
                .getProperty(String.format(Locale.ENGLISH, "%s.%s.%s", KEY_PREFIX, "currencies", frontendLang));

            // An IOException from opening or parsing is only logged. If the first parse fails,
            // phonemesMap stays null and null goes into the context. If only the second parse
            // fails, the map keeps the first result.
            Map<String, String> phonemesMap = null;
            try {
                phonemesMap = phonemesDictionaryParser
                    .getPhonemesMapFromFile(mAssetManager.open(FRONTEND_PATH + phonemesDictKey));
                phonemesMap.putAll(phonemesDictionaryParser
                    .getPhonemesMapFromFile(mAssetManager.open(FRONTEND_PATH + phonemesDictKey)));
            } catch (IOException e) {
                Log.e(TAG, "failed loading phonemes dict");
            }
            
            this.phonemesDict = phonemesMap;

            // This first parse is outside the inner try. An IOException here goes to the outer
            // catch, so the whole method returns null. The inner try covers only the second parse.
            Map<String, String> shorteningsMap = shorteningsDictionaryParser
                .parseShorteningsFile(mAssetManager.open(FRONTEND_PATH + shorteningsDictKey));
            try {
                shorteningsMap.putAll(shorteningsDictionaryParser
                    .parseShorteningsFile(mAssetManager.open(FRONTEND_PATH + shorteningsDictKey)));
            } catch (IOException e) {
                Log.e(TAG, "failed loading shortening dict");
            }

            // An exact, case-sensitive match, so "English" goes to the Chinese branch.
            if("english".equals(frontendLang)){
                // These dictionaries are looked up on the class loader using the property values
                // as they stand. getResourceAsStream returns null for a name it cannot find.
                return new EnglishFrontendContext(advancedUnitDictionaryParser
                        .getAdvancedUnitMapFromFile(getClass().getClassLoader().getResourceAsStream(unitsKey)),
                    acronymDictionaryParser
                        .parseAcronymFile(getClass().getClassLoader().getResourceAsStream(acronymDictKey)),
                    acronymDictionaryParser
                        .parseAcronymFile(getClass().getClassLoader().getResourceAsStream(ignoreCaseAcronymDictKey)),
                    phonemesMap, shorteningsMap,
                    patternToIntParser.getMapFromFile(getClass().getClassLoader().getResourceAsStream(monthReg2IdxKey)),
                    advancedUnitDictionaryParser.
                        getAdvancedMathMapFromFile(getClass().getClassLoader().getResourceAsStream(advMathUnitKey)),
                    stringToStringParser.getMapFromFile(getClass().getClassLoader().getResourceAsStream(durationUnitKey)),
                    stringToListOfStringsParser.
                            getUnitMapFromFile(getClass().getClassLoader().getResourceAsStream(currenciesKey)));
            }else{
                // Takes one more map than the English context, read from the fixed resource
                // "chinese/fullorhalfwidth.json" rather than from the properties.
                return new ChineseFrontendContext(advancedUnitDictionaryParser
                        .getAdvancedUnitMapFromFile(getClass().getClassLoader().getResourceAsStream(unitsKey)),
                    acronymDictionaryParser
                        .parseAcronymFile(getClass().getClassLoader().getResourceAsStream(acronymDictKey)),
                    acronymDictionaryParser
                        .parseAcronymFile(getClass().getClassLoader().getResourceAsStream(ignoreCaseAcronymDictKey)),
                    phonemesMap, shorteningsMap,
                    patternToIntParser.getMapFromFile(getClass().getClassLoader().getResourceAsStream(monthReg2IdxKey)),
                    advancedUnitDictionaryParser.
                        getAdvancedMathMapFromFile(getClass().getClassLoader().getResourceAsStream(advMathUnitKey)),
                    stringToStringParser.getMapFromFile(getClass().getClassLoader().getResourceAsStream(durationUnitKey)),
                    stringToListOfStringsParser.
                        getUnitMapFromFile(getClass().getClassLoader().getResourceAsStream(currenciesKey)),
                    stringToStringParser.getMapFromFile(getClass().getClassLoader().getResourceAsStream("chinese/fullorhalfwidth.json")));
            }

        } catch (IOException e) {
            // After logging, control falls through to return null, and the caller stores that null
            // as the context.
            Log.e(TAG, "loading frontendEagle resources failed");
        }

        return null;
    }

    /**
     * Logs with the message prefixes as tags, then delegates to the service's single-argument
     * process, which runs without a language argument.
     */
    public String process(String text) {
        Log.i("before normalize: ", text);
        String res = mPhonemizerService.process(text);
        Log.i("After normalize: ", res);
        return res;
    }
}
