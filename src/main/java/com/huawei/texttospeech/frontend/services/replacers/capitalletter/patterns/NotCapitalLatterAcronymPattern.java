/*
 * Matches any word from a caller-given list of lowercase acronyms, between the verbalizer's
 * boundaries. The match is uppercased and then spelled as capital letters.
 */
package com.huawei.texttospeech.frontend.services.replacers.capitalletter.patterns;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

public class NotCapitalLatterAcronymPattern extends AbstractPatternApplier {

    public NotCapitalLatterAcronymPattern(Verbalizer verbalizer, List<String> acronymNotCapital) {
        super(verbalizer);
        // Entries are joined with "|" as raw regex text. The alternation tries them in list order,
        // so that order decides which of two overlapping entries wins; an empty list leaves an
        // empty group.
        init(String.format(Locale.ENGLISH, "%s(%s)%s",
                verbalizer.standardPatternStart(),
                StringUtils.join("|", acronymNotCapital),
                verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher m, String text) {
        // Uppercasing first means "abc" is spelled exactly like "ABC".
        return verbalizer.spellUppercaseWordCharacterwise(m.group(1).toUpperCase(Locale.ENGLISH));
    }
}
