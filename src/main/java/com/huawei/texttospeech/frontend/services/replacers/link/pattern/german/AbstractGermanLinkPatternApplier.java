/*
 * Turns a matched German link into speakable text. Each subclass splits the match with commas in
 * addComma, and replace then swaps each punctuation symbol for its spoken German word. Finally,
 * each digit is spelled out on its own. Each subclass constructor calls init with its pattern, and
 * the group numbers it reads in addComma depend on that pattern.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.german;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.AbstractLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;

/**
 * Class for Preprocessing of tokens likely to contain links.
 */
public abstract class AbstractGermanLinkPatternApplier<TVerbalizer extends Verbalizer>
    extends AbstractLinkPatternApplier<TVerbalizer> {
    /**
     * Number meta used when each single digit is converted to words in replaceDigitAndSingleChar.
     */
    public static final GermanMetaNumber META_NUMBER = new GermanMetaNumber(true, false);

    /**
     * Keys are regular expressions, which is why '.' and '?' are escaped. Values are padded with
     * spaces, and some of them start with a comma.
     */
    public static final Map<String, String> SYMBOLS_TO_REPLACE = new TreeMap<>();

    static {
        SYMBOLS_TO_REPLACE.put(":", " Doppel-punkt ");
        SYMBOLS_TO_REPLACE.put("\\.", " , Punkt ");
        SYMBOLS_TO_REPLACE.put("\\?", " Frage-zeichen ");
        SYMBOLS_TO_REPLACE.put("/", " , Sl\u00e4sch ");
        SYMBOLS_TO_REPLACE.put("#", " Raute ");
        SYMBOLS_TO_REPLACE.put("-", " Binde-strich ");
        SYMBOLS_TO_REPLACE.put("_", " Unter-strich ");
        SYMBOLS_TO_REPLACE.put("@", " Et ");
    }

    public AbstractGermanLinkPatternApplier(TVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public String replace(Matcher m, String input) {
        String result = addComma(m);
        // The TreeMap applies keys in sorted order, and '-' comes before every key whose word
        // contains a hyphen. Because of that, hyphens inside inserted words such as " Doppel-punkt
        // " are not replaced a second time.
        for (final String key : SYMBOLS_TO_REPLACE.keySet()) {
            final String value = SYMBOLS_TO_REPLACE.get(key);
            if (value != null) {
                result = result.replaceAll(key, value);
            }
        }
        return replaceDigitAndSingleChar(result);
    }

    /**
     * Replaces each digit with its number word wrapped in spaces, one digit at a time, and copies
     * every other character unchanged. So "a12" yields "a" followed by the words for 1 and 2, not
     * twelve.
     */
    public String replaceDigitAndSingleChar(final String str) {
        final StringBuilder urlNew = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char value = str.charAt(i);
            if (Character.isDigit(value)) {
                urlNew.append(" ");
                urlNew.append(verbalizer.numberToWords().convert(Long.parseLong(String.valueOf(value)), META_NUMBER));
                urlNew.append(" ");
            } else {
                urlNew.append(value);
            }
        }
        return urlNew.toString();
    }

    /**
     * Joins the parts of the match found by the given matcher, separated by commas, into one string.
     *
     * @param m matcher to analyze the string
     * @return the joined parts of the match as a String
     */
    public abstract String addComma(Matcher m);
}
