/*
 * Spells out a long in Russian as a cardinal, or as an ordinal whose last word is an adjective, in
 * the case, gender, number and animacy that the meta asks for. convert checks the range and the
 * sign, then goes to cardinalWords or ordinal. cardinalWords splits the value into three-digit
 * groups and reads each group with lessThanThousand plus a scale word from scaleForm.
 * lessThanThousand joins the words made by hundredsForm, tensForm and smallForm, which all pick
 * table columns by CaseRussian.ordinal(). ordinal reads everything before the last part as a
 * masculine nominative cardinal and appends one adjective built by ordinalEnding. All tables are
 * static and no state is kept between calls.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number2words;

import com.huawei.texttospeech.frontend.services.exceptions.NumTooLongException;
import com.huawei.texttospeech.frontend.services.tokens.RussianMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.animity.AnimityRussian;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseRussian;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramnumber.GramNumberEuropean;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the AbstractNumberToWords class for the Russian language: cardinals and
 * ordinals in the six cases, the three genders and animacy of the meta. In an ordinal only the
 * last word is ordinal ("две тысячи двадцатый"); round thousands and millions join into one word
 * ("двухтысячный"). A trimmed meta reads a leading thousand without "одна" (years).
 */
public class RussianNumberToWords extends AbstractNumberToWords<RussianMetaNumber> {
    /**
     * Fifteen nines, so the trillions group is at most 999 and the four scale rows and
     * SCALE_ORDINAL_STEMS cover every group; convert rejects larger absolute values.
     */
    public static final long MAX_NUMBER = 999999999999999L;
    public static final String ZERO = "ноль";
    /**
     * Like every six-column table here, it is indexed by CaseRussian.ordinal(). The columns go
     * nominative, genitive, dative, accusative, instrumental, prepositional, and that order has to
     * match the order of the enum constants.
     */
    private static final String[] ZERO_FORMS = {"ноль", "нуля", "нулю", "ноль", "нулём", "нуле"};
    public static final String MINUS_WORD = "минус";

    /**
     * Case forms of the numbers 5..20 and 30 are built from these: genitive, dative and
     * prepositional are the genitive form, instrumental is the nominative plus "ю".
     */
    public static final String[] NOMINATIVE_0_TO_19 = {
        "ноль", "один", "два", "три", "четыре", "пять", "шесть", "семь", "восемь", "девять", "десять",
        "одиннадцать", "двенадцать", "тринадцать", "четырнадцать", "пятнадцать", "шестнадцать",
        "семнадцать", "восемнадцать", "девятнадцать"
    };
    /**
     * smallForm reads only entries 5..19 of this array and NOMINATIVE_0_TO_19, because 1..4 come
     * from ONE_FORMS and TWO_TO_FOUR_FORMS.
     */
    public static final String[] GENITIVE_0_TO_19 = {
        "нуля", "одного", "двух", "трёх", "четырёх", "пяти", "шести", "семи", "восьми", "девяти", "десяти",
        "одиннадцати", "двенадцати", "тринадцати", "четырнадцати", "пятнадцати", "шестнадцати",
        "семнадцати", "восемнадцати", "девятнадцати"
    };
    /**
     * Case forms (nominative, genitive, dative, accusative, instrumental, prepositional) of the
     * numbers whose forms follow no shared rule.
     */
    public static final String[][] ONE_FORMS = {
        {"один", "одного", "одному", "один", "одним", "одном"},
        {"одна", "одной", "одной", "одну", "одной", "одной"},
        {"одно", "одного", "одному", "одно", "одним", "одном"}
    };
    /**
     * The row is value minus 2. The feminine "две" is not here: smallForm returns it separately in
     * the nominative and accusative.
     */
    public static final String[][] TWO_TO_FOUR_FORMS = {
        {"два", "двух", "двум", "два", "двумя", "двух"},
        {"три", "трёх", "трём", "три", "тремя", "трёх"},
        {"четыре", "четырёх", "четырём", "четыре", "четырьмя", "четырёх"}
    };
    /**
     * Forty, ninety and hundred have only two distinct forms, nominative/accusative and one for
     * all other cases. They cannot be built by softForm, so their forms are listed.
     */
    public static final String[] FORTY_FORMS = {"сорок", "сорока", "сорока", "сорок", "сорока", "сорока"};
    public static final String[] NINETY_FORMS = {"девяносто", "девяноста", "девяноста", "девяносто", "девяноста",
        "девяноста"};
    public static final String[] HUNDRED_FORMS = {"сто", "ста", "ста", "сто", "ста", "ста"};
    public static final String[] TENS_NOMINATIVE = {"", "десять", "двадцать", "тридцать", "сорок", "пятьдесят",
        "шестьдесят", "семьдесят", "восемьдесят", "девяносто"};
    /**
     * Indexed by the hundreds digit. hundredsForm uses it for 2..9 in the nominative and
     * accusative, where forms like "двести" and "пятьсот" are not a unit plus a suffix.
     */
    public static final String[] HUNDREDS_NOMINATIVE = {"", "сто", "двести", "триста", "четыреста", "пятьсот",
        "шестьсот", "семьсот", "восемьсот", "девятьсот"};

