/*
 * Turns a long into Polish words, as a cardinal or an ordinal, inflected for the case, gender,
 * animity and count held in a PolishMetaNumber. convert is the entry point. Ordinals go to
 * verbalizeOrdinal, which picks a stem from the ORDINAL_STEM tables and adds a case ending through
 * inflectOrdinal. Cardinals other than one go through toCardinal, which splits by magnitude into
 * the units, tens, hundreds, thousands and big-number helpers, and these recurse on the remainder.
 * The ending maps are static fields that the constructor fills, so every instance shares them and
 * each new instance refills them; verbalizeFloat reuses convert to read decimal fractions.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number2words;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.animity.AnimityEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseEuropean;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of the AbstractNumberToWords class for the Polish
 * language.
 */
public class PolishNumberToWords extends AbstractNumberToWords<PolishMetaNumber> {

    /**
     * The value one, used both as a digit to compare against and as the grammatical count for
     * singular.
     */
    public static final int SINGULAR = 1;
    /**
     * Only this ordinal value gets the prefixed form built from the ordinal of 1000.
     */
    public static final int TWO_THOUSAND = 2000;
    /**
     * Exclusive upper bound for thousandsToCardinal in toCardinal; values from 1000000 up go to
     * bigNumberToCardinal.
     */
    public static final long HUNDRED_THOUSAND = 1000000L;
    /**
     * Indexed directly by the value 0 to 19; the helpers for 5 to 9 and for hundreds also derive
     * oblique stems from these entries by dropping the last character.
     */
    public static final String[] CARDINAL_WORDS = {
            "zero", "jeden", "dwa", "trzy", "cztery", "pi\u0119\u0107",
            "sze\u015b\u0107", "siedem", "osiem", "dziewi\u0119\u0107", "dziesi\u0119\u0107",
            "jedena\u015bcie", "dwana\u015bcie", "trzyna\u015bcie", "czterna\u015bcie",
            "pi\u0119tna\u015bcie", "szesna\u015bcie", "siedemna\u015bcie", "osiemna\u015bcie",
            "dziewi\u0119tna\u015bcie"
    };
    /**
     * Nominative tens, indexed by the tens digit minus 2, so index 0 is 20 and index 7 is 90.
     */
    public static final String[] CARDINAL_TENS = {
            "dwadzie\u015bcia", "trzydzie\u015bci", "czterdzie\u015bci", "pi\u0119\u0107dziesi\u0105t",
            "sze\u015b\u0107dziesi\u0105t", "siedemdziesi\u0105t", "osiemdziesi\u0105t", "dziewi\u0119\u0107dziesi\u0105t"
    };
    /**
     * Same indexing as CARDINAL_TENS; tensToCardinal appends "u" to these outside the non-personal
     * nominative.
     */
    public static final String[] CARDINAL_TEN_STEMS = {
            "dwudziest", "trzydziest", "czterdziest", "pi\u0119\u0107dziesi\u0119ci",
            "sze\u015b\u0107dziesi\u0119ci", "siedemdziesi\u0119ci", "osiemdziesi\u0119ci", "dziewi\u0119\u0107dziesi\u0119ci"
    };
    /**
     * Nominative hundreds, indexed by the hundreds digit minus 1.
     */
    public static final String[] CARDINAL_HUNDREDS = {
            "sto", "dwie\u015bcie", "trzysta", "czterysta", "pi\u0119\u0107set",
            "sze\u015b\u0107set", "siedemset", "osiemset", "dziewi\u0119\u0107set"
    };
    /**
     * Indexed by main-number length / 6 - 1 in exponentLengthToString, which then adds "lion" or
     * "liard".
     */
    public static final String[] EXPONENT_PREFIXES = {
            "mi", "bi", "try", "kwadry", "kwinty", "seksty", "septy", "okty",
            "nony", "decy"
    };
    /**
     * Indexed by the value 0 to 9; the entries for 2 and 3 are the only ones inflectOrdinal treats
     * as palatal, and it matches them by whole-string equality.
     */
    public static final String[] ORDINAL_STEM_ONES = {
            "zerow", "pierwsz", "drugi", "trzeci", "czwart", "pi\u0105t",
            "sz\u00f3st", "si\u00f3dm", "\u00f3sm", "dziewi\u0105t"
    };
    /**
     * Indexed by value minus 10.
     */
    public static final String[] ORDINAL_STEM_TEENS = {
            "dziesi\u0105t", "jedenast", "dwunast", "trzynast", "czternast",
            "pi\u0119tnast", "szesnast", "siedemnast", "osiemnast", "dziewi\u0119tnast"
    };
    /**
     * Indexed by the tens digit minus 2, like CARDINAL_TENS.
     */
    public static final String[] ORDINAL_STEM_TENS = {
            "dwudziest", "trzydziest", "czterdziest", "pi\u0119\u0107dziesi\u0105t",
            "sze\u015b\u0107dziesi\u0105t", "siedemdziesi\u0105t", "osiemdziesi\u0105t", "dziewi\u0119\u0107dziesi\u0105t"
    };
    /**
     * Indexed by value / 100 - 1, so the tenth entry serves exactly 1000.
     */
    public static final String[] ORDINAL_STEM_HUNDREDS = {
            "setn", "dwusetn", "trzechsetn", "czterechsetn", "pi\u0119\u0107setn",
            "sze\u015b\u0107setn", "siedemsetn", "osiemsetn", "dziewi\u0119\u0107setn", "tysi\u0119czn"
    };
    /**
     * Indexed by the number of fraction digits minus 1, so verbalizeFloat accepts 1 to 6 digits;
     * each entry begins with a space, and an ending completes it.
     */
    public static final String[] FLOAT_SUFFIX = {
            " dziesi\u0105t", " setn", " tysi\u0119czn", " dziesi\u0119ciotysi\u0119czn",
            " stutysi\u0119czn", " milionow"
    };
    /**
     * Each ending array lists its forms in the order NOM, GEN, DAT, INSTR, LOC, which is the key
     * order initCaseMapping assigns; there is no accusative entry, so ACC must be mapped to
     * another case before lookup.
     */
    public static final String[] ORDINAL_INFLECTIONS_FEM_SG = {"a", "ej", "ej", "\u0105", "ej"};
    public static final String[] ORDINAL_INFLECTIONS_MASC_SG = {"y", "ego", "emu", "ym", "ym"};
    public static final String[] ORDINAL_INFLECTIONS_NEUT_SG = {"e", "ego", "emu", "ym", "ym"};
    public static final String[] ORDINAL_INFLECTIONS_PL = {"e", "ych", "ym", "ymi", "ych"};
    /**
     * Endings after the stem "dw" for 2 in oblique cases; the constructor also uses this masculine
     * set for neuter.
     */
    public static final String[] CARDINAL_INFLECTIONS_MASC = {"aj", "\u00f3ch", "\u00f3m", "oma", "u"};
    public static final String[] CARDINAL_INFLECTIONS_FEM = {"ie", "\u00f3ch", "\u00f3m", "iema", "u"};
    /**
     * Endings for 5 to 9 outside the non-personal nominative; the NOM entry also serves the
     * personal nominative.
     */
    public static final String[] BASIC_CARDINAL_INFLECTIONS = {"u", "u", "u", "oma", "u"};
    /**
     * Endings after "trz" or "czter" for 3 and 4 outside the nominative.
     */
    public static final String[] CARDINAL_INFLECTIONS_34 = {"ej", "ech", "em", "ema", "ech"};
    /**
     * Used alone for exactly one thousand, with no numeral before it.
     */
    public static final String[] THOUSAND_DECLINATION_SG = {"tysi\u0105c", "tysi\u0105ca", "tysi\u0105cowi", "tysi\u0105cem", "tysi\u0105cu"};
    /**
     * Used after a multiplier. The NOM form applies only when the multiplier ends in 2 to 4
     * outside 12 to 14; otherwise the genitive replaces the nominative.
     */
    public static final String[] THOUSAND_DECLINATION_PL = {"tysi\u0105ce", "tysi\u0119cy", "tysi\u0105com", "tysi\u0105cami", "tysi\u0105cach"};
    /**
     * Appended to the exponent word for every multiplier other than one, using the same 2-to-4
     * rule as the thousands.
     */
    public static final String[] MILLION_INFLECTIONS_PL = {"y", "\u00f3w", "om", "ami", "ach"};
    public static final String WORD_DWAJ = "dwaj";
    public static final String WORD_DWA = "dwa";
    public static final String WORD_DWIE = "dwie";
    public static final String WORD_JEDEN = "jeden";
    public static final String PREFIX_DWUSTU = "dwustu";
    public static final String PREFIX_DWU = "dwu";
    public static final String SUFFIX_STU = "stu";
    public static final String WORD_ZERO = "zero";
    public static final String ENDING_A = "a";
    public static final String ENDING_E = "e";
    public static final String ENDING_Y = "y";
    public static final String ENDING_EJ = "ej";
    public static final String ENDING_EGO = "ego";
    public static final String ENDING_EMU = "emu";
    public static final String ENDING_YM = "ym";
    public static final String ENDING_YMI = "ymi";
    public static final String ENDING_ACH = "ach";
    public static final String ENDING_YCH = "ych";
    public static final String WORD_TRZECI = "trzeci";
    public static final String SUFFIX_CIUSET = "ciuset";
    public static final String ENDING_A_NASAL = "\u0105";
    public static final String ENDING_I = "i";
    public static final String ENDING_LION = "lion";
    public static final String ENDING_LIARD = "liard";
    public static final String STEM_JEDN = "jedn";
    public static final String STEM_TRZECI = "trzeci";
    public static final String STEM_DRUGI = "drugi";
    public static final String WORD_DRUDZY = "drudzy";
    public static final String STEM_DW = "dw";
    public static final String STEM_TRZ = "trz";
    public static final String STEM_CZTER = "czter";
    public static final String INFIX_CI = "ci";
    public static final String FLOAT_INFIX_WORD = " i ";
    public static final String MINUS_PREFIX = "minus ";
    public static final String ENDING_AMI = "ami";
    public static final String ENDING_AJ = "aj";
    public static final String ENDING_U = "u";
    public static final String ENDING_OM = "om";
    public static final String ENDING_OMA = "oma";
    public static final int NINE = 9;
    public static final int EIGHT = 8;
    public static final int SEVEN = 7;
    public static final String PREFIX_STU = "stu";
    public static final String PREFIX_OSMI = "o\u015bmi";
    public static final String PREFIX_SIEDMI = "siedmi";
    public static final String ENDING_IE = "ie";
    public static final String ENDING_EM = "em";
    public static final char CHARACTER_C = 'c';
    public static final char CHARACTER_T = 't';
    public static final char CHARACTER_Y = 'y';
    public static final char CHARACTER_0 = '0';
    /**
     * How many entries initCaseMapping reads from each ending array; a shorter array would throw.
     */
    public static final int NUMBER_OF_CASES_WITHOUT_ACC = 5;

