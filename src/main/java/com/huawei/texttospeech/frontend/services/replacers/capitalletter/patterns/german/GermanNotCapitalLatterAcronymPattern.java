/*
 * Spells letter by letter each word from a given acronym list, found between boundaries that do
 * not treat a hyphen as a word edge. The match is upper-cased with the English locale first, so
 * "kfz" is spelled as "KFZ".
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns.german;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

public class GermanNotCapitalLatterAcronymPattern extends AbstractPatternApplier {
    
    public GermanNotCapitalLatterAcronymPattern(GermanVerbalizer germanVerbalizer, List<String> acronyms) {
        super(germanVerbalizer);
        // List entries are joined raw into one alternation, so each is read as regex syntax, not
        // as literal text.
        String pattern = String.format(Locale.ENGLISH, "%s(%s)%s", 
                germanVerbalizer.standardPatternStartExcludeHyphen(), 
                StringUtils.join("|", acronyms), 
                germanVerbalizer.standardPatternEndExcludeHyphen());
        init(pattern);
    }

    @Override
    public String replace(Matcher matcher, String input) {
        return this.verbalizer.spellUppercaseWordCharacterwise(matcher.group(1)
                .toUpperCase(Locale.ENGLISH));
    }

}
