/*
 * Handles colon-separated clock times with optional seconds, and a fraction of up to three digits
 * after '.' or ',', such as "12:05:30,25". It speaks them through the verbalizer. It is the first
 * applier in FrenchTimeReplacer's pipeline, so it sees the text before the others.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.french.patterns;

import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.ComposedNumber;

import java.util.Locale;
import java.util.regex.Matcher;

public class DoubleDotSecondsWithPointPatternApplier extends AbstractFrenchTimePatternApplier {

    public static final int HOURS_GROUP = 1;
    public static final int MINUTES_GROUP = 2;
    public static final int SECONDS_GROUP = 4;
    public static final int SECONDS_FLOAT_GROUP = 5;

    public final FrenchVerbalizer frenchVerbalizer;

    public DoubleDotSecondsWithPointPatternApplier(FrenchVerbalizer verbalizer) {
        super(verbalizer);
        frenchVerbalizer = verbalizer;
        // Replacing each ']' with ':]' in the start pattern adds the colon to any character class
        // that pattern contains.
        init(String.format(Locale.ENGLISH,
                "%s(\\d{1,2}):\\s?(\\d{2})(:\\s?(\\d{2})?([.,]\\d{1,3})?)?%s",
                frenchVerbalizer.standardPatternStart().replace("]", ":]"),
                frenchVerbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher matcher, String sentenceCase) {
        ComposedNumber hours = compose(matcher, HOURS_GROUP);
        ComposedNumber minutes = compose(matcher, MINUTES_GROUP);
        // For "12:05:30,25" the seconds become integer "30" with fraction "25". A bare "12:05"
        // leaves them null, so only hours and minutes are spoken.
        ComposedNumber seconds = compose(matcher, SECONDS_GROUP, SECONDS_FLOAT_GROUP);
        FrenchMetaNumber metaNumber = FrenchMetaNumber.createCardinalNoSpellOutZero();

        return frenchVerbalizer.verbalizeTime(hours, minutes, seconds, metaNumber, true);
    }
}