    /**
     * Static and reassigned by every constructor call, so all instances read the maps of the most
     * recently built one.
     */
    public static Map<GenderEuropean, Map<CaseEuropean, String>> ordinalInflections;
    public static Map<CaseEuropean, String> ordinalPluralInflections;
    public static Map<GenderEuropean, Map<CaseEuropean, String>> cardinalInflections2;
    public static Map<CaseEuropean, String> cardinalInflections34;
    public static Map<CaseEuropean, String> basicCardinalInflections;
    public static Map<CaseEuropean, String> oneThousand;
    public static Map<CaseEuropean, String> twoThousands;
    public static Map<CaseEuropean, String> twoMillions;

    public PolishNumberToWords() {
        ordinalInflections = new HashMap<>();
        ordinalInflections.put(GenderEuropean.FEMININE, initCaseMapping(ORDINAL_INFLECTIONS_FEM_SG));
        ordinalInflections.put(GenderEuropean.MASCULINE, initCaseMapping(ORDINAL_INFLECTIONS_MASC_SG));
        ordinalInflections.put(GenderEuropean.NEUTER, initCaseMapping(ORDINAL_INFLECTIONS_NEUT_SG));

        ordinalPluralInflections = initCaseMapping(ORDINAL_INFLECTIONS_PL);

        cardinalInflections2 = new HashMap<>();
        cardinalInflections2.put(GenderEuropean.MASCULINE, initCaseMapping(CARDINAL_INFLECTIONS_MASC));
        cardinalInflections2.put(GenderEuropean.FEMININE, initCaseMapping(CARDINAL_INFLECTIONS_FEM));
        // Neuter shares the masculine endings for 2, so only feminine differs.
        cardinalInflections2.put(GenderEuropean.NEUTER, initCaseMapping(CARDINAL_INFLECTIONS_MASC));

        cardinalInflections34 = initCaseMapping(CARDINAL_INFLECTIONS_34);

        basicCardinalInflections = initCaseMapping(BASIC_CARDINAL_INFLECTIONS);

        oneThousand = initCaseMapping(THOUSAND_DECLINATION_SG);
        twoThousands = initCaseMapping(THOUSAND_DECLINATION_PL);
        twoMillions = initCaseMapping(MILLION_INFLECTIONS_PL);
    }

