package com.huawei.texttospeech.frontend.services.verbalizers;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.context.FrontendContext;
import com.huawei.texttospeech.frontend.services.tokens.MalayMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.MalayNumberToWords;

import java.util.Locale;

/**
 * The type Malay Verbalizer class.
 * This class will implement all the methods that depend on the Malay language.
 */
public class MalayVerbalizer extends AbstractTextVerbalizer<MalayMetaNumber, MalayNumberToWords> {
    public static final String FLOATING_POINT_WORD = "koma";
    public static final String FLOATING_POINT_SYMBOL_REG = ",";
    /**
     * The dot is escaped because this value is used as a regex for the thousands separator, while
     * the comma marks the decimal point.
     */
    public static final String DIGIT_SEPARATION_REG = "\\.";
    public static final String LOWERCASE_LETTERS = "abcdefghijklmnopqrstuvwxyz";
    public static final String UPPERCASE_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final int DIGITS_GROUP_LENGTH = 1;
    public static final String[] MONTH_NAMES =
        {
            "Januari", "Februari", "Maret", "April", "Mei", "Juni",
            "Juli", "Agustus", "September", "Oktober", "November", "Desember"
        };
    public static final Character MINUS_CHAR = '-';
    public static final String HOUR = "jam";
    public static final String MINUTES = "menit";
    public static final String SECONDS = "detik";
    public static final String NIGHT = "malam";
    public static final String MORNING = "pagi";
    public static final String NOON = "siang";
    public static final String AFTERNOON = "sore";
    public static final String PER_WORD = "per";
    public static final String ZERO_WORD = "nol";
    public static final String MIDDLE_WORD = "tengah";
    public static final String MINUS_WORD = "minus";
    public static final String FLOATING_POINT_SECONDARY_WORD = "titik";
    /**
     * Each exception message ends with "it is " so the rejected value can be appended directly.
     */
    public static final String HOURS_EXCEPTION = "Illegal number of hours, it is ";
    public static final String MINUTES_EXCEPTION = "Illegal number of minutes, it is ";
    public static final String SECONDS_EXCEPTION = "Illegal number of seconds, it is ";
    public static final String ONE_PREFIX = "se";
    public static final String DATE_DM_TEMPLATE_FULL = "tanggal %s %s";
    public static final String DATE_Y_TEMPLATE = "tahun %s";
    public static final String DATE_FROM_TO_TEMPLATE = "dari %s hingga %s";
    /**
     * ROMANS and ARABICS are parallel arrays in descending order; the subtractive pairs must sit
     * right before the single letters they precede for the greedy scan to work.
     */
    public static final String[] ROMANS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
    public static final int[] ARABICS = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};

    public final MalayMetaNumber defaultMetaNumber;

    public MalayVerbalizer(FrontendContext frontendContext, MalayNumberToWords numberToWords) {
        super(frontendContext, numberToWords);
        // One meta number instance is shared by all conversions that take no caller-supplied meta
        // number.
        defaultMetaNumber = new MalayMetaNumber();
    }

    /**
    * Special case verbalize.
    * At half past the hour the next hour is named with "setengah" (half), e.g. 9:30 -> half ten;
    * otherwise the hour is named on a 12-hour clock.
    * @param hours Hours.
    * @param minutes Minutes.
    * @return Verbalization for the special case.
    */
    private String getSpecialClock(int hours, int minutes) {
        int newHour;
        String hourWord;
        if (minutes == 30) {
            // At half past, the next hour on a 12-hour clock is named: 9:30 gives 10, 12:30 gives
            // 1 and 23:30 gives 12.
            newHour = hours % 12 + 1;
            hourWord = numberToWords.convert(newHour, defaultMetaNumber);
            return StringHelper.newBuilder("setengah ").append(hourWord).toString();
        } else {
            // 12 stays 12 rather than becoming 0; other hours fold onto the 12-hour clock, so 15
            // gives 3. Hour 0 reaches this branch only at half past, which takes the branch above.
            newHour = hours != 12 ? hours % 12 : 12;
            hourWord = numberToWords.convert(newHour, defaultMetaNumber);
            return hourWord;
        }
    }

    @Override
    public String[] langMonthNames() {return MONTH_NAMES;}

    /**
     * Verbalize Clock
     * @param hour Hour position, should be any number between 0 and 23.
     * @param minute Minutes position should be any number between 0 and 59
     * @param afterMidnight Whether the time-of-day word is appended for full and half hours.
     * @return Verbalization for the Clock case in Malay.
     */
    public String verbalizeClock(Integer hour, Integer minute, boolean afterMidnight) {
        int minuteNum = 0;
        String timeRange = null;
        String prefix = "jam ";
        StringBuilder finalVerbalization = new StringBuilder(prefix);

        if (minute != null) {minuteNum = minute;}

        if (hour == null || hour < 0 || hour >= 24) {
            throw new IllegalArgumentException(HOURS_EXCEPTION + hour);
        }

        if(minuteNum < 0 || minuteNum >= 60 ) {
            throw new IllegalArgumentException(MINUTES_EXCEPTION + minute);
        }

        // After the range check, minuteNum <= 0 means exactly 0. A time-of-day word is computed
        // only for full and half hours, and a non-null timeRange is what sends those times to
        // getSpecialClock below.
        if(minuteNum == 30 || minuteNum <= 0) {
            timeRange = getTimeRange(hour, minuteNum);
        }

        // Midnight is spoken as "tengah malam" alone, replacing the "jam " prefix; it is checked
        // before the timeRange branch so it wins over the general full-hour form.
        if(hour == 0 && minuteNum == 0) {
            finalVerbalization = new StringBuilder("tengah ").append(NIGHT);
        } else if (timeRange != null) {
            finalVerbalization.append(getSpecialClock(hour, minuteNum));
            // The time-of-day word is appended only when the caller asks for it; the 12-hour
            // reading stays ambiguous without it.
            if (afterMidnight){
                finalVerbalization.append(" " + timeRange);
            }
        } else {
            // Other times keep the 24-hour value, so 0 is spoken with ZERO_WORD instead of going
            // through the converter.
            if(hour == 0){
                finalVerbalization.append(ZERO_WORD);
            } else {
                finalVerbalization.append(numberToWords.convert(hour, defaultMetaNumber));
            }
            // Minutes 10 to 20 and whole tens are read as one number. Because validation keeps
            // minuteNum from 0 to 59, the tens test here only sees 10, 20, 40 and 50, as 0 and 30
            // already took the timeRange branch.
            if(minuteNum >= 10 && minuteNum <= 20 || minuteNum % 10 == 0) {
                finalVerbalization.append(" ");
                finalVerbalization.append(numberToWords.convert(minuteNum, defaultMetaNumber));
                finalVerbalization.append(" ");
            } else {
                // The remaining minutes are read as two separate digits, tens then units, so 45 is
                // read as 4 then 5 and 7 as 0 then 7. This branch is only reached when minute was
                // non-null, since a null minute counts as 0.
                int decimalMinutes = minute / 10;
                int integerMinutes = minute % 10;
                finalVerbalization.append(
                    StringHelper.newBuilder(" ")
                        .append(numberToWords.convert(decimalMinutes, defaultMetaNumber))
                        .toString());
                finalVerbalization.append(" " + numberToWords.convert(integerMinutes, defaultMetaNumber));
            }
        }
        return finalVerbalization.toString();
    }

    /**
     * Verbalize Date
     * @param day Day position.
     * @param month Month position
     * @param year Year position.
     * @return Verbalization for the date case in Malay: the day verbalization followed by the year verbalization.
     */
    @Override
    public String verbalizeDate(int day, int month, int year) {
        return verbalizeDay(day, month) + " " + verbalizeYear(year);
    }

    /**
     * Verbalize Day
     * @param day Day position.
     * @param month Month position.
     * @return Verbalization for the day case in Malay, in the form "tanggal [day] [month name]".
     */
    @Override
    public String verbalizeDay(int day, int month) {
        // The month is 1-based; a value outside 1 to 12 throws ArrayIndexOutOfBoundsException.
        return String.format(Locale.ROOT, DATE_DM_TEMPLATE_FULL, numberToWords.convert(day, defaultMetaNumber), MONTH_NAMES[month - 1]);
    }

    /**
     * Verbalize ordered pair of numbers using the secondary floating point word "titik".
     * @param num Integer part of the number, may start with a minus sign.
     * @param group Digits after the point, verbalized one by one.
     * @param metaNumber Meta number object.
     * @return Final verbalization for the given number.
     */
    public String verbalizeFloatSecondary(String num, String group, MalayMetaNumber metaNumber) {
        String minusWord = "";
        // The sign is removed before the integer part is verbalized, so the minus word comes
        // first. num must not be empty, or charAt(0) throws.
        if (num.charAt(0) == MINUS_CHAR) {
            minusWord = MINUS_WORD + " ";
            num = num.substring(1);
        }

        StringBuilder finalVerbalization = StringHelper.newBuilder(minusWord)
            .append(verbalizeInteger(num, metaNumber));
        finalVerbalization.append(" ");
        finalVerbalization.append(FLOATING_POINT_SECONDARY_WORD);
        finalVerbalization.append(" ");
        // DIGITS_GROUP_LENGTH of 1 reads the digits after the point one at a time, so 05 is read
        // as 0 then 5 and leading zeros are kept.
        finalVerbalization.append(verbalizeIntegerAsSequence(group, DIGITS_GROUP_LENGTH, metaNumber));

        return finalVerbalization.toString();
    }

    /**
     * Verbalize Month Year
     * @param month Month actual value
     * @param year Year actual value
     * @return Month and years verbalization in Malay.
     */
    public String verbalizeMonthYear(int month, int year) {return MONTH_NAMES[month - 1] + " " + verbalizeYear(year);}

    /**
     * Verbalize Range date range
     * @param dateFrom Start Date
     * @param dateTo End Date
     * @return The verbalization for a range, in the form "dari [dateFrom] hingga [dateTo]".
     */
    @Override
    public String verbalizeRange(String dateFrom, String dateTo) {
        return String.format(Locale.ROOT, DATE_FROM_TO_TEMPLATE, dateFrom, dateTo);
    }

    /**
     * Verbalize Roman Numerals
     * @param romanString The numeral in a string.
     * @param ignorePlurals Flag passed to the meta number used to call verbalizeInteger.
     * @return The verbalized Roman Numeral.
     */
    public String verbalizeRomanNumeral(String romanString, boolean ignorePlurals) {
        int temp = 0;

        // Greedy scan from the largest value down: each numeral may match repeatedly at the
        // current position j before moving to the next smaller one. "XIV" gives X = 10 plus IV =
        // 4, so 14. Scanning stops adding at the first text that matches no remaining numeral, the
        // rest is ignored, and an empty string yields 0.
        for (int i = 0, j = 0; i < ROMANS.length; i++) {
            String roman = ROMANS[i];
            int arabic = ARABICS[i];
            while (j + roman.length() <= romanString.length()
                && romanString.substring(j, j + roman.length()).equals(roman)) {
                temp += arabic;
                j += roman.length();
            }
        }
        return verbalizeInteger(String.valueOf(temp), new MalayMetaNumber(ignorePlurals));

    }

    /**
     * Verbalize Time
     * @param hours Hours.
     * @param minutes Minutes.
     * @param seconds Seconds
     * @return Time verbalization in the form "[hours] jam [minutes] menit [seconds] detik".
     */
    @Override
    public String verbalizeTime(Integer hours, Integer minutes, Integer seconds) {
        StringBuilder finalVerbalization = new StringBuilder();
        // Hours have no upper bound here, unlike verbalizeClock, so durations over 24 hours are
        // accepted.
        if (hours == null || hours < 0) {
            throw new IllegalArgumentException(HOURS_EXCEPTION + hours);
        }

        finalVerbalization.append(numberToWords.convert(hours, defaultMetaNumber));
        finalVerbalization.append(" " + HOUR);
        if (minutes != null) {
            // A zero minute with no seconds is left out, so 5, 0, null gives only the hours and
            // "jam". Minutes are validated only when they are spoken.
            if (minutes != 0 || seconds != null) {
                if (minutes < 0 || minutes >= 60) {
                    throw new IllegalArgumentException(MINUTES_EXCEPTION + minutes);
                }
                finalVerbalization.append(" ");
                finalVerbalization.append(numberToWords.convert(minutes, defaultMetaNumber));
                finalVerbalization.append(" " + MINUTES);
                if (seconds != null) {
                    if (seconds < 0 || seconds >= 60) {
                        throw new IllegalArgumentException(SECONDS_EXCEPTION + seconds);
                    }
                    finalVerbalization.append(" ");
                    finalVerbalization.append(numberToWords.convert(seconds, defaultMetaNumber));
                    finalVerbalization.append(" " + SECONDS);
                }
            }
        }
        return finalVerbalization.toString();
    }

    /**
     * Verbalize Years
     * Years from 1800 to 1999 are read as two pairs of digits.
     * @param year Year actual value
     * @return Verbalized Year, prefixed with "tahun".
     */
    @Override
    public String verbalizeYear(int year) {
        // Years before 1800 and from 2000 on are read as one whole number.
        if (year < 1800) {
            return String.format(Locale.ROOT, DATE_Y_TEMPLATE, numberToWords().convert(year, defaultMetaNumber));
        } else if (year < 2000) {
            // Years 1800 to 1999 are read as century plus the last two digits: 1985 as 19 then 85.
            int onlyDecimals = year % 100;
            // A round century gets two zero words: 1900 is 19 "nol nol".
            if (onlyDecimals == 0) {
                int onlyMiddle = year / 100;
                StringBuilder middleZero =
                     StringHelper.appendFour(new StringBuilder(),numberToWords().convert(onlyMiddle, defaultMetaNumber),
                             " ", ZERO_WORD, " ").append(ZERO_WORD);
                return String.format(Locale.ROOT, DATE_Y_TEMPLATE, middleZero.toString());

            } else {
                int onlyMiddle = year / 100;
                // A single-digit remainder is padded with one zero word: 1905 is 19 "nol" 5.
                if (onlyDecimals < 10) {
                    return String.format(Locale.ROOT, DATE_Y_TEMPLATE,
                        StringHelper.appendFour(new StringBuilder(), numberToWords().convert(onlyMiddle, defaultMetaNumber),
                                " ", ZERO_WORD, " ").append(numberToWords().convert(onlyDecimals, defaultMetaNumber)).toString());
                } else {
                    return String.format(Locale.ROOT, DATE_Y_TEMPLATE, numberToWords().convert(onlyMiddle, defaultMetaNumber)
                            + " " + numberToWords().convert(onlyDecimals, defaultMetaNumber));
                }
            }
        } else {
            return String.format(Locale.ROOT, DATE_Y_TEMPLATE, numberToWords().convert(year, defaultMetaNumber));
        }
    }

    /**
     * Get Number Meta
     * @param number Number to be converted, it will take the value as string in case it is a Float.
     * @return Number in Meta format, which is an Object with some important characteristics for number.
     */
    @Override
    public MalayMetaNumber numberMetaOf(String number) {return defaultMetaNumber;}

    /**
     * Verbalize ordered pair of numbers (like floating points).
     * @param num Float point number, for example, 753.6752 will have 753 as num.
     * @param group continuos digits after num, for example, 753.6752 will have 6752.
     * @param metaNumber Number in Meta format, which is an Object with some important characteristics for number.
     * @return Verbalization of floating point number as Malay String, with "koma" between the parts and
     * the digits after the point read one by one.
     */
    @Override
    public String verbalizeFloat(String num, String group, MalayMetaNumber metaNumber) {
        String minusWordWord = "";
        // Same sign handling as verbalizeFloatSecondary; the two methods differ only in the word
        // between the parts, "koma" here and "titik" there.
        if (num.charAt(0) == MINUS_CHAR) {
            minusWordWord = MINUS_WORD + " ";
            num = num.substring(1);
        }
        StringBuilder finalVerbalization =
            StringHelper.newBuilder(minusWordWord).append(verbalizeInteger(num, metaNumber));
        finalVerbalization.append(" ");
        finalVerbalization.append(FLOATING_POINT_WORD);
        finalVerbalization.append(" ");
        finalVerbalization.append(verbalizeIntegerAsSequence(group, DIGITS_GROUP_LENGTH, metaNumber));
        return finalVerbalization.toString();
    }

    /**
     * Returns the word that goes after "jam" taking into account only
     * hours and minutes.
     * @param hours Input to create the range-word.
     * @param minutes Input to create the range-word.
     * @return The time-of-day word.
     */
    private String getTimeRange(int hours, int minutes) {
        String infix;
        // Hours 3 to 8, plus 9:00, are "pagi"; 9:30 up to 14 is "siang"; 15 to 17, plus 18:00, are
        // "sore"; all others, including 0 to 2, 18:30 and 19 to 23, are "malam".
        if((hours > 2 && hours <= 8 ) || (hours == 9 && minutes == 0)) {
            infix = MORNING;
        } else if(hours > 8 && hours <= 14) {
            infix = NOON;
        } else if((hours > 14 && hours <= 17) || (hours == 18 && minutes == 0)) {
            infix = AFTERNOON;
        } else {
            infix = NIGHT;
        }
        return infix;
    }

    /**
     * Returns the group of time-of-day words that may follow a time.
     * @return Regex group of the time-of-day words.
     */
    public String getTimeRangeReg() {
        // The words are inserted into the regex unquoted; they are plain letters, so they match
        // themselves.
        return ("(" + MORNING + "|" + NOON + "|" + AFTERNOON + "|" + NIGHT + ")");
    }

    @Override
    public String allLowerCaseCharactersReg() {return LOWERCASE_LETTERS;}

    @Override
    public String allUpperCaseCharactersReg() {return UPPERCASE_LETTERS;}

    @Override
    public String digitSeparatorReg() {return DIGIT_SEPARATION_REG;}

    @Override
    public String floatingPointSymbolReg() {return FLOATING_POINT_SYMBOL_REG;}

    @Override
    public String floatingPointWord() {return FLOATING_POINT_WORD;}

    /**
     * Suffix for ordinal numbers; Malay uses none.
     * @return Empty suffix.
     */
    @Override
    public String ordinalSuffixReg() {return "";}

    /**
     * Accounting plural in Malay numerals; the word is returned unchanged.
     * @param number Word to pluralize.
     * @param digitWord Count the word refers to.
     * @return The word unchanged.
     */
    @Override
    public String plural(String number, int digitWord) {return number;}

    @Override
    public String perWord() {
        return PER_WORD;
    }
}
