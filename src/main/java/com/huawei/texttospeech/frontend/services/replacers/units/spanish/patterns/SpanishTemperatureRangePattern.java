/*
 * Verbalizes temperature ranges of forms such as "entre -5 - 10 °C" or "5-10°F": two values, each
 * with an optional sign and fraction, joined by a hyphen and followed by one unit. The first value
 * becomes a SpanishTemperatureComposedNumber without a unit, and the second a
 * SpanishTemperatureUnitEntity that carries the unit. Both go into a
 * SpanishRangeTemperatureUnitEntity together with two connector strings. Which connectors are used
 * depends on whether a leading "entre" or "de" was matched.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns;

import com.huawei.hms.mlkit.tts.core.Sign;
import com.huawei.texttospeech.frontend.services.entities.range.spanish.unit.SpanishRangeTemperatureUnitEntity;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.SpanishTemperatureComposedNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.spanish.SpanishTemperatureUnitEntity;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class SpanishTemperatureRangePattern extends AbstractPatternApplier {

    /**
     * These connectors are passed as the from and to strings of the range entity when no leading
     * word was matched.
     */
    public static final String FROM_WORD = " de ";
    public static final String TO_WORD = " a ";
    /**
     * The indices assume standardPatternStart() adds no capturing group. Group 1 is the optional
     * leading word with its trailing whitespace, 6 and 13 the integer digits, 9 and 16 the
     * fraction digits, 12 the second sign and 17 the unit.
     */
    public static final int WORD_GROUP = 1;
    public static final int FIRST_INTEGER_GROUP = 6;
    public static final int FIRST_FLOAT_GROUP = 9;
    public static final int SECOND_INTEGER_GROUP = 13;
    public static final int SECOND_FLOAT_GROUP = 16;
    public static final int UNIT_GROUP = 17;
    public static final int FIRST_SIGN_GROUP = 4;
    public static final int SECOND_SIGN_GROUP = 12;
    /**
     * Both values use this regex, and the second value's integer and fraction indices sit seven
     * above the first's. As an instance field it is initialized right after super(verbalizer)
     * returns, so it is already set when the constructor formats the pattern.
     */
    public final String temperatureRegex = "((([-+])\\s?)?(\\d+)((\\.|\\,)(\\d*))?)";
    public final SpanishVerbalizer spanishVerbalizer;

    public SpanishTemperatureRangePattern(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        this.spanishVerbalizer = Objects.requireNonNull(verbalizer);
        String pattern;

        // The leading word must be "entre" or "de", with the first letter in either case, followed
        // by exactly one whitespace character. The values are joined by a plain hyphen with at
        // most one whitespace on each side, and the unit must be C, °C or °F.
        pattern = String.format(Locale.ROOT,
                "%s"
                        //word from or to
                        + "(([Ee]ntre|[Dd]e)\\s)?"
                        //first temperature value
                        + "%s"
                        + "\\s?-\\s?"
                        //second temperature value
                        + "%s"
                        + "\\s?(C|°C|°F)%s",
                verbalizer.standardPatternStart(), temperatureRegex, temperatureRegex,
                verbalizer.standardPatternEnd());
        init(pattern);
    }

    /**
     * Get the sign of the number.
     */
    private Sign getSign(Matcher matcher, int group) {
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

    public SpanishTemperatureUnitEntity createTempEntity(Matcher matcher, int signGroup, int integerGroup,
                                                         int floatGroup, int unitGroup) {
        // A missing sign becomes ZERO and a missing fraction becomes "", so an unsigned whole
        // value still builds a complete entity.
        Sign sign = getSign(matcher, signGroup);
        String integerPart = matcher.group(integerGroup);
        String decimalPart = matcher.group(floatGroup) == null ? "" : matcher.group(floatGroup);
        String unitPart = matcher.group(unitGroup);

        return new SpanishTemperatureUnitEntity(spanishVerbalizer,
                unitPart, integerPart, decimalPart, sign);
    }

    @Override
    public String replace(Matcher matcher, String spelledText) {
        // The first value's fraction is passed exactly as the matcher returns it, so it may be
        // null when no separator was written, unlike the second value's.
        SpanishTemperatureComposedNumber number = new SpanishTemperatureComposedNumber(
                matcher.group(FIRST_INTEGER_GROUP),
                matcher.group(FIRST_FLOAT_GROUP),
                getSign(matcher, FIRST_SIGN_GROUP),
                spanishVerbalizer
        );
        // Without a leading word, the entity gets " de " and " a " as connectors. For example,
        // "5-10°C" builds the unsigned first number 5 and the entity for 10 °C with those two
        // strings.
        if (matcher.group(WORD_GROUP) == null) {
            return new SpanishRangeTemperatureUnitEntity(
                    number,
                    createTempEntity(matcher, SECOND_SIGN_GROUP, SECOND_INTEGER_GROUP,
                            SECOND_FLOAT_GROUP, UNIT_GROUP),
                    FROM_WORD, TO_WORD
            ).verbalize();
        }
        // The matched word, kept in its original case and with its trailing whitespace, is written
        // first. The range entity then gets "" and ", " as connectors.
        String wordAsItIs = matcher.group(WORD_GROUP);
        return new StringBuilder(wordAsItIs)
                .append(new SpanishRangeTemperatureUnitEntity(
                                number,
                                createTempEntity(matcher, SECOND_SIGN_GROUP, SECOND_INTEGER_GROUP,
                                        SECOND_FLOAT_GROUP, UNIT_GROUP),
                                "", ", ")
                        .verbalize()).toString();
    }
}
