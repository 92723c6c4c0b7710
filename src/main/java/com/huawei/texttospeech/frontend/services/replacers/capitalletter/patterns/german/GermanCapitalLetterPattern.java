/*
 * Builds the rule for a run of two or more upper-case letters, such as "ABC", between the
 * verbalizer's standard start and end patterns, and hands it to init with the run as group 1.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.german;

import com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.CapitalLetterPattern;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.Locale;

public class GermanCapitalLetterPattern extends CapitalLetterPattern {

    public GermanCapitalLetterPattern(GermanVerbalizer germanVerbalizer) {
        super(germanVerbalizer);
        String pattern = String.format(Locale.ENGLISH, "%s([%s]{2,})%s", germanVerbalizer
                .standardPatternStart(), germanVerbalizer
                .allUpperCaseCharactersReg(), germanVerbalizer.standardPatternEnd());
        init(pattern);
    }

}
