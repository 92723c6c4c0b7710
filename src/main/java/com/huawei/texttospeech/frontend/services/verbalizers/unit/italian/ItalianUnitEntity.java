/*
 * Builds spoken Italian for measurement units, optionally preceded by a number, using the
 * verbalizer's units dictionary for unit words and additive prefixes. The POWER table supplies
 * square and cube words. The constructors fix the plurality index, the power words and the number
 * meta. numeratorPart and denominatorPart read plurality to pick dictionary forms, with the
 * denominator always singular. verbalize gets the unit word from unitPart first, because
 * numberPart needs it to voice the number one in agreement with the unit.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.unit.italian;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.FileUtils;
import com.huawei.texttospeech.frontend.services.verbalizers.ItalianVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.CommonUnitEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

public class ItalianUnitEntity extends CommonUnitEntity {
    public static final String SETTIMANA = "settimana";
    public static final String TIME_PER_A = "a";

    public static final int UNIT_INDEX = 0;
    public static final int SINGULAR_ID = 0;
    public static final int PLURAL_ID = 1;

    /**
     * Denominators in this set are introduced by "all'" with no trailing space, so the unit word
     * is joined straight onto it.
     */
    public static final HashSet<String> CONTRACTIVE_DENOMINATORS = new HashSet<String>() {
        public static final long serialVersionUID = 3146303797775803255L;

        {
            add("h");
            add("hora");
            add("anno");
        }
    };
    public static final String TIME_SECONDARY_PER_WORD = "all'";
    public static final String TIME_PER_WORD = "al";

    /**
     * Maps an exponent string to its singular and plural adjective; any other key falls back to
     * EMPTY_RECORD, giving "" and no power word.
     */
    public static final HashMap<String, String[]> POWER = new HashMap<String, String[]>() {
        public static final long serialVersionUID = 4099755177650348039L;

        {
            put("2", new String[] {"quadrato", "quadrati"});
            put("3", new String[] {"cubo", "cubi"});
        }
    };
    public static final String[] EMPTY_RECORD = new String[] {"", ""};

    public final ItalianVerbalizer verbalizer;
    public final String numeratorPower;
    public final String denominatorPower;
    public final ItalianMetaNumber numberMeta;
    /**
     * Index into dictionary form lists (0 singular, 1 plural); it stays 0 when the first
     * constructor gets an empty integerPart.
     */
    public int plurality;

    // clang-format off
    public ItalianUnitEntity(
        ItalianVerbalizer verbalizer,
        String numeratorKey,
        String additiveNumeratorPart,
        String powerNumeratorKey,
        String denominatorKey,
        String additiveDenominatorPart,
        String powerDenominatorKey,
        String integerPart,
        String floatPart,
        ItalianMetaNumber tokenMetaNumber) {
    // clang-format on
        super(verbalizer,
                numeratorKey,
                denominatorKey,
                additiveNumeratorPart,
                additiveDenominatorPart,
                integerPart,
                floatPart);
        this.verbalizer = verbalizer;

        // Long.parseLong throws NumberFormatException on non-digit text, and floatPart must be
        // non-null here. "1" with floatPart "" gives singular; "1" with "5", or "2", gives plural.
        if (!integerPart.isEmpty()) {
            plurality = Long.parseLong(integerPart) == 1 && floatPart.isEmpty() ? SINGULAR_ID : PLURAL_ID;
        }
        // The numerator power follows plurality, so key "2" with plural gives "quadrati"; the
        // denominator power always takes the singular form.
        this.numeratorPower = ((String[]) FileUtils.getOrDefault(POWER, powerNumeratorKey, EMPTY_RECORD))[plurality];
        this.denominatorPower =
                ((String[]) FileUtils.getOrDefault(POWER, powerDenominatorKey, EMPTY_RECORD))[SINGULAR_ID];
        this.numberMeta = tokenMetaNumber;
    }

    @Override
    public String denominatorPart() {
        StringBuilder sb = new StringBuilder();
        // A null or empty denominatorKey yields "", so simple units get no "per" phrase.
        if (denominatorKey != null && !denominatorKey.isEmpty()) {
            if (CONTRACTIVE_DENOMINATORS.contains(denominatorKey)) {
                sb.append(" ").append(TIME_SECONDARY_PER_WORD);
            } else {
                // Keys listed under PER_DENOMINATORS take " al "; all other keys take the
                // verbalizer's own per word.
                if (verbalizer.context().unitsDict().get("PER_DENOMINATORS").
                        containsKey(denominatorKey)) {
                    sb.append(" ").append(TIME_PER_WORD).append(" ");
                } else {
                    sb.append(" ").append(verbalizer.perWord()).append(" ");
                }
                if (denominatorKey.equalsIgnoreCase(SETTIMANA)) {
                    sb.append(" ").append(TIME_PER_A).append(" ");
                }
            }
            // additiveDenominatorPart must be non-null here, since only emptiness is checked; its
            // singular prefix goes before the unit word.
            if (!additiveDenominatorPart.isEmpty()) {
                sb.append(verbalizer.context().unitsDict()
                        .get("additives").get(additiveDenominatorPart).get(SINGULAR_ID));
            }
            // The denominator word form comes from getWordFormFromDict for this entity's type, and
            // any power word follows it.
            sb.append(getWordFormFromDict(denominatorKey, type.name()));
            if (!denominatorPower.isEmpty()) {
                sb.append(" ").append(denominatorPower);
            }
        }

        return sb.toString();
    }

    public String numberPart(String unitWord) {
        Objects.requireNonNull(unitWord);
        // Checks run in order: no integer and no fraction gives ""; a non-empty fraction gives a
        // float reading; an integer of exactly 1 is voiced with the unit word so it can agree; any
        // other integer is read plainly.
        if (integerPart.isEmpty() && floatPart == null) {
            return "";
        } else if (floatPart != null && !floatPart.isEmpty()) {
            return verbalizer.verbalizeFloat(integerPart, floatPart, numberMeta);
        } else if (Math.round(Long.parseLong(integerPart)) == 1) {
            return verbalizer.verbalizeOne(unitWord, numberMeta);
        } else {
            return verbalizer.verbalizeInteger(integerPart, numberMeta);
        }
    }

    @Override
    public String numeratorPart() {
        StringBuilder sb = new StringBuilder();
        // An empty numeratorKey yields "" even when an additive prefix was given.
        if (!numeratorKey.isEmpty()) {
            if (additiveNumeratorPart != null && !additiveNumeratorPart.isEmpty()) {
                sb.append(verbalizer.context().unitsDict().get("additives").get(additiveNumeratorPart).get(0));
            }
            // When the units dictionary has no entry for numeratorKey, the raw key itself is
            // spoken.
            if (verbalizer.context().unitsDict().get(this.type.name()).get(numeratorKey) == null) {
                sb.append(numeratorKey);
            } else {
                sb.append(verbalizer.context().unitsDict().get(this.type.name()).get(numeratorKey).get(plurality));
            }

            if (!numeratorPower.isEmpty()) {
                sb.append(" ").append(numeratorPower);
            }
        }

        return sb.toString();
    }

    @Override
    public String verbalize() {
        // A null integerPart means a bare unit with no number.
        if (integerPart == null) {
            return unitPart();
        }
        // The unit word is built before the number because numberPart passes it to verbalizeOne.
        String unitWord = unitPart();
        String numberVerbalized = numberPart(unitWord);

        return StringHelper.concat3(numberVerbalized, " ", unitWord);
    }

    public ItalianUnitEntity(
            ItalianVerbalizer verbalizer,
            String numerator,
            String denominator,
            String numeratorPower,
            String additiveNumeratorPart,
            String additiveDenominatorPart,
            String denominatorPower) {
        super(verbalizer,
                numerator,
                denominator,
                additiveNumeratorPart,
                additiveDenominatorPart,
                UnitType.COMPOSED);
        this.verbalizer = verbalizer;
        // Composed units are always plural, so the numerator power uses its plural form, for
        // example "cubi" for key "3".
        this.plurality = PLURAL_ID;
        this.type = UnitType.COMPOSED;
        this.numeratorPower = ((String[]) FileUtils.getOrDefault(POWER, numeratorPower, EMPTY_RECORD))[plurality];
        this.denominatorPower =
                ((String[]) FileUtils.getOrDefault(POWER, denominatorPower, EMPTY_RECORD))[SINGULAR_ID];
        this.numberMeta = null;
    }

    public ItalianUnitEntity(
            ItalianVerbalizer verbalizer,
            String numerator,
            String denominator,
            String additiveNumeratorPart,
            String additiveDenominatorPart,
            UnitType unitType) {
        super(verbalizer,
                numerator,
                denominator,
                additiveNumeratorPart,
                additiveDenominatorPart,
                unitType);
        this.verbalizer = verbalizer;
        // Plain units have no powers, and with numberMeta null they carry no number meta.
        this.numeratorPower = "";
        this.denominatorPower = "";
        this.numberMeta = null;
        this.plurality = PLURAL_ID;
    }

    public ItalianUnitEntity(
            ItalianVerbalizer verbalizer,
            String additiveNumeratorPart,
            String integerPart,
            String floatPart,
            ItalianMetaNumber metaNumber) {
        this(verbalizer,
                "",
                additiveNumeratorPart,
                "",
                "",
                "",
                "",
                integerPart,
                floatPart,
                metaNumber);
        // Delegation passes an empty numeratorKey, then this overrides the type to SIMPLE.
        this.type = UnitType.SIMPLE;
    }

    public ItalianUnitEntity(ItalianVerbalizer verbalizer, String denominator) {
        // The single denominator is passed as the numerator argument, with empty additives and
        // type SIMPLE.
        this(verbalizer, "",
                denominator, "",
                "", UnitType.SIMPLE);
    }
}
