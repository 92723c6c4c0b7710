/*
 * Replaces the abbreviation "s." with "sayfa " when a digit follows.
 */
package com.huawei.texttospeech.frontend.services.replacers.shortening.turkish.patterns;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class TurkishPagesPatternApplier extends AbstractPatternApplier {
    /**
     * The lookahead needs only one digit and consumes none, so the page number stays in the text:
     * "s.12" becomes "sayfa 12".
     */
    public static final String PATTERN = "%ss.(?=\\d{1,4})";
    public static final String RESULT = "sayfa ";

    public TurkishPagesPatternApplier(final Verbalizer verbalizer) {
        super(verbalizer);
        super.init(String.format(Locale.ENGLISH, PATTERN, verbalizer.standardPatternStart()));
    }

    @Override
    public String replace(final Matcher matcher, final String completeText) {
        return RESULT;
    }
}
