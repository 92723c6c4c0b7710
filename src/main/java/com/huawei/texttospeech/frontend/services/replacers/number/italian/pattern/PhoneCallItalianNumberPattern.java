/*
 * Finds a phone number that follows a call phrase such as "chiama" or "il numero" within at most
 * four words, as in "chiama subito il 333 1234567". Only the number text is replaced, using the
 * inherited verbalizePhone. The phrase and the words in between stay as they are.
 * getPhoneCallRegex builds the phrase part that the constructor places between the verbalizer's
 * standard start and end.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.italian.pattern;

import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Objects;
import java.util.regex.Matcher;

public class PhoneCallItalianNumberPattern extends PhoneNumberPattern {

    /**
     * This is an optional "+" followed by three or more digits, plus signs, spaces, hyphens,
     * parentheses or dots. The whole group is optional, so a phrase without a number can still
     * match.
     */
    public static final String PATTERN = "\\+?([\\d+\\s-().]{3,})?";
    /**
     * The word group in getPhoneCallRegex captures first, so the number body captured by PATTERN
     * is read as group 2.
     */
    public static final int LONG_GROUP = 2;
    public static final int MIN_DISTANCE = 0;
    public static final int MAX_DISTANCE = 4;
    public static final int MIN_LENGTH = 3;

    public static final String CALL_PHRASE_BEG = StringUtils.join("",
            "(",
            "?:",
            StringUtils.join("|",
                    "[Tt]elefonare a{0,1}",
                    "[Cc]hiama",
                    "[Cc]hiamare",
                    "[Cc]hiamando",
                    "[Cc]hiamata a",
                    "[Cc]hiamata in",
                    "[Ii]l numero",
                    "[Ii]l mio numero",
                    "[Ii]nvia un messaggio a{0,1}",
                    "[Ii]l numero telefonico",
                    "[Tt]elefona a{0,1}",
                    "[Ll]inea assistenza",
                    "[Ss]crivere a{0,1}",
                    "[Ss]crivi",
                    "(?:[Ii]l\\s)?[Cc]odice postale",
                    "emergenza"),
            ")");

    public PhoneCallItalianNumberPattern(final ItalianVerbalizer verbalizer) {
        super(verbalizer);
        init(StringUtils.join("",
                verbalizer.standardPatternStart(),             // start standard
                getPhoneCallRegex(verbalizer),            // frase di chiamata
                PATTERN,                                  // numero di telefono
                verbalizer.standardPatternEnd()));             // end standard
    }

    public static String getPhoneCallRegex(final ItalianVerbalizer verbalizer) {
        // After the phrase comes one whitespace, then 0–4 words. Each word is built from
        // allCharactersReg characters plus apostrophe, colon and comma, and ends in one
        // whitespace.
        return StringUtils.join("",
                CALL_PHRASE_BEG,
                "\\s([", verbalizer.allCharactersReg(), "':,", "]+\\s)", "{", String.valueOf(MIN_DISTANCE), ",", String.valueOf(MAX_DISTANCE), "}");
    }

    @Override
    public String replace(final Matcher matcher, final String originalText) {
        Objects.requireNonNull(matcher, "Phone call matcher could not be bull");
        Objects.requireNonNull(originalText, "Phone call source sentence must not be null");

        final String longPart = Utils.matcherGetOrDefault(matcher, LONG_GROUP, Utils.ORIGIN_STR, "");
        // The group may be mostly spaces, so it is trimmed first. For example, " 1 " trims to "1",
        // which is under three characters, so the text is left alone.
        if (longPart.trim().length() < MIN_LENGTH) {
            return matcher.group();
        }
        final String replacedLong = verbalizePhone(longPart);
        // If verbalizePhone yields an empty string, the original match is kept rather than
        // deleting the number.
        if (replacedLong.length() == 0) {
            return matcher.group();
        }
        // Only the number text is swapped inside the full match, which keeps the call phrase and
        // the words in between.
        return matcher.group()
                .replace(longPart, replacedLong);
    }
}
