/*
 * Resolves ambiguous English street and title shortenings for the Chinese verbalizer before the
 * dictionary pass inherited from ShorteningReplacer. These static patterns hide the parent's
 * fields of the same name. They also accept "DR" and allow the doctor form without a dot.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.shortening;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseShorteningReplacer extends ShorteningReplacer<ChineseVerbalizer> {

    /**
     * Set in the static block at the end of the class, so they are ready before any instance
     * exists.
     */
    public static final Pattern SAINT_PATTERN;
    public static final Pattern STREET_PATTERN;
    public static final Pattern DRIVE_PATTERN;
    public static final Pattern DOCTOR_PATTERN;

    public ChineseShorteningReplacer(ChineseVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public TokenizedText replaceAmbiguousShortenings(TokenizedText textItem) {
        // Doctor runs first, so "Dr" before a capitalised word becomes "Doctor " before the drive
        // pattern looks at it.
        textItem.text = StringReplacer.replace(textItem.text, DOCTOR_PATTERN, "Doctor ");

        // group(1) keeps the preceding word and its space, so " Elm Dr." becomes " Elm  Drive",
        // with two spaces, and the dot is dropped.
        textItem.text = StringReplacer.replace(textItem.text, DRIVE_PATTERN, new StringReplacerCallback() {
            @Override
            public String replace(Matcher match) {
                return match.group(1) + " Drive";
            }
        });

        textItem.text = StringReplacer.replace(textItem.text, STREET_PATTERN, new StringReplacerCallback() {
            @Override
            public String replace(Matcher match) {
                return match.group(1) + " street";
            }
        });

        textItem.text = StringReplacer.replace(textItem.text, SAINT_PATTERN, new StringReplacerCallback() {
            @Override
            public String replace(Matcher match) {
                // The captured letter case is discarded, so " st. Louis" becomes " Saint Louis".
                return "Saint ";
            }
        });

        return textItem;
    }

    static {
        // The \W lookbehind needs a non-word character before the match, so a shortening at the
        // very start of the text is never matched.
        SAINT_PATTERN = Pattern.compile("(?<=\\W)([Ss])t(\\.\\s|\\.|\\s)(?=[A-Z])");
        STREET_PATTERN = Pattern.compile("(?<=\\W)([A-Z][a-z]+\\s)([Ss])t\\.?(?=\\W)");
        DRIVE_PATTERN = Pattern.compile("(?<=\\W)([A-Z][a-z]+\\s)(D[Rr]\\.?)(?=\\W)");
        DOCTOR_PATTERN = Pattern.compile("(?<=\\W)D[Rr](?:\\.\\s|\\.|\\s)(?=[A-Z])");
    }
}
