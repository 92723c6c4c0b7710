/*
 * Expands the Malay doctor title before the dictionary pass of the common replacer.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.verbalizers.MalayVerbalizer;

import java.util.regex.Pattern;

public class MalayShorteningReplacer extends CommonShorteningReplacer<MalayVerbalizer> {

    /**
     * "Dr", "Dr." or "DR." before an uppercase letter, with at most one space, becomes "Dokter ",
     * so "Dr.Ali" gives "Dokter Ali". Uppercase DR needs a dot or whitespace right after it.
     */
    public static final Pattern DOCTOR_PATTERN =
            Pattern.compile("(?<!\\w)(?:Dr|DR(?=[.\\s]))\\.?\\s?(?=[A-Z])");

    public MalayShorteningReplacer(final MalayVerbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public TokenizedText replaceAmbiguousShortenings(final TokenizedText tokenizedText) {
        tokenizedText.text = StringReplacer.replace(
                tokenizedText.text,
                DOCTOR_PATTERN,
                "Dokter ");
        return tokenizedText;
    }
}
