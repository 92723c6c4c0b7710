/*
 * Supplies the English rules for ambiguous shortenings, using the static patterns inherited from
 * ShorteningReplacer. The parent's replace calls this hook before its dictionary pass. Here the
 * doctor form needs "Dr." with a dot, and "Dr" without a dot before a name is left to the later
 * passes.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.shortening;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.EnglishVerbalizer;

import java.util.regex.Matcher;

public class EnglishShorteningReplacer extends ShorteningReplacer<EnglishVerbalizer> {

    public EnglishShorteningReplacer(EnglishVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public TokenizedText replaceAmbiguousShortenings(TokenizedText textItem) {
        // The order is doctor, drive, street, then saint. Street runs before saint, so " Elm St.
        // Paul" becomes "Elm  street Paul" rather than "Saint Paul".
        textItem.text = StringReplacer.replace(textItem.text, DOCTOR_PATTERN, "Doctor ");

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
                return "Saint ";
            }
        });

        return textItem;
    }
}
