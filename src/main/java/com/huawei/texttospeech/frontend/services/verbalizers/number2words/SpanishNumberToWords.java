/*
 * Turns a long into Spanish words, cardinal or ordinal, in the gender carried by a
 * SpanishMetaNumber. convert splits the absolute value into three-digit groups from 10^12
 * downward. Each group helper appends its words and scale name to one shared list, which is then
 * joined with spaces. Every group is rendered through verbalizeLessThanOneThousand, which falls
 * through to the below-100 and below-10 helpers. Scale multipliers are always cardinal and
 * masculine; only the last group takes the requested gender, and it takes ordinal forms only when
 * the whole number is below 1000.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number2words;

import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Spanish verbalizer for cardinal and ordinal numbers
 */
public class SpanishNumberToWords extends AbstractNumberToWords<SpanishMetaNumber> {
    /**
     * Returned directly for zero, and it also fills index 0 of every word table.
     */
    public static final String ZERO_IN_SPANISH = "cero";
    /**
     * Joins a tens word from thirty up to a following unit, as in "treinta y dos".
     */
    public static final String AND_IN_SPANISH_WITH_SPACES = " y ";
    /**
     * Twenty-one is the only value from 10 to 29 whose cardinal form depends on gender, so it
     * bypasses basicNumbers, where index 21 holds only "veintiun".
     */
    public static final int NUMBER_TWENTY_ONE = 21;

    /**
     * Cardinal words indexed by value 0–29; index 1 is the masculine short form, and values 1 and
     * 21 are overridden by gender in the helpers.
     */
    public final String[] basicNumbers = {ZERO_IN_SPANISH, "un", "dos", "tres", "cuatro", "cinco", "seis", "siete",
            "ocho", "nueve", "diez", "once", "doce", "trece", "catorce", "quince", "dieciséis", "diecisiete",
            "dieciocho", "diecinueve", "veinte", "veintiun", "veintidós", "veintitrés", "veinticuatro", "veinticinco",
            "veintiséis", "veintisiete", "veintiocho", "veintinueve"};
    /**
     * Masculine ordinals indexed by value 0–20, used for ordinals below 20 and for the unit after
     * an ordinal ten.
     */
    public final String[] ordinalSpecialNumbersMale = {ZERO_IN_SPANISH, "primer", "segundo", "tercer", "cuarto",
            "quinto",
            "sexto", "séptimo", "octavo", "noveno", "décimo", "undécimo", "duodécimo", "decimotercero", "decimocuarto",
            "decimoquinto", "decimosexto", "decimoséptimo", "decimoctavo", "decimonoveno", "vigésimo"};
    /**
     * Feminine counterpart of the masculine ordinal table, with the same indexes.
     */
    public final String[] ordinalSpecialNumbersFemale = {ZERO_IN_SPANISH, "primera", "segunda", "tercera", "cuarta",
            "quinta", "sexta", "séptima", "octava", "novena", "decima", "undécima", "duodécima", "decimotercera",
            "decimocuarta", "decimoquinta", "decimosexta", "decimoséptima", "decimoctava", "decimonovena", "vigésima"};
    /**
     * Ordinal words chosen for GenderEuropean.NEUTER, with the same indexes as the masculine
     * table.
     */
    public final String[] ordinalSpecialNumbersNeutral = {ZERO_IN_SPANISH, "primero", "segundo", "tercero", "cuarto",
            "quinto",
            "sexto", "séptimo", "octavo", "noveno", "décimo", "undécimo", "duodécimo", "decimotercer", "decimocuarto",
            "decimoquinto", "decimosexto", "decimoséptimo", "decimoctavo", "decimonoveno", "vigésimo"};
    /**
     * Tens words indexed by the tens digit; slots 0–2 are null because every value below 30 comes
     * from basicNumbers.
     */
    public String[] tensNumbers = {null, null, null, "treinta", "cuarenta", "cincuenta", "sesenta", "setenta",
            "ochenta", "noventa"};

