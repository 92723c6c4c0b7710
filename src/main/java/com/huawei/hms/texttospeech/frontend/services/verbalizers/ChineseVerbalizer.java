/*
 * Chinese verbalizer that builds spoken forms for times, dates, floats and years by joining number
 * readings with Chinese unit characters. Whole numbers go through
 * ChineseNumberToWords.readAlgorism and digit-by-digit readings through readOneByOne. Month names
 * come from a static array, which the superclass constructor already needs while building its
 * month map. The constructor fills timeMap before any AM/PM lookup can happen. plural never
 * changes the word, so units such as 分 and 秒 are appended unchanged after each number.
 */
package com.huawei.hms.texttospeech.frontend.services.verbalizers;

import com.huawei.hms.texttospeech.frontend.services.context.ChineseFrontendContext;
import com.huawei.hms.texttospeech.frontend.services.tokens.ChineseMetaNumber;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.number2words.ChineseNumberToWords;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class ChineseVerbalizer extends AbstractTextVerbalizer<ChineseMetaNumber, ChineseNumberToWords> {

    public static final String TIME_FEN = "分";

    public static final int MAX_YEAR_NUM = 3000;

    public static final int YEAR_THOUSAND_NUM = 1000;

    public static final int YEAR_HUNDRED_NUM = 100;

    public static final int YEAR_TEN_NUM = 10;

    public static final int MINS_TEN_NUM = 10;

    public static final int MIN_YEAR_NUM = 100;

    public static final String TIME_LING = "零";

    public static final String TIME_DOT = "点";

    public static final String ILLEGAL_NUMBER_OF_MINS_FORMAT = "Illegal number of minutes, it is %s.";

    public static final String ILLEGAL_NUMBER_OF_HOURS_FORMAT = "Illegal number of hours, it is %s.";

    /**
     * Static so it is already set when the superclass constructor calls langMonthNames; index 0
     * holds month 1, and each entry already ends in 月.
     */
    public static final String[] MONTH_NAMES = "一月 二月 三月 四月 五月 六月 七月 八月 九月 十月 十一月 十二月".split(" ");

    public ChineseFrontendContext chineseFrontendContext;

    /**
     * Keys are upper case without dots; verbalizeTimeAmPm normalizes its input to this form before
     * the lookup.
     */
    public Map<String, String> timeMap;

    /**
     * Constructor for Chinese Verbalizer.
     *
     * @param frontendContext Chinese frontend context.
     * @param numberToWords number to words.
     */
    public ChineseVerbalizer(ChineseFrontendContext frontendContext, ChineseNumberToWords numberToWords) {
        super(frontendContext, numberToWords);
        timeMap = new HashMap<>();
        setTimeMap();
        // The superclass already rejects a null context; this keeps the same object under its
        // Chinese-specific type.
        this.chineseFrontendContext = Objects.requireNonNull(frontendContext);
    }

    public ChineseFrontendContext getChineseFrontendContext() {
        return chineseFrontendContext;
    }

    @Override
    public String[] langMonthNames() {
        return MONTH_NAMES;
    }

    @Override
    public String plural(String word, int n) {
        // The condition reduces to n < 0: negative counts throw, and any other count returns the
        // word unchanged, e.g. plural("分", 5) gives "分".
        if (n <= 1 && n != 0 && n != 1) {
            throw new IllegalArgumentException("Plural of number is negative.");
        } else {
            return word;
        }
    }

    public String readAlgorism(String num) {
        return numberToWords.readAlgorism(num);
    }

    /**
     * Only the exact string "2" is special: "两" when loop is positive, otherwise "二". Any other
     * input, including "12", goes to readAlgorism.
     */
    public String readAlgorismAsEr(String num, int loop) {
        if ("2".equals(num)) {
            if (loop > 0) {
                return "两";
            } else {
                return "二";
            }
        } else {
            return numberToWords.readAlgorism(num);
        }
    }

    /**
     * Reads the digits of a number one by one.
     *
     * @param num num
     * @param optionType reading option
     * @return verbalized string
     */
    public String readOneByOne(String num, int optionType) {
        return numberToWords.readOneByOne(num, optionType);
    }

    public void setTimeMap() {
        timeMap.put("AM", "上午");
        timeMap.put("PM", "下午");
    }

    @Override
    public String allCharactersReg() {
        // Only Latin letters count as word characters, so in the boundary patterns Chinese
        // characters act as separators, like spaces do.
        return "A-Za-z";
    }

    @Override
    public String allUpperCaseCharactersReg() {
        return "A-Z";
    }

    @Override
    public String standardPatternEnd() {
        // Compared with the base version, '@' and '.' also block the boundary, and the end of
        // input now matches, so a number that ends the text is still found.
        return String.format(Locale.ENGLISH, "(?=[^%s@\\d_.]|$)", this.allCharactersReg());
    }

    @Override
    public String standardPatternStart() {
        // '.' also blocks the start boundary, and the start of input matches through the ^
        // alternative.
        return String.format(Locale.ENGLISH, "(?<=[^%s\\d_.]|^)", this.allCharactersReg());
    }

    @Override
    public String standardPatternStartCapital() {
        // Excludes '.' and '/' as well, but has no ^ alternative, so it cannot match at the very
        // start of the input.
        return String.format(Locale.ENGLISH, "(?<=[^%s\\d_\\./])", this.allCharactersReg());
    }

    @Override
    public String verbalizeDate(int day, int month, int year) {
        // The day-first and month-first variants build identical strings, so this choice does not
        // change the result.
        return verbalizeDateMonthFirst(day, month, year);
    }

    public String verbalizeDateDayFirst(int day, int month, int year) {
        // The year is read digit by digit, the month name is taken from MONTH_NAMES (month 3 gives
        // 三月), and the day is read as a whole number followed by 日.
        return String.format(Locale.ENGLISH, "%s年%s%s日", verbalizeYear(year),
            verbalizeMonthByIdx(month), readAlgorism(String.valueOf(day)));
    }

    public String verbalizeDateMonthFirst(int day, int month, int year) {
        return String.format(Locale.ENGLISH, "%s年%s%s日", verbalizeYear(year),
            verbalizeMonthByIdx(month), readAlgorism(String.valueOf(day)));
    }

    @Override
    public String verbalizeDay(int day, int month) {
        return verbalizeDayMonthFirst(day, month);
    }

    public String verbalizeDayDayFirst(int day, int month) {
        // Same as the date form without the year: month name, the day read as a number, then 日.
        return String.format(Locale.ENGLISH, "%s%s日", verbalizeMonthByIdx(month),
            readAlgorism(String.valueOf(day)));
    }

    public String verbalizeDayMonthFirst(int day, int month) {
        return String.format(Locale.ENGLISH, "%s%s日", verbalizeMonthByIdx(month),
            readAlgorism(String.valueOf(day)));
    }

    public String verbalizeMinutes(Integer min, Integer sec, Integer milSecOfHr) {
        StringBuilder sb = new StringBuilder();
        // Minutes have only a lower bound. Seconds must be 0 to 59 and milliseconds 0 to 999.
        if (min == null || min < 0) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                ILLEGAL_NUMBER_OF_HOURS_FORMAT, min));
        }
        sb.append(readAlgorism(String.valueOf(min)));
        sb.append(plural(TIME_FEN, min));

        // A null value ends the output here, and milliseconds are read only when seconds are
        // given. E.g. (3, 5, null) gives readAlgorism("3") + 分 + readAlgorism("5") + 秒.
        if (sec == null) {
            return sb.toString();
        }
        if (sec < 0 || sec >= 60) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Illegal number of seconds, it is %s.",
                sec));
        }
        sb.append(readAlgorism(String.valueOf(sec)));
        sb.append(plural("秒", sec));

        if (milSecOfHr == null) {
            return sb.toString();
        }
        if (milSecOfHr < 0 || milSecOfHr >= 1000) {
            throw new IllegalArgumentException(
                String.format(Locale.ENGLISH,
                    "Illegal number of milliseconds, it is %s.", milSecOfHr));
        }
        sb.append(readAlgorism(String.valueOf(milSecOfHr)));
        sb.append(plural("毫秒", milSecOfHr));
        return sb.toString();
    }

    @Override
    public String verbalizeRange(String integerPart1, String integerPart2) {
        // Both parts are inserted as given around 到; no number reading happens here.
        return String.format(Locale.ENGLISH, "%s到%s", integerPart1, integerPart2);
    }

    @Override
    public String verbalizeTime(Integer hr, Integer min, Integer sec) {
        StringBuilder sb = new StringBuilder();
        // Hours are checked only for null or negative values; there is no upper bound.
        if (hr == null || hr < 0) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                ILLEGAL_NUMBER_OF_HOURS_FORMAT, hr));
        }
        sb.append(readAlgorism(String.valueOf(hr)));
        sb.append(plural(TIME_DOT, hr));

        if (min == null) {
            return sb.toString();
        }
        if (min < 0 || min >= 60) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                ILLEGAL_NUMBER_OF_MINS_FORMAT, min));
        }

        // Minutes 1 to 9 get a leading 零: hour 8, minute 5 yields readAlgorism("8") + 点 + 零 +
        // readAlgorism("5") + 分. Zero minutes get no 零 and are read as the number 0.
        if (min > 0 && min < MINS_TEN_NUM) {
            sb.append(TIME_LING);
        }
        sb.append(readAlgorism(String.valueOf(min)));
        sb.append(plural(TIME_FEN, min));

        if (sec == null) {
            return sb.toString();
        }
        if (sec < 0 || sec >= 60) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH, "Illegal number of seconds, it is %s.",
                sec));
        }

        // Same 零 rule as for minutes, applied to seconds 1 to 9.
        if (sec > 0 && sec < MINS_TEN_NUM) {
            sb.append(TIME_LING);
        }
        sb.append(readAlgorism(String.valueOf(sec)));
        sb.append(plural("秒", sec));

        return sb.toString();
    }

    public String verbalizeTimeAmPm(Integer hr, Integer min, String ampm) {
        StringBuilder sb = new StringBuilder();
        if (ampm == null) {
            throw new IllegalArgumentException("ampm argument must be not null.");
        }
        if (hr == null) {
            throw new IllegalArgumentException("hours argument must be not null.");
        }
        // Dots are dropped and the text is upper-cased, so "p.m." and "pm" both become "PM";
        // anything else throws below.
        String ampmName = ampm.replaceAll("\\.", "").toUpperCase(Locale.ENGLISH);
        if (!"AM".equals(ampmName) && !"PM".equals(ampmName)) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                "ampm argument must be like \"AM\" or \"p.m.\" but it is %s.", ampm));
        }
        // The 上午/下午 prefix is written before the hour; if the hour check below throws, the builder
        // is discarded.
        sb.append(timeMap.get(ampmName));
        // Hours 1 to 24 pass; 0 is rejected here although verbalizeTimeNoAmPm accepts it.
        if (hr > 24 || hr <= 0) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                ILLEGAL_NUMBER_OF_HOURS_FORMAT, hr));
        }
        sb.append(readAlgorism(String.valueOf(hr)));
        sb.append(TIME_DOT);
        // Null minutes end the text at 点, 0 gives 整, 1 to 9 get a 零 prefix, 10 to 59 are read
        // directly, and other values throw.
        if (min == null) {
            sb.append("");
        } else if (min == 0) {
            sb.append("整");
        } else if (min > 0 && min < MINS_TEN_NUM) {
            sb.append(TIME_LING);
            sb.append(readAlgorism(String.valueOf(min)));
            sb.append("分");
        } else if (min >= MINS_TEN_NUM && min < 60) {
            sb.append(readAlgorism(String.valueOf(min)));
            sb.append("分");
        } else {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                ILLEGAL_NUMBER_OF_MINS_FORMAT, min));
        }
        return sb.toString();
    }

    public String verbalizeTimeNoAmPm(Integer hr, Integer min) {
        StringBuilder sb = new StringBuilder();
        // A null hour throws NullPointerException here rather than IllegalArgumentException; hours
        // 0 to 24 pass.
        Objects.requireNonNull(hr, "hours argument must be not null.");
        if (hr > 24 || hr < 0) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                ILLEGAL_NUMBER_OF_HOURS_FORMAT, hr));
        }
        sb.append(readAlgorism(String.valueOf(hr)));
        sb.append(TIME_DOT);
        if (min == null) {
            sb.append("");
        } else if (min == 0) {
            sb.append("整");
        } else if (min > 0 && min < 60) {
            if (min < MINS_TEN_NUM) {
                sb.append(TIME_LING);
            }
            sb.append(readAlgorism(String.valueOf(min)));
            sb.append("分");
        } else {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                ILLEGAL_NUMBER_OF_MINS_FORMAT, min));
        }
        return sb.toString();
    }

    @Override
    public String verbalizeYear(int year) {
        // Years are read digit by digit with option 0, the same option verbalizeFloat uses for
        // fraction digits.
        return readOneByOne(String.valueOf(year), 0);
    }

    @Override
    public ChineseMetaNumber numberMetaOf(String number) {
        // The input string is not inspected; every number gets a new meta object built with true.
        return new ChineseMetaNumber(true);
    }

    @Override
    public String verbalizeFloat(String integerPart, String fractionPart, ChineseMetaNumber chMetaNumber) {
        // 点 is always written, even when both parts are null or empty. E.g. "3" and "14" give
        // readAlgorism("3") + 点 + readOneByOne("14", 0), and an empty integer part makes the
        // output start with 点.
        StringBuilder sb = new StringBuilder("");

        if (integerPart != null && !"".equals(integerPart)) {
            sb.append(readAlgorism(integerPart));
        }

        sb.append("点");

        if (fractionPart != null && !"".equals(fractionPart)) {
            sb.append(readOneByOne(fractionPart, 0));
        }

        return sb.toString();

    }

    /**
     * Only the comma is a digit separator, escaped so it can be placed inside a larger regex.
     */
    @Override
    public String digitSeparatorReg() {
        // 分节符，是一种标点符号，其结构是位于科学表示法表示的像小数的数字及像时间的数字中
        return "\\,";
    }

    @Override
    public String floatingPointSymbolReg() {
        return "\\.";
    }

    @Override
    public String floatingPointWord() {
        return "点";
    }

    @Override
    public String ordinalSufixReg() {
        // Matches English ordinal suffixes such as those in 1st or 22nd.
        return "(th|st|nd|rd)";
    }

    @Override
    public String perWord() {
        return "每";
    }
}
