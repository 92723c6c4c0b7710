/*
 * Turns numbers into Italian words: cardinals, gendered ordinals and decimal numbers.
 * toCardinal(long) picks a helper by size range. Values from one million up are cut into a leading
 * group of one to three digits and a tail, whose length picks the scale word, and the tail
 * recurses through the BigInteger path. Joined pieces pass through phoneticContraction, which
 * drops clashing vowels, and through accentuate, which marks a final "tre". Ordinals reuse the
 * cardinal and replace its end with an "esim" ending plus a gender-and-number vowel. Both convert
 * methods write singular or plural back into the meta they receive.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number2words;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.utils.constants.NumberConstants;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Italian number verbalizer.
 */
public class ItalianNumberToWords extends AbstractNumberToWords<ItalianMetaNumber> {


    public static final String MIL_ENDING = "mil";
    public static final char LETTER_E_ACCENTED = 'é';
    public static final String UNACCENTED_TRE_WORD = "tre";
    public static final String TRE_WORD = "tré";

    public static final String LETTER_SEQUENCE_A = "a";
    public static final String LETTER_SEQUENCE_E = "e";
    public static final String LETTER_SEQUENCE_I = "i";
    public static final String LETTER_SEQUENCE_U = "u";
    public static final String LETTER_SEQUENCE_O = "o";

    public static final String LETTER_SEQUENCE_ESIM = "esim";
    public static final String LETTER_SEQUENCE_ANTA = "anta";
    public static final String LETTER_SEQUENCE_EESIM = "eesim";
    public static final String LETTER_SEQUENCE_MILLE = "mille";
    public static final String LETTER_SEQUENCE_MILA = "mila";
    public static final String LETTER_SEQUENCE_AU = "au";
    public static final String LETTER_SEQUENCE_TO = "to";
    public static final String LETTER_SEQUENCE_ILIARDO = "iliardo";
    public static final String LETTER_SEQUENCE_ILIONE = "ilione";
    public static final String LETTER_SEQUENCE_TIO = "tio";
    public static final String LETTER_SEQUENCE_OO = "oo";
    public static final String LETTER_SEQUENCE_IU = "iu";
    public static final String LETTER_SEQUENCE_AO = "ao";

    public static final String FLOATING_POINT_SYMBOL_REG = ",";
    public static final String[] CARDINAL_WORDS =
        {
            "zero", "uno", "due", "tre", "quattro", "cinque", "sei", "sette", "otto", "nove", "dieci", "undici",
            "dodici", "tredici", "quattordici", "quindici", "sedici", "diciassette", "diciotto", "diciannove"
        };

    public static final String[] ORDINAL_WORDS = {
        "zero", "prim", "second", "terz", "quart", "quint", "sest", "settim", "ottav", "non", "decim", "undicesim",
        "dodicesim", "tredicesim", "quattordicesim", "quindicesim", "sedicesim", "diciassettesim", "diciottesim",
        "diciannovesim"
    };

    public static final String[] EXPONENT_PREFIXES =
        {"zero", "m", "b", "tr", "quadr", "quint", "sest", "sett", "ott", "nov", "dec"};
    public static final Map<Integer, String> SPECIAL_TENS = new HashMap<Integer, String>() {
        public static final long serialVersionUID = -592922730399193530L;

        {
            put(2, "venti");
            put(3, "trenta");
            put(4, "quaranta");
            put(6, "sessanta");
        }
    };

    public static final String SIXTY_WORD = "sessanta";
    public static final String WORD_UNA = "una";
    public static final String WORD_UNO = "uno";