    /**
     * Handles values of at least 1000000. It splits off the leading group of one to three digits
     * as the multiplier and verbalizes the rest recursively. For 2500000, the digits give
     * sub_number "2" and main_number "500000", and the exponent word is "milion". The multiplier 2
     * takes the plural nominative "y", and toCardinal reads the remainder, giving "dwa miliony"
     * followed by the words for 500000.
     */
    private String bigNumberToCardinal(long long_number, PolishMetaNumber polishNumber) {
        // Numbers with more than 15 digits are not verbalized; the number is returned as digits.
        if (long_number > 999999999999999L) {
            return Long.toString(long_number);
        }
        if (long_number == 0) {
            return WORD_ZERO;
        }
        String string_number = Long.toString(long_number);
        String sub_number;
        String main_number;
        String exponent;
        String sub_cardinal;
        // The digit count modulo 3 is the size of the leading group, and zero means a full
        // three-digit group, so 123456789 gives sub_number "123" and a six-digit main_number.
        int length = string_number.length() % 3;
        if (length > 0) {
            sub_number = string_number.substring(0, length);
        } else {
            sub_number = string_number.substring(0, 3);
        }
        main_number = string_number.substring(sub_number.length());
        exponent = exponentLengthToString(main_number.length());

        CaseEuropean c = polishNumber.getCase();
        // A leading group of exactly "1" gets no numeral, and its exponent keeps the base form
        // with no leading space, so 1000000 reads as the bare exponent word.
        if (!sub_number.equals(Integer.toString(SINGULAR))) {
            int sub_num = Integer.parseInt(sub_number);
            // The multiplier is counted as masculine whatever the caller's gender, keeping the
            // caller's case and animity.
            PolishMetaNumber temp = new PolishMetaNumber(polishNumber.isCardinal(), GenderEuropean.MASCULINE, polishNumber.animity(), polishNumber.getNumber().intValue(),
                    polishNumber.getCase());
            int int_number_mod100 = sub_num % 100;
            int int_number_mod10 = sub_num % 10;
            // Multipliers ending in 2 to 4 outside 12 to 14, such as 2, 23 or 102, keep the case.
            // All others switch nominative to genitive, so 5 gives "milionów" and 21 does too.
            if ((int_number_mod100 <= 9 || int_number_mod100 >= 20) && int_number_mod10 <= 4 && int_number_mod10 > 1) {
                exponent = " " + exponent + twoMillions.get(c);
            } else {
                c = (c == CaseEuropean.NOM) ? CaseEuropean.GEN : c;
                exponent = " " + exponent + twoMillions.get(c);
            }
            sub_cardinal = toCardinal(Integer.parseInt(sub_number), temp);
        } else {
            sub_cardinal = "";
        }

        String add = "";
        // The remainder is verbalized only if it holds a non-zero digit, so 3000000 ends after the
        // exponent word.
        for (int i = 0; i < main_number.length(); i++) {
            if (main_number.charAt(i) != CHARACTER_0) {
                add = toCardinal(Long.parseLong(main_number), polishNumber);
                break;
            }
        }

        // The space before the remainder is added only when a remainder exists.
        return StringHelper.concat3(sub_cardinal, (add.length() > 0) ? StringHelper.concat(exponent, " ") : exponent, add);
    }

