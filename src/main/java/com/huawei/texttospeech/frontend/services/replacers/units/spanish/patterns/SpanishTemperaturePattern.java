/*
 * Verbalizes a temperature that carries an explicit plus or minus sign, such as "-5 °C", by
 * handing the sign, digits and unit to SpanishTemperatureUnitEntity.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.spanish.patterns;

import com.huawei.hms.mlkit.tts.core.Sign;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplier;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.spanish.SpanishTemperatureUnitEntity;
import android.util.Log;

import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

public class SpanishTemperaturePattern extends AbstractPatternApplier {
    public final SpanishVerbalizer spanishVerbalizer;

    public SpanishTemperaturePattern(SpanishVerbalizer verbalizer) {
        super(verbalizer);
        this.spanishVerbalizer = Objects.requireNonNull(verbalizer);

        // The sign group is not optional, so unsigned values do not match. One optional whitespace
        // may follow the sign and may precede the unit, which must be C, °C or °F. Because the
        // fraction is \d*, a value like "5." matches with an empty fraction.
        String pattern = String.format(Locale.ROOT,
                "(?<=[^\\,\\.';]|\\D)" + "(([-+])\\s?)"
                        + "(\\d+)((\\.|\\,)(\\d*))?"
                        + "\\s?(C|°C|°F)%s", spanishVerbalizer.standardPatternEnd());
        init(pattern);
    }

    @Override
    public String replace(Matcher matcher, String spelledText) {
        //sign
        Sign sign;
        // Group 2 holds the sign character itself; any other value is logged and treated as ZERO.
        if (matcher.group(2).equals("-")) {
            sign = Sign.NEGATIVE;
        } else if (matcher.group(2).equals("+")) {
            sign = Sign.POSITIVE;
        } else {
            Log.e("SpanishTemperature", "Illegal sign matches in the temperature pattern.");
            sign = Sign.ZERO;
        }
        String integerPart = matcher.group(3);
        // Example: "-3,5 °C" gives NEGATIVE, "3", "5" and "°C". Without a fraction, group 6 is
        // null and becomes "".
        String decimalPart = matcher.group(6) == null ? "" : matcher.group(6);
        String unitPart = matcher.group(7);

        SpanishTemperatureUnitEntity temp = new SpanishTemperatureUnitEntity(spanishVerbalizer,
                unitPart, integerPart, decimalPart, sign);
        return temp.verbalize();
    }
}
