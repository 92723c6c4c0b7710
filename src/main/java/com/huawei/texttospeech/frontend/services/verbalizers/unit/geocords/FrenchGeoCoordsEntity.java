/*
 * Turns a validated degree/minute/second coordinate into spoken French. verbalize builds the text
 * left to right in one StringBuilder. It starts with the degrees as words plus a singular or
 * plural unit word, adds minutes and seconds only when they are present, and ends with the
 * direction word from DIRECTION_MAP. Number words come from the injected FrenchVerbalizer, and
 * minutes and seconds are spelled with feminine agreement while degrees use a shared default meta.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords;

import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * French geo cords entity.
 */
public class FrenchGeoCoordsEntity extends AbstractGeoCoordsEntity {

    /**
     * Index 0 is used only when the value equals exactly 1; index 1 is used for every other value,
     * including 0, and the same rule holds for MINUTE and SECONDE.
     */
    public static final String[] DEGRE = {"degré", "degrés"};
    public static final String[] MINUTE = {"minute", "minutes"};
    public static final String[] SECONDE = {"seconde", "secondes"};

    /**
     * Shared by all instances for spelling the degree number; unlike the minute and second metas
     * it is built with no explicit gender or grammatical number.
     */
    public static final FrenchMetaNumber DEGRE_META = new FrenchMetaNumber();

    public static final Map<GeoCoordsDirection, String> DIRECTION_MAP = new HashMap<>();

    static {
        DIRECTION_MAP.put(GeoCoordsDirection.NORTH, "nord");
        DIRECTION_MAP.put(GeoCoordsDirection.SOUTH, "sudde");
        DIRECTION_MAP.put(GeoCoordsDirection.WEST, "oueste");
        DIRECTION_MAP.put(GeoCoordsDirection.EAST, "este");
    }

    public final FrenchVerbalizer verbalizer;

    /**
     * Creates instance of entity.
     *
     * @param verbalizer   - entity verbalizer
     * @param degrees   - degrees of geocords
     * @param minutes   - minutes of geocords
     * @param seconds   - seconds of geocords
     * @param direction - direction of geocords
     */
    public FrenchGeoCoordsEntity(final FrenchVerbalizer verbalizer, final Integer degrees, final Integer minutes,
                    final Double seconds, final GeoCoordsDirection direction) {
        super(degrees, minutes, seconds, direction);
        // This check runs after super has validated degrees, minutes and seconds, so a bad
        // coordinate fails before a null verbalizer is reported.
        Objects.requireNonNull(verbalizer);
        this.verbalizer = verbalizer;
    }

    @Override
    public String verbalize() {

        final StringBuilder sb = new StringBuilder();
        sb.append(verbalizer.numberToWords().convert(degrees, DEGRE_META));
        sb.append(" ");
        sb.append(degrees == 1 ? DEGRE[0] : DEGRE[1]);

        if (minutes != null) {
            // The number word is asked for feminine agreement, singular only when minutes equals
            // 1, whereas degrees are spelled with DEGRE_META.
            final FrenchMetaNumber meta = new FrenchMetaNumber(minutes == 1 ? GramNumberEuropean.SINGULAR : GramNumberEuropean.PLURAL,
                            GenderEuropean.FEMININE);
            sb.append(" ");
            sb.append(verbalizer.numberToWords().convert(minutes, meta));
            sb.append(" ");
            sb.append(minutes == 1 ? MINUTE[0] : MINUTE[1]);
        }

        if (seconds != null) {
            // The Double is unboxed before it is compared with 1, so 1.0 selects singular and 1.5
            // selects plural.
            final FrenchMetaNumber meta = new FrenchMetaNumber(seconds == 1 ? GramNumberEuropean.SINGULAR : GramNumberEuropean.PLURAL,
                            GenderEuropean.FEMININE);
            sb.append(" ");
            // Seconds may carry a fraction, so they go through verbalizeFloat rather than the
            // integer converter, after being narrowed from double to float.
            sb.append(verbalizer.verbalizeFloat(seconds.floatValue(), meta));
            sb.append(" ");
            sb.append(seconds == 1 ? SECONDE[0] : SECONDE[1]);
        }

        // The direction is always appended last, with only a space before it and no linking word.
        sb.append(" ").append(DIRECTION_MAP.get(direction));

        return sb.toString();
    }
}
