/*
 * Reads a code made of letters and digits, such as a serial number, one letter or digit run at a
 * time. replace walks the whole matched text and skips slashes and dashes. Each letter is replaced
 * by the phoneme dictionary entry for its uppercase form. Each run of one to three digits is
 * spoken as one number, while longer runs are read one digit at a time using numberString and
 * numberSequenceLength. getContextMeta supplies a singular masculine meta with the word after
 * group 2 as the next word.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.french.pattern;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Pattern applier that reads out mixed letter and digit sequences such as serial numbers.
 */
public class FrenchMixLetterNumberPatternApplier extends AbstractPatternApplierWithMeta<FrenchMetaNumber> {
    /**
     * getContextMeta always fetches the next word after group 2, not after the edgeGroup given to
     * the constructor.
     */
    public static final int ENTITY_MATCHER_GROUP = 2;
    /**
     * Longest digit run spoken as one number; a longer run is read digit by digit.
     */
    public static final int MAX_SINGLE_NUMBER_LENGTH = 3;

    public static final GenderEuropean DEFAULT_GENDER = GenderEuropean.MASCULINE;
    public static final Character FORWARD_SLASH_CHAR = '/';
    public static final Character SYMBOL_MINUS_CHAR = '-';
    public final LinguisticContextFetcher contextFetcher;
    public final FrenchVerbalizer verbalizer;

    /**
     * FrenchMixLetterNumberPatternApplier.
     *
     * @param reg                rule regular expression.
     * @param edgeGroup          edge group.
     * @param verbalizer         FrenchVerbalizer.
     * @param contextFetcher     LinguisticContextFetcher.
     */
    public FrenchMixLetterNumberPatternApplier(final String reg,
                                               final int edgeGroup,
                                        final FrenchVerbalizer verbalizer,
                                        final LinguisticContextFetcher contextFetcher){
        // The same pattern and group go to both the base constructor and init.
        super(reg, edgeGroup);
        init(reg, edgeGroup);
        this.verbalizer = verbalizer;
        this.contextFetcher = contextFetcher;
    }

    /**
     * Counts the digits of the run that starts at index, which must itself be a digit, and returns
     * 1 as soon as the run exceeds MAX_SINGLE_NUMBER_LENGTH. For A123 at index 1 it counts 2, then
     * 3, then stops at the array end and returns 3. For 12345 at index 0 it reaches 4 and returns
     * 1.
     */
    private int numberSequenceLength(final char[] charArray, final int index) {
        int numberSequenceLength = 1;
        // Walk forward the text until one character is not decimal digit or reach the limit of
        // length.
        while (true) {
            int lookAhead = numberSequenceLength + index;
            if (lookAhead >= charArray.length || !Character.isDigit(charArray[lookAhead])) {
                break;
            }
            numberSequenceLength += 1;
            if (numberSequenceLength > MAX_SINGLE_NUMBER_LENGTH) {
                return 1;
            }
        }
        return numberSequenceLength;
    }

    private String numberString(final char[] charArray, final int index) {
        StringBuilder numberString = new StringBuilder(String.valueOf(charArray[index]));
        // A digit that follows a digit belongs to a run already being read singly, so it stays
        // single. In 12345, the 3 would otherwise start the three-digit run 345 and be spoken as
        // one number. The last character is also returned alone.
        if ((index > 0 && Character.isDigit(charArray[index - 1])) || index == charArray.length - 1) {
            return numberString.toString();
        }
        for (int eachNumberIndex = 1; eachNumberIndex < numberSequenceLength(charArray, index); eachNumberIndex++) {
            numberString.append(charArray[index + eachNumberIndex]);
        }
        return numberString.toString();
    }

    @Override
    public FrenchMetaNumber getContextMeta(TokenizedText input, Matcher m) {
        String nextWord = contextFetcher.fetchRightContextWord(input, m, ENTITY_MATCHER_GROUP, 1);
        return new FrenchMetaNumber(GramNumberEuropean.SINGULAR, DEFAULT_GENDER,
                true, true, true, true, nextWord, true);
    }

    @Override
    public String replace(Matcher m, FrenchMetaNumber postProcessingMeta) {
        // The whole match is verbalized, so group 0 may contain only letters, digits, slashes and
        // dashes; any other character throws IllegalArgumentException.
        char[] charArray = m.group(0).toCharArray();
        StringBuilder completeSynthesizedStr = new StringBuilder();
        int index = 0;
        while (index < charArray.length) {
            // skip over dash and slash symbols since they are not pronounced in serial numbers.
            if (charArray[index] == FORWARD_SLASH_CHAR || charArray[index] == SYMBOL_MINUS_CHAR) {
                index++;
                continue;
            }
            if (Character.isLetter(charArray[index])) {
                // Each token is padded with a space on both sides, so the output has leading and
                // trailing spaces and doubled spaces between tokens.
                completeSynthesizedStr.append(" ").append(verbalizer.context().phonemesDict()
                        .get(Character.toString(charArray[index]).toUpperCase(Locale.ENGLISH))).append(" ");
                index++;
            } else if (Character.isDigit(charArray[index])) {
                String digitString = this.numberString(charArray, index);
                long digitStringLong = Long.parseLong(digitString);
                completeSynthesizedStr.append(" ").append(verbalizer.numberToWords()
                        .convert(digitStringLong, postProcessingMeta)).append(" ");
                // Advancing by the returned string's length consumes exactly the digits just
                // spoken, one to three of them.
                index += digitString.length();
            } else {
                throw new IllegalArgumentException(String.format(Locale.ROOT,
                        "Illegal character %s in Serial Number", charArray[index], Locale.ENGLISH));
            }
        }
        return completeSynthesizedStr.toString();
    }
}
