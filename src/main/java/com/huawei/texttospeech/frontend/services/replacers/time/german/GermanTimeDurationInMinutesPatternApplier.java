package com.huawei.texttospeech.frontend.services.replacers.time.german;

import com.huawei.hms.mlkit.tts.core.StringUtils2;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithFixedMeta;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.time.german.GermanTimeEntity;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class GermanTimeDurationInMinutesPatternApplier
    extends AbstractPatternApplierWithFixedMeta<GermanMetaNumber> {

    /**
     * Matches forms like "in 5'30''". The lookbehind needs "in " or "In " and takes exactly one
     * minute digit and two second digits. Groups: 1 entity, 2 minutes, 3 seconds.
     */
    public static final String TIME_DURATION = "(?<=[Ii]n\\s)((\\d)'(\\d\\d)'')";
    public static final int MIN_GROUP = 2;
    public static final int SECOND_GROUP = 3;

    public final GermanVerbalizer verbalizer;

    /**
     * Replaces time durations in minutes and seconds following "in" (e.g. in 5'30'')
     * with verbalized words.
     */
    public GermanTimeDurationInMinutesPatternApplier(final GermanVerbalizer verbalizer) {
        // Replaces group 1, so the preceding "in" stays. The meta is fixed as a quantifying
        // number, not taken from context.
        super(String.format(Locale.ROOT, "%s%s", TIME_DURATION, verbalizer.standardPatternEnd()), 1,
            GermanVerbalizer.DEFAULT_QUANTIFYING_NUMBER_META);
        this.verbalizer = verbalizer;
    }

    /**
     * @param matcher the pattern Matcher - result of match against the passed original (unmodified) text.
     * @param meta the tokens meta.
     * @return the replaced text.
     */
    @Override
    public String replace(final Matcher matcher, final GermanMetaNumber meta) {
        Integer min = StringUtils2.parseInteger(matcher.group(MIN_GROUP));
        Integer sec = StringUtils2.parseInteger(matcher.group(SECOND_GROUP));
        // A null hour means no hour part is spoken. Minutes and seconds are always present because
        // both groups are mandatory in the pattern.
        return new GermanTimeEntity(verbalizer, true, true, null, Objects.requireNonNull(min),
            Objects.requireNonNull(sec)).verbalize(meta) + " ";
    }
}