    /**
     * length must be at least 6, or the index goes negative and throws. Multiples of 6 give a
     * "lion" word and the lengths in between give a "liard" word: 6 gives "milion", 9 gives
     * "miliard" and 12 gives "bilion".
     */
    public static String exponentLengthToString(int length) {
        String exponent = EXPONENT_PREFIXES[length / 6 - 1];
        if (length % 6 == 0) {
            return StringHelper.concat(exponent, ENDING_LION);
        } else {
            return StringHelper.concat(exponent, ENDING_LIARD);
        }
    }

    /**
     * Takes 100 to 999. The non-personal nominative uses the table; every other case builds an
     * oblique form. In those forms 1 gives "stu", 2 gives "dwustu", 3 and 4 add "stu" to the
     * cardinal, and 5 to 9 drop the last letter and add "ciuset". For 305 in the genitive,
     * "trzystu" joins toCardinal(5), which is "pięciu", giving "trzystu pięciu".
     */
    private String hundredsToCardinal(int n, PolishMetaNumber polishNumber) {
        int m = n / 100;
        String cardinal;
        if (polishNumber.getCase() == CaseEuropean.NOM && polishNumber.animity() != AnimityEuropean.PERSON) {
            cardinal = CARDINAL_HUNDREDS[m - 1];
        } else {
            if (m == SINGULAR) {
                cardinal = PREFIX_STU;
            } else if (m == 2) {
                cardinal = PREFIX_DWUSTU;
            } else if (m < 5) {
                StringBuilder cardinalBuilder = new StringBuilder();
                cardinal = cardinalBuilder.append(CARDINAL_WORDS[m]).append(PREFIX_STU).toString();
            } else {
                String word = CARDINAL_WORDS[m];
                cardinal = word.substring(0, word.length() - 1) + SUFFIX_CIUSET;
            }
        }
        // The two-digit remainder goes back through toCardinal with the same meta, so teens, tens
        // and units each pick their own form.
        n = n % 100;
        cardinal = StringHelper.concat(cardinal,
                (n != 0) ? StringHelper.newBuilder(" ").append(toCardinal(n, polishNumber)).toString() : "");
        return cardinal;
    }

