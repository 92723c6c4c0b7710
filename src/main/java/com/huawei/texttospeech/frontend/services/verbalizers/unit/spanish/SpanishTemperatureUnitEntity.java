/*
 * Spanish wording for temperatures: a unit entity that also carries a required Sign, says "grado"
 * or "grados" for degree-symbol numerators, and appends " bajo cero" to the unit text or to the
 * bare number when the sign is negative.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.unit.spanish;

import android.util.Log;

import com.huawei.hms.mlkit.tts.core.Sign;
import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;

import java.util.Locale;
import java.util.Objects;

public class SpanishTemperatureUnitEntity extends SpanishUnitEntity {
  public final Sign sign;

  public SpanishTemperatureUnitEntity(
      SpanishVerbalizer verbalizer,
      String numeratorKey,
      String denominatorKey,
      String unitKey,
      Sign sign) {
    super(verbalizer, numeratorKey, denominatorKey, unitKey);
    // The sign is mandatory, and a null argument throws NullPointerException here, before any
    // wording method can reach the sign checks.
    this.sign = Objects.requireNonNull(sign);
  }

  @Override
  public String numeratorPart() {
    // Both º and ° count as degree keys and get fixed Spanish words, while any other key uses the
    // parent's wording.
    if ("º".equals(numeratorKey) || "°".equals(numeratorKey)) {
      return isPluralByDigits() ? "grados" : "grado";
    }

    return super.numeratorPart();
  }

  /**
   * Singular only for exactly plus or minus one with no decimal digits: 1 or -1 gives "grado",
   * while 1.0 with one digit after the point, 2 or 0 gives "grados".
   */
  private boolean isPluralByDigits() {
    return !((number == 1.0 || number == -1.0) && digitsAfterPoint == 0);
  }

  @Override
  public String unitPart() {
    String result = super.unitPart();

    // A negative temperature gets " bajo cero" after the unit text, so -5 °C ends "... bajo cero";
    // for other signs the parent text is returned unchanged.
    if (sign.equals(Sign.NEGATIVE)) {
      return StringHelper.concat(result, " bajo cero");
    }

    Log.e(
        "SpanishTemperature",
        String.format(Locale.ENGLISH, "Unknown value '%s' for temperatureUnit.", sign));
    return result;
  }

  /**
   * Variant for values with no unit word: numberPart() followed by " bajo cero" when the sign is
   * negative.
   */
  public String verbalizeNoUnit() {
    if (sign.equals(Sign.NEGATIVE)) {
      return numberPart() + " bajo cero";
    }

    Log.e(
        "SpanishTemperature",
        String.format(Locale.ENGLISH, "Unknown value '%s' for temperatureUnit.", sign));
    return numberPart();
  }
}
