/*
 * Loads one language's text-frontend dictionaries from Android assets when the object is built,
 * and keeps them in public fields for subclasses that build the normalizer and text configuration.
 * The constructor reads two properties files, turns every "dict.<kind>.<lang>" key into an asset
 * path, and opens and parses each dictionary with the shared static parsers. The phonemes and
 * shortenings dictionaries are then merged with an optional "_android" variant. The phonemes keys
 * also yield a letter set, from which the punctuation regexes and the one-letter pattern are
 * built. Any failed asset read surfaces as an IllegalStateException from the constructor.
 */
package com.huawei.tts.voicesynthesizer.factories.configuration;

import android.content.res.AssetManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.hms.ml.common.utils.SmartLog;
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
import com.huawei.tts.voicesynthesizer.configuration.TextPreprocessorConfiguration;
import com.huawei.tts.voicesynthesizer.services.PhonemesExtractor;
import com.huawei.tts.voicesynthesizer.parsers.TfDictionaryParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * Subclasses supply createNormalizer and createConfiguration and read the fields filled below; by
 * the time a subclass constructor body runs, every dictionary has already been loaded by the super
 * constructor.
 */
public abstract class FrontendConfigurationFactoryBase implements FrontendConfigurationFactory{

    public static final String FRONTEND_PATH = "frontend/";
    public static final String KEY_PREFIX = "dict";
    /**
     * A single mapper and set of parser instances are static, so every factory instance and
     * language shares them.
     */
    public static final ObjectMapper OBJ_MAPPER = new ObjectMapper();
    public static final AdvancedUnitDictionaryParser ADVANCED_UNIT_DICTIONARY_PARSER
            = new AdvancedUnitDictionaryParser(OBJ_MAPPER);
    public static final StringToListOfStringsParser STRING_TO_LIST_OF_STRING_PARSER
            = new StringToListOfStringsParser(OBJ_MAPPER);
    public static final AcronymDictionaryParser ACRONYM_DICTIONARY_PARSER = new AcronymDictionaryParser();
    public static final PhonemesDictionaryParser PHONEMES_DICTIONARY_PARSER
            = new PhonemesDictionaryParser(OBJ_MAPPER);
    public static final ShorteningsDictionaryParser SHORTENING_DICTIONARY_PARSER
            = new ShorteningsDictionaryParser();
    public static final PatternToIntParser PATTERN_TO_INT_PARSER
            = new PatternToIntParser(OBJ_MAPPER);
    public static final StringToStringParser STRING_TO_STRING_PARSER
            = new StringToStringParser(OBJ_MAPPER);

        public static final MapStringTwiceNestedParser MAP_STRING_TWICE_NESTED_PARSER =
            new MapStringTwiceNestedParser(OBJ_MAPPER);
    /**
     * These public fields start null and are assigned only by loadFrontendContext; after a
     * successful construction, all of them except nounDictPath hold parsed data.
     */
    public Map<String, String> phonemesDictionary;
    public String letters;
    public List<String> acronymList;
    public List<String> acronymNotCapitalList;
    /**
     * Initialised at declaration so the list already exists when the constructor calls
     * loadFrontendContext, which only appends to it.
     */
    public List<String> punctuationRegexps = new ArrayList<>();
    public String nounDictPath;
    public Pattern oneLetterPattern;
    public Map<Pattern, Integer> monthReg2Idx;
        public Map<String, Map<String, String>> arithmeticalExpressionDictionary;
    public Map<String, String> punctuationDictionary;
    public Map<String, Map<String, List<String>>> unitsDict;
    public Map<String, List<String>> currencyDictionary;
    public Map<String, Integer> phonemesReplacements;
    public Map<String, List<Integer>> phoneDictionary;
    public Map<String, String> shorteningsDictionary;
    public Map<String, String> diacriticsDictionary;
    public static final TfDictionaryParser STRING_TO_INTEGER_PARSER = new TfDictionaryParser(OBJ_MAPPER);
    public static final StringToListOfIntsParser STRING_TO_LIST_OF_INTS_PARSER = new StringToListOfIntsParser(OBJ_MAPPER);
    /**
     * Source of every asset read in loadFrontendContext; it must be non-null, or the first open
     * call fails.
     */
    public final AssetManager assetManager;

