package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.GermanNumberToWordsWithSequence;

import java.util.Locale;
import java.util.regex.Matcher;

/***
 * Applies to tokens that mix letters and numbers.
 */
public class GermanMixLetterNumberPatternApplier
        extends AbstractPatternApplierWithMeta<GermanMetaNumber> {
    /**
     * Shared by every match, so context never changes the meta passed to the number verbalizer
     * here.
     */
    public static final GermanMetaNumber DEFAULT_META = new GermanMetaNumber(true, false);

    public static final char STAR = '*';
    public static final char POUND = '#';
    public final GermanVerbalizer verbalizer;
    public final GermanNumberSequenceVerbalizer germanNumberSequenceVerbalizer;

    public GermanMixLetterNumberPatternApplier(String pattern, int entityMatcherGroup, GermanVerbalizer verbalizer,
                                               GermanNumberSequenceVerbalizer germanNumberSequenceVerbalizer) {
        super(pattern, entityMatcherGroup);
        init(pattern, entityMatcherGroup);
        this.verbalizer = verbalizer;
        this.germanNumberSequenceVerbalizer = germanNumberSequenceVerbalizer;
    }

    @Override
    public GermanMetaNumber getContextMeta(TokenizedText text, Matcher patternMatcher) {
        return DEFAULT_META;
    }

    @Override
    public String replace(Matcher matcher, GermanMetaNumber meta) {
        String matched = matcher.group();
        return replaceLetterNumbers(matched, meta);
    }

    /**
     * Walks the token once; star, pound, letters and digit runs are spoken in order, and any other
     * character is dropped. An empty match yields an empty string.
     */
    private String replaceLetterNumbers(String matched, GermanMetaNumber meta) {
        if (matched.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < matched.length()) {
            char curr = matched.charAt(i);
            if (curr == STAR) {
                // If STAR symbol detected, just pronounce it and advance one character.
                i++;
                sb.append("Sternchen, ");
            } else if (curr == POUND) {
                // If POUND symbol detected, just pronounce it and advance one character.
                i++;
                sb.append("Raute, ");
            } else if (Character.isLetter(curr)) {
                // If the character is a letter, then read it. i then is advanced to the next element
                i++;

                // Letters are upper-cased with a fixed locale before the dictionary lookup, so "a"
                // and "A" read the same regardless of the default locale.
                sb.append(" ").append(verbalizer.context()
                        .phonemesDict()
                        .get(Character.toString(curr).toUpperCase(Locale.ENGLISH))).append(" ");
            } else if (Character.isDigit(curr)) {
                // If the character is a digit, then read all digits that follow, including this.
                // i then is advanced to the next character that is NOT a digit.
                int numEnd = i + 1; // start right after the current digit and keep track of the number run
                // Consumes the whole run of digits so "123" is verbalized as one number rather
                // than three digits; e.g. "A12B" gives the letter, then twelve, then the letter.
                while (numEnd < matched.length() && Character.isDigit(matched.charAt(numEnd))) {
                    numEnd++;
                }
                String number = matched.substring(i, numEnd);

                GermanNumberToWordsWithSequence numToWords = new GermanNumberToWordsWithSequence(number, verbalizer,
                        germanNumberSequenceVerbalizer);
                sb.append(" ").append(numToWords.verbalize(meta)).append(" ");

                // Jump past the digit run; the loop has already checked every character up to
                // numEnd.
                i = numEnd;
            } else {
                // Any other character (punctuation, whitespace) is skipped without output.
                i++;
            }
        }
        return sb.toString();

    }

}
