package com.huawei.texttospeech.frontend.services.verbalizers.unit.english;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;

import java.util.List;
import java.util.Map;

/**
 * A unit entity having not only units (like "km") but also tokens and dictionary keys describing additive parts and
 * denominator.
 */
public class EnglishComposedUnitEntity extends CommonUnitEntity {

    public static final String ADDITIVES = "additives";

    public static final String ADDITIIVE_NUMERATOR_UNIT = "additiveNumeratorUnit";

    public static final String ADDITIIVE_DENOMINATOR_UNIT = "additiveDenominatorUnit";

    public static final String NUMERATOR_UNIT_KEY = "numeratorUnitKey";

    public static final String DENOMINATOR_UNIT_KEY = "denominatorUnitKey";

    /**
     * Static, so all instances share it; it holds the result of the most recent
     * initializeNumberMeta call, and the constructor check depends on it not changing
     * in between.
     */
    public static boolean numeratorUnitInMapFlag;

    // Index of the singular word form of a unit
    public static final int NON_PLURAL_UNIT = 0;

    // Index of the plural word form of a unit
    public static final int PLURAL_UNIT = 1;

    // Index of the optional word put before the unit
    public static final int EXTEND_UNIT = 2;

    public static final int NON_PLURAL_UNIT_NUM_MINUS = -1;

    public static final int NON_PLURAL_UNIT_NUM = 1;

    public static final int UNIVERSAL_NORMAL_NUM = 2;

    public EnglishComposedUnitEntity(Verbalizer verbalizer, Map<String, String> unitMap, String integerPart,
        String floatPart) {
        super(verbalizer, unitMap.get(ADDITIIVE_NUMERATOR_UNIT), unitMap.get(ADDITIIVE_DENOMINATOR_UNIT),
            unitMap.get(NUMERATOR_UNIT_KEY), unitMap.get(DENOMINATOR_UNIT_KEY), integerPart, floatPart);
        // numeratorUnitInMapFlag was set during super() through the overridden
        // initializeNumberMeta.
        if ((numeratorKey == null || !numeratorUnitInMapFlag) && denominatorKey == null) {
            throw new IllegalArgumentException("Unit should have numerator part or denominator part");
        }
    }

    @Override
    public TokenMetaNumber initializeNumberMeta() {
        final UnitType msrType = UnitType.COMPOSED;
        // Called from the superclass constructor, so only fields assigned before that call are
        // visible: numeratorKey and denominatorKey are already set.
        if (((Map<String, List<String>>) StringHelper.lookupUnit(verbalizer, msrType.name())).containsKey(numeratorKey)) {
            numeratorUnitInMapFlag = true;
        } else {
            numeratorUnitInMapFlag = false;
        }
        if (numeratorKey != null && numeratorUnitInMapFlag) {
            return verbalizer
                .numberMetaOf(((Map<String, List<String>>) StringHelper.lookupUnit(verbalizer, msrType.name()))
                    .get(numeratorKey).get(NON_PLURAL_UNIT));
        } else {
            // A numerator key missing from the dictionary falls back to the denominator's form; a
            // null denominator key makes get() return null and throws NullPointerException before
            // the constructor check runs.
            return verbalizer
                .numberMetaOf(((Map<String, List<String>>) StringHelper.lookupUnit(verbalizer, msrType.name()))
                    .get(denominatorKey).get(NON_PLURAL_UNIT));
        }
    }

    /**
     * Verbalizes and returns the whole unit part. A numerator key that is not in the composed units dictionary is
     * output as it is.
     */
    @Override
    public String unitPart() {
        final StringBuilder res = new StringBuilder();
        final UnitType msrType = UnitType.COMPOSED;
        final boolean numeratorInMap = ((Map<String, List<String>>) StringHelper.lookupUnit(verbalizer,
            msrType.name())).containsKey(numeratorKey);
        // get the unit's numerator part
        if (numeratorKey != null && numeratorInMap) {
            if (((Map<String, List<String>>) StringHelper.lookupUnit(verbalizer, msrType.name()))
                .get(numeratorKey).size() > EXTEND_UNIT) {
                res.append(((Map<String, List<String>>) StringHelper.lookupUnit(verbalizer, msrType.name()))
                    .get(numeratorKey).get(EXTEND_UNIT)).append(" ");
            }
            // get the unit's additive part
            if (additiveNumeratorPart != null) {
                res.append(((Map<String, List<String>>) StringHelper.lookupUnit(verbalizer, ADDITIVES))
                    .get(additiveNumeratorPart).get(NON_PLURAL_UNIT));
            }

            // general cases handling
            if (number == 1 || number == -1) {
                res.append(((Map<String, List<String>>) StringHelper.lookupUnit(verbalizer, msrType.name()))
                    .get(numeratorKey).get(NON_PLURAL_UNIT));
            } else {
                res.append(((Map<String, List<String>>) StringHelper.lookupUnit(verbalizer, msrType.name()))
                    .get(numeratorKey).get(PLURAL_UNIT));
            }
        } else if (numeratorKey != null && !numeratorInMap) {
            // unit not in the composed units dictionary: output the key as it is
            res.append(numeratorKey).append(" ");
        }

        // append the denominator part for per expressions like km/s
        if (denominatorKey != null) {
            res.append(" ").append(verbalizer.perWord()).append(" ");
            // The denominator key must be in the composed dictionary; otherwise get() returns null
            // and throws NullPointerException.
            if (((Map<String, List<String>>) StringHelper.lookupUnit(verbalizer, msrType.name()))
                .get(denominatorKey).size() > EXTEND_UNIT) {
                res.append(((Map<String, List<String>>) StringHelper.lookupUnit(verbalizer, msrType.name()))
                    .get(denominatorKey).get(EXTEND_UNIT)).append(" ");
            }
            if (additiveDenominatorPart != null) {
                res.append(((Map<String, List<String>>) StringHelper.lookupUnit(verbalizer, ADDITIVES))
                    .get(additiveDenominatorPart).get(NON_PLURAL_UNIT));
            }
            res.append(((Map<String, List<String>>) StringHelper.lookupUnit(verbalizer, msrType.name()))
                .get(denominatorKey).get(NON_PLURAL_UNIT));
        }
        return res.toString();
    }
}
