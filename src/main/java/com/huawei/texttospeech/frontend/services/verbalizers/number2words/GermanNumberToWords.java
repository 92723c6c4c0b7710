/*
 * Builds German number words as one hyphen-joined string, cardinal or ordinal. convert handles the
 * sign and range, cuts the value into five three-digit groups from billions down, and reads each
 * non-zero group with verbalizeLessThanOneThousand followed by its scale word.
 * verbalizeLessThanOneThousand and verbalizeLessThanOneHundred pick words from the word arrays by
 * index. Ordinals use the ordinal arrays or an added ste on the last part, and the joined result
 * is then passed with the meta to the injected GermanOrdinalNumeralInflector.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number2words;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.grammar.german.GermanOrdinalNumeralInflector;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GermanNumberToWords extends AbstractNumberToWords<GermanMetaNumber> {

    public static final String ZERO_WORD = "null";

    public static final String THOUSAND_WORD = "tausend";

    public static final String MILLION_WORD = "Million";

    public static final String MILLION_WORD_PLURAL = "Millionen";

    public static final String MILLIARDE_WORD = "Milliarde";

    public static final String MILLIARDE_WORD_PLURAL = "Milliarden";

    public static final String BILLION_WORD = "Billion";

    public static final String BILLION_WORD_PLURAL = "Billionen";

    public static final String HUNDRED_WORD = "hundert";

    public static final String UND_WITH_HYPHENS = "-und-";

    public static final String ORDINAL_STE_SUFFIX = "ste";

    public static final String CARDINAL_NON_QUANTIFYING_ONE_WORD = "eins";

    public static final String MASCULINE_CARDINAL_QUANTIFYING_NOMINATIV_ONE_WORD = "ein";


    public static final String FEMININE_CARDINAL_QUANTIFYING_NOMINATIV_ONE_WORD = "eine";

    /**
     * Indexed by value 0 to 19; index 1 holds the form used inside compounds such as 21 and 100,
     * while a whole 1 is handled by the callers.
     */
    public final String[] basicNumbers = new String[]{
        "null",
            "ein",
        "zwei",
        "drei",
        "vier",
            "f\u00fcnf",
        "seks",
        "sieben",
        "acht",
        "neun",
        "zehn",
        "elf",
        "zw\u00f6lf",
        "dreizehn",
        "vierzehn",
            "f\u00fcnfzehn",
        "sechzehn",
        "siebzehn",
        "achtzehn",
            "neunzehn"
        };
    /**
     * array of ordinal numbers up to nineteen
     */
    public final String[] ordinalSpecialNumbers = new String[]{
        "null",
            "erste",
        "zweite",
        "dritte",
        "vierte",
            "f\u00fcnfte",
        "sekste",
        "siebte",
        "achte",
        "neunte",
        "zehnte",
        "elfte",
        "zw\u00f6lfte",
        "dreizehnte",
        "vierzehnte",
            "f\u00fcnfzehnte",
        "sechzehnte",
        "siebzehnte",
        "achtzehnte",
            "neunzehnte",
        };

    /**
     * the tens from twenty to ninety, indexed by the tens digit
     */
    public final String[] tensNumbers = new String[]{
            null,  // 0
            null,
            "zwanzig", // 20
            "drei\u00dfig",
            "vierzig", // 40
            "f\u00fcnfzig",
            "sechzig", // 60
            "siebzig",
            "achtzig", // 80
            "neunzig",
        };

    /**
     * Ordinal tens by tens digit; used only for round values, since mixed ordinals add ste to the
     * cardinal tens instead.
     */
    public final String[] tensOrderedNumbers = new String[]{
            null, // 0
            null,
            "zwanzigste", // 20
            "drei\u00dfigste",
            "vierzigste", // 40
            "f\u00fcnfzigste",
            "sechzigste", // 60
            "siebzigste",
            "achtzigste", // 80
            "neunzigste",
        };

    public final GermanOrdinalNumeralInflector ordinalNumeralInflector;


    /**
     * requireNonNull fails at construction; the inflector is applied to every ordinal result of
     * convert.
     */
    public GermanNumberToWords(GermanOrdinalNumeralInflector ordinalNumeralInflector) {
        this.ordinalNumeralInflector = Objects.requireNonNull(ordinalNumeralInflector);
    }


    /**
     * Expects 0 to 99: any value of 100 or more indexes past the tens arrays and throws
     * ArrayIndexOutOfBoundsException.
     */
    public String verbalizeLessThanOneHundred(int number, boolean isCardinal,
                                                 boolean isQuantifying) {

        // A cardinal 1 is eins unless it counts something, in which case it is ein.
        if (number == 1 && (isCardinal)) {
            if (!isQuantifying) {
                return CARDINAL_NON_QUANTIFYING_ONE_WORD;
            }
            return MASCULINE_CARDINAL_QUANTIFYING_NOMINATIV_ONE_WORD;
        }

        if (number < 20) {
            return isCardinal ? basicNumbers[number]
                    : ordinalSpecialNumbers[number];
        }

        // Units digit; round tens come straight from the tens arrays, e.g. 40 as vierzig or
        // vierzigste.
        int thisDigit = number % 10;
        if (thisDigit == 0) {
            return isCardinal ? tensNumbers[number / 10]
                    : tensOrderedNumbers[number / 10];
        }


        // The unit comes first: 25 gives fünf-und-zwanzig, and in an ordinal the unit is read as a
        // quantifying cardinal, so 21 gives ein-und-zwanzigste.
        return isCardinal ? basicNumbers[thisDigit] + UND_WITH_HYPHENS
                + tensNumbers[number / 10]
                : verbalizeLessThanOneHundred(thisDigit, true, true)
                + UND_WITH_HYPHENS + tensNumbers[number / 10] + ORDINAL_STE_SUFFIX;
    }



    /**
     * Expects 0 to 999; the hundreds digit is read from basicNumbers, so 100 starts with ein.
     */
    public String verbalizeLessThanOneThousand(int number, boolean isCardinal,
                                                  boolean isQuantifying) {

        String result;

        int hundredDigits = number / 100;

        if (hundredDigits == 0) {
            return verbalizeLessThanOneHundred(number, isCardinal, isQuantifying);
        }

        result = basicNumbers[hundredDigits];

        int lessThanOneHundred = number % 100;
        if (lessThanOneHundred == 0) {
            // Round hundreds: 300 gives drei-hundert or drei-hundertste.
            return isCardinal ? StringHelper.concat3(result, "-", HUNDRED_WORD)
                    : result + "-hundertste";
        }

        // Otherwise the remainder follows in the requested form: 342 gives
        // drei-hundert-zwei-und-vierzig.
        result += "-hundert-"
                + verbalizeLessThanOneHundred(lessThanOneHundred, isCardinal, isQuantifying);

        return result;
    }


    @Override
    public String convert(long number, GermanMetaNumber meta) {
        boolean isCardinal = meta.isCardinal();
        boolean isQuantifyingNumber = meta.isQuantifyingNumber();

        String result;
        List<String> parts = new ArrayList<>();

        // The sign becomes a leading part and the rest of the method works on the absolute value.
        if (number < 0) {
            parts.add("minus");
            number = -number;
        }

        // The limit is checked after the sign is removed and matches five three-digit groups.
        if (number > 999999999999999L) {
            throw new IllegalArgumentException("Number to verbalize is too big.");
        }

        // Zero returns at once, before any sign or ordinal handling.
        if (number == 0) {
            return ZERO_WORD;
        }

        // Groups by place: for 2 300 000, thousands is 0, thousandEquivilent 300,
        // millionEquivilent 2 and the higher groups 0.
        int thousands = (int) (number % 1000);

        int thousandEquivilent = (int) (number % 1000000 / 1000);

        int millionEquivilent = (int) (number % 1000000000 / 1000000);

        int milliardEquivilent = (int) (number % 1000000000000L / 1000000000);

        int billionEquivilent = (int) (number % 1000000000000000L / 1000000000000L);

        // Cardinal 1 returns eins, eine or ein by the quantifying flag and gender; an ordinal 1
        // falls through to the last group and becomes erste.
        if (number == 1) {

            if (isCardinal) {
                if (!isQuantifyingNumber) {
                    return CARDINAL_NON_QUANTIFYING_ONE_WORD;
                } else if (meta.gender() == GenderEuropean.FEMININE) {
                    return FEMININE_CARDINAL_QUANTIFYING_NOMINATIV_ONE_WORD;
                } else {
                    return MASCULINE_CARDINAL_QUANTIFYING_NOMINATIV_ONE_WORD;
                }
            }
        }

        // Billion, milliard and million groups of one use the feminine one with the singular word;
        // larger counts use the quantifying cardinal and the plural word.
        if (billionEquivilent > 0) {
            if (billionEquivilent == 1) {
                parts.add(  FEMININE_CARDINAL_QUANTIFYING_NOMINATIV_ONE_WORD);
                parts.add(   BILLION_WORD);
            } else {
                parts.add(   verbalizeLessThanOneThousand(billionEquivilent, true, true));
                parts.add(   BILLION_WORD_PLURAL);
            }
        }

        if (milliardEquivilent > 0) {
            if (milliardEquivilent == 1) {
                parts.add( FEMININE_CARDINAL_QUANTIFYING_NOMINATIV_ONE_WORD);
                parts.add(   MILLIARDE_WORD);
            } else {
                parts.add(  verbalizeLessThanOneThousand(milliardEquivilent, true, true));
                parts.add(  MILLIARDE_WORD_PLURAL);
            }
        }
        if (millionEquivilent > 0) {

            if (millionEquivilent == 1) {
                parts.add( FEMININE_CARDINAL_QUANTIFYING_NOMINATIV_ONE_WORD);
                parts.add(  MILLION_WORD);
            } else {
                parts.add(  verbalizeLessThanOneThousand(millionEquivilent, true, true));
                parts.add(  MILLION_WORD_PLURAL);

            }
        }
        // The thousands group uses ein for a count of one, and tausend follows any non-zero count
        // without a plural form.
        if (thousandEquivilent > 0) {
            if (thousandEquivilent == 1) {
                parts.add(    MASCULINE_CARDINAL_QUANTIFYING_NOMINATIV_ONE_WORD);
            } else {
                parts.add(  verbalizeLessThanOneThousand(thousandEquivilent, true, true));
            }
            parts.add( THOUSAND_WORD);
        }

        // Only the last group uses the caller's flags; when it is zero, an ordinal appends ste to
        // the last part, so 2000 gives zwei-tausendste.
        if (thousands > 0) {
            parts.add(  verbalizeLessThanOneThousand(thousands, isCardinal,
                    isQuantifyingNumber));
        } else if (!(isCardinal)) {
            parts.set(parts.size() - 1, parts.get(parts.size() - 1) + "ste");
        }

        // Example: 2 300 000 joins to zwei-Millionen-drei-hundert-tausend.
        result = StringUtils.join("-", parts);

        if (!(isCardinal)) {

            // Ordinals get their final ending from the inflector according to the meta.
            result = ordinalNumeralInflector.getInflectedForm(result, meta);
        }

        return result;
    }
}
