/*
 * Handles text that consists of nothing but one number, signed or not, followed by º or °, which
 * can be read as an ordinal or as a temperature. apply trims the text so the start and end
 * lookbehinds can match, runs the inherited matching, then rebuilds the text around a leading and
 * a trailing space. replace turns the match into a SpanishTemperatureUnitEntity.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns;

import com.huawei.hms.mlkit.tts.core.Sign;
import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.spanish.SpanishTemperatureUnitEntity;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class SpanishTemperatureOrOrdinalPattern extends AbstractPatternApplier {
    /**
     * Groups: 1 is the optional sign (empty when absent), 2 the integer digits, 5 the digits after
     * "," or ".", and 6 the º or ° symbol. Groups 3 and 4 hold the whole fraction and its
     * separator.
     */
    public static final int SIGN_GROUP = 1;
    public static final int INTEGER_GROUP = 2;
    public static final int FLOAT_GROUP = 5;
    public static final int UNIT_PART = 6;
    public final SpanishVerbalizer spanishVerbalizer;

    public SpanishTemperatureOrOrdinalPattern(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        this.spanishVerbalizer = Objects.requireNonNull(verbalizer);
        // the whole (trimmed) text must be the temperature or ordinal
        String pattern = String.format(Locale.ROOT,
                "%s([+-]?)(\\d+)(([,.])(\\d+))?(º|°)%s",
                "(?<=^)", "(?<=$)");
        init(pattern);
    }

    /**
     * Get the sign of the number.
     */
    private Sign getSign(Matcher matcher, int group) {
        // Group 1 is "([+-]?)", which always takes part in a match, so an unsigned number yields
        // an empty string and ends in the final ZERO branch.
        if (matcher.group(group) == null) {
            return Sign.ZERO;
        } else {
            if (matcher.group(group).equals("-")) {
                return Sign.NEGATIVE;
            } else if (matcher.group(group).equals("+")) {
                return Sign.POSITIVE;
            } else {
                return Sign.ZERO;
            }
        }
    }

    @Override
    public void apply(TokenizedText text) {
        // Leading or trailing whitespace would stop the anchored pattern from matching. The text
        // stays trimmed and re-padded even when nothing matched.
        text.text = text.text.trim();
        super.apply(text);
        text.text = StringHelper.appendTwo(StringHelper.newBuilder(" "), text.text, " ");
    }

    @Override
    public String replace(Matcher matcher, String spelledText) {
        Sign sign = getSign(matcher, SIGN_GROUP);
        String integerStr = matcher.group(INTEGER_GROUP);
        // Example: "-3,5º" gives sign NEGATIVE, integer "3", fraction "5" and symbol "º"; "20°"
        // gives ZERO, "20", "" and "°".
        String floatStr = matcher.group(FLOAT_GROUP) == null ? "" : matcher.group(FLOAT_GROUP);
        String unitStr = matcher.group(UNIT_PART);
        SpanishTemperatureUnitEntity tempEntity = new SpanishTemperatureUnitEntity(spanishVerbalizer,
                unitStr, integerStr, floatStr, sign);
        return tempEntity.verbalize();
    }
}