    public static final String FLOAT_INFIX_WORD = " virgola ";
    public static final String FLOAT_SECONDARY_WORD = " punto ";
    public static final String MINUS_PREFIX = "meno ";
    public static final String AND_HALF_WORD = " e mezzo ";
    public static final String WORD_ZERO = "zero";
    public static final String BETWEEN_SPACES_TEMPLATE = " %s ";
    public static final String WORD_UN = "un";
    public static final int DIGIT_GROUP_LENGTH = 3;
    public static final int TWENTIES = 20;
    public static final int TWENTY_TENS = 2;
    public static final int THIRTY_TENS = 3;
    public static final int FORTY_TENS = 4;
    public static final int SIXTY_TENS = 6;
    public static final String WORD_HUNDRED = "cento";
    public static final int HUNDREDS = 100;
    public static final int TENS = 10;
    public static final int EESIM_NUMBER = 3;
    public static final int ESIM_NUMBER = 6;
    public static final int MAX_FLOAT_PART_LENGTH = 3;
    public static final int SINGULAR = 1;
    public static final int PLURAL = 2;
    public static final String TWENTY_WORD = "venti";
    public static final String FORTY_WORD = "quaranta";
    public static final String THIRTY_WORD = "trenta";
    public static final int MILLIARD_DIGITS = 6;
    public static final int TRILLION_DIGITS = 12;
    public static final int THOUSANDS = 1000;
    public static final int MILLIONS = 1000000;
    public static final String HALF_VALUE = "5";

    /**
     * Picks the closing vowel of an ordinal. Feminine gives "a", or "e" when plural. Every other
     * gender gives "o", or "i" when plural.
     */
    private String getFlexion(GenderEuropean gender, boolean plural) {
        String flexion;
        switch (gender) {
            case FEMININE:
                flexion = plural ? LETTER_SEQUENCE_E : LETTER_SEQUENCE_A;
                break;
            default:
                flexion = plural ? LETTER_SEQUENCE_I : LETTER_SEQUENCE_O;
                break;
        }
        return flexion;
    }

    /**
     * Takes 100 to 999. Only 100 to 199 use the bare "cento"; higher hundreds put the digit word
     * first. The remainder is spelled by toCardinal and the whole word is contracted. Example 180:
     * "cento" + "ottanta" = "centoottanta", which contracts to "centottanta".
     */
    private String hundredsToCardinal(int value) {
        int hundredsWordOffset = value / HUNDREDS;
        String res = hundredsWordOffset == 1
        ? WORD_HUNDRED
        : StringHelper.appendTwo(new StringBuilder(), CARDINAL_WORDS[hundredsWordOffset], WORD_HUNDRED);
        int end = value % HUNDREDS;
        String end1 = end == 0 ? "" : toCardinal(end);
        return phoneticContraction(res.concat(end1));
    }

    /**
     * Takes 20 to 99. Tens 2, 3, 4 and 6 come from SPECIAL_TENS. Other tens drop the digit word's
     * last letter and add "anta", so 7 gives "settanta" and 9 gives "novanta". The unit word is
     * then appended and contracted: 21 goes from "ventiuno" to "ventuno", and 38 goes from
     * "trentaotto" to "trentotto".
     */
    private String tensToCardinal(int value) {
        int tensWordOffset = value / TENS;

        int i = value % TENS;
        String s1;
        if (SPECIAL_TENS.containsKey(tensWordOffset)) {
            s1 = SPECIAL_TENS.get(tensWordOffset);
        } else {
            String w1 = CARDINAL_WORDS[tensWordOffset];
            s1 = w1.substring(0, w1.length() - 1) + LETTER_SEQUENCE_ANTA;
        }

        String end = i == 0 ? "" : CARDINAL_WORDS[i];
        return phoneticContraction(s1.concat(end));
    }

    /**
     * Takes 1000 to 999999. A count of 1 gives "mille"; any other count gives its cardinal plus
     * "mila". A nonzero remainder is spelled after it, so 2005 gives "duemila" followed by
     * "cinque". No contraction is applied at this level.
     */
    private String thousandsToCardinal(int value) {
        int i = value / THOUSANDS;
        int j = value % THOUSANDS;
        String thouStr;
        if (i == 1) {
            thouStr = LETTER_SEQUENCE_MILLE;
        } else {
            thouStr = StringHelper.appendTwo(new StringBuilder(), toCardinal(i), LETTER_SEQUENCE_MILA);
        }
        String value1 = j == 0 ? "" : toCardinal(j);
        return StringHelper.concat(thouStr, value1);
    }

