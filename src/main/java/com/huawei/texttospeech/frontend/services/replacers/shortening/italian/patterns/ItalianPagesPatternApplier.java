/*
 * Replaces "pag" plus any one following character, since the dot is a regex wildcard, with "pagina
 * " when a digit follows; the lookahead leaves the digits in place.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening.italian.patterns;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class ItalianPagesPatternApplier extends AbstractPatternApplier {

    public static final String PATTERN = "%spag.(?=\\d{1,4})";
    public static final String RESULT = "pagina ";

    public ItalianPagesPatternApplier(Verbalizer verbalizer) {
        super(verbalizer);

        init(String.format(
                Locale.ENGLISH, PATTERN, verbalizer.standardPatternStart()
        ));
    }

    @Override
    public String replace(final Matcher matcher, final String text) {
        // The match is ignored; every hit becomes the same word.
        return RESULT;
    }

}
