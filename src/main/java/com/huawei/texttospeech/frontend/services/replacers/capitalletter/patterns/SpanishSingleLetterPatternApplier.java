/*
 * Spanish lone-letter speller built on the parent's standalone regex. It leaves the letters A and
 * U unchanged when the text to their left, as returned by the context fetcher, holds only
 * non-letter characters, and spells every other matched letter. The fetcher sits in a static field
 * that each constructor call overwrites.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.fetcher.SimpleContextTokenFetcher;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class SpanishSingleLetterPatternApplier extends SingleLetterPatternApplier {
    public static SimpleContextTokenFetcher contextFetcher;
    /**
     * Uppercase only, so a lowercase "a" or "u" is still spelled. With the Spanish replacer's
     * letter class, which holds U but not A, only U can be kept.
     */
    public static final String SPANISH_ONE_LETTER_PREPOSITION_REGEX = "[AU]";

    public SpanishSingleLetterPatternApplier(Verbalizer verbalizer, String letterRegex, SimpleContextTokenFetcher fetcher) {
        super(verbalizer, letterRegex);
        contextFetcher = fetcher;
    }

    public SpanishSingleLetterPatternApplier(Verbalizer verbalizer, SimpleContextTokenFetcher fetcher) {
        this(verbalizer, StringHelper.newBuilder("[")
                .append(verbalizer.allUpperCaseCharactersReg())
                .append(verbalizer.allLowerCaseCharactersReg())
                .append("]")
                .toString(), fetcher);
    }

    @Override
    public String replace(Matcher m, String text) {
        Objects.requireNonNull(m);
        // A new TokenizedText of the whole text is built on every match for the left-context
        // lookup.
        TokenizedText context = new TokenizedText(text);
        // An empty left context fails this check, because the class needs at least one character.
        if (contextFetcher.fetchLeftContext(context, m, 0).matches(String.format(
                Locale.ENGLISH,
                "[^%s]+",
                verbalizer.allCharactersReg())) &&
            m.group().matches(SPANISH_ONE_LETTER_PREPOSITION_REGEX)) {
            return m.group();
        }
        return verbalizer.spellUppercaseWordCharacterwise(m.group());
    }
}