    /**
     * Adds a regular adjective ending to an ordinal stem, and c must already be free of ACC.
     * Masculine personal nominative and locative skip the maps: a final "t" becomes "c" and "i" is
     * added, so "czwart" becomes "czwarci". The plural flag does not change this branch.
     */
    private String inflectNonPalatal(String stem, GenderEuropean gender, boolean plural,
            CaseEuropean c, AnimityEuropean animity) {
        Map<CaseEuropean, String> inflections;
        if (!plural) {
            inflections = ordinalInflections.get(gender);
        } else {
            inflections = ordinalPluralInflections;
        }

        if (gender == GenderEuropean.MASCULINE && animity == AnimityEuropean.PERSON &&
                (c == CaseEuropean.NOM || c == CaseEuropean.LOC)) {
            if (stem.charAt(stem.length() - 1) == CHARACTER_T) {
                stem = stem.substring(0, stem.length() - 1) + CHARACTER_C;
            }
            stem = StringHelper.concat(stem, ENDING_I);
        } else {
            // Singular endings come from the gender's map and plural endings from the one shared
            // plural map, so "pierwsz" plus GEN "ego" gives "pierwszego".
            stem = StringHelper.newBuilder(stem).append(inflections.get(c)).toString();
        }
        return stem;
    }

    /**
     * Entry point for all ordinal inflection; replaceAcc resolves ACC first, because the ending
     * maps have no ACC key.
     */
    private String inflectOrdinal(String stem, GenderEuropean gender, boolean plural,
            CaseEuropean c, AnimityEuropean animity) {
        c = (c == CaseEuropean.ACC) ? replaceAcc(gender, plural, animity) : c;

        // Only the exact stems for 2 and 3 take the palatal path; all other stems, including those
        // for 20 or 30, take the regular one.
        if (stem.equals(STEM_DRUGI) || stem.equals(STEM_TRZECI)) {
            stem = inflectPalatal(stem, gender, plural, c, animity);
        } else {
            stem = inflectNonPalatal(stem, gender, plural, c, animity);
        }

        return stem;
    }

    private String inflectPalatal(String stem, GenderEuropean gender, boolean plural,
            CaseEuropean c, AnimityEuropean animity) {
        Map<CaseEuropean, String> inflections;

        // For feminine, the stem for 2 loses its final "i" before the ending is added, as in
        // "drug" plus "a".
        if (stem.equals(STEM_DRUGI) && gender == GenderEuropean.FEMININE) {
            stem = stem.substring(0, stem.length() - 1);
        }

        // Masculine personal nominative and locative return fixed forms with no ending: the stem
        // for 2 becomes "drudzy" and the stem for 3 stays as it is.
        if (gender == GenderEuropean.MASCULINE && animity == AnimityEuropean.PERSON &&
                (c == CaseEuropean.NOM || c == CaseEuropean.LOC)) {
            if (stem.equals(STEM_DRUGI)) {
                stem = WORD_DRUDZY;
            } else if (stem.equals(STEM_TRZECI)) {
                stem = STEM_TRZECI;
            }
        } else {
            if (!plural) {
                inflections = ordinalInflections.get(gender);
            } else {
                inflections = ordinalPluralInflections;
            }
            String ending = inflections.get(c);
            // After these stems a leading "y" of the ending is dropped, so "trzeci" plus "ym"
            // gives "trzecim" and the masculine nominative "y" adds nothing. Endings such as "ego"
            // are added whole, giving "trzeciego".
            stem = StringHelper.concat(stem, ending.charAt(0) == ENDING_Y.charAt(0) ? ending.substring(1) : ending);
        }

        return stem;
    }

    /**
     * Pairs the first five strings with NOM, GEN, DAT, INSTR and LOC in that order. Extra entries
     * are ignored, a shorter array throws, and ACC is never a key.
     */
    private HashMap<CaseEuropean, String> initCaseMapping(final String[] strings) {
        CaseEuropean[] key = {
                CaseEuropean.NOM, CaseEuropean.GEN, CaseEuropean.DAT, CaseEuropean.INSTR, CaseEuropean.LOC
        };

        HashMap<CaseEuropean, String> hashMap = new HashMap<>();
        for (int i = 0; i < NUMBER_OF_CASES_WITHOUT_ACC; i++) {
            hashMap.put(key[i], strings[i]);
        }
        return hashMap;
    }

    /**
     * Chooses the case whose ending stands in for the accusative. Feminine singular uses INSTR,
     * whose ending is "ą". Masculine singular uses GEN only for ANIM and NOM for every other
     * animity, and neuter singular uses NOM. Plurals use GEN only for masculine PERSON.
     */
    private CaseEuropean replaceAcc(GenderEuropean gender, boolean plural, AnimityEuropean animity) {
        CaseEuropean c;
        if (!plural) {
            if (gender == GenderEuropean.FEMININE) {
                c = CaseEuropean.INSTR;
            } else if (gender == GenderEuropean.MASCULINE) {
                c = (animity == AnimityEuropean.ANIM) ? CaseEuropean.GEN : CaseEuropean.NOM;
            } else {
                c = CaseEuropean.NOM;
            }
        } else {
            c = (gender == GenderEuropean.MASCULINE && animity == AnimityEuropean.PERSON) ?
                    CaseEuropean.GEN : CaseEuropean.NOM;
        }
        return c;
    }

