/*
 * Recognizes a phone number that follows a call or contact phrase such as "llamar", "teléfono" or
 * "móvil". Up to three short words and an optional "a"/"al" may sit in between. The phrase list is
 * compiled once per instance, with each accented phrase also given an unaccented twin. On a match,
 * only the number part is rewritten: brackets are removed, and each space-separated block is read
 * through the sequence verbalizer and followed by a comma.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.spanish.pattern;

import com.huawei.texttospeech.frontend.services.entities.numbersequence.CommonNumberSequenceEntity;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.EndOrBeginning;
import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.spanish.SpanishNumberSequenceVerbalizer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * The type Phone call spanish number pattern.
 *
 */
public class PhoneCallSpanishNumberPattern extends AbstractSpanishNumberPatternApplier {
    /**
     * The constant GROUP_PHONE_NUMBER.
     */
    public static final int GROUP_PHONE_NUMBER = 6;
    /**
     * The constant BRACKET.
     */
    public static final String BRACKET = "[()]";
    /**
     * Call patterns for regex combining a prefix and a phone number to be read out. Prefix can be just a word or
     * something standing as a new word.
     */
    public static final String[] KEY_PHRASES = {
        "[Ll]lamar",
        "[Ll]lama",
        "[Ll]lame",
        "[Ll]lamando",
        "[Mm]ensaje",
        "[Mm]ensaje de texto",
        "[Nn]úmero",
        "[Tt]eléfono",
        "[Tt]el\\.?",
        "[Tt]fno\\.?",
        "[Tt]fn\\.?",
        "[Ll]lamo",
        "[Ll]lamas",
        "[Ll]lamamos",
        "[Ll]lamáis",
        "[Ll]laman",
        "[Tt]eléfono de contacto",
        "[Tt]eléfono de soporte",
        "[Nn]úmero de soporte",
        "[Ll]ínea de soporte",
        "[Ll]ínea de contacto",
        "[Cc]ontactar",
        "[Cc]ontacta",
        "[Cc]ontacte",
        "[Cc]ontactamos",
        "[Cc]ontactan",
        "[Cc]ontacto",
        "[Cc]ontactas",
        "[Pp]onerse en contacto",
        "[Pp]onte en contacto",
        "[Ll]ínea de atención",
        "[Nn]úmero de contacto",
        "[Tt]eléfono móvil",
        "[Tt]eléfono de urgencias",
        "[Ff]íjo",
        "[Mm]óvil",
        "[Nn]úmero de atención al cliente",
        "[Ll]ínea de atención al cliente",
        "[Tt]eléfono de atención al cliente"
    };
    /**
     * Blocks of at most this many digits are read as one group. Longer blocks are read one digit
     * at a time.
     */
    public static final int CHUNK_SIZE = 2;
    /**
     * The constant LETTERS_TO_REPLACE_MAP.
     */
    public static final Map<String, String> LETTERS_TO_REPLACE_MAP = new HashMap<>();
    /**
     * Each letter listed here must have an entry in LETTERS_TO_REPLACE_MAP. keyPhrasesRegex uses
     * this list only to detect accents and the map to remove them.
     */
    public static final String[] LETTERS_TO_REPLACE = {"á", "é", "í", "ó", "ú"};

    static {
        LETTERS_TO_REPLACE_MAP.put("á", "a");
        LETTERS_TO_REPLACE_MAP.put("é", "e");
        LETTERS_TO_REPLACE_MAP.put("í", "i");
        LETTERS_TO_REPLACE_MAP.put("ó", "o");
        LETTERS_TO_REPLACE_MAP.put("ú", "u");
    }

    /**
     * Neutral gender meta shared by every digit block in replace.
     */
    public static final SpanishMetaNumber DEFAULT_META = new SpanishMetaNumber(true, GenderEuropean.NEUTER);
    /**
     * Verbalizes each digit block of the matched number.
     */
    public final SpanishNumberSequenceVerbalizer sequenceVerbalizer;

