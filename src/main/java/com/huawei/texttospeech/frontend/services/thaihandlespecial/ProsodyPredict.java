/*
 * Marks Thai text with prosody flags in three regex passes run by predictProsody: " #1 " goes
 * between two Thai characters separated by one whitespace, a pause mark followed by a non-word
 * character becomes a " #4 " or " #3 " flag (with an "@!" or "@?" tag), and a pause mark ending
 * the text becomes a bare "@!" or "@?" tag. The pass order matters because end-of-text punctuation
 * has no following character, so only the third pass can catch it. The result always ends with the
 * final "~" flag.
 */
package com.huawei.texttospeech.frontend.services.thaihandlespecial;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ProsodyPredict for thai prosody predict
 */
public class ProsodyPredict {
    /**
     * Matches one character of the Thai Unicode block; it is used on both sides of a whitespace to
     * find word gaps.
     */
    public String thaiReg = "[\\u0E00-\\u0E7F]";

    /**
     * Pause marks are the ASCII and full-width exclamation and question marks, plus the pipe.
     */
    public String thaiPauReg = "[!！？?|]";

    public String flagPun = " #4 ";

    public String flagPau = " #3 ";

    public String flagFinal = " ~";

    /**
     * predict prosody with Delimite marks
     *
     * @param inputText inputText
     * @return ProsodyText
     */
    public String predictProsody(String inputText) {
        String addFlagText = addProsodyFlagOfPau(inputText);
        // Java's \W without Unicode flags treats Thai letters as non-word, so a mark directly
        // before a Thai letter also matches; for example, "ดี! ครับ" gives "ดี #4 @! ครับ".
        String tempAddFlagText = StringReplacer.replace(addFlagText,
                Pattern.compile(StringHelper
                        .newBuilder("(").append(thaiPauReg).append(")(?=\\W)").toString()),
                new StringReplacerCallback() {
                    @Override
                    public String replace(final Matcher match) {
                        return addProsody(match);
                    }
                });

        // A "?" that ends the text becomes " @? ", with no " #4 " flag.
        String outputText = StringReplacer.replace(tempAddFlagText,
                Pattern.compile(StringHelper
                        .newBuilder("(").append(thaiPauReg).append(")$").toString()),
                new StringReplacerCallback() {
                    @Override
                    public String replace(final Matcher match) {
                        return addProsodyLastFlag(match);
                    }
                });
        // flagFinal already starts with a space, so the text ends in two spaces before "~".
        return outputText + " " + flagFinal;
    }

    private String addProsodyLastFlag(final Matcher match) {
        String tempKey = match.group(0);
        if (tempKey.equals("！") || tempKey.equals("!")) {
            return " @! ";
        }
        if (tempKey.equals("？") || tempKey.equals("?")) {
            return " @? ";
        }
        // The pipe is the only pause mark left to reach here, so a trailing "|" gets null.
        return null;
    }

    private String addProsody(final Matcher match) {
        String tempKey = match.group(0);
        // Full-width and ASCII forms share a branch, so both give the same flag.
        switch (tempKey) {
            case "！":
            case "!":
                return new StringBuilder().append(flagPun).append("@!").toString();
            case "|":
                return flagPau;
            case "？":
            case "?":
                return new StringBuilder().append(flagPun).append("@?").toString();
            default:
                return null;
        }
    }

    private String dealProsodyFlagOfPau(final Matcher match) {
        String tempText = match.group(0);
        // The match is exactly Thai character, one whitespace, Thai character, so the split always
        // yields two parts.
        String[] unitText = tempText.split("\\s");
        return new StringBuilder().append(unitText[0]).append(" #1 ").append(unitText[1]).toString();
    }

    /**
     * For example, "ก ข" becomes "ก #1 ข".
     */
    private String addProsodyFlagOfPau(final String inputText) {
        String regPau = new StringBuilder().append("(").append(thaiReg)
                .append("\\s").append(thaiReg).append(")").toString();
        String outText = StringReplacer.replace(inputText, Pattern.compile(regPau),
                new StringReplacerCallback() {
                    @Override
                    public String replace(final Matcher match) {
                        return dealProsodyFlagOfPau(match);
                    }
                });
        return outText;
    }
}
