/*
 * Turns a validated coordinate into spoken Italian numbers and unit words, without the direction.
 * verbalizeDirectionAfter and verbalizeDirectionBefore add the DIRECTION_MAP word after or before
 * that text. Degrees, minutes and whole seconds are spelled through the injected
 * ItalianVerbalizer's number-to-words converter. Seconds with a nonzero fraction go through
 * verbalizeFloat instead, using the digit strings of a six-decimal rendering.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords;

import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.ItalianNumberToWords;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Italian geo cords entity.
 */
public class ItalianGeoCoordsEntity extends AbstractGeoCoordsEntity {

    public static final String[] DEGREE = {"grado", "gradi"};
    public static final String[] MINUTE = {"minuto", "minuti"};
    public static final String[] SECOND = {"secondo", "secondi"};

    /**
     * Filled by an instance initializer of an anonymous HashMap subclass; that subclass inherits
     * Serializable from HashMap, which is why it declares a serialVersionUID.
     */
    public static final Map<GeoCoordsDirection, String> DIRECTION_MAP = new HashMap<GeoCoordsDirection, String>() {
        public static final long serialVersionUID = -542231589453552114L;

        {
            put(GeoCoordsDirection.NORTH, "nord");
            put(GeoCoordsDirection.SOUTH, "sud");
            put(GeoCoordsDirection.WEST, "ovest");
            put(GeoCoordsDirection.EAST, "est");
        }
    };

    /**
     * A single default meta shared for every integer spelled here, so degrees, minutes and whole
     * seconds all get the same agreement.
     */
    public static final ItalianMetaNumber DEFAULT_ITALIAN_NUMBERMETA = new ItalianMetaNumber();

    public final ItalianVerbalizer verbalizer;

    /**
     * Creates instance of entity.
     *
     * @param verbalizer   - entity verbalizer
     * @param degrees   - degrees of geocords
     * @param minutes   - minutes of geocords
     * @param seconds   - seconds of geocords
     * @param direction - direction of geocords
     */
    public ItalianGeoCoordsEntity(final ItalianVerbalizer verbalizer, final Integer degrees, final Integer minutes,
                                  final Double seconds, final GeoCoordsDirection direction) {
        super(degrees, minutes, seconds, direction);
        Objects.requireNonNull(verbalizer);
        this.verbalizer = verbalizer;
    }

    @Override
    public String verbalize() {

        final StringBuilder sb = new StringBuilder();
        ItalianNumberToWords numberToWords = verbalizer.numberToWords();
        sb.append(numberToWords.convert(degrees, DEFAULT_ITALIAN_NUMBERMETA));
        sb.append(" ");
        sb.append(degrees == 1 ? DEGREE[0] : DEGREE[1]);

        if (minutes != null) {
           sb.append(" ");
           sb.append(verbalizer.numberToWords().convert(minutes, DEFAULT_ITALIAN_NUMBERMETA));
           sb.append(" ");
           sb.append(minutes == 1 ? MINUTE[0] : MINUTE[1]);
        }

        if (seconds != null) {
            // %f always prints six decimals, and Locale.ENGLISH fixes the separator as a dot, so
            // 12.5 becomes "12.500000" and splits into "12" and "500000"; values are rounded to
            // six places.
            final String[] part = String.format(Locale.ENGLISH, "%f", seconds).split("\\.");
            final String integerPart = part[0];
            final String fractionalPart = part.length > 1 ? part[1] : "";
            // A fraction that parses to zero, such as "000000" for 30.0, is read as a plain long
            // so that no fractional part is spoken.
            final String secondsPart = !fractionalPart.isEmpty() && Integer.parseInt(fractionalPart) != 0
                    ? verbalizer.verbalizeFloat(integerPart, fractionalPart, new ItalianMetaNumber())
                    : verbalizer.numberToWords().convert(Long.parseLong(integerPart), DEFAULT_ITALIAN_NUMBERMETA);
            sb.append(" ");
            sb.append(secondsPart);
            sb.append(" ");
            sb.append(seconds == 1 ? SECOND[0] : SECOND[1]);
        }

        // No direction word is included here; the two methods below add it on either side.
        return sb.toString();
    }

    @Override
    public String verbalizeDirectionAfter() {
        // Places the direction word after the coordinate text.
        return StringUtils.join(" ", verbalize(), DIRECTION_MAP.get(direction));
    }

    @Override
    public String verbalizeDirectionBefore() {
        return StringUtils.join(" ", DIRECTION_MAP.get(direction), verbalize());
    }
}
