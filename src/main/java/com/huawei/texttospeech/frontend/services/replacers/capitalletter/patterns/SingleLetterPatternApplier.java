/*
 * Finds a single letter standing alone between characters that are neither letters nor digits and
 * replaces it with its spelled-out form. The caller supplies the letter set as a character class;
 * by default it is every upper- and lowercase letter the verbalizer knows.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class SingleLetterPatternApplier extends AbstractPatternApplier {
    /**
     * Digit class used on both sides, so a letter next to a number, as in "5b", is not treated as
     * standalone.
     */
    public static final String UNIT_PATTERN_DIGIT = "\\d";

    public SingleLetterPatternApplier(Verbalizer verbalizer, String letterRegex) {
        super(verbalizer);
        // Both lookarounds need a real character, so a letter at the very start or end of the text
        // never matches. The lookahead also rejects an apostrophe after the letter, so "l'" is
        // left alone.
        String finalRegex = String.format(Locale.ENGLISH,
                "(?<=[^%s%s])%s(?=[^'%s%s])",
                verbalizer.allCharactersReg(),
                UNIT_PATTERN_DIGIT,
                letterRegex,
                verbalizer.allCharactersReg(),
                UNIT_PATTERN_DIGIT);
        init(finalRegex);
    }

    public SingleLetterPatternApplier(Verbalizer verbalizer) {
        this(verbalizer, StringHelper.newBuilder("[")
                .append(verbalizer.allUpperCaseCharactersReg())
                .append(verbalizer.allLowerCaseCharactersReg())
                .append("]")
                .toString());
    }

    @Override
    public String replace(Matcher m, String text) {
        return verbalizer.spellUppercaseWordCharacterwise(Objects.requireNonNull(m).group());
    }
}