    /**
     * Takes 20 to 99. The non-personal nominative reads CARDINAL_TENS; every other case adds "u"
     * to the oblique stem. For 47 in the dative, "czterdziestu" joins unitsToCardinal(7), which is
     * "siedmiu".
     */
    private String tensToCardinal(int n, PolishMetaNumber polishNumber) {
        int m = n / 10;
        String cardinal;
        int r = n % 10;

        if (polishNumber.getCase() == CaseEuropean.NOM && polishNumber.animity() != AnimityEuropean.PERSON) {
            cardinal = CARDINAL_TENS[m - 2];
        } else {
            cardinal = StringHelper.appendTwo(new StringBuilder(), CARDINAL_TEN_STEMS[m - 2], ENDING_U);
        }

        // A units digit of zero adds nothing, so 40 is the tens word alone. The units digit goes
        // straight to unitsToCardinal, so a trailing 1 is always "jeden".
        cardinal = StringHelper.concat(cardinal,
                (r != 0) ? StringHelper.newBuilder(" ").append(unitsToCardinal(r, polishNumber)).toString() : "");

        return cardinal;
    }

    /**
     * Takes 1000 up to 999999 as an int. Exactly one thousand uses oneThousand for the case, with
     * no numeral. Any other multiplier m is read as masculine and followed by a plural form chosen
     * by the 2-to-4 rule. 23000 in the nominative ends in 3 and gives "dwadzieścia trzy tysiące",
     * while 12000 is a teen and switches to the genitive, giving "dwanaście tysięcy".
     */
    private String thousandsToCardinal(int n, PolishMetaNumber polishNumber) {
        String cardinal;
        int m = n / 1000;

        CaseEuropean c = polishNumber.getCase();

        if (m == SINGULAR) {
            // c must not be ACC here, since these maps have no ACC key.
            cardinal = oneThousand.get(c);
        } else {
            PolishMetaNumber temp = new PolishMetaNumber(polishNumber.isCardinal(), GenderEuropean.MASCULINE,
                    polishNumber.animity(), polishNumber.getNumber().intValue(), polishNumber.getCase());
            int m_mod100 = m % 100;
            int m_mod10 = m % 10;
            if ((m_mod100 <= 9 || m_mod100 >= 20) && m_mod10 <= 4 && m_mod10 > 1) {
                cardinal = toCardinal(m, temp) + " " + twoThousands.get(c);
            } else {
                c = (c == CaseEuropean.NOM) ? CaseEuropean.GEN : c;
                cardinal = toCardinal(m, temp) + " " + twoThousands.get(c);
            }
        }

        // The remainder below 1000 recurses with the caller's meta, not the masculine copy.
        n = n % 1000;
        cardinal = StringHelper.concat(cardinal,
                (n != 0) ? StringHelper.newBuilder(" ").append(toCardinal(n, polishNumber)).toString() : "");

        return cardinal;
    }

    /**
     * Dispatches by magnitude, and each helper assumes its own range. A negative value reads as
     * "minus " followed by its absolute value. Teens come straight from CARDINAL_WORDS in every
     * case and gender.
     */
    private String toCardinal(long n, PolishMetaNumber polishNumber) {
        if (n < 0) {
            return StringHelper.newBuilder(MINUS_PREFIX).append(toCardinal(-n, polishNumber)).toString();
        } else if (n < 10) {
            return unitsToCardinal((int) n, polishNumber);
        } else if (n < 20) {
            return CARDINAL_WORDS[(int) n];
        } else if (n < 100) {
            return tensToCardinal((int) n, polishNumber);
        } else if (n < 1000) {
            return hundredsToCardinal((int) n, polishNumber);
        } else if (n < HUNDRED_THOUSAND) {
            return thousandsToCardinal((int) n, polishNumber);
        } else { // n >= HUNDRED_THOUSAND
            return bigNumberToCardinal(n, polishNumber);
        }
    }