    /**
     * Singular and plural case forms of the scale words: thousand (feminine), million, billion
     * and trillion (masculine).
     */
    public static final String[][] THOUSAND_SINGULAR = {
        {"тысяча", "тысячи", "тысяче", "тысячу", "тысячей", "тысяче"},
        {"миллион", "миллиона", "миллиону", "миллион", "миллионом", "миллионе"},
        {"миллиард", "миллиарда", "миллиарду", "миллиард", "миллиардом", "миллиарде"},
        {"триллион", "триллиона", "триллиону", "триллион", "триллионом", "триллионе"}
    };
    /**
     * The row is the scale index from cardinalWords: 0 thousand, 1 million, 2 billion, 3 trillion.
     * THOUSAND_SINGULAR and SCALE_ORDINAL_STEMS use the same order.
     */
    public static final String[][] THOUSAND_PLURAL = {
        {"тысячи", "тысяч", "тысячам", "тысячи", "тысячами", "тысячах"},
        {"миллионы", "миллионов", "миллионам", "миллионы", "миллионами", "миллионах"},
        {"миллиарды", "миллиардов", "миллиардам", "миллиарды", "миллиардами", "миллиардах"},
        {"триллионы", "триллионов", "триллионам", "триллионы", "триллионами", "триллионах"}
    };
    /**
     * Joined after the joinedCount prefix and before an adjective ending, so 2000 becomes "двух" +
     * "тысячн" + "ый".
     */
    public static final String[] SCALE_ORDINAL_STEMS = {"тысячн", "миллионн", "миллиардн", "триллионн"};

    /**
     * Ordinal stems of 0..19, of the tens and of the hundreds; the stems in STRESSED_STEMS take
     * "ой" in the masculine nominative.
     */
    public static final String[] ORDINAL_STEMS_0_TO_19 = {
        "нулев", "перв", "втор", "трет", "четвёрт", "пят", "шест", "седьм", "восьм", "девят", "десят",
        "одиннадцат", "двенадцат", "тринадцат", "четырнадцат", "пятнадцат", "шестнадцат", "семнадцат",
        "восемнадцат", "девятнадцат"
    };
    /**
     * Indexed by the tens digit. ordinal reads it only for round tens 20..90, since 10 comes from
     * ORDINAL_STEMS_0_TO_19.
     */
    public static final String[] ORDINAL_STEMS_TENS = {"", "десят", "двадцат", "тридцат", "сороков", "пятидесят",
        "шестидесят", "семидесят", "восьмидесят", "девяност"};
    /**
     * Indexed by the hundreds digit. It is used when the last two digits are zero: 300 gives
     * "трёхсот" + "ый".
     */
    public static final String[] ORDINAL_STEMS_HUNDREDS = {"", "сот", "двухсот", "трёхсот", "четырёхсот", "пятисот",
        "шестисот", "семисот", "восьмисот", "девятисот"};
    /**
     * Matched by exact string with contains. These stems take "ой" in the masculine nominative and
     * the inanimate masculine accusative: "второй", "сороковой".
     */
    public static final List<String> STRESSED_STEMS = java.util.Arrays.asList("нулев", "втор", "шест", "седьм",
        "восьм", "сороков");
    /**
     * The only stem that takes THIRD_ENDINGS, so 3 reads "третий", "третьего" rather than a hard
     * ending.
     */
    public static final String THIRD_STEM = "трет";

