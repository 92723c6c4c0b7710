/*
 * Spells out uppercase pairs joined by an ampersand, such as "AB&CD", spelling each side letter by
 * letter through the verbalizer and joining the two spellings with the Italian word "e".
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening.italian.patterns;

import com.huawei.texttospeech.frontend.services.replacers.shortening.CommonShorteningPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class ItalianAmpersandPatternApplier extends CommonShorteningPatternApplier {
    /**
     * Both character classes are filled with the verbalizer's uppercase set, so the ampersand must
     * sit between two unbroken uppercase runs with no spaces; group 1 is the left run and group 2
     * the right.
     */
    public static final String PATTERN = "%s([%s]+)&([%s]+)";
    public static final int LEFT_GROUP = 1;
    public static final int RIGHT_GROUP = 2;

    public static final String AMP_WORD = "e";

    public ItalianAmpersandPatternApplier(Verbalizer verbalizer) {
        super(verbalizer);

        init(String.format(
                Locale.ENGLISH,
                PATTERN,
                verbalizer.standardPatternStart(),
                verbalizer.allUpperCaseCharactersReg(),
                verbalizer.allUpperCaseCharactersReg()
        ));
    }

    @Override
    public String replace(final Matcher matcher, final String text) {
        Objects.requireNonNull(matcher);
        String leftWord = matcher.group(LEFT_GROUP);
        String rightWord = matcher.group(RIGHT_GROUP);
        return StringUtils.join(
                " ",
                verbalizer.spellUppercaseWordCharacterwise(leftWord),
                AMP_WORD,
                verbalizer.spellUppercaseWordCharacterwise(rightWord)
        );
    }

}