    /**
     * Takes 0 to 9, and zero and one are fixed words in every case. In the nominative, two depends
     * on gender and animity; in other cases "dw" takes an ending by gender and case, giving
     * feminine genitive "dwóch" and feminine instrumental "dwiema". Three and four add "y" in the
     * non-personal nominative and a CARDINAL_INFLECTIONS_34 ending elsewhere, so "czter" plus GEN
     * "ech" gives "czterech".
     */
    private String unitsToCardinal(int n, PolishMetaNumber polishNumber) {
        String cardinal;
        if (n == 0) {
            cardinal = WORD_ZERO;
        } else if (n == 1) {
            cardinal = "jeden";
        } else if (n == 2) {
            if (polishNumber.getCase() == CaseEuropean.NOM) {
                switch (polishNumber.gender()) {
                case MASCULINE:
                    if (polishNumber.animity() == AnimityEuropean.PERSON) {
                        cardinal = WORD_DWAJ;
                    } else {
                        cardinal = WORD_DWA;
                    }
                    break;

                case FEMININE:
                    cardinal = WORD_DWIE;
                    break;

                default:
                    cardinal = WORD_DWA;
                    break;
                }
            } else {
                cardinal = StringHelper.newBuilder(STEM_DW)
                        .append(cardinalInflections2.get(polishNumber.gender()).get(polishNumber.getCase()))
                        .toString();
            }
        } else if (n < 5) {
            String stem;
            if (n == 3) {
                stem = STEM_TRZ;
            } else {
                stem = STEM_CZTER;
            }
            if (polishNumber.getCase() == CaseEuropean.NOM) {
                if (polishNumber.gender() == GenderEuropean.MASCULINE && polishNumber.animity() == AnimityEuropean.PERSON) {
                    cardinal = StringHelper.concat(stem, ENDING_AJ);
                } else {
                    cardinal = StringHelper.concat(stem, ENDING_Y);
                }
            } else {
                cardinal = StringHelper.newBuilder(stem).append(cardinalInflections34.get(polishNumber.getCase())).toString();
            }
        } else {
            // Five to nine keep the table word only in the non-personal nominative. Otherwise 7
            // and 8 use their own stems, and the rest drop the last letter and add "ci", so 6 in
            // the genitive becomes "sześciu".
            if (polishNumber.getCase() == CaseEuropean.NOM && polishNumber.animity() != AnimityEuropean.PERSON) {
                cardinal = CARDINAL_WORDS[n];
            } else if (n == SEVEN) {
                cardinal = StringHelper.newBuilder(PREFIX_SIEDMI)
                        .append(basicCardinalInflections.get(polishNumber.getCase())).toString();
            } else if (n == EIGHT) {
                cardinal = StringHelper.newBuilder(PREFIX_OSMI)
                        .append(basicCardinalInflections.get(polishNumber.getCase())).toString();
            } else {
                String word = CARDINAL_WORDS[n];
                cardinal = word.substring(0, word.length() - 1) + INFIX_CI +
                        basicCardinalInflections.get(polishNumber.getCase());
            }

        }

        return cardinal;
    }

    /**
     * number must be non-negative, since it indexes the stem tables directly. The branch order
     * matters: round hundreds up to 1000 are caught before round tens. Compound values of 100 or
     * more read the leading part as a cardinal through convert with a newly built
     * PolishMetaNumber, and only the trailing part is an ordinal.
     */
    private String verbalizeOrdinal(long number, GenderEuropean gender, boolean plural, CaseEuropean c,
            AnimityEuropean animity) {
        String ordinalSubstring = "";
        if (number < 10) {
            ordinalSubstring = inflectOrdinal(ORDINAL_STEM_ONES[(int) number],
                    gender, plural, c, animity);
        } else if (number < 20) {
            ordinalSubstring = inflectOrdinal(ORDINAL_STEM_TEENS[(int) number - 10],
                    gender, plural, c, animity);

        } else if (number <= 1000 && number % 100 == 0) {
            ordinalSubstring = inflectOrdinal(ORDINAL_STEM_HUNDREDS[(int) number / 100 - 1],
                    gender, plural, c, animity);
        } else if (number < 100 && number % 10 == 0) {
            ordinalSubstring = inflectOrdinal(ORDINAL_STEM_TENS[(int) number / 10 - 2],
                    gender, plural, c, animity);
        } else if (number < 100) {
            // Below 100, the tens and the units are both inflected ordinals, so 23 in the
            // masculine nominative gives "dwudziesty trzeci".
            ordinalSubstring = StringHelper.concat3(
                    verbalizeOrdinal(number / 10 * 10, gender, plural, c, animity),
                    " ", verbalizeOrdinal(number % 10, gender, plural, c, animity));
        } else if (number == TWO_THOUSAND) {
            // Built as the prefix "dwu" plus the ordinal of 1000, which comes from the stem
            // "tysięczn".
            ordinalSubstring = StringHelper.concat(PREFIX_DWU,
                    verbalizeOrdinal(1000, gender, plural, c, animity));
        } else if (number % 100 == 0) {
            // Round hundreds above 1000 split at the thousands, so 1500 reads 1000 through convert
            // and 500 as the ordinal.
            ordinalSubstring = StringHelper.concat3(
                    convert(number / 1000 * 1000, new PolishMetaNumber()),
                    " ", verbalizeOrdinal(number % 1000, gender, plural, c, animity));
        } else {
            // Every other value splits at the hundreds: 123 reads 100 through convert and 23 as an
            // ordinal, and 1234 reads 1200 and 34.
            ordinalSubstring = StringHelper.concat3(
                    convert(number / 100 * 100, new PolishMetaNumber()),
                    " ", verbalizeOrdinal(number % 100, gender, plural, c, animity));
        }
        return ordinalSubstring;
    }

