/*
 * Adds English-specific passes around the shared preprocessing pipeline. prenormalize runs the
 * base cleanup and then four pattern appliers in a fixed order, each rewriting the output of the
 * one before. It then spells out capital-letter runs letter by letter. Runs are left alone if they
 * are Roman numerals, currency keys, known words that are not measure units, or measure units that
 * follow a number. postnormalize runs on normalized, lower-cased text and spells out lone single
 * letters other than a and i. Both passes rebuild the text with Matcher.appendReplacement, so
 * unmatched spans and skipped matches are copied unchanged.
 */
package com.huawei.tts.voicesynthesizer.tasks;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.tts.voicesynthesizer.configuration.EnglishTextPreprocessorConfiguration;
import com.huawei.tts.voicesynthesizer.services.PhonemesExtractor;
import com.huawei.tts.voicesynthesizer.tasks.patterns.AbstractPatternApplier;
import com.huawei.tts.voicesynthesizer.tasks.patterns.english.LessSignsRangePatternApplier;
import com.huawei.tts.voicesynthesizer.tasks.patterns.english.LetterAfterDigitAsThousandPatterApplier;
import com.huawei.tts.voicesynthesizer.tasks.patterns.english.MultiplicationSignInAreaPatternApplier;
import com.huawei.tts.voicesynthesizer.tasks.patterns.english.SquareBracketsRangePatternApplier;
import com.huawei.tts.voicesynthesizer.utils.WordHashCalculator;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnglishTextPreprocessor extends TextPreprocessorBase {
    /**
     * Matched against a whole capital run, so only two-letter runs such as MB or GW qualify. A
     * known word matching it is still spelled out unless a digit precedes it.
     */
    public static final Pattern MEASURES_PATTERN = Pattern.compile("[MGT][ABFHJKLNTVW]");

    public static final Pattern DIGIT_PATTERN = Pattern.compile("\\d");

    /**
     * Accepts uppercase Roman numerals only. The lookahead rejects the empty string, which every
     * optional group would otherwise allow. Capital runs matching it, such as XIV, stay as
     * written.
     */
    public static final Pattern ROMAN_NUMBERALS_PATTERN =
            Pattern.compile("^(?=[MDCLXVI])M*(C[MD]|D?C{0,3})(X[CL]|L?X{0,3})"
                    + "(I[XV]|V?I{0,3})$");

    public final Map<String, List<String>> currencyDictionary;

    /**
     * Searched with Arrays.binarySearch, so lookups are only reliable if the configuration
     * supplies it sorted ascending.
     */
    public final int[] wordsHashes;

    public final Pattern separateLetterPattern;

    public final Pattern upperCasePattern;

    public WordHashCalculator wordHashCalculator;

    public EnglishTextPreprocessor(Normalizer textNormalizer, PhonemesExtractor phonemesExtractor,
            EnglishTextPreprocessorConfiguration configuration,
            WordHashCalculator wordHashCalculator) {
        super(textNormalizer, phonemesExtractor, configuration);
        this.wordHashCalculator = wordHashCalculator;
        wordsHashes = configuration.getWordsHashes();
        currencyDictionary = configuration.getCurrencyDictionary();
        String letters = this.configuration.getLetters().toLowerCase(this.configuration.getLocale());
        // Matches one configured letter, other than a or i, standing alone after the start or a
        // space and before a space or the end. The lookbehind keeps the preceding space out of the
        // match. Letters are lower-cased here because postnormalize sees lower-cased text.
        separateLetterPattern =
                Pattern.compile(StringHelper.newBuilder("(?<=(\\A| ))[")
                        .append(letters.replaceAll("[ai]", ""))
                        .append("]( |\\z)")
                        .toString());
        // Uses the letters as configured, unlike separateLetterPattern. pronounceSeparately also
        // compares upper-cased characters against the same set.
        upperCasePattern = Pattern.compile(StringHelper.newBuilder("\\b[")
                .append(this.configuration.getLetters())
                .append("]{2,}\\b")
                .toString());
    }

    @Override
    public String postnormalize(String text) {
        String postnormalizedText = super.postnormalize(text);
        // Each match includes its trailing space, and pronounceSeparately copies that space back
        // as a symbol. For example "b " becomes the phonemes for B followed by one space.
        Matcher separateLetterMather = separateLetterPattern.matcher(postnormalizedText);
        StringBuffer separateWithSpaceTextBuilder = new StringBuffer();
        while (separateLetterMather.find()) {
            separateLetterMather.appendReplacement(separateWithSpaceTextBuilder,
                    pronounceSeparately(postnormalizedText.substring(
                            separateLetterMather.start(), separateLetterMather.end()), false));
        }
        separateLetterMather.appendTail(separateWithSpaceTextBuilder);
        return separateWithSpaceTextBuilder.toString();
    }

    @Override
    public String prenormalize(String text) {
        String prenoramlizedText = super.prenormalize(text);
        StringBuffer separateWithSpaceTextBuilder = new StringBuffer();
        List<AbstractPatternApplier> patternAppliers =
                Arrays.asList(new SquareBracketsRangePatternApplier(),
                        new LessSignsRangePatternApplier(),
                        new MultiplicationSignInAreaPatternApplier(),
                        new LetterAfterDigitAsThousandPatterApplier());
        for (final AbstractPatternApplier abstractPatternApplier : patternAppliers) {
            prenoramlizedText = abstractPatternApplier.replace(prenoramlizedText);
        }
        // A run that is skipped with continue stays in the input and is copied out by the next
        // appendReplacement or by appendTail.
        Matcher upperCaseMather = upperCasePattern.matcher(prenoramlizedText);
        while (upperCaseMather.find()) {
            String pattern =
                    prenoramlizedText.substring(upperCaseMather.start(), upperCaseMather.end());
            // Roman numerals are left for the normalizer rather than spelled letter by letter.
            if (ROMAN_NUMBERALS_PATTERN.matcher(pattern).matches()) {
                continue;
            }
            // Hashing uses the lower-cased run as UTF-8 bytes, so "NASA" and "nasa" give the same
            // lookup key.
            String lowerCasedPatter = pattern.toLowerCase(configuration.getLocale());
            byte[] bytesToHash = lowerCasedPatter.getBytes(StandardCharsets.UTF_8);
            int wordHash =
                    wordHashCalculator.calculateWordHash(bytesToHash, 0, bytesToHash.length);
            if (Arrays.binarySearch(wordsHashes, wordHash) >= 0) {
                // known word: only measure units not preceded by a digit are spelled out
                if (!MEASURES_PATTERN.matcher(pattern).matches()) {
                    continue;
                }
                // Checks the character two places before the run, so "5 MB" keeps MB as a word.
                // "5MB" has no space and is checked against the space instead, so it is spelled
                // out.
                if (upperCaseMather.start() - 2 >= 0
                        && DIGIT_PATTERN
                                .matcher(prenoramlizedText.substring(upperCaseMather.start() - 2,
                                        upperCaseMather.start() - 1))
                                .matches()) {
                    continue;
                }
            } else if (currencyDictionary.containsKey(pattern)) {
                // currency
                continue;
            }
            // Unknown runs are spelled with spaces between letters. For example "XYZ" that is not
            // a Roman numeral, known word or currency key becomes the phonemes for X, Y and Z,
            // each followed by a space.
            upperCaseMather.appendReplacement(separateWithSpaceTextBuilder,
                    pronounceSeparately(lowerCasedPatter, true));
        }
        upperCaseMather.appendTail(separateWithSpaceTextBuilder);
        return separateWithSpaceTextBuilder.toString();
    }
}
