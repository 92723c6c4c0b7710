/*
 * Speaks a hyphen- or colon-led run of digits as an integer in the default form and drops the
 * separator, but only when the run follows a character from the verbalizer's character class.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.russian.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class CodeRussianNumberPattern extends AbstractRussianNumberPatternApplier {

    public final String punctuationReg = "\\,\\.\\`\\:\\;\\-\\(\\)";
    public final String splitReg = "[\\,\\.\\`\\:\\;\\-\\(\\)]";

    public CodeRussianNumberPattern(RussianVerbalizer verbalizer) {
        super(verbalizer);
        // Group 1 captures the hyphen or colon and group 2 the digits. The lookbehind keeps the
        // preceding character outside the match, so only the separator and the digits are
        // replaced.
        String regex = String.format(Locale.ROOT, "(?<=[%s])(-|:)(\\d+)%s", verbalizer.allCharactersReg(), verbalizer.standardPatternEnd());
        this.init(regex);
    }

    @Override
    public String replace(Matcher matcher, String tokenValue) {
        return StringHelper.newBuilder(" ").append(verbalizer.verbalizeInteger(matcher.group(2), defaultMetaNumber)).toString();
    }
}
