/*
 * Builds the English text-frontend pieces from assets: a shared context, a normalizer whose
 * replacers all share one verbalizer, a per-character phoneme splitter and a preprocessor
 * configuration. The constructor does all of the asset work up front. It reads a zipped word list
 * into a sorted array of word hashes, so the create methods only assemble objects from fields that
 * are already set. Dictionary fields such as unitsDict and letters are inherited from
 * FrontendConfigurationFactoryBase.
 */
package com.huawei.tts.voicesynthesizer.factories.configuration;

import android.content.res.AssetManager;
import android.util.Log;

import com.huawei.texttospeech.frontend.services.configuration.english.EnglishFrontendConfiguration;
import com.huawei.texttospeech.frontend.services.context.CommonFrontendContext;
import com.huawei.texttospeech.frontend.services.context.EnglishFrontendContext;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.texttospeech.frontend.services.replacers.date.AbstractDateReplacer;
import com.huawei.texttospeech.frontend.services.replacers.money.EnglishMoneyReplacer;
import com.huawei.texttospeech.frontend.services.replacers.units.english.EnglishUnitReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.EnglishNumberToWords;
import com.huawei.tts.voicesynthesizer.configuration.EnglishTextPreprocessorConfiguration;
import com.huawei.tts.voicesynthesizer.services.PhonemesExtractor;
import com.huawei.tts.voicesynthesizer.utils.WordHashCalculator;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class EnglishFrontendConfigurationFactory extends FrontendConfigurationFactoryBase {

    public static final String LANGUAGE = "english";
    /**
     * Size of each chunk read from the zipped word list; only the first chunk is scanned for the
     * count header, so that header line must fit within these 2048 bytes.
     */
    public static final int ZIPPED_BUFFER_SIZE = 2048;
    /**
     * Index i holds the spoken word for digit i, so the entries must stay in order from 0 to 9.
     */
    public static final String[] DIGIT_2_WORD = {"zero", "one", "two", "three", "four",
            "five", "six", "seven", "eight", "nine"};
    public static final Locale LOCALE = new Locale("en", "US");

    public final EnglishFrontendConfiguration frontendConfiguration;
    public final CommonFrontendContext frontendContext;
    public final WordHashCalculator wordHashCalculator;
    /**
     * Hashes of the listed words, sorted ascending; duplicates are kept, and the array is empty if
     * the asset could not be read.
     */
    public final int[] wordsHashes;

    public EnglishFrontendConfigurationFactory(AssetManager assetManager, WordHashCalculator wordHashCalculator) {
        super(assetManager, LANGUAGE);
        // Assigned before readZippedWords runs, because that method hashes each word with it;
        // requireNonNull makes a null calculator fail here rather than during parsing.
        this.wordHashCalculator = Objects.requireNonNull(wordHashCalculator);
        frontendConfiguration = new EnglishFrontendConfiguration();
        // Reads dictionary fields of the base class, so it has to run after super.
        frontendContext = createFrontendContext();
        wordsHashes = readZippedWords("frontend/english/en_words.zip");
    }

    private CommonFrontendContext createFrontendContext() {
        return new EnglishFrontendContext(
                unitsDict, acronymList, acronymNotCapitalList, phonemesDictionary, diacriticsDictionary,
                shorteningsDictionary, monthReg2Idx, punctuationDictionary, currencyDictionary,
                phoneDictionary, arithmeticalExpressionDictionary
        );
    }

    /**
     * Expects the first zip entry to hold a decimal word count on its first line, followed by one
     * word per line. The whole entry is read into a byte array, and then each line after the
     * header is hashed; the last line may lack a trailing newline. Example: "3\ncat\ndog\nfox"
     * gives header 3, the hashes of cat (bytes 2..4) and dog (6..8) inside the loop, and fox
     * (10..12) after it, because 10 != 13. An IOException is logged and an empty array is
     * returned.
     */
    private int[] readZippedWords(String path) {

        try {
            ZipInputStream zipInputStream = new ZipInputStream(assetManager.open(path));
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            byte[] buffer = new byte[ZIPPED_BUFFER_SIZE];
            // The entry's declared uncompressed size sizes the array that holds the whole file,
            // header included.
            int resultSize = (int) zipEntry.getSize();
            byte[] result = new byte[resultSize];
            int expectedResultSize = 0;
            int actualResultSize = 0;
            int zipCurrentIndex = 0;
            int len;
            while ((len = zipInputStream.read(buffer)) > 0) {
                // True only for the first chunk, so the header is parsed once; zipCurrentIndex
                // then points just past its newline.
                if (actualResultSize == 0) {
                    for (int i = 0; i < len; ++i) {
                        if (buffer[i] == '\n') {
                            //first line = words count
                            expectedResultSize = Integer.parseInt(new String(buffer, 0, i, StandardCharsets.UTF_8));
                            zipCurrentIndex = i + 1;
                            break;
                        }
                    }
                }
                // The header bytes are copied too; the parsing pass skips them by starting at
                // zipCurrentIndex.
                System.arraycopy(buffer, 0, result, actualResultSize, len);
                actualResultSize += len;
            }

            // Sized by the header count, not by the number of lines found; if the file has fewer
            // words, the unfilled slots stay 0 and are sorted along with the rest.
            int[] wordsHashes = new int[expectedResultSize];
            int currentStartIndex = zipCurrentIndex;
            int currentEndIndex = 0;
            for (int i = zipCurrentIndex; i < resultSize; ++i) {
                if (result[i] == '\n') {
                    // The file has more lines than the header announced, so the method logs and
                    // stops, keeping the hashes already stored.
                    if (currentEndIndex >= wordsHashes.length) {
                        Log.e("VoiceSynthesizer", "Can't parse words file");
                        break;
                    }
                    wordsHashes[currentEndIndex] =
                            wordHashCalculator.calculateWordHash(result, currentStartIndex, i - currentStartIndex);
                    ++currentEndIndex;
                    currentStartIndex = i + 1;
                }
            }
            // Handles a final word with no trailing newline; when the file ends in '\n',
            // currentStartIndex equals resultSize and nothing is added.
            if (currentStartIndex != resultSize) {
                if (currentEndIndex >= wordsHashes.length) {
                    Log.e("VoiceSynthesizer", "Can't parse word at the end of file");
                } else {
                    wordsHashes[currentEndIndex] =
                            wordHashCalculator.calculateWordHash(result, currentStartIndex, resultSize - currentStartIndex);
                }
            }
            Arrays.sort(wordsHashes);
            return wordsHashes;
        } catch (IOException e) {
            Log.e("VoiceSynthesizer", e.toString());
        }
        return new int[0];
    }

    @Override
    public Normalizer createNormalizer() {
        EnglishNumberToWords englishNumberToWords = frontendConfiguration.englishNumberToWords();
        EnglishVerbalizer englishVerbalizer = frontendConfiguration.englishVerbalizer(frontendContext, englishNumberToWords);
        AbstractDateReplacer englishDateReplacer = frontendConfiguration.englishDateReplacer(englishVerbalizer);
        EnglishUnitReplacer englishUnitReplacer = frontendConfiguration.englishUnitReplacer(englishVerbalizer);
        EnglishMoneyReplacer englishMoneyReplacer = frontendConfiguration.englishMoneyReplacer(englishVerbalizer);
        return frontendConfiguration.englishTextNormalizer(englishVerbalizer, englishDateReplacer, englishUnitReplacer, englishMoneyReplacer,
                frontendConfiguration.englishNumberReplacer(
                        englishVerbalizer, frontendConfiguration.commonPhoneNumberReplacer(),
                        frontendConfiguration.commonRomanNumberReplacer(), frontendConfiguration.englishPhoneNumberReplacer()),
                frontendConfiguration.englishAcronymReplacer(englishVerbalizer),
                frontendConfiguration.capitalLettersAcronymReplacer(englishVerbalizer),
                frontendConfiguration.englishTimeReplacer(englishVerbalizer),
                frontendConfiguration.englishLinkReplacer(englishVerbalizer),
                frontendConfiguration.englishForeignWordReplacer(englishVerbalizer),
                frontendConfiguration.englishSpecialSymbolReplacer(englishVerbalizer));
    }

    @Override
    public PhonemesExtractor createPhonemesExtractor() {
        // Splits a word into single-character strings after trimming surrounding whitespace, e.g.
        // " ab " becomes ["a", "b"]; an all-blank word gives an empty array.
        return new PhonemesExtractor() {
            @Override
            public String[] extract(String word) {
                char[] chars = word.trim().toCharArray();
                String[] result = new String[chars.length];
                for (int i = 0; i < chars.length; ++i) {
                    result[i] = String.valueOf(chars[i]);
                }
                return result;
            }
        };
    }

    @Override
    public EnglishTextPreprocessorConfiguration createConfiguration() {
        return new EnglishTextPreprocessorConfiguration(
                letters, phonemesReplacements, phonemesDictionary, DIGIT_2_WORD,
                punctuationRegexps.toArray(new String[punctuationRegexps.size()]), oneLetterPattern, LOCALE, wordsHashes, currencyDictionary
        );
    }
}
