/*
 * Holds the language-independent stages shared by the language-specific preprocessors.
 * prenormalize cleans whitespace and punctuation spacing, then spells out one-letter matches and
 * numbers of five or more digits. normalize delegates to the normalizer and lower-cases the
 * result, and postnormalize passes text through for subclasses to override. splitIntoSentences
 * cuts text into pieces below a length limit. stringToArray turns each piece into phoneme ids from
 * the configuration's replacement map and ends with a statement-end id. pronounceSeparately is the
 * shared helper that expands digits into words and letters into phoneme strings.
 */
package com.huawei.tts.voicesynthesizer.tasks;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.tts.voicesynthesizer.configuration.TextPreprocessorConfiguration;
import com.huawei.tts.voicesynthesizer.services.PhonemesExtractor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TextPreprocessorBase implements TextPreprocessor {
    /**
     * This key is looked up in the replacement map to get the id appended after every piece. If
     * the key is absent, id 1 is used.
     */
    public static final String STATEMENT_END = "~";

    /**
     * Matches five or more digits after the start or a space, followed by a space, an optional
     * final period, or a period and a non-digit. The trailing character is part of the match. In
     * "dial 123456 now", "123456 " matches, while "1234 " does not.
     */
    public static final Pattern LONG_NUMBER_PATTERN =
            Pattern.compile("(?<=(\\A| ))\\d{5,}(?: |\\.?\\z|\\.[^\\d])");

    /**
     * Matches strings with no word character, including the empty string. Such sentence pieces are
     * dropped.
     */
    public static final Pattern NOT_WORD_CHARACTERS = Pattern.compile("^\\W*$");

    public final TextPreprocessorConfiguration configuration;

    public final Normalizer textNormalizer;

    public final PhonemesExtractor phonemesExtractor;

    public TextPreprocessorBase(Normalizer textNormalizer, PhonemesExtractor phonemesExtractor,
            TextPreprocessorConfiguration configuration) {
        this.textNormalizer = textNormalizer;
        this.configuration = configuration;
        this.phonemesExtractor = phonemesExtractor;
    }

    @Override
    public Map<String, Integer> getPhonemesReplacements() {
        return configuration.getPhonemesReplacements();
    }

    @Override
    public String normalize(String preprocessedText) {
        // Empty input skips the normalizer entirely.
        if (preprocessedText.isEmpty()) {
            return preprocessedText;
        }
        return textNormalizer.normalize(preprocessedText)
                .toLowerCase(configuration.getLocale());
    }

    @Override
    public String prenormalize(String text) {
        if (text.isEmpty()) {
            return text;
        }

        String preprocessedText = text.replaceAll("\\p{C}&&[^\\p{Space}]", "");
        // Each newline becomes a period and a space, so line breaks also end sentences for
        // splitIntoSentences.
        preprocessedText = preprocessedText.replaceAll("\\n", "\\. ");
        // Tabs, carriage returns and other whitespace become spaces here. Runs of spaces are
        // collapsed only at the end of the method.
        preprocessedText = preprocessedText.replaceAll("\\p{Space}", " ");

        String[] punctuationRegexps = configuration.getPunctuationRegexps();
        for (String punctuationRegexp : punctuationRegexps) {
            // The replacement refers to groups 1 to 5, so each configured expression needs at
            // least five groups or replaceAll throws. A space is inserted between group 3 and
            // group 4.
            preprocessedText = preprocessedText.replaceAll(punctuationRegexp, "$1$2$3 $4$5");
        }

        // Ignoring case, adds a space after , ! ? or ; when a configured letter follows directly.
        // For example "yes,no" becomes "yes, no".
        preprocessedText =
                preprocessedText.replaceAll(StringHelper.newBuilder("(?i)([,!?;])([")
                        .append(configuration.getLetters())
                        .append("])")
                        .toString(), "$1 $2");

        // A letter, then one of those marks, then a digit gets a space after the mark. For example
        // "item,5" becomes "item, 5".
        preprocessedText = preprocessedText.replaceAll(
                StringHelper.newBuilder("(?i)([")
                        .append(configuration.getLetters())
                        .append("])([,!?;])([0-9])")
                        .toString(), "$1$2 $3");

        // The one-letter pattern comes from the configuration, so what counts as a lone letter
        // depends on the language setup.
        Matcher oneLetterMatcher = configuration.getOneLetterPattern().matcher(preprocessedText);
        StringBuffer oneLetterWithSpaceTextBuilder = new StringBuffer();
        // Every one-letter match is replaced, then the long-number pass runs on the result.
        while (oneLetterMatcher.find()) {
            oneLetterMatcher.appendReplacement(oneLetterWithSpaceTextBuilder,
                    pronounceSeparately(preprocessedText.substring(oneLetterMatcher.start(),
                            oneLetterMatcher.end()), false));
        }
        oneLetterMatcher.appendTail(oneLetterWithSpaceTextBuilder);
        preprocessedText = oneLetterWithSpaceTextBuilder.toString();

        Matcher longNumberMatcher = LONG_NUMBER_PATTERN.matcher(preprocessedText);
        StringBuffer longNumberWithSpaceTextBuilder = new StringBuffer();
        // Long numbers are read digit by digit. With spaces on, "12345 " becomes each digit word
        // plus a space, then the trailing space and a delimiter space.
        while (longNumberMatcher.find()) {
            longNumberMatcher.appendReplacement(longNumberWithSpaceTextBuilder,
                    pronounceSeparately(preprocessedText.substring(longNumberMatcher.start(),
                            longNumberMatcher.end()), true));
        }
        longNumberMatcher.appendTail(longNumberWithSpaceTextBuilder);
        // Collapses the doubled spaces left by the spelling passes into one.
        return longNumberWithSpaceTextBuilder.toString().replaceAll("[\\s]+", " ");
    }

    /**
     * Digits map to digit2Word by numeric value and are always followed by a space. Characters
     * whose upper case is in the configured letter set map to the phonemesDictionary entry keyed
     * by that upper-case letter. Any other character is copied as is. Letters and symbols get a
     * trailing space only when withSpace is true, so "ab" with false yields both phoneme strings
     * joined directly.
     */
    public String pronounceSeparately(String text, boolean withSpace) {
        StringBuilder separateLetters = new StringBuilder();
        String delimeter = withSpace ? " " : "";
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                // digit
                separateLetters.append(
                        configuration.getDigit2Word()[Character.getNumericValue(text.charAt(i))]);
                separateLetters.append(" ");
                continue;
            }

            char upperChar = Character.toUpperCase(text.charAt(i));
            boolean found = false;
            for (int j = 0; j < configuration.getLetters().length(); j++) {
                if (configuration.getLetters().charAt(j) == upperChar) {
                    // letter
                    separateLetters.append(
                            configuration.getPhonemesDictionary().get(String.valueOf(upperChar)));
                    separateLetters.append(delimeter);
                    found = true;
                    break;
                }
            }
            if (!found) {
                // symbol
                separateLetters.append(text.charAt(i));
                separateLetters.append(delimeter);
            }
        }
        return separateLetters.toString();
    }

    @Override
    public List<String> splitIntoSentences(String text, int maxTokens) {
        // Splits after a period, question mark or exclamation mark that is followed by whitespace,
        // and keeps both in the earlier sentence.
        String[] wholeSentences = text.split("(?<=[\\.\\?\\!]\\s)");
        List<String> shortedSentences = new ArrayList<>();

        for (String sentence : wholeSentences) {
            if (sentence.isEmpty() || NOT_WORD_CHARACTERS.matcher(sentence).matches()) {
                continue;
            }
            // Cuts at the last space at or before index maxTokens, and that space starts the next
            // piece. A cut at -1 or 0 is replaced by maxTokens, since cutting at 0 would never
            // shrink the piece. With limit 10, "aaaa bbbbbbbbbb" gives "aaaa", then " bbbbbbbbb"
            // and "b".
            while (sentence.length() >= maxTokens) {
                int last_space = sentence.lastIndexOf(' ', maxTokens);
                if (last_space == -1 || last_space == 0) {
                    last_space = maxTokens;
                }
                shortedSentences.add(sentence.substring(0, last_space));
                sentence = sentence.substring(last_space);
            }
            shortedSentences.add(sentence);
        }
        return shortedSentences;
    }

    @Override
    public int[] stringToArray(String textPart) {
        String[] transcriptions = phonemesExtractor.extract(textPart);

        List<Integer> phonemesIds = new ArrayList<>();
        for (String trainscription : transcriptions) {
            // Phoneme strings with no entry in the replacement map are skipped without error.
            Integer phonymeId = configuration.getPhonemesReplacements().get(trainscription);
            if (phonymeId != null) {
                phonemesIds.add(phonymeId);
            }
        }
        // Every piece ends with the statement-end id, so even an empty piece yields one element.
        phonemesIds.add((Integer) FileUtils.getOrDefault(configuration.getPhonemesReplacements(),
                STATEMENT_END, Integer.valueOf(1)));

        int i = 0;
        int[] results = new int[phonemesIds.size()];
        for (Integer phonymeId : phonemesIds) {
            results[i++] = phonymeId;
        }
        return results;
    }

    @Override
    public String postnormalize(String text) {
        // Identity by default. Subclasses override it to work on normalized, lower-cased text.
        return text;
    }
}
