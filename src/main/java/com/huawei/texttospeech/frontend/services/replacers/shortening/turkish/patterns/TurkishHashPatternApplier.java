/*
 * Spells out a single uppercase letter that directly follows a digit and is itself followed by an
 * apostrophe (straight or curly) or whitespace. A space is put in front of the spelled letter.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening.turkish.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 *
 * Spells out an uppercase letter that directly follows a digit
 *
 */
public class TurkishHashPatternApplier extends AbstractPatternApplier {
    /**
     * The lookarounds keep the digit and the apostrophe or space out of the match, so only the
     * letter is replaced.
     */
    public static final String PATTERN = "(?<=[\\d])%s(?=['’\\s])";

    public TurkishHashPatternApplier(final Verbalizer verbalizer) {
        super(verbalizer);
        super.init(String.format(Locale.ENGLISH, PATTERN,
                StringUtils.join("",
                        "[",
                        verbalizer.allUpperCaseCharactersReg(),
                        "]")));
    }

    @Override
    public String replace(final Matcher matcher, final String completeText) {
        final String match = matcher.group(0);
        // The leading space splits the letter from the digit: "5A'da" becomes "5", a space, the
        // spelled "A", then "'da".
        return StringHelper.newBuilder(" ").append(verbalizer
                .spellUppercaseWordCharacterwise(match)).toString();
    }
}
