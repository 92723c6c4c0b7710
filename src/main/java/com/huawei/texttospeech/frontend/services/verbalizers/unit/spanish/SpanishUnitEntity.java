/*
 * Spanish wording for unit expressions built on CommonUnitEntity: it puts a stressed final vowel
 * on the numerator prefix for metre units, joins a denominator with "al", "a la" or "por", and
 * takes the number's grammatical gender from the numerator's dictionary word. The four
 * constructors only forward their keys and type to the parent, so all lookups go through the
 * inherited dictionary access.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.unit.spanish;

import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.SpanishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;

import java.util.regex.Pattern;

public class SpanishUnitEntity extends CommonUnitEntity {
    public static final String POR = "por";
    public static final String AL = "al";
    public static final String A_LA = "a la";

    public static final String SEMANA = "semana";
    public static final int DIGITS_GROUP_LENGTH = 1;
    /**
     * Shared default number metadata: the flag set to true with neuter gender, the same flag
     * initializeNumberMeta sets but without a gender lookup.
     */
    public static final SpanishMetaNumber DEFAULT_SPANISH_META = new SpanishMetaNumber(true, GenderEuropean.NEUTER);

    /**
     * Time-period denominators that take "al" or "a la" instead of "por"; it is used with
     * matches(), so the whole key must equal one alternative.
     */
    public static final Pattern SPACIAL_UNITS_PATTERN = Pattern.compile("(día|semana|mes|año)");
    /**
     * Metre-family keys, plain, squared or cubed in digit or superscript form, whose numerator
     * prefix gets a stressed final vowel; matches() needs the full key, so "mm" or "km" do not
     * qualify.
     */
    public static final Pattern METER_UNITS_PATTERN = Pattern.compile("(m|m2|m²|m3|m³)");

    public SpanishUnitEntity(SpanishVerbalizer verbalizer,
                             String numerator,
                             String denominator,
                             String unit) {
        super(verbalizer, numerator, denominator, unit);
    }

    public SpanishUnitEntity(SpanishVerbalizer verbalizer,
                             String numeratorInitKey,
                             String numeratorKey,
                             String denominatorKey,
                             String unitKey,
                             UnitType type) {
        super(verbalizer, numeratorInitKey, numeratorKey, denominatorKey, unitKey, type);
    }

    public SpanishUnitEntity(SpanishVerbalizer verbalizer,
                             String numeratorInitKey,
                             String numeratorKey,
                             String denominatorInitKey,
                             String denominatorKey,
                             String unitKey,
                             String type) {
        super(verbalizer, numeratorInitKey, numeratorKey, denominatorInitKey, denominatorKey, unitKey, type);
    }

    public SpanishUnitEntity(SpanishVerbalizer verbalizer,
                             String numeratorInitKey,
                             String numeratorKey,
                             String denominatorInitKey,
                             String denominatorKey,
                             String unitKey,
                             String typeKey,
                             UnitType type) {
        super(verbalizer, numeratorInitKey, numeratorKey, denominatorInitKey, denominatorKey, unitKey, typeKey, type);
    }

    @Override
    public String additiveNumeratorPart() {
        String numeratorString = super.additiveNumeratorPart();

        // An empty prefix is left alone; otherwise only the last character changes, so a prefix
        // ending in "o" ends in "ó" before a metre key. The three replacements cannot cascade,
        // because an accented vowel no longer matches the later patterns.
        if (!numeratorString.equals("") && METER_UNITS_PATTERN.matcher(numeratorKey).matches()) {
            return numeratorString.replaceAll("i$", "í")
                    .replaceAll("o$", "ó")
                    .replaceAll("a$", "á");
        }

        return numeratorString;
    }

    @Override
    public String denominatorPart() {
        StringBuilder sb = new StringBuilder();

        // A null denominator gives an empty string, so a simple unit adds nothing after the
        // numerator.
        if (denominatorKey != null) {
            // The leading space lets callers append this result directly after the numerator text.
            sb.append(" ");

            // "semana" gives " a la ..." and "día", "mes" or "año" give " al ...", while any other
            // key, such as "hora", gives " por ...".
            if (SPACIAL_UNITS_PATTERN.matcher(denominatorKey).matches()) {
                if (denominatorKey.equals(SpanishUnitEntity.SEMANA)) {
                    sb.append(A_LA);
                } else {
                    sb.append(AL);
                }
            } else {
                sb.append(POR);
            }

            sb.append(" ");
            sb.append(additiveDenominatorPart());
            // The word form comes from the dictionary entry for the key under the current unit
            // type's name, placed after any additive denominator prefix.
            sb.append(getWordFormFromDict(denominatorKey, type.name()));
        }

        return sb.toString();
    }

    @Override
    public SpanishMetaNumber initializeNumberMeta() {
        // The numerator's dictionary word decides the gender, which the verbalizer works out from
        // that word; the cast expects the SpanishVerbalizer that every constructor here receives.
        String wordForm = getWordFormFromDict(numeratorKey, type.name());

        GenderEuropean gender = ((SpanishVerbalizer)verbalizer).genderOf(wordForm);

        return new SpanishMetaNumber(true, gender);
    }
}