    /**
     * Adjective endings by gender (masculine, feminine, neuter, plural) and case.
     */
    public static final String[][] ORDINAL_ENDINGS = {
        {"ый", "ого", "ому", "ый", "ым", "ом"},
        {"ая", "ой", "ой", "ую", "ой", "ой"},
        {"ое", "ого", "ому", "ое", "ым", "ом"},
        {"ые", "ых", "ым", "ые", "ыми", "ых"}
    };
    /**
     * Same row order as ORDINAL_ENDINGS: masculine, feminine, neuter, plural.
     */
    public static final String[][] THIRD_ENDINGS = {
        {"ий", "ьего", "ьему", "ий", "ьим", "ьем"},
        {"ья", "ьей", "ьей", "ью", "ьей", "ьей"},
        {"ье", "ьего", "ьему", "ье", "ьим", "ьем"},
        {"ьи", "ьих", "ьим", "ьи", "ьими", "ьих"}
    };

    /**
     * Gives the row used by ONE_FORMS and ORDINAL_ENDINGS. Feminine is 1 and neuter is 2; every
     * other value, including masculine and null, falls to 0.
     */
    private static int genderIndex(GenderEuropean gender) {
        if (gender == GenderEuropean.FEMININE) {
            return 1;
        }
        return gender == GenderEuropean.NEUTER ? 2 : 0;
    }

    /**
     * The accusative of an animate noun takes the genitive form.
     */
    private static CaseRussian effectiveCase(CaseRussian xcase, AnimityRussian anim) {
        if (xcase == CaseRussian.ACCUSATIVE && anim == AnimityRussian.ANIM) {
            return CaseRussian.GENITIVE;
        }
        return xcase;
    }

    /**
     * Cardinal words of 1..999 in the given case and gender.
     */
    private void lessThanThousand(int value, GenderEuropean gender, CaseRussian xcase, AnimityRussian anim,
                                  List<String> words) {
        // Expects 1..999; a zero value adds no words, which is why callers skip empty groups. Each
        // of hundreds, tens and units adds at most one word: 345 in the genitive gives "трёхсот",
        // "сорока", "пяти".
        int hundreds = value / 100;
        int rest = value % 100;
        if (hundreds > 0) {
            words.add(hundredsForm(hundreds, xcase));
        }
        // Teens 10..19 stay in rest and are read as one word by smallForm. Only 20 and up split
        // into a tens word and a unit.
        if (rest >= 20) {
            words.add(tensForm(rest / 10, xcase));
            rest = rest % 10;
        }
        if (rest > 0) {
            // animacy changes the accusative of 1..4 alone and of a last "один" ("двадцать одного")
            boolean animate = rest <= 4 && (value == rest || rest == 1);
            words.add(smallForm(rest, gender, animate ? effectiveCase(xcase, anim) : xcase));
        }
    }

    /**
     * Covers 1..19; gender matters only for 1 and 2. For example, 1 feminine dative gives "одной"
     * from row 1 of ONE_FORMS.
     */
    private String smallForm(int value, GenderEuropean gender, CaseRussian xcase) {
        int caseIdx = xcase.ordinal();
        if (value == 1) {
            return ONE_FORMS[genderIndex(gender)][caseIdx];
        }
        // The feminine differs only in the nominative and accusative: "две тысячи", but "двух
        // тысяч" as for the masculine.
        if (value == 2 && gender == GenderEuropean.FEMININE
                && (xcase == CaseRussian.NOMINATIVE || xcase == CaseRussian.ACCUSATIVE)) {
            return "две";
        }
        if (value <= 4) {
            return TWO_TO_FOUR_FORMS[value - 2][caseIdx];
        }
        // For 5..19: "пять", "пяти", and "пятью" in the instrumental; "одиннадцать" likewise gives
        // "одиннадцатью".
        return softForm(NOMINATIVE_0_TO_19[value], GENITIVE_0_TO_19[value], xcase);
    }

