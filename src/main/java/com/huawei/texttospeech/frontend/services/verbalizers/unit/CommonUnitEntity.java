package com.huawei.texttospeech.frontend.services.verbalizers.unit;

import android.util.Log;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.SelfVerbalizedEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Entity storing measure unit data (number part and unit itself).
 *
 */
public class CommonUnitEntity implements SelfVerbalizedEntity {

    public static final String SIMPLE = "SIMPLE";

    public static final String COMPOSED = "COMPOSED";

    public static final String PER_DENOMINATORS = "PER_DENOMINATORS";

    public static final String ADDITIVE = "additives";

    /**
     * Group size passed to sequence verbalization, so an unparsable integer part is spoken one
     * digit at a time.
     */
    public static final int DIGITS_GROUP_LENGTH = 1;

    public UnitType type;

    public final Verbalizer verbalizer;

    public final String integerPart;

    public final String floatPart;

    public final String additiveNumeratorPart;

    public final String additiveDenominatorPart;

    /**
     * A string representing the key for the numerator.
     */
    public final String numeratorKey;

    /**
     * A string representing the key for the denominator.
     */
    public final String denominatorKey;

    /**
     * The number of digits after the floating-point delimiter.
     */
    public final int digitsAfterPoint;

    public TokenMetaNumber numberMeta;

    public long integerPartNumber;

    public boolean hasWordIntegerPart;

    /**
     * Incorporates both integer and float parts of the number parsed from digits
     * (e.g., 2.5).
     */
    public double number;

    /**
     * Constructor with only numerator part. It doesnt have denominator and additive
     * tokens
     */
    public CommonUnitEntity(Verbalizer verbalizer, String numeratorKey, String integerPart, String floatPart) {
        this.verbalizer = Objects.requireNonNull(verbalizer);
        // Field order matters: integerPart and floatPart must be set before initNumber, and
        // numeratorKey and type before initializeNumberMeta, because those read the fields.
        this.integerPart = initIntegerPart(integerPart);
        this.floatPart = initFloatPart(floatPart);
        // initNumber also fills integerPartNumber; parseIntegerPart runs again on the next lines
        // with the same result.
        this.number = initNumber();
        this.numeratorKey = numeratorKey;
        this.denominatorKey = null;
        this.type = UnitType.SIMPLE;
        // Taken after initFloatPart, so a null floatPart gives 0 digits and stripped non-digits
        // are not counted.
        this.digitsAfterPoint = this.floatPart.length();
        parseIntegerPart();
        this.additiveNumeratorPart = null;
        this.additiveDenominatorPart = null;
        numberMeta = initializeNumberMeta();
    }

    /**
     * Constructor with only numerator part. It doesnt have denominator and additive
     * tokens
     */
    public CommonUnitEntity(Verbalizer verbalizer, String numeratorKey, String integerPart, String floatPart,
            UnitType type) {
        this(verbalizer, numeratorKey, integerPart, floatPart);
        this.type = type;
        numberMeta = initializeNumberMeta();
    }

    /**
     * Constructor with numerator and denominator parts and their additive parts, but without a number part.
     */
    public CommonUnitEntity(Verbalizer verbalizer, String numeratorUnitKey, String numeratorKey,
        String denominatorUnitKey, String denominatorKey, UnitType type) {
        // No number part: integerPart stays null, so verbalize() outputs only the unit words.
        this.verbalizer = Objects.requireNonNull(verbalizer);
        this.integerPart = null;
        this.floatPart = null;
        this.number = 0;
        this.numeratorKey = numeratorKey;
        this.denominatorKey = denominatorKey;
        this.additiveNumeratorPart = numeratorUnitKey;
        this.additiveDenominatorPart = denominatorUnitKey;
        this.type = type;
        this.digitsAfterPoint = 0;
        this.integerPartNumber = 0;
        numberMeta = initializeNumberMeta();
    }

    /**
     * Constructor with both numerator and denominator parts.
     */
    public CommonUnitEntity(Verbalizer verbalizer, String numeratorUnitKey, String denominatorUnitKey,
        String numeratorKey, String denominatorKey, String integerPart, String floatPart) {
        this.verbalizer = Objects.requireNonNull(verbalizer);
        this.integerPart = initIntegerPart(integerPart);
        this.floatPart = initFloatPart(floatPart);
        this.number = initNumber();
        this.numeratorKey = numeratorKey;
        this.denominatorKey = denominatorKey;
        this.type = UnitType.COMPOSED;
        this.digitsAfterPoint = this.floatPart.length();
        parseIntegerPart();
        this.additiveNumeratorPart = numeratorUnitKey;
        this.additiveDenominatorPart = denominatorUnitKey;
        // This check runs only after parsing, so bad digit strings are logged before the
        // missing-key error is thrown.
        if (numeratorKey == null && denominatorKey == null) {
            throw new IllegalArgumentException("Unit should have numerator part or denominator part");
        }
        numberMeta = initializeNumberMeta();
    }

