/*
 * Ensures normalized text ends in sentence punctuation. When the postnormalized text is non-empty
 * and its last character is not one of . ! ? ; , a space and a period are appended. All other
 * stages are inherited unchanged.
 */
package com.huawei.tts.voicesynthesizer.tasks;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.tts.voicesynthesizer.configuration.TextPreprocessorConfiguration;
import com.huawei.tts.voicesynthesizer.services.PhonemesExtractor;

import java.util.regex.Pattern;

public class FrenchTextPreprocessor extends TextPreprocessorBase {
    public static final Pattern END_PUNCTUATION_PATTERN = Pattern.compile("[.!?;,]");

    public FrenchTextPreprocessor(Normalizer textNormalizer, PhonemesExtractor phonemesExtractor,
            TextPreprocessorConfiguration configuration) {
        super(textNormalizer, phonemesExtractor, configuration);
    }

    @Override
    public String postnormalize(String text) {
        String postnormalizedText = super.postnormalize(text);
        // The empty check also keeps the last-character substring from using index -1.
        if (!postnormalizedText.isEmpty()
                && !END_PUNCTUATION_PATTERN
                        .matcher(postnormalizedText.substring(postnormalizedText.length() - 1))
                        .matches()) {
            return StringHelper.concat(postnormalizedText, " .");
        }
        return postnormalizedText;
    }
}