    /**
     * Dative and prepositional fall to the default and share the genitive form, as in "пяти".
     */
    private static String softForm(String nominative, String genitive, CaseRussian xcase) {
        switch (xcase) {
            case NOMINATIVE:
            case ACCUSATIVE:
                return nominative;
            case INSTRUMENTAL:
                return nominative + "ю";
            default:
                return genitive;
        }
    }

    /**
     * Only tens 2..9 arrive here, because lessThanThousand calls it only when rest is at least 20.
     */
    private String tensForm(int tens, CaseRussian xcase) {
        int caseIdx = xcase.ordinal();
        switch (tens) {
            case 2:
                return softForm("двадцать", "двадцати", xcase);
            case 3:
                return softForm("тридцать", "тридцати", xcase);
            case 4:
                return FORTY_FORMS[caseIdx];
            case 9:
                return NINETY_FORMS[caseIdx];
            default:
                // 50..80: both parts decline, "пятьдесят", "пятидесяти", "пятьюдесятью"
                String unit = smallForm(tens, GenderEuropean.MASCULINE, xcase);
                // The nominative unit "пять" plus "десят" gives "пятьдесят"; the accusative is the
                // same.
                if (xcase == CaseRussian.NOMINATIVE || xcase == CaseRussian.ACCUSATIVE) {
                    return unit + "десят";
                }
                return unit + (xcase == CaseRussian.INSTRUMENTAL ? "десятью" : "десяти");
        }
    }

    /**
     * Hundreds 1..9. One uses HUNDRED_FORMS; the others join the unit's case form to a case
     * suffix: 2 dative gives "двум" + "стам", and 5 instrumental gives "пятью" + "стами".
     */
    private String hundredsForm(int hundreds, CaseRussian xcase) {
        if (hundreds == 1) {
            return HUNDRED_FORMS[xcase.ordinal()];
        }
        String unit = smallForm(hundreds, GenderEuropean.MASCULINE, xcase);
        switch (xcase) {
            case NOMINATIVE:
            case ACCUSATIVE:
                return HUNDREDS_NOMINATIVE[hundreds];
            case GENITIVE:
                return unit + "сот";
            case DATIVE:
                return unit + "стам";
            case INSTRUMENTAL:
                return unit + "стами";
            default:
                return unit + "стах";
        }
    }

    /**
     * The scale word after a count: one takes the singular in the case; in the nominative and
     * accusative 2..4 take the genitive singular and the rest the genitive plural; other cases
     * take the plural in that case.
     */
    private String scaleForm(int scale, int count, CaseRussian xcase) {
        // count is a group value 1..999 and only its last two digits decide. With 21 thousand it
        // takes the singular "тысяча", and with 25 in the dative it takes "тысячам".
        int lastTwo = count % 100;
        int last = count % 10;
        // A count ending in 11 ends in 1 but still takes the plural: "одиннадцать тысяч".
        boolean one = last == 1 && lastTwo != 11;
        if (one) {
            return THOUSAND_SINGULAR[scale][xcase.ordinal()];
        }
        if (xcase == CaseRussian.NOMINATIVE || xcase == CaseRussian.ACCUSATIVE) {
            // 12..14 are excluded, so 22 gives "тысячи" while 12 gives "тысяч".
            if (last >= 2 && last <= 4 && (lastTwo < 12 || lastTwo > 14)) {
                return THOUSAND_SINGULAR[scale][CaseRussian.GENITIVE.ordinal()];
            }
            return THOUSAND_PLURAL[scale][CaseRussian.GENITIVE.ordinal()];
        }
        return THOUSAND_PLURAL[scale][xcase.ordinal()];
    }

