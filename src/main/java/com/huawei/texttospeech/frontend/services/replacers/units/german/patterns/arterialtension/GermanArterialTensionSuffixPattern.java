/*
 * Rewrites two numbers joined by a slash or colon and followed by a millimetres-of-mercury unit
 * into German speech. The constructor compiles the regex once. replace verbalizes both numbers,
 * joins them with "zu" and appends the full unit name, whichever of the three accepted spellings
 * was matched.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.german.patterns.arterialtension;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * German arterial tension pattern, where unit is suffixed
 */
public class GermanArterialTensionSuffixPattern extends AbstractPatternApplier {
    public static final String TENSION_SHORT = "mmHg";
    public static final String TENSION_FULL = "Milli-meter Quecksilber-säule";
    public static final String TENSION_SHORT_SEPARATE = "mm Hg";
    /**
     * Group 2 is the separator and group 4 is the unit spelling; replace ignores both.
     */
    public static final int NUMERATOR_GROUP = 1;
    public static final int DENOMINATOR_GROUP = 3;
    public GermanVerbalizer verbalizer;

    /**
     * Constructor.
     * Creates regex pattern
     */
    public GermanArterialTensionSuffixPattern(GermanVerbalizer verbalizer) {
        super(verbalizer);
        // Each number is two or three digits with no range check, so "300/20 mmHg" matches too.
        // Spaces around the separator and before the unit are optional.
        init(String.format(Locale.ENGLISH, "%s(\\d{2,3})\\s?([/:])\\s?(\\d{2,3})\\s?(%s|%s|%s)%s",
                verbalizer.standardPatternStart(),
                TENSION_SHORT, TENSION_FULL, TENSION_SHORT_SEPARATE,
                verbalizer.standardPatternEnd()));
        this.verbalizer = verbalizer;
    }

    @Override
    public String replace(Matcher match, String originalText) {
        Objects.requireNonNull(match);
        String numerator = match.group(NUMERATOR_GROUP);
        String denominator = match.group(DENOMINATOR_GROUP);
        // "120/80 mmHg" yields 120 in words, " zu ", 80 in words, a space, and TENSION_FULL, so
        // the short input spelling is never kept.
        return verbalizer.verbalizeInteger(numerator, GermanVerbalizer.DEFAULT_NON_QUANTIFYING_NUMBER_META) +
                " zu " +
                verbalizer.verbalizeInteger(denominator, GermanVerbalizer.DEFAULT_NON_QUANTIFYING_NUMBER_META) +
                " " + TENSION_FULL;
    }
}
