/*
 * Reads times written with 'h', 'min' and 's' markers, where hours, minutes and seconds may each
 * carry a '.' or ',' fraction, such as "1,5h" or "2h30min15s". It passes the composed parts to the
 * verbalizer, along with whether "min" appeared.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.french.patterns;

import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.ComposedNumber;

import java.util.Locale;
import java.util.regex.Matcher;

public class HourMinSecWithFloatPatternApplier extends AbstractFrenchTimePatternApplier {

    public static final int HOURS_GROUP = 1;
    public static final int HOURS_FLOAT_GROUP = 2;
    public static final int MINUTES_GROUP = 3;
    public static final int MINUTES_FLOAT_GROUP = 4;
    public static final int MINUTE_PRONOUNCE_GROUP = 5;
    public static final int SECONDS_GROUP = 7;
    public static final int SECONDS_FLOAT_GROUP = 8;

    public final FrenchVerbalizer frenchVerbalizer;

    public HourMinSecWithFloatPatternApplier(FrenchVerbalizer verbalizer) {
        super(verbalizer);
        frenchVerbalizer = verbalizer;

        // Group 5 spans the "min" marker and the optional seconds after it. The hour digits are
        // the only required part, so "14h" alone also matches.
        init(String.format(Locale.ENGLISH,
                "%s(\\d{1,2})([.,]\\d{1,2})?\\s?h\\s?(\\d{1,2})?([.,]\\d{1,2})?"
                        + "\\s?(min\\s?((\\d{1,2})?([.,]\\d{1,3})?"
                        + "\\s?s)?)?%s",
                frenchVerbalizer.standardPatternStart(),
                frenchVerbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher matcher, String sentenceCase) {
        ComposedNumber hours = compose(matcher, HOURS_GROUP, HOURS_FLOAT_GROUP);
        ComposedNumber minutes = compose(matcher, MINUTES_GROUP, MINUTES_FLOAT_GROUP);
        ComposedNumber seconds = compose(matcher, SECONDS_GROUP, SECONDS_FLOAT_GROUP);
        // "2h30min15s" sets this true, while "14h30" has no "min" and sets it false. In both cases
        // hours and minutes keep any leading zero, since the two-group compose does not strip it.
        boolean minutePronounced = matcher.group(MINUTE_PRONOUNCE_GROUP) != null;
        FrenchMetaNumber metaNumber = FrenchMetaNumber.createCardinalNoSpellOutZero();

        return frenchVerbalizer.verbalizeTime(hours, minutes, seconds, metaNumber, minutePronounced);
    }
}
