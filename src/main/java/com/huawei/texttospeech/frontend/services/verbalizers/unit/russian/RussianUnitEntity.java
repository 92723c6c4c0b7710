/*
 * Russian form of a unit entity: it builds the spoken numerator and denominator of a unit and the
 * number meta that the amount is read with. Dictionary entries are found under the unit type's
 * name and the numerator key. The first word of the first entry is the noun, which is inflected
 * through nounDict, and any remaining words are kept verbatim as trailing symbols. The initial
 * meta takes the gender of that same noun, defaulting to masculine, so the number agrees with the
 * unit it counts.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.unit.russian;

import android.util.Log;

import com.huawei.texttospeech.frontend.services.context.RussianFrontendContext;
import com.huawei.texttospeech.frontend.services.parser.russian.RussianNoun;
import com.huawei.texttospeech.frontend.services.tokens.RussianMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseRussian;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.RussianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class RussianUnitEntity extends CommonUnitEntity {

  public final RussianVerbalizer russianVerbalizer;

  public RussianUnitEntity(RussianVerbalizer russianVerbalizer, String unitNumerator, String unitDenominator, String integerPart,
      String floatPart, String prefixNumerator, String prefixDenominator) {
    super(russianVerbalizer, unitNumerator, unitDenominator, integerPart, floatPart, prefixNumerator, prefixDenominator);
    // The check follows the super call because Java requires that call first; the final field is
    // then set once from the checked value.
    Objects.requireNonNull(russianVerbalizer);
    this.russianVerbalizer = russianVerbalizer;
  }

  public RussianUnitEntity(RussianVerbalizer russianVerbalizer, String unitNumerator, String unitDenominator, String integerPart,
      String floatPart, UnitType isTemperature) {
    super(russianVerbalizer, unitNumerator, unitDenominator, integerPart, floatPart, isTemperature);
    Objects.requireNonNull(russianVerbalizer);
    this.russianVerbalizer = russianVerbalizer;
  }

  public RussianUnitEntity(RussianVerbalizer russianVerbalizer, String unitNumerator, String unitDenominator, String integerPart) {
    super(russianVerbalizer, unitNumerator, unitDenominator, integerPart);
    Objects.requireNonNull(russianVerbalizer);
    this.russianVerbalizer = russianVerbalizer;
  }

  @Override
  public String denominatorPart() {
    StringBuilder part = new StringBuilder();
    // With no denominator the part is an empty string.
    if (denominatorKey != null) {
      part.append(russianVerbalizer.perWord());
      part.append(" ").append(this.additiveDenominatorPart());
      // The denominator is taken from the COMPOSED section and put in accusative singular after
      // the per-word. The additive part is appended directly before it with no space, so it acts
      // as a prefix.
      String unit = russianVerbalizer.context().unitsDict().get("COMPOSED").get(denominatorKey).get(0);
      unit = russianVerbalizer.getWordForm(unit, CaseRussian.ACCUSATIVE, GramNumberEuropean.SINGULAR);
      part.append(unit);
    }
    return part.toString();
  }

  @Override
  public String numeratorPart() {
    StringBuilder part = new StringBuilder();
    part.append(this.additiveNumeratorPart());
    String unit = russianVerbalizer.context().unitsDict().get(type.name()).get(numeratorKey).get(0);
    String unitSymbols = "";
    // An entry containing a space is split at the first space: for "A B C" the noun is "A" and "B
    // C" is appended unchanged after the inflected noun.
    if (unit.contains(" ")) {
      if (verbalizer.context().unitsDict().get(type.name()).get(numeratorKey).get(0).split(" ", 2).length > 1) {
        unitSymbols = russianVerbalizer.context().unitsDict().get(type.name()).get(numeratorKey)
            .get(0).split(" ", 2)[1];
      }
      unit = russianVerbalizer.context().unitsDict().get(type.name()).get(numeratorKey)
          .get(0).split(" ", 2)[0];
    }
    if (((RussianFrontendContext) russianVerbalizer.context()).nounDict().containsKey(unit)) {
      // With no integer the noun stays in nominative singular; with a fractional part it takes
      // genitive singular; otherwise the plural and case are chosen from the parsed integer.
      if (integerPart == null) {
        unit = russianVerbalizer.getWordForm(unit, CaseRussian.NOMINATIVE, GramNumberEuropean.SINGULAR);
      } else if (!floatPart.isEmpty()) {
        unit = russianVerbalizer.getWordForm(unit, CaseRussian.GENITIVE, GramNumberEuropean.SINGULAR);
      } else {
        unit = russianVerbalizer.pluralNumberCaseNoun(unit, Long.parseLong(integerPart), CaseRussian.NOMINATIVE);
      }
      part.append(unit).append(" ").append(unitSymbols);
    } else {
      Log.e("RussianUnitEntity", String.format(Locale.ENGLISH, "Unit name '%s' is not found in nounDict.",
          unit));
      // When the noun is missing from nounDict, the ready-made forms in the dictionary entry are
      // used instead: index 0 when there is no integer or the integer ends in "1" (so "21" and
      // "11" both give index 0), otherwise index 1 ("5" gives index 1).
      if (integerPart == null || integerPart.endsWith("1")) {
        unit = russianVerbalizer.context().unitsDict().get(type.name()).get(numeratorKey).get(0);
      } else {
        unit = russianVerbalizer.context().unitsDict().get(type.name()).get(numeratorKey).get(1);
      }

      // The chosen form is returned alone, so the additive text already placed in the builder is
      // not part of this result.
      return unit;
    }

    return part.toString();
  }

  @Override
  public RussianMetaNumber initializeNumberMeta() {
    // Uses the same first word that numeratorPart() inflects, so the gender chosen here matches
    // the noun that is spoken.
    String unit = verbalizer.context().unitsDict().get(type.name()).get(numeratorKey).get(0)
        .split(" ")[0];
    GenderEuropean genderEuropean;
    if (((RussianVerbalizer) verbalizer).getRussianFrontendContext()
        .nounDict().containsKey(unit)) {
      RussianNoun noun = ((RussianVerbalizer) verbalizer).getRussianFrontendContext().nounDict().get(unit);
      genderEuropean = noun.gender();
      return new RussianMetaNumber(true, genderEuropean, CaseRussian.NOMINATIVE);
    }
    // Units whose noun is not in nounDict are read with a masculine cardinal in the nominative.
    return new RussianMetaNumber(true, GenderEuropean.MASCULINE, CaseRussian.NOMINATIVE);
  }
}
