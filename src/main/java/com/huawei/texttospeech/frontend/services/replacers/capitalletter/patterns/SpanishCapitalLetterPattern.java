/*
 * Spanish variant of the capital-run rule. A run of uppercase characters is lowercased instead of
 * spelled when it is a listed acronym or when the Spanish verbalizer finds an accented vowel in
 * it.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns;

import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class SpanishCapitalLetterPattern extends CapitalLetterPattern {
    /**
     * Typed reference to the same verbalizer the parent holds; it is needed for hasAccentVowels.
     */
    public final SpanishVerbalizer spanishVerbalizer;

    public SpanishCapitalLetterPattern(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        this.spanishVerbalizer = verbalizer;
    }

    @Override
    public String replace(Matcher matcher, String text) {
        String currentGroup = matcher.group(1);
        if (spanishVerbalizer.context().acronymList().contains(currentGroup) ||
                spanishVerbalizer.hasAccentVowels(currentGroup)) {
            return currentGroup.toLowerCase(Locale.ENGLISH);
        }
        return spanishVerbalizer.spellUppercaseWordCharacterwise(currentGroup);
    }
}
