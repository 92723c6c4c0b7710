/*
 * Reads numbers in Thai by walking the digits from the right and pairing each digit with a
 * place-value word whose cycle restarts after the million. The sign and the fractional digits are
 * handled around that walk. convertNumber is the string entry point, verbalizeIntegerThai feeds it
 * a long, and verbalizeOrdinal rewrites the end of that result using two suffix tables paired by
 * index. The class also offers Arabic-to-Thai digit substitution, digit-by-digit reading, and an
 * English reading of small values built from NUM_NAMES and TENS_NAMES.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number2words;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.tokens.ThaiMetaNumber;

import java.util.Locale;

/**
 * Deal with thai number to words
 *
 */
public class ThaiNumberToWords extends AbstractNumberToWords<ThaiMetaNumber> {
    /**
     * English tens words indexed by the tens digit, each with a leading space so that concatenated
     * pieces stay separated.
     */
    public static final String[] TENS_NAMES = {"", " ten", " twenty", " thirty", " forty", " fifty", " sixty",
        " seventy", " eighty", " ninety"};
    // Thai Number
    public static final String[] TEN_NUMBER
            = {"ศูนย์", "หนึ่ง", "สอง", "สาม", "สี่", "ห้า", "หก", "เจ็ด", "แปด", "เก้า"};
    /**
     * Place-value words indexed by position from the units (0) up to the million (6); position 0
     * has no word.
     */
    public static final String[] NUMBER_SCALE
            = {"", "สิบ", "ร้อย", "พัน", "หมื่น", "แสน", "ล้าน"};
    /**
     * Paired by index with THAI_NUMBER for digit substitution.
     */
    public static final String[] ARABIC_NUMBER
            = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    public static final String[] THAI_NUMBER
            = {"๐", "๑", "๒", "๓", "๔", "๕", "๖", "๗", "๘", "๙"};
    /**
     * English words for 0–19, with index 0 empty so that a zero part adds nothing.
     */
    public static final String[] NUM_NAMES
            = {"", " one", " two", " three", " four", " five", " six", " seven", " eight", " nine", " ten",
        " eleven", " twelve", " thirteen", " fourteen", " fifteen", " sixteen", " seventeen", " eighteen", " nineteen"};
    /**
     * Paired by index with REPLACEMENTS and tried in order; the first ending found is swapped,
     * e.g. a result ending in "twelve" then ends in "twelfth".
     */
    public static final String[] ORDINAL_SUFFIXES
            = {"one", "two", "three", "five", "eight", "nine", "twelve", "ty", " "};
    public static final String[] REPLACEMENTS
            = {"first", "second", "third", "fifth", "eighth", "ninth", "twelfth", "tieth", "th"};

    /**
     * Single digit to Thai word
     *
     * @param repositionIsNotZero digit
     * @return Thai word of the digit, or the number itself if it is not a single digit
     */
    private String convertDirectNum(final int repositionIsNotZero) {
        String res;

        // Single digits map to TEN_NUMBER; any other value falls back to its decimal text.
        if (repositionIsNotZero >= 0 && repositionIsNotZero <= 9) {
            res = TEN_NUMBER[repositionIsNotZero];
        } else {
            res = String.valueOf(repositionIsNotZero);
        }
        return res;
    }

    /**
     * Convert less than one thousand to words
     *
     * @param number number
     */    
    public static String convertLessThanOneThousand(final int number) {
        String soFar;
        int current = number;

        // If the last two digits are below 20 they take one NUM_NAMES word; otherwise the tens and
        // units words combine. Worked: 342 gives " forty two" with 3 left over, so the result is "
        // three hundred and  forty two".
        int current100 = current % 100;

        if (current100 < 20) {
            soFar = NUM_NAMES[current100];
            current /= 100;
        } else {
            soFar = NUM_NAMES[current % 10];
            current /= 10;

            soFar = TENS_NAMES[current % 10] + soFar;
            current /= 10;
        }

        // A zero hundreds digit returns the tail alone, so 0 yields an empty string; the hundreds
        // digit indexes NUM_NAMES, which has 20 entries.
        if (current == 0) {
            return soFar;
        }
        if (!soFar.equals("")) {
            return NUM_NAMES[current] + " hundred and " + soFar;
        }
        return NUM_NAMES[current] + " hundred";
    }

    /**
     * Number with scale name
     *
     * @param numberStr number string
     * @return string
     */
    private String convertNumberWithScale(String numberStr) {
        // currentAddr is the position within the place-value cycle, and digitCount is the 1-based
        // count of digits read from the right.
        int currentAddr = 0;
        int digitCount = 1;

        String translatedStr = "";
        // Leading zeros are stripped, but the loop runs over numberStr's length, so the input must
        // have none; convertNumber calls this only for strings that do not start with "0".
        String currentStr = numberStr.replaceFirst("^(0+)", "");
        for (int i = numberStr.length() - 1; i >= 0; i--, currentAddr++, digitCount++) {
            // scales restart after the million (ล้าน)
            if (currentAddr == 7) {
                // Position 7 maps back to the tens, so the words repeat above the million, and the
                // digit at 10^12 again gets position 6.
                currentAddr = 1;
            }

            String tempResult = convertDirectNum(Integer.parseInt(String.valueOf(currentStr.charAt(i))));

            // zero digits are not spoken unless the whole number is zero
            if (currentAddr >= 0 && currentStr.charAt(i) == '0'
                    && currentStr.length() > digitCount) {
                tempResult = "";
            } else if (currentAddr == 1 && currentStr.charAt(i) == '1') {
                tempResult = "";
            } else if (currentAddr == 1 && currentStr.charAt(i) == '2') {
                tempResult = "ยี่";
            } else if ((currentAddr == 0 || currentAddr == 6) && currentStr.charAt(i) == '1'
                    && currentStr.length() > digitCount) {
                // A 1 in the units place after other digits is read "เอ็ด" (11, 21, 101).
                tempResult = "เอ็ด";
            }

            String strHelperScale
                    = currentAddr < NUMBER_SCALE.length && !NUMBER_SCALE[currentAddr].equals("")
                    ? NUMBER_SCALE[currentAddr] : "";

            // A zero digit drops its place word except at position 6, so the million word stays in
            // 20000000 even though that digit is zero.
            if (currentStr.charAt(i) == '0') {
                if (currentAddr != 6) {
                    strHelperScale = "";
                }
            }
            // Words are prepended, so the text reads left to right, and empty pieces leave extra
            // spaces. Worked: 21 gives เอ็ด for the units and ยี่ สิบ for the tens.
            translatedStr = tempResult + " " + strHelperScale + " " + translatedStr;
        }

        return translatedStr;
    }