    /**
     * Constructor with both numerator and denominator parts.
     */
    public CommonUnitEntity(Verbalizer verbalizer, String numeratorUnitKey, String denominatorUnitKey,
        String numeratorKey, String denominatorKey, String integerPart, String floatPart, UnitType type) {
        this(verbalizer, numeratorUnitKey, denominatorUnitKey, numeratorKey, denominatorKey, integerPart, floatPart);
        this.type = type;
        numberMeta = initializeNumberMeta();
    }

    /**
     * Determines whether the unit's numerator value is singular (if the number is
     * 1).
     */
    public boolean isNumeratorSingular() {
        // Digits after the point always count as plural, even when they are zeros: "1.0" has
        // digitsAfterPoint 1, so it is not singular.
        return (this.number == 1 || this.number == -1) && this.digitsAfterPoint == 0;
    }

    /**
     * Overridable and called from the constructor before subclass fields are set. Non-digit
     * characters are removed with a logged error: "1,000" becomes "1000". A leading minus is
     * stripped too whenever any other non-digit is present.
     */
    public String initIntegerPart(String integerPart) {
        hasWordIntegerPart = false;
        // A null integer part throws NullPointerException here, so number-bearing constructors
        // require it.
        Objects.requireNonNull(integerPart);
        if (!integerPart.matches("-?\\d*")) {
            Log.e("", "Not pure numeric string for integerPart.");
            integerPart = integerPart.replaceAll("\\D", "");
        }
        return integerPart;
    }

    private String initFloatPart(String floatPart) {
        // floatPart may be null
        if (floatPart == null) {
            return "";
        }
        if (!floatPart.equals("") && !floatPart.matches("\\d*")) {
            Log.e("CommonUnitEntity", "Not pure numeric string for floatPart.");
            floatPart = floatPart.replaceAll("\\D", "");
        }
        return floatPart;
    }

    private double initNumber() {
        final double dividedBy = Math.pow(10.0, this.floatPart.length());
        // Fraction digits are scaled by 10^length: "25" gives 25 / 100 = 0.25. More than 18 digits
        // overflows Long.parseLong and throws NumberFormatException out of this method.
        final double fractionalPart = this.floatPart.equals("") ? 0 : Long.parseLong(this.floatPart) / dividedBy;

        try {
            parseIntegerPart();
            this.number = integerPartNumber + fractionalPart;
        } catch (IllegalArgumentException e) {
            // Long.MAX_VALUE marks a value that could not be parsed; numberPart checks for it.
            this.number = Long.MAX_VALUE;
        }
        return number;
    }

    private void parseIntegerPart() {
        if (!hasWordIntegerPart) {
            try {
                // An empty string or a value beyond the long range throws NumberFormatException,
                // which is an IllegalArgumentException and is caught. Example:
                // "99999999999999999999" becomes Long.MAX_VALUE.
                integerPartNumber = Long.parseLong(this.integerPart);
            } catch (IllegalArgumentException e) {
                integerPartNumber = Long.MAX_VALUE;
            }
        } else {
            // An integer part given as a word has no numeric value, so it gets the same sentinel
            // as one that fails to parse.
            integerPartNumber = Long.MAX_VALUE;
        }
    }

    /**
     * Gets TokenMetaNumber metadata object for the unit part entity.
     */
    public TokenMetaNumber initializeNumberMeta() {
        // Grammatical meta for the number comes from the singular form of the numerator unit. When
        // the key is missing from the dictionary, the raw key is used.
        return verbalizer.numberMetaOf(getWordFormFromDict(numeratorKey, this.type.name()));
    }