    /**
     * Maps each gender to its ordinal tens table; it is read only for ordinals 20–99, where a
     * gender without an entry would give a null array.
     */
    public HashMap<GenderEuropean, String[]> ordinalTens = new HashMap<>();
    /**
     * Ordinal tens indexed by the tens digit (2 is twenty); slots 0 and 1 are null because
     * ordinals below 20 come from the special tables.
     */
    public String[] ordinalTensMasc = {null, null, "vigésimo", "trigésimo", "cuadragésimo", "quincuagésimo",
            "sexagésimo", "septuagésimo", "octogésimo", "nonagésimo", "centésimo"};
    public String[] ordinalTensNeu = {null, null, "vigésimo", "trigésimo", "cuadragésimo", "quincuagésimo",
            "sexagésimo", "septuagésimo", "octogésimo", "nonagésimo", "centésimo"};
    public String[] ordinalTensFem = {null, null, "vigésima", "trigésima", "cuadragésima", "quincuagésima",
            "sexagésima", "septuagésima", "octogésima", "nonagésima", "centésima"};

    /**
     * Cardinal hundreds stems indexed by the hundreds digit; for digits 2–9 an ending from
     * masc100End or fem100End is appended, so 3 becomes "trescientos" or "trescientas".
     */
    public String[] hundredsNumbers = {null, "ciento", "doscient", "trescient", "cuatrocient", "quinient", "seiscient",
            "setecient", "ochocient", "novecient"};

    public String masc100End = "os";
    public String fem100End = "as";

    /**
     * Ordinal hundreds stems indexed by the hundreds digit; the gender ending "o" or "a" is
     * appended later.
     */
    private final String[] ordinalHundredsStems = {null, "centésim", "ducentésim", "tricentésim", "cuadringentésim",
            "quingentésim", "sexcentésim", "septingentésim", "octingentésim", "noningentésim"};

    public SpanishNumberToWords() {
        super();
        // The ordinal tens map starts empty, so it must be filled here before any ordinal from 20
        // to 99 can be verbalized.
        setOrdinalTens();
    }

    private void setOrdinalTens() {
        ordinalTens.put(GenderEuropean.MASCULINE, ordinalTensMasc);
        ordinalTens.put(GenderEuropean.NEUTER, ordinalTensNeu);
        ordinalTens.put(GenderEuropean.FEMININE, ordinalTensFem);
    }

    /*
     * Verbalizes the thousands of millions (millardos) part of the number.
     */
    private void vebalizeBillions(final long powerOf, List<String> result) {
        // Takes digits 9–11 counting from 0 at the units, e.g. 5_250_000_000 % 10^12 / 10^9 = 5,
        // giving "cinco millardos"; a group of exactly 1 uses the fixed singular phrase, and 0
        // adds nothing.
        int power = (int) (powerOf % 1000000000000L / 1000000000L);
        if (power == 1) {
            result.add("un millardo");
        } else if (power > 1) {
            result.add(verbalizeLessThanOneThousand(power, true, GenderEuropean.MASCULINE, false));
            result.add("millardos");
        }
    }

    private void vebalizeMillions(final long powerOf, List<String> result) {
        // Takes digits 6–8: 2_500_000 gives 2, so the words are "dos millones".
        int power = (int) (powerOf % 1000000000L / 1000000L);
        if (power == 1) {
            result.add("un millón");
        } else if (power > 1) {
            result.add(verbalizeLessThanOneThousand(power, true, GenderEuropean.MASCULINE, false));
            result.add("millones");
        }
    }

    private void vebalizeThousands(final long powerOf, List<String> result,boolean isCardinal) {
        // Takes digits 3–5; a group of exactly 1 is bare "mil" without "un", and larger groups are
        // followed by the same invariable "mil", e.g. 21_000 gives "veintiún mil".
        int power = (int) (powerOf % 1000000L / 1000L);
        if (power == 1) {
            result.add("mil");
        } else if (power > 1) {
            result.add(verbalizeLessThanOneThousand(power, true, GenderEuropean.MASCULINE, false));
            result.add("mil");
        }
    }

    private void vebalizeTrillions(final long powerOf, List<String> result) {
        // Takes digits 12–14, the highest group, since convert rejects anything above
        // 999999999999999.
        int power = (int) (powerOf % 1000000000000000L / 1000000000000L);
        if (power == 1) {
            result.add("un billón");
        } else if (power > 1) {
            result.add(verbalizeLessThanOneThousand(power, true, GenderEuropean.MASCULINE, false));
            result.add("billones");
        }
    }

