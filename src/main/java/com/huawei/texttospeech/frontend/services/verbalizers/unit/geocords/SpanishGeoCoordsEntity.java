/*
 * Turns a validated coordinate into spoken Spanish: degrees, optional minutes and optional
 * seconds, each followed by a singular or plural unit word, then "del" and the direction word.
 * Integers are spelled through the injected SpanishVerbalizer's number-to-words converter, and
 * seconds go through verbalizeFloat so that a fraction is kept. For 40 degrees, 25 minutes, north
 * the layout is "<40 in words> grados <25 in words> minutos del norte".
 */
package com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords;

import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Spanish geo cords entity.
 */
public class SpanishGeoCoordsEntity extends AbstractGeoCoordsEntity {

    public static final String[] GRADO = {"grado", "grados"};
    public static final String[] MINUTO = {"minuto", "minutos"};
    public static final String[] SEGUNDO = {"segundo", "segundos"};
    public static final String DEL = "del";

    /**
     * All three metas are built with the same arguments, so degrees, minutes and seconds are all
     * spelled with masculine agreement.
     */
    public static final SpanishMetaNumber GRADO_META = new SpanishMetaNumber(true, GenderEuropean.MASCULINE);
    public static final SpanishMetaNumber MINUTO_META = new SpanishMetaNumber(true, GenderEuropean.MASCULINE);
    public static final SpanishMetaNumber SEGUNDO_META = new SpanishMetaNumber(true, GenderEuropean.MASCULINE);

    public static final Map<GeoCoordsDirection, String> DIRECTION_MAP = new HashMap<GeoCoordsDirection, String>() {
        {
            put(GeoCoordsDirection.NORTH, "norte");
            put(GeoCoordsDirection.SOUTH, "sur");
            put(GeoCoordsDirection.WEST, "oeste");
            put(GeoCoordsDirection.EAST, "este");
        }
    };

    public final SpanishVerbalizer verbalizer;

    /**
     * Creates instance of entity.
     *
     * @param verbalizer   - entity verbalizer
     * @param degrees   - degrees of geocords
     * @param minutes   - minutes of geocords
     * @param seconds   - seconds of geocords
     * @param direction - direction of geocords
     */
    public SpanishGeoCoordsEntity(final SpanishVerbalizer verbalizer, final Integer degrees, final Integer minutes, final Double seconds, final GeoCoordsDirection direction) {
        super(degrees, minutes, seconds, direction);
        Objects.requireNonNull(verbalizer);
        this.verbalizer = verbalizer;
    }

    @Override
    public String verbalize() {
        final StringBuilder sb = new StringBuilder();
        sb.append(verbalizer.numberToWords().convert(degrees, GRADO_META));
        sb.append(" ");
        // Index 0 is used only for exactly 1; 0 and every other value take the plural form.
        sb.append(degrees == 1 ? GRADO[0] : GRADO[1]);

        if (minutes != null) {
            sb.append(" ");
            sb.append(verbalizer.numberToWords().convert(minutes, MINUTO_META));
            sb.append(" ");
            sb.append(minutes == 1 ? MINUTO[0] : MINUTO[1]);
        }

        if (seconds != null) {
            sb.append(" ");
            // Seconds keep their fraction here. The singular test below unboxes the Double, so 1.0
            // is singular and 1.5 is plural.
            sb.append(verbalizer.verbalizeFloat(seconds.doubleValue(), SEGUNDO_META));
            sb.append(" ");
            sb.append(seconds == 1 ? SEGUNDO[0] : SEGUNDO[1]);
        }

        // The linking word always comes before the direction word, and the direction word ends the
        // text.
        sb.append(" ").append(DEL).append(" ").append(DIRECTION_MAP.get(direction));

        return sb.toString();
    }
}
