/*
 * Verbalizes a Chinese compound unit. The four unit keys come from a map, and the word forms come
 * from the COMPOSED and additives dictionaries. The inherited constructor calls the overridden
 * initializeNumberMeta(), which also records in a static flag whether the numerator is in the
 * COMPOSED dictionary. The constructor body then checks that there is either a numerator found in
 * that dictionary or a denominator. verbalize() joins numberPart() and unitPart() with no space
 * and rewrites a leading negative word for the two temperature units.
 */
package com.huawei.hms.texttospeech.frontend.services.verbalizers.unit.chinese;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;

import java.util.List;
import java.util.Map;

public class ChineseComposedUnitEntity extends CommonUnitEntity {
    public static final String ADDITIVES = "additives";
    /**
     * Indexes into a dictionary entry: the non-plural form, the plural form, and an extra form
     * that is read only when the entry has more than two forms.
     */
    public static final int NON_PLURAL_UNIT = 0;
    public static final int PLURAL_UNIT = 1;
    public static final int EXTEND_UNIT = 2;
    /**
     * Values of number that select the non-plural form in unitPart().
     */
    public static final int NON_PLURAL_UNIT_NUM = 1;
    public static final int NON_PLURAL_UNIT_NUM_MINUS = -1;
    public static final int UNIVERSAL_NORMAL_NUM = 2;
    /**
     * Keys read from the constructor's map; a missing key gives null for that part.
     */
    public static final String NUMERATOR_UNIT_KEY = "numeratorUnitKey";
    public static final String DENOMINATOR_UNIT_KEY = "denominatorUnitKey";
    public static final String ADDITIIVE_NUMERATOR_UNIT = "additiveNumeratorUnit";
    public static final String ADDITIIVE_DENOMINATOR_UNIT = "additiveDenominatorUnit";
    // Set by initializeNumberMeta: whether the numerator key is present in the COMPOSED dictionary
    public static boolean isNumeratorUnitInMapFlag = true;

    /**
     * The super constructor already rejects a null numerator together with a null denominator. The
     * check below adds the case of a numerator missing from the dictionary with no denominator.
     */
    public ChineseComposedUnitEntity(Verbalizer verbalizer,
            Map<String, String> units, String integerPart, String floatPart) {
        super(verbalizer, units.get(ADDITIIVE_NUMERATOR_UNIT), units.get(ADDITIIVE_DENOMINATOR_UNIT),
                units.get(NUMERATOR_UNIT_KEY), units.get(DENOMINATOR_UNIT_KEY),
                integerPart, floatPart);
        // The dictionary is consulted for this entity's own numerator. A numerator missing from
        // the dictionary counts as absent.
        if ((numeratorKey == null || !isNumeratorUnitInMap()) && denominatorKey == null) {
            throw new IllegalArgumentException("Unit should have numerator part or denominator part");
        }
    }

    /**
     * Always reads the COMPOSED dictionary, whatever the entity's type.
     */
    private boolean isNumeratorUnitInMap() {
        return ((Map<String, List<String>>) VerbalizerHelper.lookupUnit(
                verbalizer, COMPOSED)).containsKey(numeratorKey);
    }

    /**
     * The flag is static, so each call overwrites one value shared by all instances.
     */
    public static void setIsNumeratorUnitInMapFlag(boolean isNumeratorUnitInMapFlag) {
        ChineseComposedUnitEntity.isNumeratorUnitInMapFlag = isNumeratorUnitInMapFlag;
    }

    @Override
    public TokenMetaNumber initializeNumberMeta() {
        // Runs from inside the super constructor, so the flag reflects the entity being built at
        // that moment.
        if (!((Map<String, List<String>>) VerbalizerHelper.lookupUnit(
                verbalizer, COMPOSED)).containsKey(numeratorKey)) {
            setIsNumeratorUnitInMapFlag(false);
        } else {
            setIsNumeratorUnitInMapFlag(true);
        }
        // The meta is taken from the non-plural form of the numerator entry, or from the
        // denominator entry when the numerator cannot be used. The COMPOSED dictionary is used
        // whatever the type.
        if (numeratorKey != null && isNumeratorUnitInMap()) {
            return verbalizer.numberMetaOf(
                    ((Map<String, List<String>>) VerbalizerHelper.lookupUnit(verbalizer,
                            COMPOSED)).get(numeratorKey).get(NON_PLURAL_UNIT));
        } else {
            // Reached when the numerator is absent. A null denominatorKey is rejected here, as the
            // constructor's argument check cannot run before this.
            if (denominatorKey == null) {
                throw new IllegalArgumentException("Unit should have numerator part or denominator part");
            }
            return verbalizer.numberMetaOf(
                    ((Map<String, List<String>>) VerbalizerHelper.lookupUnit(verbalizer,
                            COMPOSED)).get(denominatorKey).get(NON_PLURAL_UNIT));
        }
    }

