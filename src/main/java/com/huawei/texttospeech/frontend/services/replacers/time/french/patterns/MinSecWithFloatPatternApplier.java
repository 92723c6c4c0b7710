/*
 * Matches durations made of minutes and optional seconds with no hours, such as "3min20s" or
 * "2,5min"; the "min" marker is required. It verbalizes them with hours set to null. In the
 * pipeline it follows HourMinSecWithFloatPatternApplier.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.french.patterns;

import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.ComposedNumber;

import java.util.Locale;
import java.util.regex.Matcher;

public class MinSecWithFloatPatternApplier extends AbstractFrenchTimePatternApplier {

    public static final int MINUTES_GROUP = 1;
    public static final int MINUTES_FLOAT_GROUP = 2;
    public static final int SECONDS_GROUP = 5;
    public static final int SECONDS_FLOAT_GROUP = 6;

    public final FrenchVerbalizer frenchVerbalizer;

    public MinSecWithFloatPatternApplier(FrenchVerbalizer verbalizer) {
        super(verbalizer);
        frenchVerbalizer = verbalizer;
        init(String.format(Locale.ENGLISH,
                "%s(\\d{1,2})([.,]\\d{1,2})?\\s?(min\\s?((\\d{1,2})([.,]\\d{1,3})?\\s?s)?)%s",
                frenchVerbalizer.standardPatternStart(),
                frenchVerbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher matcher, String sentenceCase) {
        ComposedNumber minutes = compose(matcher, MINUTES_GROUP, MINUTES_FLOAT_GROUP);
        ComposedNumber seconds = compose(matcher, SECONDS_GROUP, SECONDS_FLOAT_GROUP);
        // A default FrenchMetaNumber is used here, not the cardinal no-spell-out-zero one the
        // other appliers create. For "2,5min", minutes compose to "2" and "5" while seconds stay
        // null.
        FrenchMetaNumber metaNumber = new FrenchMetaNumber();

        return frenchVerbalizer.verbalizeTime(null, minutes, seconds, metaNumber, true);
    }
}
