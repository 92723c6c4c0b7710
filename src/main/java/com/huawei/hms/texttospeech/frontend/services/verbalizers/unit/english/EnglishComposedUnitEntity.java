/*
 * Builds the spoken English form of a composed unit, a numerator unit and/or a "per" denominator
 * unit, from word lists in the verbalizer's "COMPOSED" and additives tables fetched through
 * VerbalizerHelper.lookupUnit. initializeNumberMeta checks whether the numerator key is in the
 * composed table, stores the answer in the shared static flag, and takes number metadata from the
 * first word of whichever part applies. The constructor's validation reads that same flag.
 * unitPart checks table membership again and joins, for each part, an optional extension word, an
 * optional additive prefix and the singular or plural form.
 */
package com.huawei.hms.texttospeech.frontend.services.verbalizers.unit.english;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;

import java.util.List;
import java.util.Map;

public class EnglishComposedUnitEntity extends CommonUnitEntity {
    /**
     * Static, so it is shared by every instance; initializeNumberMeta resets it per entity and
     * the constructor reads whatever value was set last.
     */
    public static boolean numeratorUnitInMapFlag = false;
    /**
     * Indices into a unit's word list: 0 is the singular form, 1 the plural form, and 2 an extra
     * word that is read only when the list has more than two entries.
     */
    public static final int NON_PLURAL_UNIT = 0;
    public static final int PLURAL_UNIT = 1;
    public static final int EXTEND_UNIT = 2;
    public static final int UNIVERSAL_NORMAL_NUM = 2;
    /**
     * The counts 1 and -1 take the singular form in unitPart; every other value takes the plural.
     */
    public static final int NON_PLURAL_UNIT_NUM = 1;
    public static final int NON_PLURAL_UNIT_NUM_MINUS = -1;
    public static final String ADDITIIVE_DENOMINATOR_UNIT = "additiveDenominatorUnit";
    public static final String ADDITIIVE_NUMERATOR_UNIT = "additiveNumeratorUnit";
    public static final String NUMERATOR_UNIT_KEY = "numeratorUnitKey";
    public static final String DENOMINATOR_UNIT_KEY = "denominatorUnitKey";
    public static final String ADDITIVES = "additives";

    public static void setNumeratorUnitInMapFlag(boolean numeratorUnitInMapFlag) {
        EnglishComposedUnitEntity.numeratorUnitInMapFlag = numeratorUnitInMapFlag;
    }

    public EnglishComposedUnitEntity(Verbalizer verbalizer, Map<String, String> specificPartsMap,
                                     String unitNumberAsWords, String grammaticalNumber
    ) {
        super(verbalizer, specificPartsMap.get(ADDITIIVE_NUMERATOR_UNIT),
                specificPartsMap.get(ADDITIIVE_DENOMINATOR_UNIT),
                specificPartsMap.get(NUMERATOR_UNIT_KEY),
                specificPartsMap.get(DENOMINATOR_UNIT_KEY),
                unitNumberAsWords,
                grammaticalNumber);
        // An entity with no denominator is accepted only when a numerator key is present and the
        // static flag is true; for example, a numerator key with the flag false and no denominator
        // throws.
        if ((numeratorKey == null || !numeratorUnitInMapFlag) && denominatorKey == null) {
            throw new IllegalArgumentException("Unit should have numerator part or denominator part");
        }
    }