    /**
     * Each rule runs over the whole string in the order shown. The patterns are regular
     * expressions, but they hold only letters and so match literally. For example, the "tio" rule
     * turns "ventiotto" into "ventotto".
     */
    public static String phoneticContraction(String s) {
        return s
            .replaceAll(LETTER_SEQUENCE_OO, LETTER_SEQUENCE_O)
            .replaceAll(LETTER_SEQUENCE_AO, LETTER_SEQUENCE_O)
            .replaceAll(LETTER_SEQUENCE_TIO, LETTER_SEQUENCE_TO)
            .replaceAll(LETTER_SEQUENCE_AU, LETTER_SEQUENCE_U)
            .replaceAll(LETTER_SEQUENCE_IU, LETTER_SEQUENCE_U);
    }

    /**
     * Words are split on single spaces. Any "tré" is first turned back into "tre", so a second
     * call gives the same text. Then a word longer than three letters that ends in "tre" gets a
     * final "é", so "ventitre" becomes "ventitré". The bare word "tre" stays unaccented.
     */
    public static String accentuate(String text) {
        String[] arr = text.split(" ");
        for (int i = 0; i < arr.length; i++) {
            arr[i] = arr[i].replaceAll(TRE_WORD, UNACCENTED_TRE_WORD);
            if (arr[i].length() > UNACCENTED_TRE_WORD.length()) {
                String substring = arr[i].substring(arr[i].length() - UNACCENTED_TRE_WORD.length());
                if (substring.equals(UNACCENTED_TRE_WORD)) {
                    arr[i] = arr[i].substring(0, arr[i].length() - 1) + LETTER_E_ACCENTED;
                }
            }
        }
        return StringUtils.join(" ", arr);
    }

    /**
     * The length is the number of digits after the leading group, and the prefix index is length /
     * 6. An exact multiple of 6 takes "ilione"; any other length takes "iliardo". So 6 gives
     * "milione", 9 gives "miliardo" and 12 gives "bilione". The table has 11 prefixes, which
     * covers lengths up to 65.
     */
    public static String exponentLengthToString(int length) {
        String expToString = EXPONENT_PREFIXES[length / ESIM_NUMBER];
        if (length % ESIM_NUMBER == 0) {
            return StringHelper.concat(expToString, LETTER_SEQUENCE_ILIONE);
        } else {
            return StringHelper.concat(expToString, LETTER_SEQUENCE_ILIARDO);
        }
    }

    private String toCardinal(BigInteger bigInteger) {
        // Values whose magnitude is below MIN_BIGINTEGER_PARSE take the long path. Larger values
        // are split as a decimal string of the magnitude, and a negative value gets the minus word in front.
        return bigInteger.abs().compareTo(NumberConstants.MIN_BIGINTEGER_PARSE) == -1 ? toCardinal(bigInteger.longValue())
        : (bigInteger.signum() < 0 ? MINUS_PREFIX : "") + accentuate(toCardinal((bigInteger.abs().toString())));
    }

    /**
     * A negative value gets "meno " and recurses on its magnitude. Each result, including every
     * recursive piece, passes through accentuate.
     */
    private String toCardinal(long value) {
        String result;
        if (value < 0) {
            result = StringHelper.newBuilder(MINUS_PREFIX).append(toCardinal(-value)).toString();
        } else if (value < TWENTIES) {
            result = CARDINAL_WORDS[(int) value];
        } else if (value < HUNDREDS) {
            result = tensToCardinal((int) value);
        } else if (value < THOUSANDS) {
            result = hundredsToCardinal((int) value);
        } else if (value < MILLIONS) {
            result = thousandsToCardinal((int) value);
        } else {
            result = toCardinal(String.valueOf(value));
        }
        return accentuate(result);
    }

