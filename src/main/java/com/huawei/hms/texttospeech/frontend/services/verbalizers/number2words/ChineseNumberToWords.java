package com.huawei.hms.texttospeech.frontend.services.verbalizers.number2words;

import com.huawei.hms.texttospeech.frontend.services.tokens.ChineseMetaNumber;

/**
 * Reads numbers in Chinese, either as an amount (readAlgorism: 1205 is 一千二百零五) or digit by digit
 * (readOneByOne: 1205 is 一二零五).
 */
public class ChineseNumberToWords implements NumberToWords<ChineseMetaNumber> {
    /**
     * readOneByOne option that reads the digit 1 as 幺, as in phone and flight numbers.
     */
    public static final int YAO_OPTION = 1;

    public static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * Units inside a group of four digits, from the lowest digit up.
     */
    public static final String[] SMALL_UNITS = {"", "十", "百", "千"};

    /**
     * Units of the groups of four digits, from the lowest group up.
     */
    public static final String[] GROUP_UNITS = {"", "万", "亿", "万亿"};

    public static final int GROUP_LENGTH = 4;

    @Override
    public String verbalizeInteger(long number, ChineseMetaNumber metaInformation) {
        return readAlgorism(String.valueOf(number));
    }

    /**
     * Reads a number as an amount. A leading minus is read as 负 and a decimal part digit by digit
     * after 点; numbers with more digits than the group units cover are read digit by digit.
     *
     * @param num the number as digits
     * @return the Chinese reading
     */
    public String readAlgorism(String num) {
        if (num == null || num.isEmpty()) {
            return "";
        }
        if (num.startsWith("-")) {
            return "负" + readAlgorism(num.substring(1));
        }
        int dot = num.indexOf('.');
        if (dot >= 0) {
            String fraction = num.substring(dot + 1);
            return readAlgorism(dot == 0 ? "0" : num.substring(0, dot))
                + (fraction.isEmpty() ? "" : "点" + readOneByOne(fraction, 0));
        }
        String digits = num.replaceFirst("^0+(?=\\d)", "");
        if (!digits.matches("\\d+")) {
            return readOneByOne(num, 0);
        }
        if (digits.length() > GROUP_LENGTH * GROUP_UNITS.length) {
            return readOneByOne(digits, 0);
        }
        if ("0".equals(digits)) {
            return DIGITS[0];
        }
        StringBuilder sb = new StringBuilder();
        int groups = (digits.length() + GROUP_LENGTH - 1) / GROUP_LENGTH;
        boolean zeroPending = false;
        for (int g = groups - 1; g >= 0; g--) {
            int end = digits.length() - g * GROUP_LENGTH;
            String group = digits.substring(Math.max(0, end - GROUP_LENGTH), end);
            if (Integer.parseInt(group) == 0) {
                zeroPending = sb.length() > 0;
                continue;
            }
            // A group below a thousand after a higher group needs 零, e.g. 10050 is 一万零五十.
            if (sb.length() > 0 && (zeroPending || group.length() == GROUP_LENGTH && group.charAt(0) == '0')) {
                sb.append(DIGITS[0]);
            }
            sb.append(readGroup(group)).append(GROUP_UNITS[g]);
            zeroPending = false;
        }
        String result = sb.toString();
        // 10 to 19 are read 十, 十一 ... without the leading 一.
        if (digits.length() == 2 && digits.charAt(0) == '1') {
            result = result.substring(1);
        }
        return result;
    }

    private String readGroup(String group) {
        StringBuilder sb = new StringBuilder();
        String trimmed = group.replaceFirst("^0+", "");
        boolean zero = false;
        for (int i = 0; i < trimmed.length(); i++) {
            int digit = trimmed.charAt(i) - '0';
            int unit = trimmed.length() - 1 - i;
            if (digit == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                sb.append(DIGITS[0]);
                zero = false;
            }
            sb.append(DIGITS[digit]).append(SMALL_UNITS[unit]);
        }
        return sb.toString();
    }

    /**
     * Reads the digits one by one; the dot is read 点 and other characters are kept.
     *
     * @param num the digits
     * @param optionType {@link #YAO_OPTION} reads 1 as 幺, any other value as 一
     * @return the Chinese reading
     */
    public String readOneByOne(String num, int optionType) {
        StringBuilder sb = new StringBuilder();
        for (char c : num.toCharArray()) {
            if (c == '1' && optionType == YAO_OPTION) {
                sb.append("幺");
            } else if (c >= '0' && c <= '9') {
                sb.append(DIGITS[c - '0']);
            } else if (c == '.') {
                sb.append("点");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
