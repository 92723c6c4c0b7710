/*
 * Finds runs of two or more uppercase characters between the verbalizer's start and end boundaries
 * and rewrites each run. A listed acronym is lowercased; any other run is spelled letter by
 * letter.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class CapitalLetterPattern extends AbstractPatternApplier {

    public CapitalLetterPattern(Verbalizer verbalizer) {
        super(verbalizer);
        String patternString = String.format(Locale.ENGLISH, "%s([%s]{2,})%s",
                verbalizer.standardPatternStart(),
                verbalizer.allUpperCaseCharactersReg(),
                verbalizer.standardPatternEnd());
        init(patternString);
    }

    @Override
    public String replace(Matcher matcher, String text) {
        String currentGroup = matcher.group(1);
        // Lookup uses the exact uppercase text, so a run "ABC" is lowercased only if "ABC" itself
        // is in the list.
        if (verbalizer.context().acronymList().contains(currentGroup)) {
            return currentGroup.toLowerCase(Locale.ENGLISH);
        }
        // A single capital never reaches here, because the class needs at least two characters.
        return verbalizer.spellUppercaseWordCharacterwise(currentGroup);
    }
}
