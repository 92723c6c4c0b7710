/*
 * Rewrites rare French letters into common ones in a fixed sequence of passes: ÿ to ï, æ to é, œ
 * to oe, then ë after u or ü to üe, ë at a word end to é, and any other ë to è. Each pass sees the
 * previous pass's output, so the order decides which rule claims a given ë.
 */
package com.huawei.texttospeech.frontend.services.replacers.postpreprocessing.french;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.Replacer;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Objects;
import java.util.regex.Pattern;

public class FrenchRareLetterReplacer implements Replacer {
    public static final String Y_TREMA = "ÿ";
    public static final String AE = "æ";
    public static final String I_TREMA = "ï";
    public static final String OE = "œ";
    public static final String UE_WITH_TREMA_ON_U = "üe";
    public static final String OE_SPLIT = "oe";
    public static final String E_CLOSED = "é";
    public static final String E_TREMA = "ë";
    public static final String E_OPEN = "è";
    public static final String U_TREMA = "ü";
    public static final String U_WITHOUT_DIACRITICS = "u";

    /**
     * Runs before the word-end rule so that "aiguë" becomes "aigüe" rather than "aigué".
     */
    public static final Pattern MOVE_TREMA_PATTERN = Pattern.compile("((u|ü)ë)", Pattern.CASE_INSENSITIVE);
    public static final Pattern E_TREMA_PATTERN = Pattern.compile(E_TREMA, Pattern.CASE_INSENSITIVE);

    public final String allCharactersRegex;
    public final String endWordRegex;
    public final Pattern etremaEndPositionPattern;

    public FrenchRareLetterReplacer(final Verbalizer verbalizer) {
        Objects.requireNonNull(verbalizer);

        allCharactersRegex = verbalizer.allCharactersReg();
        // A word end is a non-letter, whitespace, an "s" or the end of text, so "canoës" is
        // treated like "canoë" and both get é.
        endWordRegex = new StringBuilder().append("(?=[^").append(allCharactersRegex).append("]").append("|\\s+|s|$)")
                .toString();

        String spcialEtrema = new StringBuilder().append("(ë)").append(endWordRegex).toString();
        etremaEndPositionPattern = Pattern.compile(spcialEtrema, Pattern.CASE_INSENSITIVE);
    }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // The first three passes have no case flag, so only the lowercase letters are rewritten.
        tokenizedText.text = tokenizedText.text.replaceAll(Y_TREMA, I_TREMA);

        tokenizedText.text = tokenizedText.text.replaceAll(AE, E_CLOSED);
        tokenizedText.text = tokenizedText.text.replaceAll(OE, OE_SPLIT);

        tokenizedText.text = MOVE_TREMA_PATTERN.matcher(tokenizedText.text).replaceAll(UE_WITH_TREMA_ON_U);

        tokenizedText.text = etremaEndPositionPattern.matcher(tokenizedText.text).replaceAll(E_CLOSED);

        // Catches each ë the earlier passes left, e.g. "Noël" becomes "Noèl".
        tokenizedText.text = E_TREMA_PATTERN.matcher(tokenizedText.text).replaceAll(E_OPEN);

        return tokenizedText;
    }
}