    private List<String> cardinalWords(long value, RussianMetaNumber meta) {
        List<String> words = new ArrayList<>();
        // Zero is read alone in the meta's case, such as "нулём" in the instrumental, with no
        // scale words.
        if (value == 0) {
            words.add(ZERO_FORMS[meta.getCase().ordinal()]);
            return words;
        }
        // The groups run from trillions down to thousands. Index i gives scale 3 - i, which is the
        // row in the scale tables.
        long[] groups = {
            value / 1000000000000L % 1000, value / 1000000000L % 1000, value / 1000000L % 1000,
            value / 1000L % 1000
        };
        for (int i = 0; i < groups.length; i++) {
            int count = (int) groups[i];
            // Empty groups add nothing at all, so 1 000 005 reads "один миллион пять" with no
            // thousand word.
            if (count == 0) {
                continue;
            }
            int scale = groups.length - 1 - i;
            // A thousand count is feminine ("две тысячи") and higher counts are masculine ("два
            // миллиона"). Count groups are always inanimate; the noun's gender and animacy apply
            // only to the last three digits.
            GenderEuropean gender = scale == 0 ? GenderEuropean.FEMININE : GenderEuropean.MASCULINE;
            boolean leading = words.isEmpty();
            // A trimmed meta drops only "одна" before the first thousand: 1990 reads "тысяча
            // девятьсот девяносто". 1 001 000 keeps "одна тысяча" because words is no longer
            // empty.
            if (!(scale == 0 && count == 1 && leading && meta.isTrimmed())) {
                lessThanThousand(count, gender, meta.getCase(), AnimityRussian.INANIM, words);
            }
            // The scale word follows the group's case: 5000 in the dative gives "пяти тысячам".
            words.add(scaleForm(scale, count, meta.getCase()));
        }
        // The last group takes the noun's own gender, case and animacy, so 21 animate accusative
        // ends in "одного".
        int rest = (int) (value % 1000);
        if (rest > 0) {
            lessThanThousand(rest, meta.gender(), meta.getCase(), meta.animity(), words);
        }
        return words;
    }

    private String ordinalEnding(String stem, RussianMetaNumber meta) {
        // Plural uses row 3 whatever the gender; otherwise the gender picks the row.
        int row = meta.getNumber() == GramNumberEuropean.PLURAL ? 3 : genderIndex(meta.gender());
        CaseRussian xcase = meta.getCase();
        // The animate accusative becomes genitive only in the masculine and the plural. The
        // feminine keeps "вторую".
        if (xcase == CaseRussian.ACCUSATIVE && meta.animity() == AnimityRussian.ANIM && (row == 0 || row == 3)) {
            xcase = CaseRussian.GENITIVE;
        }
        // Checked first because every "трет" form takes THIRD_ENDINGS, including those of the
        // masculine nominative.
        if (THIRD_STEM.equals(stem)) {
            return stem + THIRD_ENDINGS[row][xcase.ordinal()];
        }
        // Ordinal 0 is the first column, the nominative. A stressed stem takes "ой" there:
        // "второй", "сороковой".
        if (row == 0 && xcase.ordinal() == 0 && STRESSED_STEMS.contains(stem)) {
            return stem + "ой";
        }
        // This is reached only for the inanimate accusative, since the animate one was turned into
        // the genitive above and gives "второго".
        if (row == 0 && xcase == CaseRussian.ACCUSATIVE && STRESSED_STEMS.contains(stem)) {
            return stem + "ой";
        }
        return stem + ORDINAL_ENDINGS[row][xcase.ordinal()];
    }