    /*
     * Helper method to verbalize number < 10
     */
    private String verbalizeLessTen(final int powerOf, final boolean isCardinal, final GenderEuropean gender) {
        // A cardinal 1 depends on gender; other digits come straight from basicNumbers, and 0
        // yields "cero".
        if (isCardinal) {
            if (powerOf == 1) {
                switch (gender) {
                    case FEMININE:
                        return "una";
                    case NEUTER:
                        return "uno";
                    case MASCULINE:
                        return "un";
                    default:
                        throw new IllegalArgumentException();
                }
            } else {
                return basicNumbers[powerOf];
            }

        } else {
            // Ordinal digits index the gender's special table directly.
            switch (gender) {
                case FEMININE:
                    return ordinalSpecialNumbersFemale[powerOf];
                case NEUTER:
                    return ordinalSpecialNumbersNeutral[powerOf];
                case MASCULINE:
                    return ordinalSpecialNumbersMale[powerOf];
                default:
                    throw new IllegalArgumentException();
            }

        }
    }

    /*
     * Helper method to verbalize number < 100
     */
    private String verbalizeLessThanOneHundred(final int powerOf, final boolean isCardinal,
                                               final GenderEuropean gender) {
        if (isCardinal) {
            return verbalizeLessThanOneHundredCardinal(powerOf, gender);
        } else {
            return verbalizeLessThanOneHundredOrdinal(powerOf, gender);
        }
    }

    /*
     * Helper method to verbalize cardinal numbers < 100
     */
    private String verbalizeLessThanOneHundredCardinal(final int powerOf, final GenderEuropean gender) {
        if (powerOf < 10) {
            return verbalizeLessTen(powerOf, true, gender);
        } else if (powerOf == SpanishNumberToWords.NUMBER_TWENTY_ONE) {
            switch (gender) {
                case FEMININE:
                    return "veintiuna";
                case NEUTER:
                    return "veintiuno";
                case MASCULINE:
                    return "veintiún";
                default:
                    throw new IllegalArgumentException();
            }
        } else if (powerOf < 30) {
            return basicNumbers[powerOf];
        } else {
            // From 30 up, the tens word and the unit are joined with " y ", and the unit takes the
            // gender: 31 feminine gives "treinta y una".
            int rest = powerOf % 10;
            if (rest == 0) {
                return tensNumbers[powerOf / 10];
            } else {
                return tensNumbers[powerOf / 10] + SpanishNumberToWords.AND_IN_SPANISH_WITH_SPACES
                        + verbalizeLessTen(rest, true, gender);
            }
        }
    }

    /*
     * Helper method to verbalize ordinal numbers < 100
     */
    private String verbalizeLessThanOneHundredOrdinal(final int powerOf, final GenderEuropean gender) {
        // Ordinals below 20 are single table words, so 15 feminine is "decimoquinta".
        if (powerOf < 20) {
            switch (gender) {
                case FEMININE:
                    return ordinalSpecialNumbersFemale[powerOf];
                case NEUTER:
                    return ordinalSpecialNumbersNeutral[powerOf];
                case MASCULINE:
                    return ordinalSpecialNumbersMale[powerOf];
                default:
                    throw new IllegalArgumentException();
            }
        } else {
            // From 20 up, the gender's ordinal ten is followed by a separate ordinal unit, e.g. 23
            // masculine gives "vigésimo tercer".
            int rest = powerOf % 10;
            if (rest == 0) {
                return ordinalTens.get(gender)[powerOf / 10];
            } else {
                return ordinalTens.get(gender)[powerOf / 10] + " "
                        + verbalizeLessTen(rest, false, gender);
            }
        }
    }

