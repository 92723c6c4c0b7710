/*
 * Spells out dotted capital abbreviations. A run of one or more uppercase letters, each followed
 * by a dot, between the verbalizer's boundaries loses its dots and is spelled letter by letter.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class CapitalLetterWithDotPattern extends AbstractPatternApplier {

    public CapitalLetterWithDotPattern(Verbalizer verbalizer) {
        super(verbalizer);
        // Group 1 repeats, so it holds only the last letter-dot pair; replace therefore works on
        // group 0.
        String patternString = String.format(Locale.ROOT,"%s([%s]\\.)+%s",
                verbalizer.standardPatternStart(),
                verbalizer.allUpperCaseCharactersReg(),
                verbalizer.standardPatternEnd());
        init(patternString);
    }

    @Override
    public String replace(Matcher matcher, String text) {
        // Group 0 also includes anything the boundary patterns consume; for "U.S." the spelled
        // input is "US".
        String newPattern = matcher.group(0).replace(".","");
        return verbalizer.spellUppercaseWordCharacterwise(newPattern);
    }
}
