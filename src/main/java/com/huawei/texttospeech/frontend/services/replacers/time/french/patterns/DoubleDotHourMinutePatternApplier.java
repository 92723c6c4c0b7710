/*
 * Recognises an hour and two-digit minutes joined by a colon and followed directly by "min", such
 * as "14:30min". The match is replaced with the verbalizer's spoken time, with no seconds.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.french.patterns;

import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.ComposedNumber;

import java.util.Locale;
import java.util.regex.Matcher;

public class DoubleDotHourMinutePatternApplier extends AbstractFrenchTimePatternApplier {

    public static final int HOURS_GROUP = 1;
    public static final int MINUTES_GROUP = 2;

    public final FrenchVerbalizer frenchVerbalizer;

    public DoubleDotHourMinutePatternApplier(FrenchVerbalizer verbalizer) {
        super(verbalizer);
        frenchVerbalizer = verbalizer;
        init(String.format(Locale.ENGLISH, "%s(\\d{1,2}):(\\d{2})(min)%s",
                frenchVerbalizer.standardPatternStart(),
                frenchVerbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher matcher, String sentenceCase) {
        ComposedNumber hours = compose(matcher, HOURS_GROUP);
        ComposedNumber minutes = compose(matcher, MINUTES_GROUP);

        FrenchMetaNumber metaNumber = FrenchMetaNumber.createCardinalNoSpellOutZero();

        // For "09:05min", compose strips the leading zeros, giving hours 9 and minutes 5. The
        // final flag is fixed at true here, whereas HourMinSecWithFloatPatternApplier sets it from
        // whether "min" was written.
        return frenchVerbalizer.verbalizeTime(hours, minutes, null, metaNumber, true);
    }
}