    @Override
    public String numberPart() {
        // Integers are read by readAlgorism from their decimal text, sign included. An integer
        // part that did not fit a long is read one digit at a time, and any fraction goes through
        // verbalizeFloat.
        if (digitsAfterPoint == 0) {
            if (integerPartNumber == Long.MAX_VALUE) {
                return ((ChineseVerbalizer) verbalizer).readOneByOne(integerPart, 0);
            }
            if (integerPartNumber < 0) {
                return ((ChineseVerbalizer) verbalizer).readAlgorism(String.valueOf(integerPartNumber));
            } else {
                return ((ChineseVerbalizer) verbalizer).readAlgorism(String.valueOf(integerPartNumber));
            }
        }
        return verbalizer.verbalizeFloat(integerPart, floatPart, numberMeta);
    }

    @Override
    public String unitPart() {
        // Numerator words come first, in this order: extended form, additive prefix, then the
        // counted form. A numerator with no dictionary entry is written as the raw key.
        StringBuilder stringBuilder = new StringBuilder();
        boolean isNumeratorInMap = isNumeratorUnitInMap();
        if (numeratorKey != null && isNumeratorInMap) {
            if (((List<String>) ((Map<String, List<String>>) VerbalizerHelper
                    .lookupUnit(verbalizer, COMPOSED)).get(numeratorKey)).size() > EXTEND_UNIT) {
                stringBuilder.append(((List<String>) ((Map<String, List<String>>) VerbalizerHelper
                        .lookupUnit(verbalizer, COMPOSED)).get(numeratorKey)).get(EXTEND_UNIT));
            }
            if (additiveNumeratorPart != null) {
                stringBuilder.append(((List<String>) ((Map<String, List<String>>) VerbalizerHelper
                        .lookupUnit(verbalizer, ADDITIVES)).get(additiveNumeratorPart)).get(NON_PLURAL_UNIT));
            }
            // Compares the double exactly, so "1" and "1.0" both give 1.0 and take the non-plural
            // form, unlike the base numeratorPart(); "1.5" takes the plural form.
            if (number == NON_PLURAL_UNIT_NUM || number == NON_PLURAL_UNIT_NUM_MINUS) {
                stringBuilder.append(((List<String>) ((Map<String, List<String>>) VerbalizerHelper
                        .lookupUnit(verbalizer, COMPOSED)).get(numeratorKey)).get(NON_PLURAL_UNIT));
            } else {
                stringBuilder.append(((List<String>) ((Map<String, List<String>>) VerbalizerHelper
                        .lookupUnit(verbalizer, COMPOSED)).get(numeratorKey)).get(PLURAL_UNIT));
            }
        } else {
            if (numeratorKey != null && !isNumeratorInMap) {
                stringBuilder.append(numeratorKey);
            }
        }
        // The denominator follows the per word with no spaces. It always takes its non-plural
        // form, after an optional extended form and additive prefix.
        if (denominatorKey != null) {
            stringBuilder.append(verbalizer.perWord());
            if (((List<String>) ((Map<String, List<String>>) VerbalizerHelper
                    .lookupUnit(verbalizer, COMPOSED)).get(denominatorKey)).size() > EXTEND_UNIT) {
                stringBuilder.append(((List<String>) ((Map<String, List<String>>) VerbalizerHelper
                        .lookupUnit(verbalizer, COMPOSED)).get(denominatorKey)).get(EXTEND_UNIT));
            }
            if (additiveDenominatorPart != null) {
                stringBuilder.append(((List<String>) ((Map<String, List<String>>) VerbalizerHelper
                        .lookupUnit(verbalizer, ADDITIVES)).get(additiveDenominatorPart)).get(NON_PLURAL_UNIT));
            }
            stringBuilder.append(((List<String>) ((Map<String, List<String>>) VerbalizerHelper.lookupUnit(
                    verbalizer, COMPOSED)).get(denominatorKey)).get(NON_PLURAL_UNIT));
        }
        return stringBuilder.toString();
    }

    @Override
    public String verbalize() {
        if (integerPart == null) {
            return unitPart();
        }
        String numeric = numberPart();
        String unit = unitPart();
        // Matches only when the whole unit text is one of the two temperature words, so a unit
        // with a prefix or a denominator is left as is. A number text such as 负五 becomes 零下五.
        if (("摄氏度".equals(unit) || "华氏度".equals(unit)) && numeric.startsWith("负")) {
            numeric = VerbalizerHelper.newBuilder("零下").append(numeric.substring(1)).toString();
        }
        // Number and unit are joined with no space.
        return numeric + unit;
    }
}
