/*
 * Finds runs of ASCII Latin letters and replaces each with its Russian transliteration, padded
 * with one space on each side.
 */
package com.huawei.texttospeech.frontend.services.replacers.foreignwords.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.transliterators.RussianTransliterator;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Objects;
import java.util.regex.Matcher;

public class RussianForeignWordPatternApplier extends AbstractPatternApplier {
    public RussianTransliterator russianTransliterator;

    public RussianForeignWordPatternApplier(final Verbalizer verbalizer, final RussianTransliterator russianTransliterator) {
        super(verbalizer);
        Objects.requireNonNull(russianTransliterator);
        this.russianTransliterator = russianTransliterator;
        // A word is letters, optionally followed by one apostrophe and more letters. For example,
        // "don't" is one match, with group 1 "don't" and group 2 "'t". Digits, accented letters
        // and hyphens end a match.
        init("([A-Za-z]+(\\'[A-Za-z]+)?)");
    }

    @Override
    public String replace(Matcher match, String text) {
        String word = match.group(1);
        String transcription = russianTransliterator.transliterate(word);
        // The padding spaces keep the transliteration from fusing with neighbouring text, e.g.
        // "xAppleY" style joins become separate tokens.
        return StringHelper.newBuilder(" ").append(transcription).append(" ").toString();
    }
}
