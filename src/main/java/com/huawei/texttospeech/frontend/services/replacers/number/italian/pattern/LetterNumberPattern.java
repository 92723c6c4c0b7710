/*
 * Reads letter-digit codes such as "C890LK", "G4456-mn" or "AC-18" aloud. Hyphens and slashes are
 * removed first. Each digit run becomes Italian number words, and each letter run is either
 * spelled out or kept as written. replace walks the string once, collecting letters in a buffer.
 * merge flushes that buffer whenever a digit run starts and once more at the end.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class LetterNumberPattern extends AbstractItalianNumberPatternApplier {

    /**
     * Runs of up to four letters are spelled through phonemesDict, keyed by the uppercase letter.
     * Longer runs are kept as written, so "unapersonaa432" keeps "unapersonaa".
     */
    public static final int MAX_LENGTH = 5;

    public LetterNumberPattern(final ItalianVerbalizer verbalizer) {
        super(verbalizer);

        // esempi: C890LK, Lim-847, unapersonaa432, G4456-mn, ga-n24f, ig23es, AC-18
        init(String.format(Locale.ROOT, "%s(([A-Za-z]+)[\\/\\-]?(\\d+)[\\/\\-]?([A-Za-z]+)?)+%s",
                this.verbalizer.standardPatternStart(),
                this.verbalizer.standardPatternEnd()));
    }

    private void merge(final StringBuilder letters, final StringBuilder builder) {
        if (letters.length() > 0) {
            if (letters.length() < MAX_LENGTH) {
                for (int i = 0; i < letters.length(); i++) {
                    builder.append(verbalizer.context().phonemesDict()
                            .get(Character.toString(letters.charAt(i)).toUpperCase(Locale.ENGLISH)));
                    builder.append(" ");
                }
            } else {
                builder.append(letters);
                builder.append(" ");
            }
            // Emptying the buffer lets the same StringBuilder collect the next letter run.
            letters.setLength(0);
        }
    }

    @Override
    public String replace(final Matcher matcher, final String originalText) {
        String serial = Objects.requireNonNull(matcher).group();
        // Hyphens and slashes are removed first, before the check below.
        if (serial.contains("-")) {
            serial = serial.replace("-", "");
        }
        if (serial.contains("/")) {
            serial = serial.replace("/", "");
        }

        final StringBuilder builder = new StringBuilder();
        final StringBuilder letters = new StringBuilder();

        for (int i = 0, length = serial.length(); i < length; ) {
            final char symbol = serial.charAt(i);

            if (Character.isLetter(symbol)) {
                // se si tratta di una lettera
                letters.append(symbol);
                i++;
                continue;
            }

            // After separators are removed, only letters and digits may remain. Any other
            // character raises IllegalArgumentException.
            if (!Character.isDigit(symbol)) {
                throw new IllegalArgumentException(String.format(Locale.ROOT,
                        "Illegal character %s in Serial Number", serial.charAt(i), Locale.ENGLISH));
            }

            // il simbolo è cifra: bisogna fare il merge delle lettere accumulate
            this.merge(letters, builder);

            // The inherited numberString returns the digit run starting at i, and the index then
            // jumps past it. For "G4456mn", "G" is flushed and spelled, "4456" becomes words, and
            // "mn" is spelled by the final merge. A run beyond the long range makes parseLong
            // throw NumberFormatException.
            final String num = numberString(serial, i);
            builder.append(this.verbalizer.numberToWords().convert(Long.parseLong(num), DEFAULT_META));
            builder.append(" ");
            i += num.length();
        }

        this.merge(letters, builder);
        return builder.toString().trim();
    }
}
