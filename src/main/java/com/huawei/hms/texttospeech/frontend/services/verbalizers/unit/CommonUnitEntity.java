/*
 * Turns a number and a unit into spoken text. The constructors clean the integer and fraction
 * digit strings, derive the numeric value, and read the grammatical number meta from the
 * numerator's first dictionary form. verbalize() then joins numberPart() with unitPart(), and
 * unitPart() is numeratorPart() followed by denominatorPart(). Each of these looks up word forms
 * in the unit dictionary named by the entity's type and falls back to the raw key when no entry
 * exists. Every constructor calls initializeNumberMeta(), so a subclass override of it runs before
 * any subclass constructor body.
 */
package com.huawei.hms.texttospeech.frontend.services.verbalizers.unit;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.GrammaticalEntity;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CommonUnitEntity implements GrammaticalEntity {
    /**
     * These three strings spell the same names as the UnitType constants, whose name() selects a
     * dictionary.
     */
    public static final String SIMPLE = "SIMPLE";
    public static final String COMPOSED = "COMPOSED";
    public static final String PER_DENOMINATORS = "PER_DENOMINATORS";
    /**
     * Key of the dictionary that holds the prefix words for additive parts; the first form of each
     * entry is used.
     */
    public static final String ADDITIVE = "additives";
    /**
     * Passed as the group length when an integer part that does not parse is read as a digit
     * sequence.
     */
    public static final int DIGITS_GROUP_LENGTH = 1;
    public final Verbalizer verbalizer;
    public final String integerPart;
    public final String floatPart;
    public final String numeratorKey;
    public final String denominatorKey;
    public final String additiveNumeratorPart;
    public final String additiveDenominatorPart;
    public final int digitsAfterPoint;
    /**
     * Integer part plus fraction, or Long.MAX_VALUE when the integer part does not parse, and 0.0
     * for entities built without a number; numeratorPart() compares it with 1 and -1 to choose a
     * word form.
     */
    public double number;
    public long integerPartNumber;
    public TokenMetaNumber numberMeta;
    /**
     * Mutable because the overloads that take a type replace it after the delegated constructor
     * and then recompute numberMeta.
     */
    public UnitType type;

    /**
     * Builds a SIMPLE entity with a number. integerPart must not be null; a null floatPart counts
     * as no fraction, so digitsAfterPoint is 0.
     */
    public CommonUnitEntity(Verbalizer verbalizer, String numeratorKey, String integerPart, String floatPart) {
        this.verbalizer = Objects.requireNonNull(verbalizer);
        this.integerPart = initIntegerPart(integerPart);
        this.floatPart = initFloatPart(floatPart);
        // initNumber reads the cleaned integerPart and floatPart fields, so it must come after the
        // two lines above.
        this.number = initNumber();
        this.numeratorKey = numeratorKey;
        this.denominatorKey = null;
        this.type = UnitType.SIMPLE;
        digitsAfterPoint = this.floatPart.length();
        // As in the composed constructor, Long.MAX_VALUE marks an integer part that cannot be
        // parsed, for example "" or 20 digits. numberPart() then reads it digit by digit.
        try {
            integerPartNumber = Long.parseLong(this.integerPart);
        } catch (IllegalArgumentException iae) {
            integerPartNumber = Long.MAX_VALUE;
        }
        this.additiveDenominatorPart = null;
        this.additiveNumeratorPart = null;
        // Runs last because it reads numeratorKey and type, both set above.
        this.numberMeta = initializeNumberMeta();
    }

    public CommonUnitEntity(Verbalizer verbalizer, String numeratorKey, String integerPart, String floatPart,
            UnitType type) {
        this(verbalizer, numeratorKey, integerPart, floatPart);
        // The type is replaced only after the delegated constructor has finished, so numberMeta
        // is looked up again in the dictionary of the given type.
        this.type = type;
        this.numberMeta = initializeNumberMeta();
    }

    /**
     * Builds an entity with no number. integerPart stays null, which makes verbalize() return only
     * the unit words, and number 0.0 makes numeratorPart() pick the second form.
     */
    public CommonUnitEntity(Verbalizer verbalizer,
            String additiveNumeratorPart, String numeratorKey,
            String additiveDenominatorPart, String denominatorKey,
            UnitType type) {
        this.verbalizer = Objects.requireNonNull(verbalizer);
        this.integerPart = null;
        this.floatPart = null;
        this.number = 0.0;
        this.numeratorKey = numeratorKey;
        this.denominatorKey = denominatorKey;
        this.additiveNumeratorPart = additiveNumeratorPart;
        this.additiveDenominatorPart = additiveDenominatorPart;
        this.type = type;
        digitsAfterPoint = 0;
        this.integerPartNumber = 0;
        this.numberMeta = initializeNumberMeta();
    }

    /**
     * Builds a COMPOSED entity with a number; if both numeratorKey and denominatorKey are null,
     * IllegalArgumentException is thrown before numberMeta is read.
     */
    public CommonUnitEntity(Verbalizer verbalizer,
            String additiveNumeratorPart, String additiveDenominatorPart,
            String numeratorKey, String denominatorKey,
            String integerPart, String floatPart) {
        this.verbalizer = Objects.requireNonNull(verbalizer);
        this.integerPart = initIntegerPart(integerPart);
        this.floatPart = initFloatPart(floatPart);
        this.number = initNumber();
        this.numeratorKey = numeratorKey;
        this.denominatorKey = denominatorKey;
        type = UnitType.COMPOSED;
        digitsAfterPoint = this.floatPart.length();
        try {
            this.integerPartNumber = Long.parseLong(this.integerPart);
        } catch (IllegalArgumentException iae) {
            this.integerPartNumber = Long.MAX_VALUE;
        }
        this.additiveNumeratorPart = additiveNumeratorPart;
        this.additiveDenominatorPart = additiveDenominatorPart;
        if (numeratorKey == null && denominatorKey == null) {
            throw new IllegalArgumentException("Unit should have numerator part or denominator part");
        }
        this.numberMeta = initializeNumberMeta();
    }

    public CommonUnitEntity(Verbalizer verbalizer,
            String additiveNumeratorPart, String additiveDenominatorPart,
            String numeratorKey, String denominatorKey,
            String integerPart, String floatPart,
            UnitType type) {
        this(verbalizer,
                additiveNumeratorPart, additiveDenominatorPart,
                numeratorKey, denominatorKey,
                integerPart, floatPart);
        // As with the SIMPLE overload, numberMeta was already computed with COMPOSED, so it is
        // computed again after the type is replaced.
        this.type = type;
        this.numberMeta = initializeNumberMeta();
    }

    /**
     * null gives "", which initNumber and digitsAfterPoint treat as no fraction; otherwise every
     * non-digit is stripped, so "5a" becomes "5".
     */
    private String initFloatPart(String floatPart) {
        if (floatPart == null) {
            return "";
        }
        if (!floatPart.equals("") && !floatPart.matches("\\d*")) {
            return floatPart.replaceAll("\\D", "");
        }
        return floatPart;
    }

    /**
     * A leading minus is kept. Otherwise every non-digit is removed: "-1,000" becomes "-1000".
     */
    private String initIntegerPart(String intPart) {
        // A null integer part throws NullPointerException here, so only the constructor without a
        // number can leave integerPart null.
        Objects.requireNonNull(intPart);
        if (!intPart.matches("-?\\d*")) {
            return (intPart.startsWith("-") ? "-" : "") + intPart.replaceAll("\\D", "");
        }
        return intPart;
    }

    /**
     * Adds the integer value to the fraction divided by 10 to the power of the fraction length, so
     * "3" and "25" give 3 + 25/100 = 3.25. The result is also written to the number field.
     */
    private double initNumber() {
        double pow = Math.pow(10, floatPart.length());
        double floatHalf = floatPart.equals("") ? 0 : Long.parseLong(floatPart) / pow;
        try {
            number = Long.parseLong(integerPart) + floatHalf;
        } catch (IllegalArgumentException iae) {
            number = Long.MAX_VALUE;
        }
        return number;
    }

    /**
     * Prefix word for the denominator: the first form of its entry in the additives dictionary, or
     * "" when there is no additive key.
     */
    public String additiveDenominatorPart() {
        if (additiveDenominatorPart != null) {
            return ((Map<String, List<String>>) VerbalizerHelper
                    .lookupUnit(verbalizer, ADDITIVE)).get(additiveDenominatorPart).get(0);
        }
        return "";
    }

    /**
     * Same lookup as above, for the numerator's additive key.
     */
    public String additiveNumeratorPart() {
        if (additiveNumeratorPart != null) {
            return ((Map<String, List<String>>) VerbalizerHelper
                    .lookupUnit(verbalizer, ADDITIVE)).get(additiveNumeratorPart).get(0);
        }
        return "";
    }

    /**
     * Returns "" when there is no denominator. Otherwise it returns a space, the per word, a
     * space, the additive prefix and the denominator's first form, so the result can be appended
     * straight after numeratorPart().
     */
    public String denominatorPart() {
        StringBuilder stringBuilder = new StringBuilder();
        if (denominatorKey != null) {
            stringBuilder.append(" ").append(verbalizer.perWord()).append(" ")
                    .append(additiveDenominatorPart())
                    .append(getWordFormFromDict(denominatorKey, type.name()));
        }
        return stringBuilder.toString();
    }

    /**
     * Reads the dictionary named by type and returns the entry's first form, or the key itself
     * when the entry or its first form is null.
     */
    public String getWordFormFromDict(String key, String type) {
        List<String> strings = ((Map<String, List<String>>) VerbalizerHelper.lookupUnit(
                verbalizer, type)).get(key);
        return strings != null
                ? strings.get(0) != null ? strings.get(0) : key
                : key;
    }

    /**
     * The meta comes from the numerator's first form in the type's dictionary, or from the raw key
     * when that dictionary has no entry for it.
     */
    public TokenMetaNumber initializeNumberMeta() {
        return verbalizer.numberMetaOf(getWordFormFromDict(numeratorKey, type.name()));
    }

    /**
     * Chooses one of three readings: digit by digit when the integer part did not fit a long, as a
     * whole integer when there is no fraction, and through verbalizeFloat otherwise.
     */
    public String numberPart() {
        if (digitsAfterPoint == 0) {
            if (integerPartNumber == Long.MAX_VALUE) {
                return verbalizer.verbalizeIntegerAsSequence(
                        integerPart, DIGITS_GROUP_LENGTH, numberMeta);
            }
            return verbalizer.numberToWords().verbalizeInteger(integerPartNumber, numberMeta);
        }
        return verbalizer.verbalizeFloat(integerPart, floatPart, numberMeta);
    }

    public String numeratorPart() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(additiveNumeratorPart());
        // This dictionary is taken from the verbalizer context rather than
        // VerbalizerHelper.lookupUnit, and it is keyed by type name and then by numerator key.
        List<String> allUnitFormsFromMap =
                verbalizer.context().unitsDict().get(type.name()).get(numeratorKey);
        if (allUnitFormsFromMap == null) {
            stringBuilder.append(numeratorKey);
        } else if (number != 1 && number != -1 || digitsAfterPoint != 0) {
            stringBuilder.append(allUnitFormsFromMap.get(1));
        } else {
            stringBuilder.append(allUnitFormsFromMap.get(0));
        }
        return stringBuilder.toString();
    }

    public String unitPart() {
        return numeratorPart() + denominatorPart();
    }

    @Override
    public String verbalize() {
        // integerPart is null only for the constructor without a number.
        if (integerPart == null) {
            return unitPart();
        }
        // Number words and unit words are joined with one space.
        return numberPart() + " " + unitPart();
    }
}