    public static final String COMMON_RES = "common";

    /**
     * The language code is used both as the last part of every properties key and as a folder name
     * for char2id.json.
     */
    public FrontendConfigurationFactoryBase(AssetManager assetManager, String lang) {
        this.assetManager = assetManager;
        loadFrontendContext(lang);
    }

    /**
     * Steps run in a fixed order: resolve every path, check that none is null, and only then open
     * files; the letter set must come from the phonemes dictionary before the regexes are built.
     */
    private void loadFrontendContext( String l) {
        try (InputStream isSupport = assetManager.open(FRONTEND_PATH + "supportedLanguages.properties");
             InputStream isLang = assetManager.open(FRONTEND_PATH + "languagesDictionaries.properties")) {
            Properties supportedLocalizations = new Properties();
            supportedLocalizations.load(isSupport);
            // Both files load into one Properties object, so a key present in both files keeps the
            // value from languagesDictionaries.properties.
            supportedLocalizations.load(isLang);

            // Keys have the form "dict.<kind>.<lang>"; for example, kind "unit" and language "en"
            // read "dict.unit.en".
            String unitPath = supportedLocalizations.getProperty(String.format(Locale.ROOT, "%s.%s.%s",KEY_PREFIX, "unit", l));
            String acronymPath = supportedLocalizations.getProperty(String.format(Locale.ROOT, "%s.%s.%s",KEY_PREFIX, "acronym", l));
            String acronymNotCapitalPath = supportedLocalizations.getProperty(String.format(Locale.ROOT, "%s.%s.%s",KEY_PREFIX, "acronymNotCapital", l));
            String phonemesPath = supportedLocalizations.getProperty(String.format(Locale.ROOT, "%s.%s.%s",KEY_PREFIX, "phonemes", l));
            String shorteningsPath = supportedLocalizations.getProperty(String.format(Locale.ROOT, "%s.%s.%s",KEY_PREFIX, "shortenings", l));
            String monthReg2IdxPath = supportedLocalizations.getProperty(String.format(Locale.ROOT, "%s.%s.%s",KEY_PREFIX, "monthReg2Idx", l));
            String specialSymbolsPath = supportedLocalizations.getProperty(String.format(Locale.ROOT, "%s.%s.%s",KEY_PREFIX, "specialSymbols", l));
            String currenciesPath = supportedLocalizations.getProperty(String.format(Locale.ROOT, "%s.%s.%s",KEY_PREFIX, "currencies", l));
                        String diacriticsDictionaryPath =
                    supportedLocalizations.getProperty(String.format(Locale.ROOT, "%s.%s.%s", KEY_PREFIX, "diacritics", l));
            // falls back to the common phone dictionary when the language has none
            String phone = supportedLocalizations.getProperty(String.format(Locale.ROOT, "%s.%s.%s",KEY_PREFIX, "phone", l)) != null
                    ? supportedLocalizations.getProperty(String.format(Locale.ROOT, "%s.%s.%s",KEY_PREFIX, "phone", l))
                    : supportedLocalizations.getProperty(String.format(Locale.ROOT, "%s.%s.%s",KEY_PREFIX, "phone", COMMON_RES));
            String arithmeticalExpressionDictionaryLanguageValue = supportedLocalizations
                    .getProperty(String.format(Locale.ROOT, "%s.%s.%s", KEY_PREFIX, "arithmetical_expression_data", l));
            // The same property is read again, so the result is the language's value or an empty
            // string when the language has none; it is therefore never null and always passes the
            // check below.
            String arithmeticalExpressionDictionaryValue = null != arithmeticalExpressionDictionaryLanguageValue
                    ? supportedLocalizations
                        .getProperty(String.format(Locale.ROOT, "%s.%s.%s", KEY_PREFIX, "arithmetical_expression_data",
                                l))
                    : "";
            // Only the path is stored here; it is not opened and is left out of the null check, so
            // it may be null.
            nounDictPath = supportedLocalizations.getProperty(String.format(Locale.ROOT, "%s.%s.%s",KEY_PREFIX, "nounDict", l));
            // Keys of this map are labels only; the map exists so that the loop can check every
            // path at once.
            Map<String, String> dict = new HashMap<String, String>() {{
                put("unit", unitPath);
                put("acronym", acronymPath);
                put("acronymNotCapital", acronymNotCapitalPath);
                put("phonemes", phonemesPath);
                put("shortenings", shorteningsPath);
                put("monthReg2Idx", monthReg2IdxPath);
                put("specialSymbols", specialSymbolsPath);
                put("currencies", currenciesPath);
                put("phone", phone);
                put("arithmeticalExpression", arithmeticalExpressionDictionaryValue);
                                put("diacriticsDictionary", diacriticsDictionaryPath);
            }};
            // A missing property throws NullPointerException here. It is not an IOException, so it
            // leaves the constructor unwrapped.
            for (Map.Entry<String, String> path: dict.entrySet()) {
                Objects.requireNonNull(path.getValue());
            }
            // Paths from the properties are relative to the frontend folder, for example
            // "frontend/" plus "en/phonemes.json".
            String langFolder = FRONTEND_PATH + phonemesPath;

            try (InputStream is = assetManager.open(langFolder)) {
                phonemesDictionary = PHONEMES_DICTIONARY_PARSER.getPhonemesMapFromFile(is);
            }
            // The "_android" variant is optional: a failed open is only logged. When it exists,
            // putAll lets its entries replace base entries that have the same key.
            try {
                InputStream isResource = assetManager.open(toAndroidResource(langFolder));
                phonemesDictionary.putAll(PHONEMES_DICTIONARY_PARSER.getPhonemesMapFromFile(isResource));
            } catch (IOException e) {
                SmartLog.e("FrontendConfigurationFactoryBase", "IOException" + e.getMessage());
            }

            // keySet().toString() gives a form like "[a, b, c]"; removing ", " leaves "[abc]".
            letters = phonemesDictionary.keySet().toString().replaceAll(", ", "");
            // Stripping the first and last character turns "[abc]" into "abc", which is spliced
            // into regex character classes below.
            letters = letters.substring(1, letters.length() - 1);

            // With letters "abc", this matches a token such as "ab.c": an alphanumeric part ending
            // in a letter, one punctuation mark, then letters or digits. The token must be bounded
            // by text start or a space on the left and by text end or a space on the right.
            punctuationRegexps.add("(?i)(?<=(\\A| ))([" + letters + "0-9]*[" + letters + "])"
                    + "([,.!?;:])([" + letters + "0-9]+)(\\z| )");

            // The mirror case: the part before the mark may be all digits, but the part after must
            // start with a letter, as in "12.a".
            punctuationRegexps.add("(?i)(?<=(\\A| ))([" + letters + "0-9]+)"
                    + "([,.!?;:])([" + letters + "][" + letters + "0-9]*)(\\z| )");

            // Matches input made of exactly one letter from the set, ignoring case and surrounding
            // spaces, such as " B ".
            oneLetterPattern = Pattern.compile("(?i)^[ ]*[" + letters + "][ ]*$");

            langFolder = FRONTEND_PATH + shorteningsPath;

            try (InputStream is = assetManager.open(langFolder)) {
                shorteningsDictionary = SHORTENING_DICTIONARY_PARSER.parseShorteningsFile(is);
            }
            try {
                InputStream isResource = assetManager.open(toAndroidResource(langFolder));
                shorteningsDictionary.putAll(SHORTENING_DICTIONARY_PARSER.parseShorteningsFile(isResource));
            } catch (IOException e) {
                SmartLog.e("FrontendConfigurationFactoryBase", "IOException" + e.getMessage());
            }

            // Unlike phonemes and shortenings, the remaining dictionaries have no "_android"
            // merge; each must open or the whole load fails.
            langFolder = FRONTEND_PATH + unitPath;

            try (InputStream is = assetManager.open(langFolder)) {
                unitsDict = ADVANCED_UNIT_DICTIONARY_PARSER.getAdvancedUnitMapFromFile(is);
            }

            langFolder = FRONTEND_PATH + acronymPath;
            try (InputStream is = assetManager.open(langFolder)) {
                acronymList = ACRONYM_DICTIONARY_PARSER.parseAcronymFile(is);
            }

            langFolder = FRONTEND_PATH + acronymNotCapitalPath;
            try (InputStream is = assetManager.open(langFolder)) {
                acronymNotCapitalList = ACRONYM_DICTIONARY_PARSER.parseAcronymFile(is);
            }

            langFolder = FRONTEND_PATH + monthReg2IdxPath;
            try (InputStream is = assetManager.open(langFolder)) {
                monthReg2Idx = PATTERN_TO_INT_PARSER.getMapFromFile(is);
            }

            langFolder = FRONTEND_PATH + specialSymbolsPath;
            try (InputStream is = assetManager.open(langFolder)) {
                punctuationDictionary = STRING_TO_STRING_PARSER.getMapFromFile(is);
            }

            langFolder = FRONTEND_PATH + currenciesPath;
            try (InputStream is = assetManager.open(langFolder)) {
                currencyDictionary = STRING_TO_LIST_OF_STRING_PARSER.getUnitMapFromFile(is);
            }

            // URISyntaxException from the parser is rethrown as IOException, so the outer handler
            // wraps it like every other load failure.
            try {
                // The dictionary is read from the assets, like every other dictionary here.
                if (!arithmeticalExpressionDictionaryValue.isEmpty()) {
                    try (InputStream is = assetManager.open(FRONTEND_PATH + arithmeticalExpressionDictionaryValue)) {
                        arithmeticalExpressionDictionary = MAP_STRING_TWICE_NESTED_PARSER.getMapFromFile(is);
                    }
                } else {
                    // An empty path is handed to the parser when the language names no
                    // dictionary. Its result decides what the dictionary holds.
                    arithmeticalExpressionDictionary = MAP_STRING_TWICE_NESTED_PARSER.getMapFromFile("");
                }
            } catch (URISyntaxException e) {
                // Ends up as the cause of the IllegalStateException thrown by the outer catch.
                throw new IOException("Unable to load arithmeticalExpressionDict", e);
            }

                        langFolder = FRONTEND_PATH + diacriticsDictionaryPath;
            try (InputStream is = assetManager.open(langFolder)) {
                diacriticsDictionary = STRING_TO_STRING_PARSER.getMapFromFile(is);
            }

            // This path is the language's own phone dictionary, or the "common" one when the
            // language defines none.
            langFolder = FRONTEND_PATH + phone;
            try (InputStream is = assetManager.open(langFolder)) {
                phoneDictionary = STRING_TO_LIST_OF_INTS_PARSER.getUnitMapFromFile(is);
            }

            // This path is built from the language code itself rather than from the properties, so
            // the file must sit at "<lang>/char2id.json" under the frontend folder.
            langFolder = FRONTEND_PATH + l + "/char2id.json";
            try (InputStream is = assetManager.open(langFolder)) {
                phonemesReplacements = STRING_TO_INTEGER_PARSER.getMap(is);
            }


        } catch (IOException e) {
            // Every IOException from the steps above, the wrapped URISyntaxException included,
            // becomes unchecked, so construction either loads everything or throws.
            throw new IllegalStateException("Unable to load frontend context", e);
        }
    }


    @Override
    public PhonemesExtractor createPhonemesExtractor(){

        // The default extractor splits text into single characters and does not use the loaded
        // dictionaries.
        return new PhonemesExtractor() {
            @Override
            public String[] extract(String text) {
                // Trims and lowercases with the device locale, so "Ab " becomes ["a", "b"]; blank
                // input gives an empty array.
                char[] chr = text.trim().toLowerCase(Locale.getDefault()).toCharArray();
                String[] ch = new String[chr.length];
                for (int n = 0; n < chr.length; n++) {
                    ch[n] = String.valueOf(chr[n]);
                }
                return ch;
            }
        };
    }

    @Override
    public abstract Normalizer createNormalizer();


  @Override
    public abstract TextPreprocessorConfiguration createConfiguration();

    /**
     * Inserts "_android" before the last dot; for example, "frontend/en/phonemes.json" becomes
     * "frontend/en/phonemes_android.json".
     */
    public static String toAndroidResource(String resource) {

        // With no dot, lastIndexOf returns -1 and the insert throws
        // StringIndexOutOfBoundsException.
        int dotIndex = resource.lastIndexOf('.');
        return new StringBuilder(resource).insert(dotIndex, "_android").toString();

    }
}