    public String arabicToThaiNumber(long numberLong) {
        String numberStr = String.valueOf(numberLong);

        // Swaps each ASCII digit for its Thai digit; other characters such as "-" stay unchanged.
        for (int i = 0; i < ARABIC_NUMBER.length; ++i) {
            numberStr = numberStr.replace(ARABIC_NUMBER[i], THAI_NUMBER[i]);
        }

        return numberStr;
    }

    /**
     * Convert the string number to verbalize
     *
     * @param stringNumber number
     * @return string number
     */
    public String convertNumber(String stringNumber) {
        StringBuilder sb = new StringBuilder();

        // Remove spaces and commas
        stringNumber = stringNumber.replace(" ", "")
                .replace(",", "");

        // The default fraction "0" means that no fraction is read.
        String fraction = "0";

        // Separate fraction and integer parts if possible
        if (stringNumber.contains(".")) {
            // The -1 limit keeps an empty part after a trailing ".", so index 1 always exists.
            String[] numberAndFraction = stringNumber.split("\\.", -1);
            stringNumber = numberAndFraction[0];
            fraction = numberAndFraction[1];
        }

        // Simple modifiers: '-', '+' and '±'
        if (stringNumber.startsWith("-")) {
            // Sign words are appended before the digits and the sign is cut off, e.g. "-5" leaves
            // "5".
            sb.append("ลบ");
            stringNumber = stringNumber.split("-")[1];
        }
        if (stringNumber.startsWith("+")) {
            sb.append("บวก");
            stringNumber = stringNumber.split("\\+")[1];
        }
        if (stringNumber.startsWith("±")) {
            sb.append("บวก ลบ");
            stringNumber = stringNumber.split("±")[1];
        }

        // A leading zero reads the whole integer part as the single zero word, so "0.5" becomes
        // ศูนย์, then จุด ห้า.
        if (stringNumber.startsWith("0")) {
            sb.append("ศูนย์");
        } else {
            stringNumber = convertNumberWithScale(stringNumber);
            sb.append(stringNumber);
        }

        // Fraction part if non zero
        if (fraction.compareTo("0") > 0) {
            // The fraction is read only when it compares above "0" as a string: "5" and "00" are
            // read digit by digit, while "0" and an empty fraction are skipped.
            sb.append("จุด ");
            for (int i = 0; i < fraction.length(); i++) {
                sb.append(convertDirectNum(Integer.parseInt(String.valueOf(fraction.charAt(i)))));
                sb.append(" ");
            }
        }

        return sb.toString();
    }
    
    public String convertNumberOneByOne(String stringNumber) {
        StringBuilder sb = new StringBuilder("");

        // Each digit becomes its Thai word preceded by a space, so "105" reads as three separate
        // words.
        for (int i = 0; i < stringNumber.length(); i++) {
            sb.append(' ');
            sb.append(convertDirectNum(Integer.parseInt(String.valueOf(stringNumber.charAt(i)))));
        }

        return sb.toString();
    }
    
    /**
     * Verbalize the integer number of any length
     *
     * @param number number
     * @return string
     */
    public String verbalizeIntegerThai(final long number) {
        // Values above fifteen digits get an English notice that embeds the Thai reading of the
        // limit, computed by a recursive call that takes the normal path.
        if (number > 999999999999999L) {
            return String.format(
                    Locale.ROOT,
                    " Please do not enter numbers more than %s. I can't pronounce such numbers correctly. ",
                    verbalizeIntegerThai(999999999999999L));
        }

        if (number == 0) {
            // Zero is returned directly, with an apostrophe after the word.
            return "ศูนย์\'";
        } else {
            // Negative values pass through convertNumber's "-" branch.
            return convertNumber(Long.toString(number));
        }
    }

    /**
     * Verbalize the ordinal number
     *
     * @param number number
     * @return string
     */
    public String verbalizeOrdinal(final long number) {
        String ordinal = verbalizeIntegerThai(number);
        // Suffix pairs are tried in table order and only the first match is replaced; when nothing
        // matches, "th" is appended.
        for (int i = 0; i < ORDINAL_SUFFIXES.length; ++i) {
            if (ordinal.endsWith(ORDINAL_SUFFIXES[i])) {
                return ordinal.substring(0, ordinal.length() - ORDINAL_SUFFIXES[i].length()) + REPLACEMENTS[i];
            }
        }
        ordinal = StringHelper.concat(ordinal, "th");
        return ordinal;
    }

    @Override
    public String convert(long number, ThaiMetaNumber metaData) {
        return null;
    }
}