    /**
     * Reads a decimal as the whole part, then " i ", then the fraction as a feminine inanimate
     * singular cardinal in the caller's case, then a fraction noun chosen by floatDigits. The sign
     * comes only from isInteger being false, which adds "minus ", and the whole part is made
     * non-negative first. For 3.25 with floatDigits 2 in a non-personal nominative, the result is
     * "trzy i dwadzieścia pięć setnych".
     */
    public String verbalizeFloat(int previousIntPart, int currentFloatPart, int floatDigits,
            PolishMetaNumber polishNumber, boolean isInteger) {
        StringBuilder floatBuilder = new StringBuilder();
        String inflection;
        if (previousIntPart < 0) {
            previousIntPart = -previousIntPart;
        }
        if (!isInteger) {
            floatBuilder.append(MINUS_PREFIX);
        }
        floatBuilder.append(convert(previousIntPart, polishNumber))
                .append(FLOAT_INFIX_WORD)
                .append(convert(currentFloatPart, new PolishMetaNumber(true, GenderEuropean.FEMININE,
                        AnimityEuropean.INANIM, SINGULAR, polishNumber.getCase())));

        // A fraction of exactly 1, and any instrumental or locative, takes the feminine singular
        // ordinal ending for the case.
        if (currentFloatPart == 1 || polishNumber.getCase() == CaseEuropean.INSTR ||
                polishNumber.getCase() == CaseEuropean.LOC) {
            inflection = ordinalInflections.get(GenderEuropean.FEMININE).get(polishNumber.getCase());
        } else if (currentFloatPart < 20 && currentFloatPart > 4) {
            inflection = ENDING_YCH;
        } else {
            int n = currentFloatPart % 10;
            if (n <= 4 && n != 0 && (currentFloatPart <= 1 || n != 1)) {
                inflection = ENDING_E;
            } else {
                inflection = ENDING_YCH;
            }
        }

        // floatDigits outside 1 to 6 falls outside FLOAT_SUFFIX and throws.
        floatBuilder.append(FLOAT_SUFFIX[floatDigits - 1]).append(inflection);
        return floatBuilder.toString();
    }

    /**
     * Ordinals treat a count above 1 as plural. A cardinal one is built from "jedn" and the
     * ordinal endings instead of through toCardinal.
     */
    @Override
    public String convert(long number, PolishMetaNumber polishNumber) {
        String cardinal;
        if (!polishNumber.isCardinal()) {
            cardinal = verbalizeOrdinal(number, polishNumber.gender(), (polishNumber.getNumber().intValue() > 1) ? true : false,
                    polishNumber.getCase(), polishNumber.animity());
        } else {
            if (number == 1) {
                CaseEuropean c = polishNumber.getCase();
                // Masculine one is "jeden" in the nominative and in a non-personal accusative;
                // other cases take the masculine ordinal ending, as in GEN "jednego" and DAT
                // "jednemu".
                if (polishNumber.gender() == GenderEuropean.MASCULINE) {
                    if (polishNumber.getCase() == CaseEuropean.NOM ||
                            (polishNumber.getCase() == CaseEuropean.ACC && polishNumber.animity() != AnimityEuropean.PERSON)) {
                        cardinal = "jeden";
                    } else {
                        cardinal = STEM_JEDN
                                + ordinalInflections.get(polishNumber.gender()).get(c);
                    }
                } else {
                    // A feminine accusative borrows the instrumental ending, giving "jedną", and
                    // the feminine nominative gives "jedna".
                    if (polishNumber.gender() == GenderEuropean.FEMININE) {
                        if (c == CaseEuropean.ACC) {
                            c = CaseEuropean.INSTR;
                        }
                    }
                    c = (c == CaseEuropean.ACC) ? CaseEuropean.NOM : c;
                    // neuter nominative and accusative: "jedno"
                    cardinal = c == CaseEuropean.NOM && polishNumber.gender() == GenderEuropean.NEUTER
                            ? STEM_JEDN + "o"
                            : STEM_JEDN + ordinalInflections.get(polishNumber.gender()).get(c);
                }
            } else {
                CaseEuropean c = polishNumber.getCase();
                c = (c == CaseEuropean.ACC) ? CaseEuropean.NOM : c;
                // All other cardinals turn ACC into NOM and then a personal nominative into the
                // genitive, so 5 gives "pięciu" and masculine 2 gives "dwóch".
                c = (c == CaseEuropean.NOM && polishNumber.animity() == AnimityEuropean.PERSON) ? CaseEuropean.GEN : c;
                // The meta is rebuilt as a cardinal with the adjusted case, so every helper below
                // sees that case.
                polishNumber = new PolishMetaNumber(true, polishNumber.gender(), polishNumber.animity(),
                        polishNumber.getNumber().intValue(), c);
                cardinal = toCardinal(number, polishNumber);
            }
        }
        return cardinal;
    }
}