    /**
     * Instantiates new Phone call spanish number pattern.
     *
     * @param spanishVerbalizer             the spanish verbalizer
     * @param spanishNumberSequenceVerbalizer the spanish number verbalizer
     */
    public PhoneCallSpanishNumberPattern(SpanishVerbalizer spanishVerbalizer,
                                         SpanishNumberSequenceVerbalizer spanishNumberSequenceVerbalizer) {
        super(spanishVerbalizer);
        this.sequenceVerbalizer = Objects.requireNonNull(spanishNumberSequenceVerbalizer);

        // Groups: 1 is the key phrase, 2 and 3 the words in between, 4 and 5 the "a"/"al"
        // connector, and 6 the number. The number has an optional bracketed 2–3 digit code and
        // then blocks of 3 or more digits. The in-between words accept only unaccented ASCII
        // letters.
        String regex =
            String.format(
                Locale.ROOT,
                "%s(%s)\\s?([A-Za-z]+\\s){0,2}([A-Za-z]+\\:?\\s)?((al|a)\\s)?(\\(?\\d{2,3}\\)?\\s?((\\d{3,})\\s?)+)%s",
                spanishVerbalizer.standardPatternStart(),
                keyPhrasesRegex(),
                spanishVerbalizer.standardPatternEnd());
        init(regex, 2);
    }

    /**
     * Builds the alternation of key phrases used as group 1. Each phrase is followed by an
     * unaccented copy when it holds an accented vowel. Example: "[Tt]eléfono móvil" yields
     * "[Tt]eléfono móvil|[Tt]elefono movil".
     */
    private String keyPhrasesRegex() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < KEY_PHRASES.length; i++) {
            String str = KEY_PHRASES[i];
            builder.append(str);
            // Finding one accented letter is enough, because the map loop then strips every
            // accented vowel in the phrase. The break stops a second copy from being added.
            for (String letter : LETTERS_TO_REPLACE) {
                if (str.contains(letter)) {
                    for (Map.Entry<String, String> entry : LETTERS_TO_REPLACE_MAP.entrySet()) {
                        str = str.replaceAll(entry.getKey(), entry.getValue());
                    }
                    builder.append("|");
                    builder.append(str);
                    break;
                }
            }
            // Skipping the separator after the last phrase keeps an empty alternative out of the
            // pattern, since an empty alternative would make the key phrase optional.
            if (i < KEY_PHRASES.length - 1) {
                builder.append("|");
            }
        }

        return builder.toString();
    }

    @Override
    public String replace(Matcher matcher, String sequence) {
        StringBuilder accumulator = new StringBuilder();
        // Brackets are removed before splitting, so "(91) 123 456" gives "91", "123", "456".
        // "(91)123" gives the single block "91123". String.split drops the trailing empty piece
        // that a final space in group 6 would leave.
        String[] parts = matcher.group(GROUP_PHONE_NUMBER).replaceAll(BRACKET, "").split("\\s");
        for (int i = 0; i < parts.length; i++) {
            accumulator.append(" ");
            String part = parts[i];
            int size;
            // Only a two-digit leading code, such as "91", can be two characters or fewer, because
            // the other blocks are at least three digits. A three-digit code such as "912" is read
            // digit by digit.
            if (part.length() > CHUNK_SIZE) {
                size = 1;
                String commaNumber = sequenceVerbalizer.verbalize(
                    CommonNumberSequenceEntity.createEntityFromString(part, size, EndOrBeginning.BEGINNING),
                    DEFAULT_META);
                accumulator.append(commaNumber);
            } else {
                size = CHUNK_SIZE;
                String commaNumber = sequenceVerbalizer.verbalize(
                    CommonNumberSequenceEntity.createEntityFromString(part, size, EndOrBeginning.BEGINNING),
                    DEFAULT_META);
                accumulator.append(commaNumber);
            }
            // Every block, the last included, ends with ", ". The spoken number is therefore a
            // comma-separated list that begins with a space.
            accumulator.append(", ");
        }
        // The rewritten digits replace group 6 inside the whole match, so the key phrase and
        // in-between words are kept.
        return matcher.group(0).replace(matcher.group(GROUP_PHONE_NUMBER), accumulator.toString());
    }
}