    /*
     * Helper method to verbalize number < 1000
     */
    private String verbalizeLessThanOneThousand(final int powerOf, final boolean isCardinal,
                                                final GenderEuropean gender, boolean isSpecialEnding) {
        // isSpecialEnding marks the last group of the number; only that group may be ordinal below
        // 100 or take feminine hundreds, while scale multipliers pass false.
        int hundreds = powerOf / 100;
        String hundredsString;
        // Below 100 the cardinal flag is honoured only for the last group; otherwise the cardinal
        // form is forced.
        if (hundreds == 0) {
            if (isSpecialEnding) {
                return verbalizeLessThanOneHundred(powerOf, isCardinal, gender);
            } else {
                return verbalizeLessThanOneHundred(powerOf, true, gender);
            }
        } else {
            String ys = "";
            int powerOfOverHundred = powerOf % 100;

            // Ordinal hundreds join a gendered stem to an ordinal remainder, e.g. 305 feminine
            // gives "tricentésima quinta".
            if (!isCardinal) {
                String ordinalHundreds = ordinalHundredsStems[hundreds]
                        + (gender == GenderEuropean.FEMININE ? "a" : "o");
                return powerOfOverHundred == 0 ? ordinalHundreds
                        : ordinalHundreds + " " + verbalizeLessThanOneHundred(powerOfOverHundred, false, gender);
            }
            // ys holds the spoken remainder with a leading space and stays empty when the hundreds
            // are exact.
            if (powerOfOverHundred != 0) {
                ys = " " + verbalizeLessThanOneHundred(powerOfOverHundred, true, gender);
            }
            // Exactly 100 is "cien"; 101–199 are "ciento" followed by the remainder.
            if (powerOfOverHundred == 0 & hundreds == 1) {
                hundredsString = "cien";
            } else if (hundreds == 1) {
                hundredsString = "ciento";
                hundredsString += " " + verbalizeLessThanOneHundred(powerOfOverHundred, true, gender);
            } else {
                // For hundreds digits 2–9 the stem takes "as" only in a feminine last group, so
                // 250 is "doscientas cincuenta" there but "doscientos cincuenta" before "mil".
                hundredsString = hundredsNumbers[hundreds];
                if (gender == GenderEuropean.FEMININE && isSpecialEnding) {
                    hundredsString += fem100End;
                } else {
                    hundredsString += masc100End;
                }
                hundredsString += ys;
            }
            return hundredsString;
        }
    }

    /*
     * Main method to verbalize any long number according to Spanish rules
     */
    @Override
    public String convert(final long smallNumber, SpanishMetaNumber spanishSpecific) {
        GenderEuropean gender = spanishSpecific.gender();
        List<String> portions = new ArrayList<>();

        long number = smallNumber;
        // Numbers above fifteen digits have no group helper and are rejected; a negative value is
        // spoken as "menos" followed by the words for its absolute value.
        if (number > 999999999999999L) {
            throw new IllegalArgumentException("Number to verbalize is too big.");
        } else if (number < 0) {
            portions.add("menos");
            number = -number;
        } else if (number == 0L) {
            return ZERO_IN_SPANISH;
        } else if ((!spanishSpecific.isCardinal()) & (number < 10)) {
            return verbalizeLessTen((int) number, false, gender);
        }

        // verbalize TRILLIONS
        vebalizeTrillions(number, portions);
        // verbalize BILLIONS
        vebalizeBillions(number, portions);
        // verbalize MILLIONS
        vebalizeMillions(number, portions);
        // verbalize THOUSANDS
        vebalizeThousands(number, portions, spanishSpecific.isCardinal());
        // verbalize REST
        int rest = (int) (number % 1000);
        // Only numbers below 1000 keep the ordinal flag for this group; for larger numbers the
        // remainder is always cardinal, though it still takes the requested gender. A zero
        // remainder adds nothing.
        if (rest > 0) {
            if (number < 1000) {
                portions.add(verbalizeLessThanOneThousand(rest, spanishSpecific.isCardinal(), gender, true));
            } else {
                portions.add(verbalizeLessThanOneThousand(rest, true, gender, true));
            }

        }
        // A masculine whole number of millions ends with "de", e.g. 2_000_000 gives "dos millones
        // de"; zero has already returned, so this applies only from one million up.
        if (number % 1_000_000 == 0 && spanishSpecific.gender() == GenderEuropean.MASCULINE)
        {
            portions.add("de");
        }
        // Parts are joined with single spaces in the order they were added, largest group first.
        return StringUtils.join(" ", portions);
    }

}