    /**
     * Expects unsigned digits. The leading group has length % 3 digits, or 3 when that remainder
     * is 0. For "2500000" the head is "2", the tail is "500000" and the scale word is "milione".
     */
    private String toCardinal(String i) {
        int triadLength = i.length() % DIGIT_GROUP_LENGTH;
        if (triadLength <= 0) {
            triadLength = DIGIT_GROUP_LENGTH;
        }
        String headOfTrades = i.substring(0, triadLength);
        String tailOfTrades = i.substring(headOfTrades.length());
        String orderWord = exponentLengthToString(tailOfTrades.length());
        String head;
        // A head of exactly "1" gives " un " with the singular scale word. Any other head gets its
        // cardinal and a plural scale word, made by replacing the final vowel with "i" ("milione"
        // becomes " milioni").
        if (headOfTrades.equals("1")) {
            head = String.format(Locale.ROOT, BETWEEN_SPACES_TEMPLATE, WORD_UN);
        } else {
            head = toCardinal(Integer.parseInt(headOfTrades));
            // plural form of the order word
            orderWord = StringHelper.newBuilder(" ").append(orderWord.substring(0, orderWord.length() - 1))
                .append(LETTER_SEQUENCE_I).toString();
        }
        String tail = "";
        // a tail of only zeros is not spelled out
        for (int j = 0; j < tailOfTrades.length(); j++) {
            if (tailOfTrades.charAt(j) == '0') {
                continue;
            }
            tail = toCardinal(new BigInteger(tailOfTrades));
            orderWord = tail.contains(String.format(Locale.ROOT, BETWEEN_SPACES_TEMPLATE, "e")) ? orderWord.concat(", ")
            : orderWord.concat(" e ");
            break;
        }
        return StringUtils.join("", head, orderWord, tail);
    }

