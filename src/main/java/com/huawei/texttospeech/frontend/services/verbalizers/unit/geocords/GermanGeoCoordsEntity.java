/*
 * Turns a validated coordinate into spoken German: degrees, optional minutes and optional seconds
 * joined by commas, then the direction word. Integers are spelled through the injected
 * GermanVerbalizer. Seconds go through verbalizeSecondsPart, which wraps them in a
 * GermanComposedNumberEntity so that a fractional part is read as well. Both injected
 * collaborators are required to be non-null. For 48 degrees, 8 minutes, north the layout is "<48
 * in words> Grad,<8 in words> Minuten Nord,".
 */
package com.huawei.texttospeech.frontend.services.verbalizers.unit.geocords;

import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.definiteness.DefinitenessGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.german.GermanComposedNumberEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * German geo cords entity.
 */
public class GermanGeoCoordsEntity extends AbstractGeoCoordsEntity {

    /**
     * Both forms are identical, so the degrees == 1 test leaves the unit word unchanged.
     */
    public static final String[] DEGRE = {"Grad", "Grad"};
    public static final String[] MINUTE = {"Minute", "Minuten"};
    public static final String[] SECONDE = {"Sekunde", "Sekunden"};

    public static final GermanMetaNumber DEGRE_META = new GermanMetaNumber();

    public static final Map<GeoCoordsDirection, String> DIRECTION_MAP = new HashMap<>();

    static {
        DIRECTION_MAP.put(GeoCoordsDirection.NORTH, "Nord");
        DIRECTION_MAP.put(GeoCoordsDirection.SOUTH, "Süd");
        DIRECTION_MAP.put(GeoCoordsDirection.WEST, "West");
        DIRECTION_MAP.put(GeoCoordsDirection.EAST, "Ost");
    }

    /**
     * Handed to each GermanComposedNumberEntity that is built for the seconds part.
     */
    public final GermanNumberSequenceVerbalizer numberSequenceVerbalizer;
    public final GermanVerbalizer verbalizer;

    /**
     * Creates instance of entity.
     *
     * @param verbalizer           - entity verbalizer
     * @param degrees              - degrees of geocords
     * @param minutes              - minutes of geocords
     * @param seconds              - seconds of geocords
     * @param direction            - direction of geocords
     * @param numberSequenceVerbalizer verbalizer of integer sequences
     */
    public GermanGeoCoordsEntity(final GermanVerbalizer verbalizer, final Integer degrees, final Integer minutes, final Double seconds, final GeoCoordsDirection direction,
                    final GermanNumberSequenceVerbalizer numberSequenceVerbalizer) {
        super(degrees, minutes, seconds, direction);

        Objects.requireNonNull(numberSequenceVerbalizer);
        this.numberSequenceVerbalizer = numberSequenceVerbalizer;

        Objects.requireNonNull(verbalizer);
        this.verbalizer = verbalizer;
    }

    /**
     * Splits the seconds into an integer part via longValue and a fractional digit string taken
     * from Double.toString after the dot, so 12.5 gives "12" and "5". A fraction of exactly "0",
     * as for 30.0, falls back to the integer-only constructor so that no fractional part is
     * spoken.
     */
    private String verbalizeSecondsPart(final Double seconds, final GermanMetaNumber meta) {

        final long intPartOfSeconds = seconds.longValue();
        final String stringSeconds = seconds.toString();

        // indexOf finds the first dot, and every character after it is kept as the fractional
        // digit string.
        final String fractionalPart = stringSeconds.substring(stringSeconds.indexOf(".") + 1);

        final GermanComposedNumberEntity temporaryNumberEntity = new GermanComposedNumberEntity(String.valueOf(intPartOfSeconds), fractionalPart, verbalizer,
                        numberSequenceVerbalizer);

        // The entity carrying the fraction is used unless the fraction string is exactly "0".
        final GermanComposedNumberEntity numberEntity = fractionalPart.equals("0")
                        ? new GermanComposedNumberEntity(String.valueOf(intPartOfSeconds), verbalizer, numberSequenceVerbalizer) : temporaryNumberEntity;

        return numberEntity.verbalize(meta);
    }

    @Override
    public String verbalize() {

        final StringBuilder stringBuilder = new StringBuilder();

        // Degrees use the shared default meta, with no explicit gender, number or case.
        stringBuilder.append(verbalizer.numberToWords().convert(degrees, DEGRE_META));
        stringBuilder.append(" ");
        stringBuilder.append(degrees == 1 ? DEGRE[0] : DEGRE[1]);

        if (minutes != null) {
            // Minutes are requested in feminine, nominative, definite form, singular only when the
            // value equals 1.
            final GermanMetaNumber meta = new GermanMetaNumber(true, minutes == 1 ? GramNumberEuropean.SINGULAR : GramNumberEuropean.PLURAL, GenderEuropean.FEMININE,
                            CaseGerman.NOMINATIV, DefinitenessGerman.DEFINITE, false);
            // The comma is appended with no following space, directly in front of the minute
            // words.
            stringBuilder.append(",");
            stringBuilder.append(verbalizer.numberToWords().convert(minutes, meta));
            stringBuilder.append(" ");
            stringBuilder.append(minutes == 1 ? MINUTE[0] : MINUTE[1]);
        }

        if (seconds != null) {
            // Same as for minutes, except that the Double is unboxed, so only exactly 1.0 counts
            // as singular.
            final GermanMetaNumber meta = new GermanMetaNumber(true, seconds == 1 ? GramNumberEuropean.SINGULAR : GramNumberEuropean.PLURAL, GenderEuropean.FEMININE,
                            CaseGerman.NOMINATIV, DefinitenessGerman.DEFINITE, false);
            stringBuilder.append(",");
            stringBuilder.append(verbalizeSecondsPart(seconds, meta));
            stringBuilder.append(" ");
            stringBuilder.append(seconds == 1 ? SECONDE[0] : SECONDE[1]);
        }

        // The result always ends with a comma right after the direction word.
        stringBuilder.append(" ").append(DIRECTION_MAP.get(direction)).append(",");

        return stringBuilder.toString();
    }
}
