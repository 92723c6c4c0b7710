package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Spells out serials that start with digits, such as 13/AN/08: each letter on its own, each digit
 * run as a number, and slashes as spaces.
 */
public class NumberLetterPattern extends AbstractItalianNumberPatternApplier {

    public static final char SLASH = '/';

    public NumberLetterPattern(final ItalianVerbalizer verbalizer) {
        super(verbalizer);
        // esempi di serial number da trattare: 4885-esp.GB, 294-MO, 420-AN, 13/AN/08, 1/CH/07, 356-LP8, 334/LP, 054-1-KY, 01-01-YY, 17-C3P0
        // GB, MO, AN, KY, LP, CH, ESP, YY
        init(String.format(Locale.ROOT, "%s((\\d+)[\\/\\-]?([%s]+|[%s])[\\/\\-]?(\\d+)?)+%s",
                this.verbalizer.standardPatternStart(),
                this.verbalizer.allUpperCaseCharactersReg(),
                this.verbalizer.allLowerCaseCharactersReg(),
                this.verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(final Matcher matcher, final String originalText) {
        // ogni lettera va stampata separatamente
        final String serial = Objects.requireNonNull(matcher).group().replace("-", "");
        final StringBuilder sb = new StringBuilder();

        for (int i = 0, length = serial.length(); i < length; ) {
            final char symbol = serial.charAt(i);

            if (symbol == SLASH) {
                // il simbolo è lo slash
                sb.append(" ");
                i++;
                continue;
            }

            if (Character.isLetter(symbol)) { // il simbolo è lettera
                final String relatedLetter = verbalizer.context().phonemesDict()
                        .get(Character.toString(symbol).toUpperCase(Locale.ENGLISH));
                sb.append(relatedLetter);
                sb.append(" ");
                i++;
                continue;
            }

            if (!Character.isDigit(symbol)) {
                throw new IllegalArgumentException(String.format(Locale.ROOT,
                        "Illegal character '%s' in Serial Number", serial.charAt(i), Locale.ENGLISH));
            }
            // il simbolo è cifra
            final String num = numberString(serial, i);
            // Leading zeros are lost in parsing, so "08" is spoken as eight; runs over 19 digits
            // overflow and throw.
            final long number = Long.parseLong(num);
            final String numberInWords = this.verbalizer.numberToWords().convert(number, DEFAULT_META);
            sb.append(numberInWords);
            // inserisco uno spazio per rendere le parole separate
            sb.append(" ");
            // sono uscito dalla sequenza numerica
            i += num.length();
        }

        // rimuovo lo spazio finale
        return sb.toString().trim();
    }
}
