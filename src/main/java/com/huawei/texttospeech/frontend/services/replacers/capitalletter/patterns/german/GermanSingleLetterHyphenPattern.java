/*
 * Matches one upper-case letter right before a hyphen, as the "U" in " U-Bahn", when the preceding
 * character is not in allCharactersReg. The lookbehind needs some preceding character, so a letter
 * at the input start is not matched, and the hyphen stays in the text.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.german;

import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.CapitalLetterPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.Locale;

public class GermanSingleLetterHyphenPattern extends CapitalLetterPattern {

    public GermanSingleLetterHyphenPattern(GermanVerbalizer germanVerbalizer) {
        super(germanVerbalizer);
        String pattern = String.format(Locale.ENGLISH, "(?<=[^%s])([%s])%s", 
                germanVerbalizer.allCharactersReg(), 
                germanVerbalizer.allUpperCaseCharactersReg(),
                "(?=-)");
        init(pattern);
    }

}
