/*
 * Reads alphanumeric serial codes such as "AB12#" one character at a time. Letters are looked up
 * in the verbalizer's phonemes dictionary, digits are converted to Spanish number words, and any
 * other character is kept as it is. A match must sit between the punctuation or whitespace
 * characters listed in splitReg.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Pattern for serial expressions.
 *
 */
public class SerialSpanishNumberPattern extends AbstractSpanishNumberPatternApplier {

    /**
     * Separator characters in escaped form, ready to go inside a regex character class.
     */
    public final String punctuationSpaceReg = "\\^\\,\\.\\`\\:\\;\\-\\(\\)\\$\\s";

    public final String splitReg = "[" + punctuationSpaceReg + "]";

    /**
     * Constructor method which sets pattern of regex.
     *
     * @param spanishVerbalizer spanishVerbalizer.
     */
    public SerialSpanishNumberPattern(SpanishVerbalizer spanishVerbalizer) {
        super(spanishVerbalizer);
        // Each repetition needs at least one letter or one of #$*?" before its digits. The
        // lookbehind and lookahead each need an actual separator character, so a serial at the
        // very start or end of the input does not match.
        init(String.format(Locale.ROOT, "(?<=%s)([A-Za-z#$*?\"]+(\\d+)([#$*?\"\\-]+)?)+(?=%s)", splitReg,
            splitReg));
    }

    @Override
    public String replace(Matcher numberMatcher, String input) {
        StringBuilder result = new StringBuilder();
        // Every character becomes its own piece padded with spaces, so "A1-" yields three separate
        // padded pieces.
        char[] inputTokens = numberMatcher.group(0).toCharArray();
        for (char token : inputTokens) {
            if (Character.isLetter(token)) {
                // The letter is upper-cased with the English locale before the dictionary lookup.
                String spelledUpperword = verbalizer.context().phonemesDict()
                    .get(Character.toString(token).toUpperCase(Locale.ENGLISH));
                result.append(" ").append(spelledUpperword).append(" ");
            } else if (Character.isDigit(token)) {
                // Each digit is converted on its own, so "12" is read as one then two rather than
                // twelve.
                result.append(" ").append(verbalizer.numberToWords()
                    .convert(Long.parseLong(Character.toString(token)), new SpanishMetaNumber(true,
                        GenderEuropean.NEUTER)))
                    .append(" ");
            } else {
                result.append(" ").append(token).append(" ");
            }
        }

        return result.toString();
    }
}