    /**
     * Ordinal: the words before the last non-zero part stay cardinal nominative, the last one is
     * an ordinal adjective; a round scale joins its count in the genitive ("двухтысячный").
     */
    private String ordinal(long value, RussianMetaNumber meta) {
        // Words before the ordinal are read masculine, nominative, inanimate and singular whatever
        // the meta asks. Only the trimmed flag is kept, so years still read "тысяча".
        RussianMetaNumber nominative = new RussianMetaNumber(true, GenderEuropean.MASCULINE,
            CaseRussian.NOMINATIVE, AnimityRussian.INANIM, GramNumberEuropean.SINGULAR, meta.isTrimmed());
        if (value == 0) {
            // Zero gives "нулевой" and its forms, with no head words.
            return ordinalEnding(ORDINAL_STEMS_0_TO_19[0], meta);
        }
        String stem;
        long head;
        // The ordinal word comes from the last two digits if they are non-zero, else from the
        // hundreds digit, else from the round scale.
        int rest = (int) (value % 100);
        int hundreds = (int) (value % 1000 / 100);
        if (rest > 0) {
            // head is value minus the part that becomes the ordinal word: 115 gives head 100 and
            // stem "пятнадцат"; 2021 gives head 2020 and stem "перв", read "две тысячи двадцать
            // первый".
            head = value - (rest < 20 ? rest : rest % 10);
            if (rest < 20) {
                stem = ORDINAL_STEMS_0_TO_19[rest];
            } else if (rest % 10 == 0) {
                stem = ORDINAL_STEMS_TENS[rest / 10];
                // For round tens the whole of rest leaves the head: 2020 gives head 2000 and stem
                // "двадцат", read "две тысячи двадцатый".
                head = value - rest;
            } else {
                stem = ORDINAL_STEMS_0_TO_19[rest % 10];
            }
        } else if (hundreds > 0) {
            stem = ORDINAL_STEMS_HUNDREDS[hundreds];
            // 1300 gives head 1000 and stem "трёхсот": "одна тысяча трёхсотый", or "тысяча
            // трёхсотый" when trimmed.
            head = value - hundreds * 100L;
        } else {
            // round thousands, millions...: the count of the last scale is joined to its stem
            int scale = 0;
            long unit = 1000;
            // This branch is reached only for a non-zero multiple of 1000. The loop finds the
            // largest scale that divides the value, and MAX_NUMBER keeps that scale at 3 or below.
            // For 2 005 000 the unit stays 1000 and count is 5, giving "два миллиона
            // пятитысячный".
            while (value % (unit * 1000) == 0) {
                unit *= 1000;
                scale++;
            }
            int count = (int) (value / unit % 1000);
            head = value - count * unit;
            stem = joinedCount(count) + SCALE_ORDINAL_STEMS[scale];
        }
        StringBuilder builder = new StringBuilder();
        if (head > 0) {
            // Head words are joined with spaces, and one more space separates them from the
            // ordinal word.
            builder.append(String.join(" ", cardinalWords(head, nominative))).append(" ");
        }
        return builder.append(ordinalEnding(stem, meta)).toString();
    }

    /**
     * The count before a round scale in a one-word ordinal: none for one, "сто" and "девяносто"
     * as they are, the others in the genitive ("двух", "пяти", "двадцати").
     */
    private String joinedCount(int count) {
        // A count of one adds no prefix, so 1000 gives "тысячный".
        if (count == 1) {
            return "";
        }
        StringBuilder joined = new StringBuilder();
        List<String> words = new ArrayList<>();
        lessThanThousand(count, GenderEuropean.MASCULINE, CaseRussian.GENITIVE, AnimityRussian.INANIM, words);
        for (String word : words) {
            // The words of a count are concatenated without spaces ("двадцати" + "пяти"). "ста"
            // and "девяноста" are put back in their nominative form, so 100 000 gives
            // "стотысячный".
            joined.append("ста".equals(word) ? "сто" : "девяноста".equals(word) ? "девяносто" : word);
        }
        return joined.toString();
    }

    @Override
    public String convert(long value, RussianMetaNumber meta) {
        // The check is on the absolute value, so both signs share the same limit.
        if (Math.abs(value) > MAX_NUMBER) {
            throw new NumTooLongException(value, MAX_NUMBER);
        }
        if (value < 0) {
            // The sign word is followed by the magnitude read with the same meta, so an ordinal
            // stays ordinal: "минус второй".
            return MINUS_WORD + " " + convert(-value, meta);
        }
        if (!meta.isCardinal()) {
            return ordinal(value, meta);
        }
        return String.join(" ", cardinalWords(value, meta));
    }
}