    /**
     * Spells each digit on its own, using the same meta, with spaces between digits: "05" gives
     * "zero cinque". Both branches parse exactly one character.
     */
    private String verbalizeFractiontPart(String value, ItalianMetaNumber meta) {
        StringBuilder sb = new StringBuilder();
        long valLen = value.length();
        for (int i = 0; i < valLen; i++) {
            String result;
            if (i + 1 < valLen) {
                result = convert(Long.parseLong(value.substring(i, i + 1)), meta);
            } else {
                result = convert(Long.parseLong(value.substring(i, value.length())), meta);
            }
            sb.append(result);
            if (i + 1 < valLen) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }


    /**
     * For ordinals, the meta's number above 1 selects the plural ending. For cardinals, the meta's
     * number is overwritten: 1 only when the whole result is "uno", and 2 otherwise, so zero and
     * "ventuno" count as plural. "uno" becomes "una" when feminine. Otherwise it becomes "un" when
     * the meta has a following word, and stays "uno" when that word is empty.
     */
    @Override
    public String convert(long value, ItalianMetaNumber meta) {
        boolean isCardinal = meta.isCardinal();
        if (!isCardinal) {
            return verbalizeOrdinal(value, meta.gender(), meta.getNumber() > SINGULAR);
        }
        String result = toCardinal(value);
        if (result.equals(WORD_UNO)) {
            meta.setNumber(SINGULAR);
            return meta.gender() == GenderEuropean.FEMININE
            ? WORD_UNA
            : meta.getNextWord().isEmpty() ? result : WORD_UN;
        } else {
            meta.setNumber(PLURAL);
        }

        return result;
    }

    /**
     * A magnitude at or above MIN_BIGINTEGER_PARSE yields an empty string; a smaller value goes to
     * the long version.
     */
    private String verbalizeOrdinal(BigInteger value, GenderEuropean gender, boolean plural) {
        return value.abs().compareTo(NumberConstants.MIN_BIGINTEGER_PARSE) == -1
        ? verbalizeOrdinal(value.longValue(), gender, plural)
        : "";
    }

    /**
     * Passes "," as the delimiter, so the separator becomes " virgola ".
     */
    public String verbalizeFloat(String val1, String val2, boolean isPositive) {
        return verbalizeFloat(val1, val2, ",", isPositive);
    }

    /**
     * Follows the same gender and number rules as convert(long), but for values that may not fit
     * in a long.
     */
    public String convert(BigInteger value, ItalianMetaNumber meta) {
        if (!meta.isCardinal()) {
            return verbalizeOrdinal(value, meta.gender(), meta.getNumber() > SINGULAR);
        }
        String result = toCardinal(value);
        if (result.equals(WORD_UNO)) {
            meta.setNumber(SINGULAR);
            return meta.gender() == GenderEuropean.FEMININE
            ? WORD_UNA
            : meta.getNextWord().isEmpty() ? result : WORD_UN;
        } else {
            meta.setNumber(PLURAL);
        }

        return result;
    }

    /**
     * The sign comes only from isPositive; a minus inside val1 is dropped by taking the magnitude.
     * The integer part is spelled with a neuter meta, and an empty val1 leaves just the sign and
     * the fraction. Example: "3", "14", "," gives "tre virgola quattordici".
     */
    public String verbalizeFloat(String val1, String val2, String delimeter, boolean isPositive) {
        Objects.requireNonNull(val1);
        Objects.requireNonNull(val2);
        Objects.requireNonNull(delimeter);
        String res = "";
        String res1 = !isPositive ? MINUS_PREFIX : "";
        if (!val1.isEmpty()) {
            int valInt = Integer.parseInt(val1);
            if (valInt < 0) {
                valInt = -valInt;
            }
            res1 = res1.concat(convert(valInt, new ItalianMetaNumber(true, GenderEuropean.NEUTER, 0)));
        }

        String res2;
        if (!val2.isEmpty()) {
            // A fraction with a leading zero or more than three digits is read digit by digit. So
            // "05" stays "zero cinque" and does not collapse to "cinque", and "1234" becomes four
            // digit words. Any other fraction is read as a single number.
            if (val2.startsWith("0") || val2.length() > MAX_FLOAT_PART_LENGTH) {
                res2 = verbalizeFractiontPart(val2, new ItalianMetaNumber(true, GenderEuropean.MASCULINE, 0));
            } else {
                res2 = convert(Integer.parseInt(val2), new ItalianMetaNumber(true, GenderEuropean.MASCULINE, 0));
            }
        } else {
            res2 = "";
        }

        String separator = FLOAT_SECONDARY_WORD;
        // Plain string comparison; any delimiter other than "," gives " punto ".
        if (delimeter.equals(FLOATING_POINT_SYMBOL_REG)) {
            separator = FLOAT_INFIX_WORD;
        }

        // An empty fraction adds no separator, leaving only the sign and the integer part.
        return res1.concat(res2.isEmpty() ? res : StringHelper.appendTwo(new StringBuilder(), separator,
            res2));
    }

    private String verbalizeOrdinal(long value, GenderEuropean gender, boolean plural) {
        String flexion = getFlexion(gender, plural);
        // True unless the last two digits are 11 to 19. It is computed before the sign check, but
        // negative values return through the recursion before it is used.
        boolean withoutEesimo = !(value % HUNDREDS < TWENTIES) || value % HUNDREDS <= TENS;
        if (value < 0) {
            return StringHelper.newBuilder(MINUS_PREFIX).append(verbalizeOrdinal(-value, gender, plural))
                .toString();
        }
        // Below twenty the stem comes from the table: 3, feminine singular, gives "terza".
        if (value < TWENTIES) {
            return StringHelper.appendTwo(new StringBuilder(), ORDINAL_WORDS[(int) value], flexion);
        }
        // For 23, "ventitré" loses its last letter and gains "eesim" plus the vowel, giving
        // "ventitreesimo". For 113 the last two digits are 13, so it skips this branch and ends up
        // as "centotredicesimo".
        if (withoutEesimo && value % TENS == EESIM_NUMBER) {
            String s1 = toCardinal(value);
            String s1Subst = s1.substring(0, s1.length() - 1);
            return s1Subst + LETTER_SEQUENCE_EESIM + flexion;
        }
        // Keeps the whole cardinal: 26 gives "ventisei" + "esim" + "o" = "ventiseiesimo".
        if (withoutEesimo && value % TENS == ESIM_NUMBER) {
            return StringHelper.appendThree(new StringBuilder(), toCardinal(value), LETTER_SEQUENCE_ESIM, flexion);
        }

        // Every other case drops the cardinal's final vowel: 25 gives "venticinquesimo" and 2000
        // gives "duemillesimo".
        String s = toCardinal(value);
        String s1Subst = s.substring(0, (s.length() - 1));
        // A cardinal ending in "mila" leaves "mil" after the cut, which matches "mil", so an "l"
        // is inserted before the ending. The substring throws if the cut string is shorter than
        // three characters.
        if (s1Subst.substring(s1Subst.length() - MIL_ENDING.length()).equals(MIL_ENDING)) {
            s1Subst = StringHelper.concat(s1Subst, "l");
        }
        String s1 = s1Subst.concat(LETTER_SEQUENCE_ESIM);
        return s1.concat(flexion);
    }

}
