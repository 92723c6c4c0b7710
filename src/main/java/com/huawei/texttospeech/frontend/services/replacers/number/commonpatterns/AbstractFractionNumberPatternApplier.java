/*
 * Turns short fractions such as 3/4 or 3 / 4 into words. The constructor compiles a pattern
 * bounded by the verbalizer's standard start and end patterns. replace parses both numbers and
 * hands them to the entity a subclass builds. If that entity throws IllegalArgumentException, the
 * matched text is kept and its slash is spoken as a symbol.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.commonpatterns;

import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.fractional.AbstractFractionalNumberEntity;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * This class is created to handle fractional numbers for languages.
 * With the two utility functions {@link #init(String)} and {@link #replace(Matcher, String)}.
 */
public abstract class AbstractFractionNumberPatternApplier<TVerbalizer extends Verbalizer> extends AbstractPatternApplier<TVerbalizer> {
    public static final int DEFAULT_NUMERATOR_MAX_DIGITS = 2;
    public static final int DEFAULT_DENOMINATOR_MAX_DIGITS = 2;

    public AbstractFractionNumberPatternApplier(TVerbalizer verbalizer) {
        this(verbalizer, DEFAULT_NUMERATOR_MAX_DIGITS, DEFAULT_DENOMINATOR_MAX_DIGITS);
    }

    public AbstractFractionNumberPatternApplier(TVerbalizer verbalizer, int numeratorMaxDigits, int denominatorMaxDigits) {
        super(verbalizer);

        // Group 1 is the numerator with an optional minus sign, group 2 is the slash alone or with
        // one space on each side, and group 3 is the denominator.
        init(String.format(Locale.ENGLISH, "%s(-?\\d{1,%d})(\\/|\\s\\/\\s)(\\d{1,%d})%s",
                verbalizer.standardPatternStart(),
                numeratorMaxDigits,
                denominatorMaxDigits,
                verbalizer.standardPatternEnd()));
    }

    /**
    * Replacing a fraction number by native words.
    */
    @Override
    public String replace(Matcher matcher, String wholeText) {
        int numerator = Integer.parseInt(matcher.group(1));
        int denominator = Integer.parseInt(matcher.group(3));
        try {
            AbstractFractionalNumberEntity entity = initilizeFractionalNumberEntity(numerator, denominator);
            return entity.verbalize();
        } catch (IllegalArgumentException ignored) {
            // The fallback keeps the matched text but turns each slash into the dictionary entry
            // for the escaped slash key, followed by a space.
            return matcher.group().replace("/", verbalizer.context().specialSymbolDict().get("\\/") + " ");
        }
    }

    public abstract AbstractFractionalNumberEntity initilizeFractionalNumberEntity(int numerator, int denominator);
}
