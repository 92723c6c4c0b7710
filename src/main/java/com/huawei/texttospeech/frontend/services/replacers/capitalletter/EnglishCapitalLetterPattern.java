/*
 * Handles runs of two or more uppercase characters between the verbalizer's standard start and end
 * patterns. A run found in the context's acronym list is spelled character by character, and any
 * other run is lowercased.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class EnglishCapitalLetterPattern extends AbstractPatternApplier {

    public EnglishCapitalLetterPattern(Verbalizer verbalizer) {
        super(verbalizer);
        init(
            String.format(
                Locale.ENGLISH,
                "%s([%s]{2,})%s",
                verbalizer.standardPatternStart(),
                verbalizer.allUpperCaseCharactersReg(),
                verbalizer.standardPatternEnd()
            )
        );
    }

    @Override
    public String replace(Matcher matcher, String input) {
        final String word = matcher.group(1);
        // Locale.ENGLISH keeps lowercasing independent of the default locale; for example "HELLO",
        // if absent from the list, becomes "hello".
        return !verbalizer.context().acronymList().contains(word) ? word.toLowerCase(Locale.ENGLISH)
            : verbalizer.spellUppercaseWordCharacterwise(word);
    }
}