    /**
     * Verbalizes and returns the number part for the unit verbalization. An integer
     * part that could not be parsed is verbalized as a digit sequence.
     *
     * @return The verbalized number part in the string form.
     */
    public String numberPart() {
        if (this.digitsAfterPoint == 0) {
            String result = "";
            // A sentinel value means the digits are spoken one at a time instead of as a whole
            // number.
            if (this.integerPartNumber == Long.MAX_VALUE) {
                result = this.verbalizer.verbalizeIntegerAsSequence(this.integerPart, DIGITS_GROUP_LENGTH, numberMeta);
            } else {
                result = this.verbalizer.numberToWords().convert(this.integerPartNumber, numberMeta);
            }

            return result;
        } else {
            return this.verbalizer.verbalizeFloat(this.integerPart, this.floatPart, numberMeta);
        }
    }

    /**
     * Gets the word form for the given key from the unit dictionary that
     * corresponds to the given unit type.
     *
     * @param key
     *        Unit key for which to get the word form.
     * @param unitType
     *        Dictionary to search in.
     *
     * @return the corresponding word form or, if the provided key is not in the
     *         dictionary, the original key itself.
     */
    public String getWordFormFromDict(final String key, final String unitType) {
        final List<String> wordFormList = ((Map<String, List<String>>) StringHelper.lookupUnit(verbalizer, unitType))
            .get(key);
        if (wordFormList == null) {
            return key;
        }
        // An empty form list throws IndexOutOfBoundsException here rather than reaching the null
        // check below.
        final String wordForm = wordFormList.get(0);
        if (wordForm == null) {
            Log.e("CommonUnitEntity",
                String.format(Locale.ENGLISH, "Forms for numerator key '%s' are the empty list in the unit dictionary.",
                key));
            return key;
        }
        return wordForm;
    }

    /**
     * Verbalizes and returns the numerator part. If the numerator key could not be
     * found in the units dictionary, the key itself is used.
     */
    public String numeratorPart() {
        if (numeratorKey == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(additiveNumeratorPart());
        // Unlike getWordFormFromDict, this reads index 1 for the plural. A dictionary entry with a
        // single form throws for non-singular values.
        List<String> forms = this.verbalizer.context().unitsDict().get(type.name()).get(numeratorKey);
        if (forms == null) {
            builder.append(numeratorKey);
        } else {
            if (this.isNumeratorSingular()) {
                builder.append(forms.get(0));
            } else {
                builder.append(forms.get(1));
            }
        }
        return builder.toString();
    }

    /**
     * Verbalizes and returns the denominator part, or an empty string if there is
     * no denominator.
     */
    public String denominatorPart () {
        StringBuilder builder = new StringBuilder();
        // A null or empty denominator key adds nothing, not even the per word.
        if (denominatorKey == null || denominatorKey.isEmpty()) {
            return builder.toString();
        }
        builder.append(" ");
        builder.append(verbalizer.perWord());
        builder.append(" ");
        builder.append(additiveDenominatorPart());
        builder.append(getWordFormFromDict(denominatorKey, this.type.name()));
        return builder.toString();
    }

    /**
     * Verbalizes and returns the whole unit part: the numerator part followed by
     * the denominator part.
     */
    public String unitPart() {
        return numeratorPart() + denominatorPart();
    }

    /**
     * Verbalize the unit entity.
     *
     * @return Result verbalization string.
     */
    @Override
    public String verbalize() {
        if (integerPart == null) {
            return unitPart();
        }
        return StringHelper.concat3(numberPart(), " ", unitPart());
    }

    /**
     * Verbalize the unit entity.
     *
     * @param numberMeta the meta info of the entity
     * @return Result verbalization string.
     */
    @Override
    public String verbalize(TokenMetaNumber numberMeta) {
        return verbalize();
    }

    /**
     * Returns the word form of the additive denominator part, or an empty string
     * if there is none.
     */
    public String additiveDenominatorPart() {
        if ((additiveDenominatorPart == null) || additiveDenominatorPart.isEmpty()) {
            return "";
        }

        // An additive key missing from the dictionary makes get() return null and throws
        // NullPointerException.
        return ((Map<String, List<String>>) StringHelper.lookupUnit(verbalizer, ADDITIVE))
            .get(additiveDenominatorPart).get(0);
    }

    /**
     * Returns the word form of the additive numerator part, or an empty string
     * if there is none.
     */
    public String additiveNumeratorPart() {
        if ((additiveNumeratorPart == null) || additiveNumeratorPart.isEmpty()) {
            return "";
        }

        return ((Map<String, List<String>>) StringHelper.lookupUnit(verbalizer, ADDITIVE))
            .get(additiveNumeratorPart).get(0);
    }

    /**
     * Check if the unit has Word essence Integer part
     */
    public boolean hasWordIntegerPart() {
        return hasWordIntegerPart;
    }
}