    @Override
    public TokenMetaNumber initializeNumberMeta() {
        // Must run before the branch below, since it reads this flag rather than checking the
        // table again.
        if (((Map<String, List<String>>) VerbalizerHelper.lookupUnit(verbalizer, "COMPOSED")).containsKey(numeratorKey)) {
            setNumeratorUnitInMapFlag(true);
        } else {
            setNumeratorUnitInMapFlag(false);
        }
        TokenMetaNumber number;
        // If the numerator is in the composed table, the metadata comes from the numerator's
        // singular word; otherwise it comes from the denominator's singular word.
        if (numeratorKey != null && numeratorUnitInMapFlag) {
            number = verbalizer.numberMetaOf(((Map<String, List<String>>) VerbalizerHelper.lookupUnit(verbalizer, "COMPOSED")).get(numeratorKey).get(0));
        } else {
            number = verbalizer.numberMetaOf(((Map<String, List<String>>) VerbalizerHelper.lookupUnit(verbalizer, "COMPOSED")).get(denominatorKey).get(0));
        }
        return number;
    }

    @Override
    public String unitPart() {
        StringBuilder unitStringBuilder = new StringBuilder();
        // Table membership is checked again here rather than read from the static flag, so this
        // method does not depend on call order.
        boolean numeratorInMap = numeratorKey != null
                && ((Map<String, List<String>>) VerbalizerHelper.lookupUnit(verbalizer, "COMPOSED")).containsKey(numeratorKey);
        if (numeratorInMap) {
            // The extension word, when present, goes before the unit word and is followed by a
            // space.
            if (((Map<String, List<String>>) VerbalizerHelper.lookupUnit(verbalizer, "COMPOSED")).get(numeratorKey).size() > EXTEND_UNIT) {
                unitStringBuilder.append(((Map<String, List<String>>) VerbalizerHelper.lookupUnit(verbalizer, "COMPOSED")).get(numeratorKey).get(EXTEND_UNIT));
                unitStringBuilder.append(" ");
            }
            if (additiveNumeratorPart != null) {
                // The additive word is appended directly before the unit word, with no space
                // between them.
                unitStringBuilder.append(((Map<String, List<String>>) VerbalizerHelper.lookupUnit(verbalizer, ADDITIVES)).get(additiveNumeratorPart).get(0));
            }
            // For example, a number of 1 selects the singular word at index 0, and 5 selects the
            // plural word at index 1.
            if (number == NON_PLURAL_UNIT_NUM || number == NON_PLURAL_UNIT_NUM_MINUS) {
                unitStringBuilder.append(((Map<String, List<String>>) VerbalizerHelper.lookupUnit(verbalizer, "COMPOSED")).get(numeratorKey).get(NON_PLURAL_UNIT));
            } else {
                unitStringBuilder.append(((Map<String, List<String>>) VerbalizerHelper.lookupUnit(verbalizer, "COMPOSED")).get(numeratorKey).get(PLURAL_UNIT));
            }
        } else if (numeratorKey != null && !numeratorInMap) {
            // A numerator missing from the table is written as its raw key plus a space.
            unitStringBuilder.append(numeratorKey);
            unitStringBuilder.append(" ");
        }
        // The denominator is always singular and follows " ", the verbalizer's per word and " ",
        // so output with no numerator part starts with a space.
        if (denominatorKey != null) {
            unitStringBuilder.append(" ");
            unitStringBuilder.append(verbalizer.perWord());
            unitStringBuilder.append(" ");
            if (((Map<String, List<String>>) VerbalizerHelper.lookupUnit(verbalizer, "COMPOSED")).get(denominatorKey).size() > EXTEND_UNIT) {
                unitStringBuilder.append(((Map<String, List<String>>) VerbalizerHelper.lookupUnit(verbalizer, "COMPOSED")).get(denominatorKey).get(EXTEND_UNIT));
                unitStringBuilder.append(" ");
            }
            if (additiveDenominatorPart != null) {
                unitStringBuilder.append(((Map<String, List<String>>) VerbalizerHelper.lookupUnit(verbalizer, ADDITIVES)).get(additiveDenominatorPart).get(0));
            }
            unitStringBuilder.append(((Map<String, List<String>>) VerbalizerHelper.lookupUnit(verbalizer, "COMPOSED")).get(denominatorKey).get(NON_PLURAL_UNIT));
        }
        return unitStringBuilder.toString();
    }
}
