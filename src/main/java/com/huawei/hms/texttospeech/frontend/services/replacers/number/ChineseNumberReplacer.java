/*
 * Rewrites numbers, symbols and digit-bearing tokens in a TokenizedText into Chinese words for
 * speech, using a fixed series of regex passes over tokenizedText.text. The constructor compiles
 * every pattern once, most of them into the numbersWithAdditionSeparatorsReg map under descriptive
 * string keys. Each verbalize... method looks up one or more patterns and gives every match to a
 * private replace... or separate... helper through StringReplacer; the helper's returned string
 * takes the match's place. Helpers either rewrite symbols in place or pass captured digits to the
 * inherited verbalizer's readOneByOne, readAlgorism or readAlgorismAsEr. replace() fixes the pass
 * order, and each pass sees text already rewritten by earlier ones, so digits consumed early are
 * gone for later patterns.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.number;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Binds CommonNumberReplacer to ChineseVerbalizer; the verbalizer handed to super is the object
 * every reading helper below calls, so all passes share one verbalizer instance.
 */
public class ChineseNumberReplacer extends CommonNumberReplacer<ChineseVerbalizer> {
    /**
     * Passed as the second argument of readOneByOne and readAlgorismAsEr to select one of their
     * two reading modes; several calls pass a literal 1 or 0 instead, and a literal 1 selects the
     * same mode as this constant.
     */
    public static final int LIANG_FLAG = 1;
    /**
     * Single-character symbol constants exposed publicly; the patterns and helpers in this class
     * spell the same characters inline rather than referring to these names.
     */
    public static final String SYMBOL_LING_HANZI = "零";
    public static final String SYMBOL_LING = "0";
    public static final String SYMBOL_HENG = "-";
    public static final String SYMBOL_LONG_HENG = "–";
    public static final String SYMBOL_DAO = "到";
    public static final String SYMBOL_JIA = "加";
    public static final String SYMBOL_GANG = "\\-";
    public static final String SYMBOL_FEN = "分";
    public static final String SYMBOL_BI = "比";
    public static final String SYMBOL_BO = "~";
    /**
     * One arithmetic or comparison operator with an optional single whitespace on either side,
     * e.g. " + " or "≥"; the same class is written inline inside multiArithmeticNumberReg and
     * arithmeticNumberReg.
     */
    public static final String ARITHMETIC_SYMBOL = "\\s?[\\+\\-±\\*×÷\\/%=≠≈<≤>≥]\\s?";
    /**
     * One operand of an arithmetic chain: optional opening braces, brackets and parentheses, then
     * either a number with an optional decimal part or one ASCII letter, then optional closers,
     * e.g. "(3.5)" or "x".
     */
    public static final String ARITHMETIC_ELEMENT_REG = "\\{*\\[*\\(*\\s?((\\d+(\\.\\d+)?)|[a-zA-Z])\\s?\\)*\\]*\\}*";
    /**
     * replaceGameNumberSymbol only rewrites a season span when splitting it on -, ~ or / yields
     * exactly this many parts.
     */
    public static final int GAME_REX_LEN = 2;
    public static final int GROUP_TWO = 2;
    public static final int MULTY_RATIO_SECOND_NUM = 5;
    /**
     * Group index of the second number in ratioDecimalReg: group 1 is the first number, 2 its
     * decimal tail, 3 the spaces, 4 the separator, 5 the spaces, 6 the second number.
     */
    public static final int RATIO_SECOND_NUM = 6;
    /**
     * Collaborators supplied by the caller and fixed for the life of this object.
     */
    public final CommonPhoneNumberReplacer phoneNumberReplacer;
    public final ChinesePhoneNumberReplacer chinaMobilePhoneNumberReplacer;
    /**
     * replaceRomanNumber delegates to romanNumberReplacer.processMatch to turn a Roman-numeral
     * match into an int.
     */
    public final CommonRomanNumberReplacer romanNumberReplacer;
    /**
     * Pattern fields are public and non-final and are assigned in the constructor; a pass that
     * reads one of them depends on the constructor having run.
     */
    public Pattern patternDigit;
    public Pattern fractionNumberReg;
    public Pattern numberInSentenceReg;
    public Pattern allDigitalReg;
    public Pattern intdigitalReg;
    public Pattern singdigitalReg;
    public Pattern twoNumberReg;
    public Pattern timeRangeReg;
    public Pattern ratioReg;
    public Pattern ratioDecimalReg;
    public Pattern ratioMultiReg;
    public Pattern latitudeLongitudeReg;
    public Pattern latitudeLongitudeRangeReg;
    public Pattern rangeNumberReg;
    public Pattern rangeNumberBracketsReg;
    public Pattern rangeNumberWithLogoReg;
    public Pattern numberLetterComposedReg;
    public Pattern numberLetterStartComposedReg;
    public Pattern numberLetterStartNumEndplusComposedReg;
    public Pattern expresstionReg;
    public Pattern expresstionXReg;
    public Pattern arithmeticNumberReg;
    public Pattern multiArithmeticNumberReg;
    public Pattern multiRightArithmeticNumberReg;
    public Pattern powerFunctionNumberReg;
    public Pattern expresstionRegM;
    public Pattern expresstionRegMEnglish;
    public Pattern expresstionRegMEnglishPlus;
    public Pattern expresstionRegMEnglishPlusOne;
    /**
     * Maps descriptive keys to compiled patterns; verbalize methods fetch entries with the same
     * literal key strings, so renaming a key here means renaming it at its lookup as well, and a
     * key with no entry yields null from get.
     */
    public Map<String, Pattern> numbersWithAdditionSeparatorsReg;

    public Pattern latitudeLongitudeNoFlagReg;
    public Pattern numberLetterStartdigitalendComposedReg;

    public Pattern numberLetterEndComposedReg;

    public Pattern numberSymbolEndComposedReg;

    /**
     * Matches one optional minus sign, digits, at most one comma group and an optional decimal
     * part, so "-1,234.5" is a single match while "1,234,567" stops after the first comma group.
     */
    public Pattern numbersOnlyNumber = Pattern.compile("(-?\\d+(,\\d+)?(\\.\\d+)?)");
    public Pattern floatdigitalReg;
    public Pattern floatdigitalSpecialReg;

    /**
     * Stores the three collaborators and compiles every pattern; this must complete before
     * replace() is called, since every pass reads these fields or the map.
     */
    public ChineseNumberReplacer(ChineseVerbalizer verbalizer, CommonPhoneNumberReplacer phoneNumberReplacer,
            CommonRomanNumberReplacer romanNumberReplacer, ChinesePhoneNumberReplacer chinaMobilePhoneNumberReplacer) {
        super(verbalizer);
        this.phoneNumberReplacer = phoneNumberReplacer;
        this.chinaMobilePhoneNumberReplacer = chinaMobilePhoneNumberReplacer;
        this.romanNumberReplacer = romanNumberReplacer;
        // Anchored at both ends, so with find() the whole string must be exactly one ASCII digit.
        patternDigit = Pattern.compile("^[0-9]$");
        // Degrees, the ° sign, minutes with one of three apostrophe forms, and optional seconds
        // with one of four quote forms; the lookbehind requires the preceding character to be one
        // of the bracketed characters, e.g. 纬 in 北纬30°15'20", which replacelatitudeLongitude turns
        // into 30度15分20秒.
        latitudeLongitudeReg = Pattern.compile(
                "(?<=[北纬|东经|南纬|西经])(\\d+(\\.\\d+)?)\\s?°\\s?(\\d+(\\.\\d+)?)\\s?('|′|’)(\\d+(\\.\\d+)?(\"|“|”|″))?\\s?");
        // Same coordinate shape with no lookbehind, so it also catches coordinates with nothing
        // marking them before.
        latitudeLongitudeNoFlagReg =
                Pattern.compile("(\\d+(\\.\\d+)?)\\s?°\\s?(\\d+(\\.\\d+)?)\\s?('|′|’)(\\d+(\\.\\d+)?(\"|“|”|″))?\\s?");
        // Two coordinates joined by ~, -, – or —, with a non-word character required on both
        // sides; because lookbehind and lookahead each need a real character, a range at the very
        // start or end of the text does not match.
        latitudeLongitudeRangeReg = Pattern.compile("(?<=\\W)(\\d+(\\.\\d+)?)\\s?°\\s?(\\d+(\\.\\d+)?)\\s?('|′|’)"
                + "(\\d+(\\.\\d+)?(\"|“|”|″))?\\s?\\s?(~|-|–|—)\\s?(\\d+(\\.\\d+)?)\\s?°\\s?(\\d+(\\.\\d+)?)\\"
                + "s?('|′|’)(\\d+(\\.\\d+)?(\"|“|”|″))?\\s?(?=\\W)");
        // A minute and second value such as 3'25", which replacetimeRange turns into 3分25秒.
        timeRangeReg = Pattern.compile("(\\d+(\\.\\d+)?)\\s?'(\\d+(\\.\\d+)?)\"\\s?");
        // A chain such as 1:2:3; the lookbehind and lookahead reject neighbouring dots, commas,
        // letters and digits, and since both need an actual character, a ratio at the very start
        // or end of the text is not matched.
        ratioMultiReg = Pattern.compile(
                "(?<=[^\\.\\,\\da-zA-Z])(\\d+)(\\s*)(:)(\\s*)(\\d+)(:(\\s*)(\\d+))*" + "(?=[^a-zA-Z0-9\\.\\,])");
        // Two numbers, each possibly with a decimal part, joined by - or :; a preceding × or *
        // blocks the match so a product like 2×3-4 is not read as a ratio.
        ratioDecimalReg = Pattern.compile("(?<=[^\\.\\,\\da-zA-Z×\\*])(\\d+(\\.?[0-9]*))(\\s*)(-|:)"
                + "(\\s*)(\\d+(\\.?[0-9]*))(?=[^a-zA-Z0-9\\.\\,])");
        // Integer-only version of ratioDecimalReg; here group 1 is the first number, group 3 the
        // separator and group 5 the second number.
        ratioReg = Pattern.compile(
                "(?<=[^\\.\\,\\da-zA-Z×\\*])(\\d+)(\\s*)(-|:)(\\s*)(\\d+)(?=[^a-zA-Z0-9\\.\\,])");

        twoNumberReg = Pattern.compile("2个");
        // Optional minus, integer part in group 1, optional decimal part with its dot in group 2.
        floatdigitalReg = Pattern.compile("-?(\\d+)(\\.\\d+)?");
        // Digits right after the letters FM; the lookbehind keeps FM out of the match, so in
        // FM97.4 only 97.4 is handed to readAlgorism and FM stays in the text.
        floatdigitalSpecialReg = Pattern.compile("(?<=(FM))(\\d+)(\\.\\d+)?");
        singdigitalReg = Pattern.compile("^(\\d+)$");
        intdigitalReg = Pattern.compile("-?(\\d+)(\\.\\d+)?");
        numberInSentenceReg = Pattern.compile("(?<=\\W)\\d+(?=\\W)");
        // Matches any text including line breaks, with all of it in group 1.
        allDigitalReg = Pattern.compile("([\\s\\S]*)");
        // A number, optionally wrapped in parentheses, followed by one or more operator-and-number
        // pairs; the surrounding lookarounds reject dots, commas, letters and digits next to the
        // chain.
        multiArithmeticNumberReg = Pattern.compile(
                "(?<=[^\\.\\,\\da-zA-Z])(\\(*\\s?(\\d+(\\.\\d+)?)\\s?\\)*)"
                        + "((\\s?[\\+\\-±\\*×÷\\/%=≠≈<≤>≥]\\s?\\(*\\s?(\\d+(\\.\\d+)?)\\s?\\)*)+)"
                        + "(?=[^a-zA-Z0-9\\.\\,])");
        // Same chain as multiArithmeticNumberReg, but it must be followed by a Chinese operator
        // word such as 乘以 or 等于 instead of a non-alphanumeric character.
        multiRightArithmeticNumberReg = Pattern.compile(
                "(?<=[^\\.\\,\\da-zA-Z])(\\(*\\s?(\\d+(\\.\\d+)?)\\s?\\)*)"
                        + "((\\s?[\\+\\-±\\*×÷\\/%=≠≈<≤>≥]\\s?\\(*\\s?(\\d+(\\.\\d+)?)\\s?\\)*)+)"
                        + "(?=(乘|乘以|除|除以|加|减|等于))");
        // Operands built like ARITHMETIC_ELEMENT_REG joined by operators from ARITHMETIC_SYMBOL,
        // bounded by non-word characters, so x+(2.5)=y is one match.
        arithmeticNumberReg = Pattern.compile(
                "(?<=\\W)(\\{*\\[*\\(*\\s?((\\d+(\\.\\d+)?)|[a-zA-Z])\\s?\\)*\\]*\\}*"
                        + "(\\s?[\\+\\-±\\*×÷\\/%=≠≈<≤>≥]\\s?\\{*\\[*\\(*\\s?((\\d+(\\.\\d+)?)|"
                        + "[a-zA-Z])\\s?\\)*\\]*\\}*)+)(?=\\W)");
        // base^exponent with integer parts, only when immediately followed by an operator
        // character or one of the listed comparison or operator characters.
        powerFunctionNumberReg = Pattern.compile(
                "(?<=[^\\.\\,\\da-zA-Z])(\\d+)(\\^)(\\d+)(?=[加减乘除小大等约不\\+\\-±\\*×÷\\/%=≠≈<≤>≥])");
        // Two possibly negative numbers joined by – or ~; groups 1 and 4 hold the two numbers that
        // replaceRangeNumberSymbol reads.
        rangeNumberReg = Pattern.compile(
                "(?<=\\W)(\\-?\\d+(\\.\\d*)?)\\s?([–~])\\s?(\\-?\\d+(\\.\\d*)?)\\s?(?=\\W)");
        // Two numbers separated by a comma inside square brackets; the brackets sit in
        // lookarounds, so only the inner text is matched and the brackets stay.
        rangeNumberBracketsReg =
                Pattern.compile("(?<=(\\[))(\\-?\\d+)(\\.\\d*)?\\s?,\\s?(\\-?\\d+)(\\.\\d*)?\\s?(?=(\\]))");
        // A hyphen or ~ range that must be followed by one of the characters in the closing class,
        // such as 月 or 年.
        rangeNumberWithLogoReg = Pattern.compile(
                "(?<=\\W)(\\-?\\d+)(\\.\\d*)?\\s?(~|-)\\s?(\\-?\\d+)(\\.\\d*)?\\s?(?=[月|级|日|年])");

        // A whole token that starts and ends with a digit and contains at least one letter, e.g.
        // 3G4.
        numberLetterComposedReg = Pattern.compile(
                "(?<=\\W)(\\d+)([a-zA-Z0-9]*)([a-zA-Z]+)([a-zA-Z0-9]*)(\\d+)(?=\\W)");
        // A whole token starting with letters and ending with digits, with at least one more
        // letter before the final digits.
        numberLetterStartComposedReg = Pattern.compile(
                "(?<=\\W)([a-zA-Z]+)([a-zA-Z0-9]*)([a-zA-Z]+)([a-zA-Z0-9]*)(\\d+)(?=\\W)");
        // Letters, then optional letters, digits or slashes, a hyphen and digits, e.g. AB-123;
        // there are no boundary lookarounds, so it can match inside a longer token.
        numberLetterStartNumEndplusComposedReg = Pattern.compile(
                "([a-zA-Z]+)([a-zA-Z0-9/]*)(\\-|-)([0-9]*)(\\d+)");
        // Letters followed directly by digits as a whole token; groups 1 and 2 are the parts
        // numberLetterStartdigitalendComposedReg reads.
        numberLetterStartdigitalendComposedReg = Pattern.compile(
                "(?<=\\W)([a-zA-Z]+)(\\d+)(?=\\W)");
        // A whole token that starts and ends with letters and has digits in between.
        numberLetterEndComposedReg = Pattern.compile(
                "(?<=\\W)([a-zA-Z]+)([a-zA-Z0-9]*)([0-9]+)([a-zA-Z0-9]*)([a-zA-Z]+)(?=\\W)");

        // One or more # signs followed by digits, optionally mixing more digits and # signs after.
        numberSymbolEndComposedReg = Pattern.compile(
                "(?<=\\W)([#]+)([0-9]+)([0-9#]*)(?=\\W)");

        // Numerator (possibly negative or decimal), a slash with optional spaces, and denominator,
        // as groups 1 and 3 for replaceFractionNumber; both sides need a non-word character.
        fractionNumberReg = Pattern.compile("(?<=\\W)(-?\\d+(\\.\\d*)?)\\s?/\\s?(\\d+(\\.\\d*)?)(?=\\W)");
        // a op b, up to four non-digits, then =, ≈, ≤, ≥, 结果 or 等于 and an integer result.
        expresstionReg = Pattern.compile(
                "(\\d+(\\.\\d+)?)(\\s*)(\\+|-|\\*|×|÷|\\/)(\\s*)(\\d+(\\.\\d+)?)"
                        + "(\\D{0,4})(\\=|≈|≤|≥|结果|等于)(\\s*)(\\d+)");
        // a op b with spaces allowed only before the operator, up to four non-digits, then a
        // comparison sign or word; : and its full-width form count as operators, and the result
        // number is not part of the match.
        expresstionXReg = Pattern.compile(
                "(\\d+(\\.\\d+)?)(\\s*)(\\+|-|\\*|×|÷|\\/|:|：)(\\d+(\\.\\d+)?)"
                        + "(\\D{0,4})(\\=|≈|≤|≥|等于|结果)");
        numbersWithAdditionSeparatorsReg = new HashMap<>();
        // 零 followed by digits and 分, not preceded by a dot, comma or digit.
        numbersWithAdditionSeparatorsReg.put("量词二零",
                Pattern.compile("(?<=[^\\.\\,\\d])零(\\d+)(分)"));
        // After a letter, a hyphen, colon or bar, then digit groups separated by spaces, hyphens
        // or parentheses, ending before a non-word character.
        numbersWithAdditionSeparatorsReg.put("T-123-123-123",
                Pattern.compile("(?<=[A-Za-z])[-|:](\\(?\\d+\\)?)((\\s|-|\\s\\(|-\\(|\\(|\\s\\)|-\\)|\\))(\\d+))+\\)?(?=\\W)"));
        // Optional +, a first digit group possibly in parentheses, then one or more separators
        // each followed by at least three digits; no dot, comma or digit may border it.
        numbersWithAdditionSeparatorsReg.put("+(123)-123-123",
                Pattern.compile("(?<=[^\\.\\,\\;\\d])\\+?(\\(?\\d+\\)?)((\\s|-|\\s\\(|-\\"
                        + "(|\\(|\\s\\)|-\\)|\\))(\\d){3,})+\\)?(?=[^0-9\\.\\,])"));
        // Three hyphen-joined digit groups, 转 and an extension, as groups 1 to 4;
        // replacePhoneNumber turns 12-34-56转7 into the readings of 12, 34 and 56 run together,
        // then 转 and the reading of 7, with the hyphens gone.
        numbersWithAdditionSeparatorsReg.put("400-669-1017转2",
                Pattern.compile("(\\d+)-(\\d+)-(\\d+)转(\\d+)"));
        // Two hyphen-joined groups, 转 and an extension, as groups 1 to 3 for
        // replacePhoneNumberTwo.
        numbersWithAdditionSeparatorsReg.put("400-669转2",
                Pattern.compile("(\\d+)-(\\d+)转(\\d+)"));
        // 号码 plus up to two non-digits in group 1, then three hyphen-joined groups 2 to 4;
        // replacePhoneNumberSpeical keeps group 1 and reads the rest.
        numbersWithAdditionSeparatorsReg.put("号码",
                Pattern.compile("(号码\\D{0,2})(\\d+)-(\\d+)-(\\d+)"));
        // A fixed two-character prefix with up to two non-digits as group 1, then two
        // hyphen-joined digit groups 2 and 3 read by replaceBoyinNumberSpeical.
        numbersWithAdditionSeparatorsReg.put("波音",
                Pattern.compile("(波音\\D{0,2})(\\d+)-(\\d+)"));
        // Digits right after a letter and not followed by a letter, digit, underscore or hyphen.
        numbersWithAdditionSeparatorsReg.put("T23",
                Pattern.compile("(?<=[A-Za-z])(\\d+)(?=[^a-zA-Z0-9_\\-])"));
        // An English dialing word, optionally up to three words and "on", then at least three
        // digits in group 4.
        numbersWithAdditionSeparatorsReg.put("call 999", Pattern.compile(
                "(?<=\\W)(dial|call|Call|CALL|calling|Calling|CALLING|code)\\s(([A-Za-z]+\\s){0,3}on\\s)?(\\d{3,})(?=\\W)"));
        numbersWithAdditionSeparatorsReg.put("computerID",
                Pattern.compile("(?<=\\W)\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}(?=\\W)"));
        // A number with optional thousands groups and a required decimal part, e.g. 1,234.56.
        numbersWithAdditionSeparatorsReg.put("123.01",
                Pattern.compile("(?<=\\W)(\\d{1,3}(,\\d{3})*(\\.\\d+))(?=\\W)"));
        // Two integers joined by a hyphen before one of six units; separateSpecialNumbers turns
        // 5-10分钟 into 5到10分钟, and a preceding ×, *, dot, comma or digit blocks the match.
        numbersWithAdditionSeparatorsReg.put("分钟", Pattern.compile(
                "(?<=[^×\\*.,\\d])(\\d+)(\\s*)-(\\s*)(\\d+)(分钟|趟|度|日|克|种)"));
        // A contact keyword, an optional space and at least two digits, not followed by a digit,
        // underscore, hyphen or 个.
        numbersWithAdditionSeparatorsReg.put("电话", Pattern.compile(
                "(电话|报警|邮编|短信给|呼叫|找到|请拨|电话是|尾号|Tel|代码为|打电话给|区号是)\\s?(\\d{2,})(?=[^0-9_\\-个])"));
        // Like the plain international pattern, but the preceding character must be a dot, comma,
        // colon, semicolon, digit or Han character.
        numbersWithAdditionSeparatorsReg.put("电话+(123)-123-123",
                Pattern.compile("(?<=[\\.\\,\\:\\;\\d一-\\u9fa5])\\+?(\\(?\\d+\\)?)((\\s|-|\\s\\(|-\\(|\\(|\\s\\)|-\\)|\\))(\\d+))+\\)?(?=\\W)"));
        // 第, digits in group 1 and a measure word in group 2; separateQuantifierDiSpecialNumbers
        // writes back 第, the readAlgorismAsEr reading and the measure word.
        numbersWithAdditionSeparatorsReg.put("量词二第",
                Pattern.compile("(?<=[^\\.\\,\\d])第(\\d+)(趟|粒|个|日|天|朵|篇户|次|瓶|份|倍|双|遍|只|箱|辆|杯|棵|卷|堆|任)"));
        // Digits followed by 月, an operator symbol or one of the listed operator words;
        // separateQuantifierSpecialNumbers keeps the follower as group 2.
        numbersWithAdditionSeparatorsReg.put("量词二",
                Pattern.compile("(?<=[^\\.\\,\\d])(\\d+)(月|减|加|乘|除|等于|\\+|=|\\*|±|×|次方|分之|次元|之间|副词|楼)"));
        // Digits followed by a unit or measure word; the alternation picks the first listed word
        // that fits, so in 3分钟 group 2 is 分钟 rather than 分, and since group 2 is appended back
        // unchanged the text after the digits is the same either way.
        numbersWithAdditionSeparatorsReg.put("量词两",
                Pattern.compile("(?<=[^\\.\\,\\d])(\\d+)(分钟|趟|粒|个|日|小时|分|秒|米|寸|纳米|微米|厘米|分米|千米|公里|吨|公斤|千克|斤|克|磅|盎司|摩尔|毫升|升|赫兹|戈瑞|分贝|比特|字节|千伏|平方米|立方米|平方|立方|摄氏度|岁|根|亿|页|块|颗|度|天|种|台|亩|户|次|瓶|份|倍|双|遍|只|箱|辆|杯|棵|卷|堆|周年|海里|毫安|厘米|朵|篇|公顷|减|加|乘|除|等于|卡路里|千卡路里|千卡卡路里|千卡|港元|泰铢|印度卢比|俄罗斯卢布|越南盾|澳门元|角|勺|英寸|公克|毫米|届|万|英里|公分|英尺|毫克|柬埔寨瑞尔|澳元|部手机)"));
        // A range with - or ~ and optional decimals before a unit; the whole range is group 1 and
        // the unit group 5.
        numbersWithAdditionSeparatorsReg.put("量词范围两",
                Pattern.compile(
                        "(?<=[^\\.\\,\\d×\\*])(\\d+(\\.?[0-9]*)\\s?(-|~)\\s?\\d+(\\.?[0-9]*)\\s?)(分钟|趟|粒|个|日|小时|分|秒|米|寸|纳米|微米|厘米|分米|千米|公里|吨|公斤|千克|斤|克|磅|盎司|摩尔|毫升|升|赫兹|戈瑞|分贝|比特|字节|千伏|平方米|立方米|平方|立方|摄氏度|岁|根|亿|页|块|颗|度|天|种|台|亩|户|次|瓶|份|倍|双|遍|只|箱|辆|杯|棵|卷|堆|周年|海里|毫安|厘米|朵|篇|公顷|减|加|乘|除|等于|卡路里|千卡路里|千卡卡路里|千卡|港元|泰铢|印度卢比|俄罗斯卢布|越南盾|澳门元|角|勺|英寸|公克|毫米|届|万|英里|公分|英尺|毫克|柬埔寨瑞尔|澳元|级|任|元)"));
        // An integer range with - or ~ before 月 or 人.
        numbersWithAdditionSeparatorsReg.put("量词范围二",
                Pattern.compile(
                        "(?<=[^\\.\\,\\d])(\\d+\\s?(-|~)\\s?\\d+\\s?)(月|人)"));
        // Digits before 年 where the preceding character is one from the bracketed class;
        // verbalizeYearNumbers reads these with readAlgorism, and it runs this entry before the 年月
        // entry so the digits are no longer present for that later pass.
        numbersWithAdditionSeparatorsReg.put("历经年",
                Pattern.compile(
                        "(?<=[历经|在位|花了|过了|第])(\\d+)\\s?(?=[年])"));
        // Any digits before 年, with lazily matched spaces between them.
        numbersWithAdditionSeparatorsReg.put("年月",
                Pattern.compile("(\\d+)\\s*?年"));
        // Two numbers joined by a dot before 交稿; the lookahead leaves 交稿 in the text.
        numbersWithAdditionSeparatorsReg
                .put("11月", Pattern.compile("(\\d+)\\s*?\\.\\s*?(\\d+)(?=(交稿))"));
        // Digits followed by optional spaces and 日.
        numbersWithAdditionSeparatorsReg
                .put("11日", Pattern.compile("(\\d+)\\s*?日"));
        // A hyphen or en dash right after one of the characters in the bracketed class, with one
        // optional space.
        numbersWithAdditionSeparatorsReg
                .put("年-", Pattern.compile("(?<=[年|月|日|号])\\s?[-–]"));
        // A hyphen or ~ standing between two runs of two to four Han characters; the lookarounds
        // exclude doubled connectors such as --.
        numbersWithAdditionSeparatorsReg
                .put("上海~北京", Pattern.compile("(?<![-~])(?<=[一-\\u9fa5]{2,4}\\s?)"
                        + "[-~](?=\\s?[一-\\u9fa5]{2,4})(?![-~])"));
        // A two-digit number starting with 0 before 年, 分 or 秒; verbalizeReplaceTwoNumberYearReg
        // turns every 0 in the match into 零, so 05分 becomes 零5分.
        numbersWithAdditionSeparatorsReg
                .put("零年", Pattern.compile("(?<=[^\\.\\,\\d])(0[0-9])(年|分|秒)"));
        // A number of ten or more digits that starts with 0, with no dot, comma or digit bordering
        // it.
        numbersWithAdditionSeparatorsReg
                .put("10位", Pattern.compile("(?<=[^\\.\\,\\d])(0[0-9]{9,})(?=[^0-9\\.\\,])"));
        numbersWithAdditionSeparatorsReg.put("IDCard", Pattern.compile(
                "(?<=[^\\.\\,\\da-zA-Z])([0-9]{14,})"
                        + "[Xx]?(?=[^a-zA-Z0-9\\.\\,])"));
        // A fixed five-digit number followed by 应用; replaceTrain reads the digits and keeps 应用.
        numbersWithAdditionSeparatorsReg.put("12306", Pattern.compile(
                "(?<=[^\\.\\,\\da-zA-Z])(12306)"
                        + "应用(?=[^a-zA-Z0-9\\.\\,])"));
        // Two integers joined by 比 with no dots, commas, letters or digits around them.
        numbersWithAdditionSeparatorsReg.put("比分",
                Pattern.compile("(?<=[^\\.\\,\\da-zA-Z])([0-9]+)"
                        + "比([0-9]+)(?=[^a-zA-Z0-9\\.\\,])"));
        // A match keyword in group 1, up to 20 non-digits in group 2, then two integers in groups
        // 3 and 4 joined by one of the listed separators; replaceScore keeps groups 1 and 2 and
        // reads the numbers around 比.
        numbersWithAdditionSeparatorsReg.put("比值",
                Pattern.compile("(比分|比赛|分数|比重|比值|拉齐奥|米兰|"
                        + "利物浦|切尔西|赛季|英超|比例|小组赛|宽屏|男篮|场|皇马|巴萨|VS|vs)"
                        + "(\\D{0,20})([0-9]+)[\\-:\u2236/]([0-9]+)"));

        // One or more score pairs of one to three digits, each joined by a listed separator and
        // optionally followed by 、, with a result or context word within 20 non-digits after; the
        // negative lookbehind stops a match from starting inside a number or word. Groups 2 and 3
        // hold the last pair.
        numbersWithAdditionSeparatorsReg.put("多个比值",
                Pattern.compile("(?<![-0-9a-zA-Z.:\u2236])"
                        + "(([0-9]\\d{0,2})[\\-:：\u2236]([0-9]\\d{0,2})[、]?)+"
                        + "(?=(\\D{0,20}(拉齐奥|米兰|切尔西|利物浦|赛季|英超"
                        + "|击溃|皇马|巴萨|优势|力克|不敌|小组赛|战胜|领先|赢|长宽|比例|逆转|胜|败|战平|宽屏|直落|拱手称臣|拔得头筹|回敬)))"));

        // Greedy .* on both sides of the digits means group 1 keeps only the last digit, but
        // replaceTele works on the whole match from 找到 to 确认呼叫吗？, so every digit in that span is
        // read.
        numbersWithAdditionSeparatorsReg.put("tele",
                Pattern.compile("找到.*([0-9]+).*确认呼叫吗？"));
        numbersWithAdditionSeparatorsReg.put("tel1",
                Pattern.compile("(已为您找到多个|尾号是)([0-9]+)"));
        // Tel in one of three casings, an optional tab-colon-tab separator, and digits;
        // replaceTele reads each digit and keeps the letters and colon.
        numbersWithAdditionSeparatorsReg.put("tel",
                Pattern.compile(
                        "(?<=[^\\.\\,\\da-zA-Z])(Tel|tel|TEL)(\\t?:?\\t?)([0-9]+)"
                                + "(?=[^a-zA-Z0-9\\.\\,])"));
        // Digit groups joined by commas such as 1,000,000; replaceDotNumber drops the commas and
        // reads 1000000 as one number.
        numbersWithAdditionSeparatorsReg.put("dotNumber", Pattern.compile(
                "(?<=[^\\.\\,\\da-zA-Z])([0-9]+(,[0-9]+)+)"
                        + "(?=[^a-zA-Z0-9\\.\\,])"));
        // Starts at a unit character, so in 1号-2号 the match is 号-2号 and replaceRangeUnit yields
        // 号到2号, giving 1号到2号 overall.
        numbersWithAdditionSeparatorsReg.put("rangeUnit",
                Pattern.compile("((平\\s*[-~\\-]\\s*[0-9]+平)|(居\\s*[-~\\-]\\s*[0-9]+居)|(号\\s*[-~\\-]\\s*[0-9]+号))"));

        // Lower bound in group 2 (possibly negative) and upper bound in group 3, each followed by
        // 度; replaceRangeDegree turns -4度-30度 into 零下, the reading of 4, 度到, the reading of 30 and
        // 度.
        numbersWithAdditionSeparatorsReg.put("rangeDegree",
                Pattern.compile("((-?[0-9]+)度\\s*[-~\\-]\\s*([0-9]+)度)"));
        // Anchored at the start of the input, so it matches at most once per text: everything up
        // to 给 and the following non-digits in group 1, the number in group 2 and the action
        // phrase in group 3.
        numbersWithAdditionSeparatorsReg.put("onlyNumberForTeleRight",
                Pattern.compile("^(.*给[^0-9]*)(114|119|120|110|[0-9]{5,})"
                        + "([^0-9]{0,5}(发短信|打电话|发送|的短信内容).*)"));
        // Anchored like the previous entry; group 1 runs through the keyword and up to three
        // non-digits, group 3 is the number and group 4 must start with a non-digit. For 拨打1100
        // the first alternative 110 fails because 0 follows, so backtracking makes group 3 1100; a
        // number at the very end of the text never matches.
        numbersWithAdditionSeparatorsReg.put("onlyNumberForTeleLeft",
                Pattern.compile("^(.*(手机|语音|移动为|发短信|打电话|拨打|"
                        + "号码|电话号码|拨|邮政区码|热线|尾号为|qq号是|联系方式是|邮编是|"
                        + "单元|交管|邮编为|移动|@)[^0-9]{0,3})(114|119|120|110|[0-9]{3,})([^0-9].*)"));
        // Two emergency numbers joined by 和 or a comma, followed within 20 Han characters by 赶到;
        // replaceTeleSpecialNumber keeps the joiner in group 2.
        numbersWithAdditionSeparatorsReg.put("tele110",
                Pattern.compile("(?<=[^0-9.\\-—:])(114|119|120|110|911)(和|，|,)" +
                        "(114|119|120|110|911)(?=[一-\\u9fa5]{0,20}(?=赶到))"));
        // Anchored; group 1 spans the calling phrase (group 2) and the non-digits after it (group
        // 3), group 4 is the number and group 5 the rest.
        numbersWithAdditionSeparatorsReg.put("onlyNumberForTeleUsual",
                Pattern.compile("^(.*(正在呼叫|秒后呼叫)([^0-9]*))([0-9]+)([^0-9]*.*)"));
        // A bracket or parenthesis pair around two signed integers or ∞ separated by a comma.
        numbersWithAdditionSeparatorsReg.put("IntervalRange",
                Pattern.compile("(\\[|\\()([-\\+]?(\\d+|∞),[-\\+]?(\\d+|∞))(\\]|\\))"));

        // Digits followed by @ or one of the listed words, preceded by a non-word character.
        numbersWithAdditionSeparatorsReg.put("578465848@",
                Pattern.compile("(?<=\\W)(\\d+)(?=(@|取意|购物平台|手机助手))"));
        // Letters after @ up to a dot; linkDot turns mail. into m a i l 点 with a space after each
        // character.
        numbersWithAdditionSeparatorsReg.put("@qq",
                Pattern.compile("(?<=(@))([a-zA-Z]+)\\s?(\\.)"));


        // Two numbers joined by -, ~ or / right before 赛季; replaceGameNumberSymbol reads each side
        // and joins them with 至.
        numbersWithAdditionSeparatorsReg
                .put("赛季", Pattern.compile(
                        "([0-9]{1,}\\s?[-~/]\\s?[0-9]{1,})(?=(赛季))"));

        // A single number before 赛季; verbalizeGameNumbers runs it after the paired entry, so
        // digits of a pair are already rewritten by then.
        numbersWithAdditionSeparatorsReg
                .put("赛季one", Pattern.compile(
                        "([0-9]{1,})\\s?(?=(赛季))"));
        // After 重量是 or 黄金, a number ending in G that is not followed by a letter;
        // separateUnitKilogramSpecialNumbers turns the G into 克.
        numbersWithAdditionSeparatorsReg
                .put("unitKilogram", Pattern.compile(
                        "(?<=(重量是|黄金))([0-9]+(\\.[0-9]+)*G)(?=[^a-zA-Z])"));
        // After 出版于, a two- to four-digit year and a one- or two-digit month joined by a hyphen,
        // dash or ~.
        numbersWithAdditionSeparatorsReg
                .put("yearPublish", Pattern.compile(
                        "(?<=(出版于))([0-9]{2,4})[\\-—~]([0-9]{1,2})(?=[^0-9\\-—~])"));
        // Group 1 is the lookbehind's own group, so the month (1 to 12, optional leading zero) is
        // group 2 and the day (1 to 31) is group 3, which is why replaceBirthdayNumber reads
        // groups 2 and 3.
        numbersWithAdditionSeparatorsReg
                .put("birthdayPattern", Pattern.compile(
                        "(?<=(生日是))(0?[1-9]|1[0-2])[.](0?[1-9]|[1-2][0-9]|3[0-1])(?=[^0-9\\-—~\\.])"));
        // After 分辨率为, width and height joined by a lowercase x; replaceResolutionNumberSymbol
        // turns 1920x1080 into 1920乘1080.
        numbersWithAdditionSeparatorsReg
                .put("resolution", Pattern.compile(
                        "(?<=(分辨率为))([0-9]+)[x]([0-9]+)(?=[^0-9\\-—~\\.])"));
        // Two three- or four-digit years around a parenthesised text ending in 年 followed by an en
        // dash, which replaceYearRound keeps as group 2 with the dash turned into 到.
        numbersWithAdditionSeparatorsReg
                .put("yearRound", Pattern.compile(
                        "(?<=[^0-9\\-—~\\.])([0-9]{3,4})(\\(.*年\\)–)([0-9]{3,4})(?=[^0-9\\-—~\\.])"));
        // One or more uppercase-letter-plus-slash pairs after a Han character; replaceSlash turns
        // the slashes into spaces, so A/B/ becomes "A B ".
        numbersWithAdditionSeparatorsReg
                .put("slash", Pattern.compile(
                        "(?<=[一-\\u9fa5])([A-Z]/)+"));
        // The literal +86 after a Han character or an opening parenthesis; replacetTelephoneAdd
        // swaps it for 加八六 and leaves the digits after it for later passes.
        numbersWithAdditionSeparatorsReg
                .put("+86", Pattern.compile(
                        "(?<=[一-\\u9fa5\\(])(\\+86)"));
        // A run of at least two digits, dots or middle dots followed within ten non-digits by a
        // context word; replaceSingleNumber removes the dots before reading.
        numbersWithAdditionSeparatorsReg
                .put("幺节", Pattern.compile(
                        "([0-9.·]{2,})(?=(\\D{0,10}(取意|版|专案组|购物|奇迹|班机|平台|影视|手机|[^年春]节|部队|黄金周|国道|省道|县道|乡道|专用公路|线|狂欢|事件|事故|事变|晚会|级|同城|震后|邮箱|战争|京东|速运|淘宝|天猫)))"));
        // The same run directly followed by 团.
        numbersWithAdditionSeparatorsReg
                .put("幺节near", Pattern.compile(
                        "([0-9.·]{2,})(?=(团))"));
        // A context keyword in group 1, up to three non-digits in group 2 and the number run in
        // group 3, which replaceSingleNumberbefore reads while keeping groups 1 and 2.
        numbersWithAdditionSeparatorsReg
                .put("幺节before", Pattern.compile(
                        "(速运|淘宝|天猫|京东|不吐不快|专案组|药|购物|平台|影视|部队|黄金周|国道|账号|省道|县道|乡道|专用公路|线|狂欢|事件|事故|事变|晚会|同城|震后|邮箱|交稿|战争|移动)(\\D{0,3})([0-9.·]{2,})"));
        // major.minor followed within 20 non-digits by 开发 or 版本; replaceSingleNumberDot reads the
        // major part as a number and the minor part with readOneByOne, joined by 点.
        numbersWithAdditionSeparatorsReg
                .put("版本号", Pattern.compile(
                        "([0-9]{1,})\\.([0-9]{1,})(?=(\\D{0,20}(开发|版本)))"));
        // A digit run followed within 20 non-digits by a context word; the negative lookahead
        // rejects the match when 分 comes right after that word.
        numbersWithAdditionSeparatorsReg
                .put("yi节", Pattern.compile(
                        "([0-9.·]{2,})(?=(\\D{0,20}(内地|HMS|HDC|战争|应顺|辉煌|游戏|录取|开幕|大会)(?!分)))"));
        // Same as the previous entry, but the digit run must be followed by 、 before the context
        // words.
        numbersWithAdditionSeparatorsReg
                .put("yi节、", Pattern.compile(
                        "([0-9.·]{2,})(?=(、\\D{0,20}(京东|折|年|应顺|战争|辉煌|游戏|录取|开幕|大会|第一)))"));
        // Two three- or four-digit numbers joined by ~, ～, 和, 至 or -, with 年 within the next 20
        // non-digits; replaceYearRange reads both sides with readOneByOne.
        numbersWithAdditionSeparatorsReg
                .put("yearRange", Pattern.compile(
                        "(\\d{3,4})\\s?" + "(~|～|和|至|-)\\s?" + "(\\d{3,4})"
                                + "(?=(\\D{0,20}[年]))"));
        // After 月, two one- or two-digit days joined by a connector; replaceDayRange turns ~, ～
        // and - into 至 and keeps 和 and 至.
        numbersWithAdditionSeparatorsReg
                .put("dayRange", Pattern.compile(
                        "(?<=[月])(\\d{1,2})\\s?" + "(~|～|和|至|-)\\s?" + "(\\d{1,2})"));
        // After 月, a slash and one or two digits not followed by 日; replaceMonthDayRange drops the
        // slash and appends 日.
        numbersWithAdditionSeparatorsReg
                .put("month", Pattern.compile(
                        "(?<=[月])(/\\d{1,2})(?![日])"));
        // A run of at least two digits or dots after one of the bracketed characters and up to two
        // non-digits.
        numbersWithAdditionSeparatorsReg
                .put("年节", Pattern.compile(
                        "(?<=[走过|超过]\\D{0,2})([0-9.]{2,})"));
        // A digit-and-dot run followed within five non-digits by one of the listed words.
        numbersWithAdditionSeparatorsReg
                .put("大小年", Pattern.compile(
                        "([0-9\\.]{1,})(?=\\D{0,5}(市民|小时|年期|年前|一挥|多年|省|代码|开尔文))"));
        // Digits followed, with at most one non-digit between, by 家; the pass that uses it reads
        // them with readAlgorism.
        numbersWithAdditionSeparatorsReg
                .put("大小", Pattern.compile(
                        "([0-9]{1,})(?=\\D{0,1}(家))"));
        // Two or more consecutive groups of digits, 年 and one non-digit.
        numbersWithAdditionSeparatorsReg
                .put("连续多个年", Pattern.compile(
                        "([0-9]{1,}年\\D){2,}"));
        // A run of at least two digits or dots after a bracketed character, with 年 within the next
        // 20 non-digits.
        numbersWithAdditionSeparatorsReg
                .put("第大小年", Pattern.compile(
                        "(?<=[第|攒了|近])([0-9.]{2,})(?=(\\D{0,20}年))"));
        // Two signed numbers joined by ~, a full-width tilde or a hyphen, followed by a character
        // from the long unit class or one of the two-character alternatives; the negative
        // lookbehind keeps the match from starting inside a number.
        numbersWithAdditionSeparatorsReg
                .put("range", Pattern.compile(
                        "(?<!\\d)[+-]?\\d+(\\.\\d+)?[~\uff5e\\-][+-]?\\d+(\\.\\d+)?\\s?(?=[\u74f6\u5ea6\u4e32\u4e8b\u518c\u4e18\u4e58\u4e0b\u4e08\u4e1d\u4e24\u4e3e\u5177\u7f8e\u5305\u5398\u5200\u5206\u5217\u5219\u5242\u526f\u4e9b\u531d\u961f\u964c\u9654\u90e8\u51fa\u4e2a\u4ecb\u4ee4\u4efd\u4f19\u4ef6\u4efb\u500d\u510b\u5356\u4ea9\u8bb0\u53cc\u53d1\u53e0\u8282\u830e\u839b\u836e\u843d\u84ec\u8538\u5de1\u8fc7\u8fdb\u901a\u9020\u904d\u9053\u906d\u5bf9\u5c0a\u5934\u5957\u5f13\u5f15\u5f20\u5f2f\u5f00\u5e84\u5e8a\u5ea7\u5eb9\u5e16\u5e27\u5e2d\u5e38\u5e45\u5e62\u53e3\u53e5\u53f7\u53f0\u53ea\u540a\u5408\u540d\u5428\u5ea6\u5473\u54cd\u9a91\u95e8\u95f4\u9615\u5b97\u5ba2\u5bb6\u5f6a\u5c42\u5c3e\u5c4a\u58f0\u624e\u6253\u6263\u628a\u629b\u6279\u6294\u62b1\u62e8\u62c5\u62c9\u62ac\u62c3\u6302\u6311\u633a\u6346\u63ac\u6392\u6367\u6390\u642d\u63d0\u63e1\u644a\u645e\u6487\u64ae\u6c6a\u6cd3\u6ce1\u6ce8\u6d54\u6d3e\u6e7e\u6e9c\u6ee9\u6ef4\u7ea7\u7eb8\u7ebf\u7ec4\u7ede\u7edf\u7efa\u7efc\u7f15\u7f17\u573a\u5757\u575b\u579b\u5835\u5806\u5802\u5854\u58a9\u56de\u56e2\u56f4\u5708\u5b54\u8d34\u70b9\u714e\u719f\u8f66\u8f6e\u8f6c\u8f7d\u8f86\u6599\u5377\u622a\u6237\u623f\u6240\u6247\u7089\u70b7\u89c9\u65a4\u7b14\u672c\u6735\u6746\u675f\u6761\u676f\u679a\u679d\u67c4\u680b\u67b6\u6839\u6844\u6883\u6837\u682a\u6869\u68ad\u6876\u68f5\u6980\u69fd\u728b\u723f\u7247\u6b47\u624b\u62f3\u6bb5\u6c93\u73ed\u6587\u66f2\u66ff\u80a1\u80a9\u812c\u8154\u652f\u6b65\u6b66\u74e3\u79d2\u79e9\u949f\u94b1\u94e2\u950a\u94fa\u9524\u952d\u9531\u7ae0\u76c6\u76cf\u76d8\u7709\u773c\u77f3\u7801\u7823\u7897\u78f4\u7968\u7f57\u7548\u756a\u7a9d\u8054\u7f36\u8026\u7c92\u7d22\u7d2f\u7dc9\u822c\u8258\u7aff\u7b65\u7b52\u7b79\u7ba1\u7bc7\u7bb1\u7c07\u89d2\u91cd\u8eab\u8eaf\u9172\u8d77\u8d9f\u9762\u9996\u9879\u9886\u9876\u9897\u9877\u88ad\u7fa4\u888b\u9875\u6862\u5929\u6708\u65e5\u65f6\u5206\u79d2\u4eba\u81f3\u5143\u5341\u767e\u5343\u4e07\u4ebf\u591a\u6b21\u96c6\u4f4d\u2103\u5c81\u4f59\u91cc\u7c73\u514b\u7fbd\u5904\u80dc\u8d1f\u5e73\u5f3a\u519b\u5e08\u65c5\u8425\u884c\u79d2\u5206\u5b57\u79cd]|\u4e16\u7eaa|\u5c0f\u65f6|\u516c\u65a4|\u5343\u514b|\u76ce\u53f8|[\u4e00-\u9fa5]?\u91cc|[\u4e00-\u9fa5]?\u7c73)"));
        // A range connector followed by one or two Han characters and then a unit from the class
        // or alternatives.
        numbersWithAdditionSeparatorsReg
                .put("到", Pattern.compile(
                        "[~\uff5e\\-]\\s?([\u4e00-\u9fa5]){1,2}(?=([\u74f6\u5ea6\u4e32\u4e8b\u518c\u4e18\u4e58\u4e0b\u4e08\u4e1d\u4e24\u4e3e\u5177\u7f8e\u5305\u5398\u5200\u5206\u5217\u5219\u5242\u526f\u4e9b\u531d\u961f\u964c\u9654\u90e8\u51fa\u4e2a\u4ecb\u4ee4\u4efd\u4f19\u4ef6\u4efb\u500d\u510b\u5356\u4ea9\u8bb0\u53cc\u53d1\u53e0\u8282\u830e\u839b\u836e\u843d\u84ec\u8538\u5de1\u8fc7\u8fdb\u901a\u9020\u904d\u9053\u906d\u5bf9\u5c0a\u5934\u5957\u5f13\u5f15\u5f20\u5f2f\u5f00\u5e84\u5e8a\u5ea7\u5eb9\u5e16\u5e27\u5e2d\u5e38\u5e45\u5e62\u53e3\u53e5\u53f7\u53f0\u53ea\u540a\u5408\u540d\u5428\u5ea6\u5473\u54cd\u9a91\u95e8\u95f4\u9615\u5b97\u5ba2\u5bb6\u5f6a\u5c42\u5c3e\u5c4a\u58f0\u624e\u6253\u6263\u628a\u629b\u6279\u6294\u62b1\u62e8\u62c5\u62c9\u62ac\u62c3\u6302\u6311\u633a\u6346\u63ac\u6392\u6367\u6390\u642d\u63d0\u63e1\u644a\u645e\u6487\u64ae\u6c6a\u6cd3\u6ce1\u6ce8\u6d54\u6d3e\u6e7e\u6e9c\u6ee9\u6ef4\u7ea7\u7eb8\u7ebf\u7ec4\u7ede\u7edf\u7efa\u7efc\u7f15\u7f17\u573a\u5757\u575b\u579b\u5835\u5806\u5802\u5854\u58a9\u56de\u56e2\u56f4\u5708\u5b54\u8d34\u70b9\u714e\u719f\u8f66\u8f6e\u8f6c\u8f7d\u8f86\u6599\u5377\u622a\u6237\u623f\u6240\u6247\u7089\u70b7\u89c9\u65a4\u7b14\u672c\u6735\u6746\u675f\u6761\u676f\u679a\u679d\u67c4\u680b\u67b6\u6839\u6844\u6883\u6837\u682a\u6869\u68ad\u6876\u68f5\u6980\u69fd\u728b\u723f\u7247\u6b47\u624b\u62f3\u6bb5\u6c93\u73ed\u6587\u66f2\u66ff\u80a1\u80a9\u812c\u8154\u652f\u6b65\u6b66\u74e3\u79d2\u79e9\u949f\u94b1\u94e2\u950a\u94fa\u9524\u952d\u9531\u7ae0\u76c6\u76cf\u76d8\u7709\u773c\u77f3\u7801\u7823\u7897\u78f4\u7968\u7f57\u7548\u756a\u7a9d\u8054\u7f36\u8026\u7c92\u7d22\u7d2f\u7dc9\u5341\u767e\u5343\u4e07\u4ebf\u822c\u8258\u7aff\u7b65\u7b52\u7b79\u7ba1\u7bc7\u7bb1\u7c07\u89d2\u91cd\u8eab\u8eaf\u9172\u8d77\u8d9f\u9762\u9996\u9879\u9886\u9876\u9897\u9877\u88ad\u7fa4\u888b\u9875\u6862\u5929\u5e74\u6708\u65e5\u65f6\u5206\u79d2\u4eba\u5e73\u33a1\u6876\u4ea9\u5428\u5b57\u79cd]|\u5c0f\u65f6|\u5206\u949f|\u79d2\u949f|\u516c\u65a4|\u5343\u514b|\u76ce\u53f8|[\u4e00-\u9fa5]?\u91cc|[\u4e00-\u9fa5]?\u7c73))"));
        // A slash, with an optional space, directly before a unit from the class or alternatives;
        // only the slash and space are matched.
        numbersWithAdditionSeparatorsReg
                .put("每", Pattern.compile(
                        "/\\s?(?=([\u74f6\u5ea6\u4e32\u4e8b\u518c\u4e18\u4e58\u4e0b\u4e08\u4e1d\u4e24\u4e3e\u5177\u7f8e\u5305\u5398\u5200\u5206\u5217\u5219\u5242\u526f\u4e9b\u531d\u961f\u964c\u9654\u90e8\u51fa\u4e2a\u4ecb\u4ee4\u4efd\u4f19\u4ef6\u4efb\u500d\u510b\u5356\u4ea9\u8bb0\u53cc\u53d1\u53e0\u8282\u830e\u839b\u836e\u843d\u84ec\u8538\u5de1\u8fc7\u8fdb\u901a\u9020\u904d\u9053\u906d\u5bf9\u5c0a\u5934\u5957\u5f13\u5f15\u5f20\u5f2f\u5f00\u5e84\u5e8a\u5ea7\u5eb9\u5e16\u5e27\u5e2d\u5e38\u5e45\u5e62\u53e3\u53e5\u53f7\u53f0\u53ea\u540a\u5408\u540d\u5428\u5ea6\u5473\u54cd\u9a91\u95e8\u95f4\u9615\u5b97\u5ba2\u5bb6\u5f6a\u5c42\u5c3e\u5c4a\u58f0\u624e\u6253\u6263\u628a\u629b\u6279\u6294\u62b1\u62e8\u62c5\u62c9\u62ac\u62c3\u6302\u6311\u633a\u6346\u63ac\u6392\u6367\u6390\u642d\u63d0\u63e1\u644a\u645e\u6487\u64ae\u6c6a\u6cd3\u6ce1\u6ce8\u6d54\u6d3e\u6e7e\u6e9c\u6ee9\u6ef4\u7ea7\u7eb8\u7ebf\u7ec4\u7ede\u7edf\u7efa\u7efc\u7f15\u7f17\u573a\u5757\u575b\u579b\u5835\u5806\u5802\u5854\u58a9\u56de\u56e2\u56f4\u5708\u5b54\u8d34\u70b9\u714e\u719f\u8f66\u8f6e\u8f6c\u8f7d\u8f86\u6599\u5377\u622a\u6237\u623f\u6240\u6247\u7089\u70b7\u89c9\u65a4\u7b14\u672c\u6735\u6746\u675f\u6761\u676f\u679a\u679d\u67c4\u680b\u67b6\u6839\u6844\u6883\u6837\u682a\u6869\u68ad\u6876\u68f5\u6980\u69fd\u728b\u723f\u7247\u6b47\u624b\u62f3\u6bb5\u6c93\u73ed\u6587\u66f2\u66ff\u80a1\u80a9\u812c\u8154\u652f\u6b65\u6b66\u74e3\u79d2\u79e9\u949f\u94b1\u94e2\u950a\u94fa\u9524\u952d\u9531\u7ae0\u76c6\u76cf\u76d8\u7709\u773c\u77f3\u7801\u7823\u7897\u78f4\u7968\u7f57\u7548\u756a\u7a9d\u8054\u7f36\u8026\u7c92\u7d22\u7d2f\u7dc9\u5341\u767e\u5343\u4e07\u4ebf\u822c\u8258\u7aff\u7b65\u7b52\u7b79\u7ba1\u7bc7\u7bb1\u7c07\u89d2\u91cd\u8eab\u8eaf\u9172\u8d77\u8d9f\u9762\u9996\u9879\u9886\u9876\u9897\u9877\u88ad\u7fa4\u888b\u9875\u6862\u5929\u5e74\u6708\u65e5\u65f6\u5206\u79d2\u4eba\u5e73\u33a1\u6876\u4ea9\u5428\u5b57\u79cd]|\u5c0f\u65f6|\u5206\u949f|\u79d2\u949f|\u516c\u65a4|\u5343\u514b|\u76ce\u53f8|[\u4e00-\u9fa5]?\u91cc|[\u4e00-\u9fa5]?\u7c73))"));
        // Up to four Han characters, a slash and an ASCII unit token that may contain 2 or 3, not
        // followed by another word or symbol character.
        numbersWithAdditionSeparatorsReg
                .put("每eng", Pattern.compile(
                        "(?!/)[一-\\u9fa5]{0,4}/(?:[a-zA-Z][a-zA-Z23]*)" +
                                "(?![-\\w.%/~*+=#^_$])"));
        // Letters, a hyphen, digits and more letters or digits, followed within five non-digits by
        // a Han character.
        numbersWithAdditionSeparatorsReg
                .put("specialDigital", Pattern.compile(
                        "([a-zA-Z]+)(-)([0-9]+)([a-zA-Z0-9]+)(?=\\D{0,5}[一-\\u9fa5])"));
        // One or two digits before 折 or 开 with no left boundary; in 125折 the scan finds no fit at
        // 12 and then matches 25, leaving the 1 untouched.
        numbersWithAdditionSeparatorsReg
                .put("5折", Pattern.compile(
                        "([0-9]{1,2})(?=(折|开))"));

        // Group 1 is the lookbehind's own group, so the digits after 米 or 秒 are group 2, which is
        // why verbalizeReplaceMiMiaoOnebyOne reads group 2.
        numbersWithAdditionSeparatorsReg
                .put("米秒OnebyOne", Pattern.compile(
                        "(?<=(米|秒))([0-9]{1,})"));

        // A bracket or parenthesis, optional sign, a number or ∞, an ASCII or full-width comma, a
        // second signed value and a closing bracket; replacerRangeReg turns [-1,1] into 从负1到1.
        numbersWithAdditionSeparatorsReg
                .put("range[0,1]",
                        Pattern.compile("(\\(|\\[)\\s?(-|\\+)?\\s?(\\d+(\\.d+)?|∞)" +
                                "\\s?[,，]\\s?(-|\\+)?\\s?(\\d+(\\.d+)?|∞)\\s?(\\)|\\])"));
        // Two numbers joined by ± with optional spaces.
        numbersWithAdditionSeparatorsReg
                .put("90±5", Pattern.compile("(\\d+(\\.d+)?)\\s?±\\s?(\\d+(\\.d+)?)"));
        numbersWithAdditionSeparatorsReg
                .put("94#汽油", Pattern.compile("(\\d+(\\.d+)?)\\s?±\\s?(\\d+(\\.d+)?)"));
        // 车牌号
        numbersWithAdditionSeparatorsReg
                .put("车牌", Pattern.compile(
                        "(?<=[京津沪渝蒙新藏宁桂港澳黑吉辽晋冀青鲁豫苏皖浙闽赣湘鄂粤琼甘陕黔滇川使领])[\\s-]?[A-Z]"
                                + "[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳领试超练](?![\\w\\-_.:/])"));
        numbersWithAdditionSeparatorsReg
                .put("匹配新能源车牌", Pattern.compile(
                        "(?<=[京津沪渝蒙新藏宁桂港澳黑吉辽晋冀青鲁豫苏皖浙闽赣湘鄂粤琼甘陕黔滇川使领])[\\s-]?[A-Z]"
                                + "(?:"
                                + "(?:"
                                + "[0-9]{5}[DF]"
                                + ")|(?:[DF]"
                                + "(?:[A-HJ-NP-Z0-9])"
                                + "[0-9]{4})"
                                + ")(?![\\w\\-_.:/])"));
        // Three or more alphanumeric runs each followed by -, / or ~, and one final run, e.g.
        // AB-12-34/C5.
        numbersWithAdditionSeparatorsReg
                .put("ISBN978-7-80195-896-9/Co15", Pattern.compile(
                        "([A-Za-z0-9]+[\\-\\/~]){3,}[A-Za-z0-9]+"));
        // Group 1 is the lookbehind, so the digits after 户型 or 抵 are group 2, which
        // replaceRoomNumber reads.
        numbersWithAdditionSeparatorsReg
                .put("Room", Pattern.compile("(?<=(户型|抵))(\\d+)"));

        timeRangeReg = Pattern.compile("(\\d+(\\.\\d+)?)\\s?'(\\d+(\\.\\d+)?)\"\\s?");
        // After a digit, ^ and an opening parenthesis, group 1 holds a binary expression and its
        // closing parenthesis; the caret and opening parenthesis are outside group 1 and disappear
        // with the match.
        numbersWithAdditionSeparatorsReg
                .put("exp", Pattern.compile("(?<=\\d)\\s?\\^\\s?\\((\\d+(\\.\\d+)?[\\+\\-\\*×÷\\/]\\d+(\\.\\d+)?\\))"));
        // An operator or parenthesis followed by ( and up to eight characters, ending before 括号 or
        // 次方; those words only appear after the exp and exp1 passes, so this entry has to run
        // after them.
        numbersWithAdditionSeparatorsReg
                .put("expBefore", Pattern.compile("[\\+\\-\\*×÷\\/\\(\\)]\\(.{0,8}(?=(括号|次方))"));
        // Up to eight characters after 括号 or 次方 ending in an operator, = or a parenthesis.
        numbersWithAdditionSeparatorsReg
                .put("expAfter", Pattern.compile("(?<=(括号|次方)).{0,8}[\\+\\-\\*×÷\\/=\\(\\)]"));
        // An opening parenthesis and up to 20 characters before 次方.
        numbersWithAdditionSeparatorsReg
                .put("expBefore1", Pattern.compile("\\(.{0,20}(?=(次方))"));
        // After a digit, ^ and an optional ( then a number; replaceExpressionSymbolExp1 turns the
        // ^3 in 2^3 into 的3次方, giving 2的3次方.
        numbersWithAdditionSeparatorsReg
                .put("exp1", Pattern.compile("(?<=\\d)\\s?\\^\\s?\\(?(\\d+(\\.\\d+)?)"));
        // After a word character, @ and digits with one optional space; linkDot spaces out every
        // character of the match including the @.
        numbersWithAdditionSeparatorsReg
                .put("@163", Pattern.compile("(?<=\\w)@(\\d+)\\s?"));
        // Reuses the IDCard key, so this pattern replaces the one stored earlier under it and is
        // what verbalizeReplaceIdCardNumberReg fetches; it has no trailing lookahead.
        numbersWithAdditionSeparatorsReg
                .put("IDCard", Pattern.compile(
                        "(?<=[^\\.\\,\\da-zA-Z])([0-9]{14,})"
                                + "[Xx]?"));
        // A letter, 2 and a letter between two Han characters; replaceOtoO turns B2C into "B to
        // C".
        numbersWithAdditionSeparatorsReg
                .put("o2o", Pattern.compile(
                        "(?<=([一-\\u9fa5]))[a-zA-Z](2)[a-zA-Z](?=([一-\\u9fa5]))"));
        // An equation whose two sides each have one or more operand-operator pairs and a final
        // operand, joined by a comparison sign; operands may carry one thousands group and a
        // decimal part, e.g. a+1,000=b*2.
        expresstionRegM = Pattern.compile(
                "(((\\d+(\\,\\d{3})?(\\.\\d+)?)|[a-zA-Z])\\s?(\\+|-|\\*|\\/|\\:))"
                        + "{1,}((\\d+(\\,\\d{3})?(\\.\\d+)?)|[a-zA-Z])\\s?(\\=|≤|<|>|≥|>=|<=)\\s?"
                        + "(((\\d+(\\,\\d{3})?(\\.\\d+)?)|[a-zA-Z])\\s?(\\+|-|\\*|\\/|\\:)\\s?)"
                        + "{1,}((\\d+(\\,\\d{3})?(\\.\\d+)?)|[a-zA-Z])");
        // Letter-only version of expresstionRegM, e.g. a+b=c-d.
        expresstionRegMEnglish = Pattern.compile(
                "(([a-zA-Z])\\s?(\\+|-|\\*|\\/|\\:))"
                        + "{1,}([a-zA-Z])\\s?(\\=|≤|<|>|≥|>=|<=)\\s?"
                        + "(([a-zA-Z])\\s?(\\+|-|\\*|\\/|\\:)\\s?)"
                        + "{1,}([a-zA-Z])");
        // A comparison sign, a letter, an operator and a parenthesised or bare
        // letter-operator-letter pair, e.g. =a*(b+c).
        expresstionRegMEnglishPlus = Pattern.compile(
                "(\\=|≤|<|>|≥|>=|<=)\\s?[A-Za-z]\\s?(\\+|-|\\*|\\/|\\:)\\s?"
                        + "\\(?([a-zA-Z]\\s?(\\+|-|\\*|\\/|\\:)\\s?[a-zA-Z])\\)?");
        // A comparison sign followed by letter, operator, letter, e.g. =b+c.
        expresstionRegMEnglishPlusOne = Pattern.compile(
                "(\\=|≤|<|>|≥|>=|<=)\\s?[A-Za-z]\\s?(\\+|-|\\*|\\/|\\:)\\s?[a-zA-Z]");
        // Digits between *#*# and #*#*; the lookarounds keep the symbols in the text.
        numbersWithAdditionSeparatorsReg.put("在拨号界面输入*#*#51668#*#*",
                Pattern.compile("(?<=(\\*#\\*#))(\\d+)(?=(#\\*#\\*))"));
        // Group 1 is the lookbehind prefix, so the fraction's parts are groups 2 and 3;
        // replaceGameNumberFraction reads 1/8 as the reading of 8, 分之 and the reading of 1.
        numbersWithAdditionSeparatorsReg.put("欧联杯1/8淘汰赛",
                Pattern.compile("(?<=(欧联杯))(\\d+)\\/(\\d+)"));
        // A 2 with optional spaces before 手机, preceded by a non-digit; replacePhoneNumberS reads
        // the 2 with readAlgorism and keeps 手机.
        numbersWithAdditionSeparatorsReg.put("手机|pro",
                Pattern.compile("(?<=[^\\d])\\s?(2)\\s?(手机)"));
        // Digits after a fixed lowercase model word, in group 2 because group 1 is the lookbehind;
        // any space between word and digits is part of the match and is dropped by
        // replacePhoneNumberSp.
        numbersWithAdditionSeparatorsReg.put("iphone10",
                Pattern.compile("(?<=(iphone))\\s?(\\d+)"));
    }

    /**
     * True only for a string that is exactly one ASCII digit; replaceTele calls it once per
     * character.
     */
    private boolean isNumberString(String str) {
        Matcher matcher = patternDigit.matcher(str);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    // qq号、邮箱地址中的点
    private String linkDot(Matcher matcher) {
        // Dots become 点 first, then every character gets a trailing space, so ab.c becomes "a b 点
        // c ".
        return matcher.group(0).replaceAll("\\.", "点").replaceAll("(.{1})", "$1 ");
    }

    /**
     * Separator characters in the match become spaces, each digit run is read by readOneByOne,
     * then every uppercase letter gets a trailing space and every A or a becomes " ay "; the
     * spacing steps run after the digits are read, so they apply to the whole rewritten string.
     */
    private String numberLetterStartNumEndplusReg(Matcher matcher) {
        String group = matcher.group(0);
        // The class drops everything except ASCII letters, digits and ^, so a hyphen or slash in
        // AB-12 turns into a space.
        String numberSplit = group.replaceAll("[^a-z^A-Z^0-9]", " ");
        String numRex = "(\\d+)";
        String tell = StringReplacer.replace(numberSplit, Pattern.compile(numRex),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        String num = m.group();
                        return verbalizer.readOneByOne(num, LIANG_FLAG);
                    }
                });
        return tell.replaceAll("([A-Z])", "$1 ").replaceAll("(A|a)", " ay ");
    }

    /**
     * Keeps the letter prefix as written and reads only the trailing digits.
     */
    private String numberLetterStartdigitalendComposedReg(Matcher matcher) {
        String prifix = matcher.group(1);
        String post = matcher.group(2);
        return prifix + verbalizer.readOneByOne(post, LIANG_FLAG);
    }

    // 把手机号码 转化为 数字列表组合
    private String reformatPhone(String content) {
        // 拆成单个字符
        String[] smallStrings = content.split("");
        // String.split("") yields one element per character, which are joined with single spaces,
        // so 138 becomes "1 3 8".
        return StringUtils.join(" ", smallStrings);
    }

    // 运算符号
    private String replaceArithmeticSymbol(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        content = content.replaceAll("\\+", "加")
                .replaceAll("\\-", "减")
                .replaceAll("\\±", "加减")
                .replaceAll("\\*", "乘")
                .replaceAll("\\×", "乘")
                .replaceAll("\\÷", "除以")
                .replaceAll("\\/", "除以")
                .replaceAll("\\%", "取余")
                .replaceAll("\\=", "等于")
                .replaceAll("\\≠", "不等于")
                .replaceAll("\\≈", "约等于")
                .replaceAll("\\>", "大于")
                .replaceAll("\\≥", "大于等于")
                .replaceAll("\\<", "小于")
                .replaceAll("\\≤", "小于等于")
                .replaceAll("\\(", "")
                .replaceAll("\\)", "")
                .replaceAll("\\[", "")
                .replaceAll("\\]", "")
                .replaceAll("\\{", "")
                .replaceAll("\\}", "");
        return content;
    }

    /**
     * The 生日是 prefix sits in a lookbehind and stays in the text, so 生日是5.20 becomes 生日是 plus the
     * reading of 5, 月, the reading of 20 and 日.
     */
    private String replaceBirthdayNumber(Matcher matcher) {
        String month = matcher.group(2);
        String date = matcher.group(3);
        String readMonth = verbalizer.readAlgorism(month);
        String readDate = verbalizer.readAlgorism(date);
        return readMonth + "月" + readDate + "日";
    }

    /**
     * Group 1 is kept verbatim and the hyphen between groups 2 and 3 is dropped, leaving the two
     * digit readings back to back.
     */
    private String replaceBoyinNumberSpeical(Matcher matcher) {
        String prefix = matcher.group(1);
        String after = matcher.group(2);
        String after1 = matcher.group(3);
        String readAfter = verbalizer.readOneByOne(after, 1);
        String readAfter1 = verbalizer.readOneByOne(after1, 1);
        return prefix + readAfter + readAfter1;
    }

    // 日期范围
    private String replaceDayRange(Matcher matcher) {
        String before = matcher.group(1);
        String after = matcher.group(3);
        String conect = matcher.group(2).replaceAll("~|～|、|-", "至");
        String readBefore = verbalizer.readAlgorism(before);
        String readAfter = verbalizer.readAlgorism(after);
        return readBefore + conect + readAfter;
    }

    /**
     * Commas are removed before reading, so 1,000,000 is read as the single number 1000000, and
     * the reading is trimmed.
     */
    private String replaceDotNumber(Matcher matcher) {
        String content = matcher.group(0).replaceAll(",", "");
        String algorism = verbalizer.readAlgorism(content);
        return algorism.trim();
    }

    // 解析 表达式 范围值
    private String replaceExpressionIntervalRange(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        content = content.replaceAll("\\[", "").replaceAll("\\]", "")
                .replaceAll("\\)", "").replaceAll("\\(", "")
                .replaceAll("-", "负").replaceAll("\\+", "")
                .replaceAll(",", "到");
        return content;
    }

    // 算数符号替换
    private String replaceExpressionSymbol(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        content = content.replaceAll("\\+", "加")
                .replaceAll("\\-", "减")
                .replaceAll("(\\*|×)", "乘")
                .replaceAll("(÷|\\/)", "除以")
                .replaceAll("\\(|\\)", "括号")
                .replaceAll("\\=", "等于")
                .replaceAll("\\≈", "约等于")
                .replaceAll("\\≤", "小于等于")
                .replaceAll("\\≥", "大于等于")
                .replaceAll("：", "比").replaceAll("\\^", "的")
                .replaceAll("(a|A)", "ay").replaceAll(":", "比");

        // Compiled on every call; groups 1, 3 and 4 are the base, 的 and the exponent, and the
        // optional spaces between them are dropped.
        Pattern postPra = Pattern.compile("(\\d+(\\.\\d+)?)\\s?" + "(的)\\s?" + "(\\d+(\\.\\d+)?)");

        content = StringReplacer.replace(content, postPra, new StringReplacerCallback() {
            @Override
            public String replace(Matcher m) {
                return m.group(1) + m.group(3)
                        + m.group(4) + "次方";
            }
        });
        return content;
    }

    /**
     * Spells out the operator inside group 1 and wraps it in 的括号 … 次方; the rest of the match is
     * dropped.
     */
    private String replaceExpressionSymbolExp(Matcher matcher) {
        if (matcher.group(0) == null) {
            return "";
        }
        return "的括号" + matcher.group(1)
                .replaceAll("\\+", "加")
                .replaceAll("\\-", "减")
                .replaceAll("(\\*|×)", "乘")
                .replaceAll("(÷|\\/)", "除以")
                .replaceAll("\\=", "等于")
                .replaceAll("\\≈", "约等于")
                .replaceAll("\\≤", "小于等于")
                .replaceAll("\\≥", "大于等于") + "次方";
    }

    /**
     * Removes the caret from the match and wraps the rest in 的 … 次方.
     */
    private String replaceExpressionSymbolExp1(Matcher matcher) {
        if (matcher.group(0) == null) {
            return "";
        }
        return "的" + matcher.group(0).replaceAll("\\^", "") + "次方";
    }

    /**
     * Both kinds of parenthesis become 括号, so (1+2)*3 reads as 括号1加2括号乘3.
     */
    private String replaceExpressionSymbolexpBefore(Matcher matcher) {
        if (matcher.group(0) == null) {
            return "";
        }
        //(1+2)*3 ->   括号1加2括号 乘3
        return matcher.group(0)
                .replaceAll("\\+", "加")
                .replaceAll("\\-", "减")
                .replaceAll("(\\*|×)", "乘")
                .replaceAll("(÷|\\/)", "除以")
                .replaceAll("\\)", "括号")
                .replaceAll("\\=", "等于")
                .replaceAll("\\(", "括号");
    }

    // 分数
    // 1/3 -> 三分之一
    private String replaceFractionNumber(Matcher matcher) {
        String prefix = matcher.group(1);
        String post = matcher.group(3);
        if (prefix != null && post != null) {
            String readPost = verbalizer.readAlgorism(post);
            String readPrefix = verbalizer.readAlgorism(prefix);
            return readPost + "分之" + readPrefix;
        }
        return matcher.group(0);
    }

    // 赛季
    private String replaceGameNumberFraction(Matcher matcher) {
        String before = matcher.group(2);
        String after = matcher.group(3);
        String readBefore = verbalizer.readAlgorism(before);
        String readAfter = verbalizer.readAlgorism(after);
        return readAfter + "分之" + readBefore;
    }

    // 赛季
    private String replaceGameNumberSymbol(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        String[] split = content.split("[-~/]");
        if (split.length == GAME_REX_LEN) {
            String before = split[0];
            String after = split[1];
            String readBefore = verbalizer.readOneByOne(before, 0);
            String readAfter = verbalizer.readOneByOne(after, 0);
            String string = readBefore + "至" + readAfter;
            content = string;
        }
        return content;
    }

    /**
     * Reads only the season number; 赛季 is outside the match and stays in place.
     */
    private String replaceGameNumberSymbolone(Matcher matcher) {
        String after = matcher.group(1);
        return verbalizer.readOneByOne(after, 0);
    }

    /**
     * Every digit run in the match is swapped for the reading of group 1, and a trailing X or x is
     * left as it is.
     */
    private String replaceIdCard(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        return content.replaceAll("\\d+", verbalizer.readOneByOne(matcher.group(1), 1));
    }

    // 月/日
    // 12/12 -> 12日
    private String replaceMonthDayRange(Matcher matcher) {
        String content = matcher.group(1).replaceAll("/", "");
        String readAlgorism = verbalizer.readAlgorism(content);
        return readAlgorism + "日";
    }

    /**
     * Group 2 is the keyword nested inside group 1, so only groups 1, 3 and 4 are rebuilt around
     * the trimmed digit reading.
     */
    private String replaceOnlyNumberForTeleLeftNumber(Matcher matcher) {
        String leftContent = matcher.group(1);
        String phoneNumberWithSpace = matcher.group(3);
        String rightContent = matcher.group(4);
        String transferString = verbalizer.readOneByOne(phoneNumberWithSpace, 1);
        return (new StringBuilder(leftContent)).append(transferString.trim()).append(rightContent).toString();
    }

    /**
     * Rebuilds the whole anchored match: the text before the number, the trimmed reading of the
     * number, and the text after it.
     */
    private String replaceOnlyNumberForTeleRightNumber(Matcher matcher) {
        String leftContent = matcher.group(1);
        String phoneNumberWithSpace = matcher.group(2);
        String rightContent = matcher.group(3);
        String transferString = verbalizer.readOneByOne(phoneNumberWithSpace, 1);
        return (new StringBuilder(leftContent)).append(transferString.trim()).append(rightContent).toString();
    }

    /**
     * Groups 2 and 3 are nested inside group 1, so groups 1, 4 and 5 rebuild the whole input
     * around the trimmed reading.
     */
    private String replaceOnlyNumberForTeleRightNumberUsual(Matcher matcher) {
        String leftContent = matcher.group(1);
        String phoneNumberWithSpace = matcher.group(4);
        String rightContent = matcher.group(5);
        String transferString = verbalizer.readOneByOne(phoneNumberWithSpace, 1);
        return (new StringBuilder(leftContent)).append(transferString.trim()).append(rightContent).toString();
    }

    /**
     * Every 2 in the match becomes " to ", so B2C becomes "B to C".
     */
    private String replaceOtoO(Matcher matcher) {
        String num2ss = matcher.group(0);
        return num2ss.replaceAll("(2)", " to ");
    }

    /**
     * Hyphens disappear because only the digit groups are used; the three readings run together,
     * followed by 转 and the extension's reading.
     */
    private String replacePhoneNumber(Matcher matcher) {
        String before1 = matcher.group(1);
        String before2 = matcher.group(2);
        String before3 = matcher.group(3);
        String after = matcher.group(4);
        String readBefore1 = verbalizer.readOneByOne(before1, 1);
        String readBefore2 = verbalizer.readOneByOne(before2, 1);
        String readBefore3 = verbalizer.readOneByOne(before3, 1);
        String readAfter = verbalizer.readOneByOne(after, 1);
        return readBefore1 + readBefore2 + readBefore3 + "转" + readAfter;
    }

    /**
     * Reads the 2 with readAlgorism and keeps the following word from group 2.
     */
    private String replacePhoneNumberS(Matcher matcher) {
        String before1 = matcher.group(1);
        String before2 = matcher.group(2);
        return verbalizer.readAlgorism(before1) + before2;
    }

    /**
     * Returns only the digit reading; the preceding model word is in the lookbehind and stays.
     */
    private String replacePhoneNumberSp(Matcher matcher) {
        String before2 = matcher.group(2);
        return verbalizer.readAlgorism(before2);
    }

    /**
     * Keeps the prefix in group 1 and concatenates the three group readings with no separator.
     */
    private String replacePhoneNumberSpeical(Matcher matcher) {
        String prefix = matcher.group(1);
        String after1 = matcher.group(2);
        String after2 = matcher.group(3);
        String after3 = matcher.group(4);
        String readAfter1 = verbalizer.readOneByOne(after1, 1);
        String readAfter2 = verbalizer.readOneByOne(after2, 1);
        String readAfter3 = verbalizer.readOneByOne(after3, 1);
        return prefix + readAfter1 + readAfter2 + readAfter3;
    }

    /**
     * Like replacePhoneNumber with two leading groups instead of three.
     */
    private String replacePhoneNumberTwo(Matcher matcher) {
        String before1 = matcher.group(1);
        String before2 = matcher.group(2);
        String before3 = matcher.group(3);
        String readBefore1 = verbalizer.readOneByOne(before1, 1);
        String readBefore2 = verbalizer.readOneByOne(before2, 1);
        String readAfter = verbalizer.readOneByOne(before3, 1);
        return readBefore1 + readBefore2 + "转" + readAfter;
    }

    /**
     * Splits on the caret and, only when there are exactly two parts, reads both with
     * readAlgorismAsEr(…, 0) around 的 and 次幂, so 2^10 gives the reading of 2, 的, the reading of 10
     * and 次幂; an empty match returns an empty string.
     */
    private String replacePowerSymbol(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null || content.equals("")) {
            return "";
        }
        final int num = 2;
        String[] split = content.split("\\^");
        if (split.length == num) {
            String before = split[0];
            String after = split[1];
            String readBefore = verbalizer.readAlgorismAsEr(before, 0);
            String readAfter = verbalizer.readAlgorismAsEr(after, 0);
            String string = readBefore + "的" + readAfter + "次幂";
            content = string;
        }
        return content;
    }

    /**
     * A leading minus on the lower bound is removed and spoken as 零下 before its reading; the upper
     * bound never carries a sign in this pattern.
     */
    private String replaceRangeDegree(Matcher matcher) {
        String before = matcher.group(2);
        String after = matcher.group(3);
        String readAfter = verbalizer.readAlgorism(after);
        String rangeArr = "度到" + readAfter + "度";
        if (before.startsWith("-")) {
            before = before.substring(1);
            String readBefore = verbalizer.readAlgorism(before);
            return "零下" + readBefore + rangeArr;
        }
        String readBefore = verbalizer.readAlgorism(before);
        return readBefore + rangeArr;
    }

    /**
     * Commas become 到 and minus signs 负, so -1,5 becomes 负1到5.
     */
    private String replaceRangeNumberBracketsSymbol(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        return content.replaceAll(",", "到").replaceAll("-", "负");
    }

    // 范围法则
    private String replaceRangeNumberSymbol(Matcher matcher) {
        String before = matcher.group(1);
        String after = matcher.group(4);
        if (before != null && after != null) {
            String readBefore = verbalizer.readAlgorism(before);
            String readAfter = verbalizer.readAlgorism(after);
            return readBefore + "到" + readAfter;
        }
        return matcher.group(0);
    }

    /**
     * Every character in the bracketed class is replaced by 到.
     */
    private String replaceRangeReg(Matcher matcher) {
        return matcher.group(0).replaceAll("[\\-{1,2}|\\|～]", "到");
    }

    /**
     * Hyphens and tildes become 到 and the result is trimmed.
     */
    private String replaceRangeUnit(Matcher matcher) {
        return matcher.group(0).replaceAll("[-~\\-]", "到").trim();
    }

    /**
     * An exact "0" on either side is spelled 零 and the other number is kept raw, dropping the
     * separator and spaces; otherwise - and : become 比, so 3:2 becomes 3比2. A value such as 0.5 is
     * not equal to "0" and goes through the general path.
     */
    private String replaceRatioDecimalReg(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        if (matcher.group(1).equals("0")) {
            return "零比" + matcher.group(RATIO_SECOND_NUM);
        }
        if (matcher.group(RATIO_SECOND_NUM).equals("0")) {
            return matcher.group(1) + "比零";
        }
        content = content.replaceAll("-", "比").replaceAll(":", "比");
        return content;
    }

    /**
     * Only lowercase x is replaced, matching the pattern that feeds this helper.
     */
    private String replaceResolutionNumberSymbol(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        return content.replaceAll("x", "乘");
    }

    // 罗马数字转化为 阿拉伯
    private String replaceRomanNumber(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        final int length = 1;
        if (content.length() > length || "X".equals(content) || "V".equals(content)) {
            int numVal = romanNumberReplacer.processMatch(matcher);
            return Integer.toString(numVal);
        }
        return content;
    }

    /**
     * Group 2 holds the digits because group 1 is the lookbehind.
     */
    private String replaceRoomNumber(Matcher matcher) {
        String before = matcher.group(2);
        return verbalizer.readAlgorism(before);
    }

    // 比分
    private String replaceScore(Matcher matcher) {
        String before = matcher.group(3);
        String after = matcher.group(4);
        if (before != null && after != null) {
            String readBefore = verbalizer.readAlgorism(before);
            String readAfter = verbalizer.readAlgorism(after);
            return matcher.group(1) + matcher.group(2) + readBefore + "比" + readAfter;
        }
        return "";
    }

    /**
     * Dots and middle dots are removed, then the remaining digits are read with LIANG_FLAG.
     */
    private String replaceSingleNumber(Matcher matcher) {
        String singleNumber = matcher.group(0);
        singleNumber = singleNumber.replaceAll("\\.", "");
        singleNumber = singleNumber.replaceAll("·", "");
        if (singleNumber == null) {
            return "";
        }
        return verbalizer.readOneByOne(singleNumber, LIANG_FLAG);
    }

    /**
     * Removes dots only and reads with mode 0, unlike replaceSingleNumber.
     */
    private String replaceSingleNumberYi(Matcher matcher) {
        String singleNumber = matcher.group(0);
        singleNumber = singleNumber.replaceAll("\\.", "");
        if (singleNumber == null) {
            return "";
        }
        return verbalizer.readOneByOne(singleNumber, 0);
    }

    /**
     * Group 3 holds the number after the keyword and gap, which are written back unchanged ahead
     * of the reading.
     */
    private String replaceSingleNumberbefore(Matcher matcher) {
        final int prefixIndex = 3;
        String singleNumber = matcher.group(prefixIndex);
        singleNumber = singleNumber.replaceAll("\\.", "");
        singleNumber = singleNumber.replaceAll("·", "");
        if (singleNumber == null) {
            return matcher.group(1) + matcher.group(2);
        }
        String algorism = verbalizer.readOneByOne(singleNumber, LIANG_FLAG);
        return matcher.group(1) + matcher.group(2) + algorism;
    }

    /**
     * The integer part is read as a number and the fractional part with readOneByOne(…, 0), joined
     * by 点.
     */
    private String replaceSingleNumberDot(Matcher matcher) {
        String before = matcher.group(1);
        String after = matcher.group(2);
        String readBefore = verbalizer.readAlgorism(before);
        String readAfter = verbalizer.readOneByOne(after, 0);
        return readBefore + "点" + readAfter;
    }

    // 斜杠替换为空格
    private String replaceSlash(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        content = content.replaceAll("/", " ");
        return content;
    }

    /**
     * Hyphens are removed and every remaining character gets a trailing space.
     */
    private String replaceSpecial(Matcher matcher) {
        String contents = matcher.group(0);
        if (contents == null) {
            return "";
        }
        contents = contents.replaceAll("\\-", "");
        return contents.replaceAll("(.{1})", "$1 ");

    }

    /**
     * Walks the match one character at a time, reading each single digit with LIANG_FLAG and
     * copying everything else, then trims; Tel:12 becomes Tel: followed by the readings of 1 and
     * 2.
     */
    private String replaceTele(Matcher matcher) {
        String content = matcher.group(0);
        StringBuilder stringBuilder = new StringBuilder();
        if (content == null) {
            return "";
        }
        for (int i = 0; i < content.length(); i++) {
            if (isNumberString(String.valueOf(content.charAt(i))) == true) {
                stringBuilder.append(verbalizer.readOneByOne(String.valueOf(content.charAt(i)), LIANG_FLAG));
            } else {
                stringBuilder.append(content.charAt(i));
            }
        }
        return stringBuilder.toString().trim();
    }

    //110和120等
    private String replaceTeleSpecialNumber(Matcher matcher) {
        String number1 = matcher.group(1);
        String number2 = matcher.group(3);
        String content = matcher.group(2);

        number1 = verbalizer.readOneByOne(number1, LIANG_FLAG);
        number2 = verbalizer.readOneByOne(number2, LIANG_FLAG);
        return number1 + content + number2;
    }


    /**
     * Replaces the digit run with its reading and keeps the trailing word.
     */
    private String replaceTrain(Matcher matcher) {  // "12306应用"
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        return content.replaceAll("\\d+", verbalizer.readOneByOne(matcher.group(1), 1));
    }

    /**
     * The lookarounds keep the symbols outside the match, so group 0 is just the digits.
     */
    private String replaceTrainjingXing(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        return verbalizer.readOneByOne(matcher.group(0), 1);
    }

    // 出版年月
    private String replaceYearPublishNumberSymbol(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        StringBuilder contentBuilder = new StringBuilder("");
        final int lenSplit = 2;
        String[] split = content.split("-");
        if (split.length == lenSplit) {
            String before = split[0];
            String after = split[1];
            contentBuilder.append(verbalizer.readOneByOne(before, 0));
            contentBuilder.append("年");
            contentBuilder.append(verbalizer.readAlgorism(after));
            contentBuilder.append("月");
        }
        return contentBuilder.toString();
    }

    // 年份范围
    private String replaceYearRange(Matcher matcher) {
        String before = matcher.group(1);
        String after = matcher.group(3);
        String conect = matcher.group(2).replaceAll("~|～|、|-", "至");
        String readBefore = verbalizer.readOneByOne(before, 0);
        String readAfter = verbalizer.readOneByOne(after, 0);
        return readBefore + conect + readAfter;
    }

    // 年份范围
    private String replaceYearRound(Matcher matcher) {
        String before = matcher.group(1);
        String conect = matcher.group(2).replaceAll("–", "到");
        String after = matcher.group(3);
        String readBefore = verbalizer.readOneByOne(before, 0);
        String readAfter = verbalizer.readOneByOne(after, 0);
        return readBefore + conect + readAfter;
    }

    // 经纬度符号转中文
    private String replacelatitudeLongitude(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        content = content.replaceAll("°", "度").replaceAll("\'", "分")
                .replaceAll("′", "分").replaceAll("’", "分")
                .replaceAll("\\“", "秒").replaceAll("”", "秒")
                .replaceAll("″", "秒").replaceAll("\"", "秒");
        return content;
    }

    // 范围连接符替换为“到”
    private String replacelatitudeLongitudeRange(Matcher matcher) {
        // Shared by the coordinate-range pass and verbalizereplaceUnitRange.
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        // Any of ~, ～, -, – or — becomes 到, including a minus sign inside the matched span.
        content = content.replaceAll("([~～\\-–—])", "到");
        return content;
    }

    // 斜杠映射
    private String replacelatitudeUnitSlash(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        content = content.replaceAll("([/])", "每");
        return content;
    }

    // 运算符号
    private String replacerPlusMinus(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        content = content.replaceAll("\\±", "正负");
        return content;
    }

    // 范围准则
    // [-1,1]
    private String replacerRangeReg(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        content = content.replaceAll("(\\[|\\()", "从")
                .replaceAll("(,|，)", "到").replaceAll("-", "负")
                .replaceAll("\\+", "正").replaceAll("∞", "无穷")
                .replaceAll("(\\]|\\))", "");
        return content;
    }

    // 比值
    private String replaceratioReg(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        if (matcher.group(1).equals("0")) {
            return "零比" + matcher.group(3);
        }
        if (matcher.group(3).equals("0")) {
            return content.replaceAll("[-:：]", "比").replaceAll("0(、?)$", "零$1");
        }
        content = content.replaceAll("-", "比")  //1-2
                .replaceAll(":", "比")
                .replaceAll("：", "比");
        return content;
    }


    /**
     * Removes +86, prefixes 加八六 to the reading of the rest, then turns every 一 in the result into
     * 幺.
     */
    private String replacetTelephone(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        content = "加八六" + verbalizer
                .readOneByOne(content.replaceAll("\\+86", ""), LIANG_FLAG);
        content = content.replaceAll("一", "幺");
        return content;
    }

    /**
     * Returns 加八六 for any non-null match; the pattern that feeds it matches only +86.
     */
    private String replacetTelephoneAdd(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        content = "加八六";

        return content;
    }

    // 时间 分秒
    private String replacetimeRange(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        content = content.replaceAll("\'", "分").replaceAll("\"", "秒");
        return content;
    }

    private String replacetimeRangeL(Matcher matcher) {
        String content = matcher.group(0);
        if (content == null) {
            return "";
        }
        content = content.replaceAll("\'", "分").replaceAll("\"", "秒");
        return content;
    }


    /**
     * Strips spaces, parentheses and hyphens; if fewer than six characters remain the match is
     * returned as written, otherwise a leading + is dropped and spoken as 加 before the reading, so
     * "+86 (10) 1234" becomes 加 followed by the reading of 86101234.
     */
    private String separateChinaMobilePhoneNumbers(Matcher matcher) {
        if (matcher.group(0) == null) {
            return "";
        }
        final int flag6 = 6;
        boolean addFlag = false;
        String verbalizedNumber = matcher.group(0);
        verbalizedNumber = StringUtils.join("", verbalizedNumber.split(" "));
        verbalizedNumber = verbalizedNumber.replaceAll("[()\\-]", "");
        if (verbalizedNumber.length() < flag6) {
            return matcher.group(0);
        }
        if (verbalizedNumber.charAt(0) == '+') {
            verbalizedNumber = verbalizedNumber.substring(1);
            addFlag = true;
        }
        if (addFlag) {
            verbalizedNumber = verbalizer.readOneByOne(verbalizedNumber, LIANG_FLAG);
            verbalizedNumber = "加" + verbalizedNumber;
        } else {
            verbalizedNumber = verbalizer.readOneByOne(verbalizedNumber, LIANG_FLAG);
        }
        return verbalizedNumber;
    }

    //标签数字处理
    private String separateLabelNumbers(Matcher matcher) {
        String matcherString = matcher.group(0);
        if (matcherString == null) {
            return "";
        }
        return matcherString.substring(1);
    }

    /**
     * Keeps only the digits; a + anywhere in the match adds a leading 加 before their reading.
     */
    private String separateLabelNumbersCh(Matcher matcher) {
        String matcherString = matcher.group(0);
        matcherString = matcherString.replaceAll("[^0-9]", "");
        if (matcherString == null) {
            return "";
        }
        if (matcher.group(0).contains("+")) {
            String infix = "加";
            return (new StringBuilder(infix)).append(verbalizer.readOneByOne(matcherString,
                    1)).toString();
        }
        return verbalizer.readOneByOne(matcherString, 1);
    }

    //量词数字处理
    private String separateQuantifierDiSpecialNumbers(Matcher matcher) {
        StringBuilder finalBuilder = new StringBuilder("第");
        if (matcher.group(0) == null) {
            return "";
        }
        String rexCommon = finalBuilder.append(verbalizer.readAlgorismAsEr(matcher.group(1),
                0)).append(matcher.group(2)).toString();
        return rexCommon.trim();
    }

    //量词数字处理
    private String separateQuantifierLiangSpecialNumbers(Matcher matcher) {
        StringBuilder finalBuilder = new StringBuilder();
        if (matcher.group(0) == null) {
            return "";
        }
        String rexCommon = finalBuilder.append(verbalizer.readAlgorismAsEr(matcher.group(1),
                1)).append(matcher.group(2)).toString();
        return rexCommon.trim();
    }


    //量词数字处理
    private String separateQuantifierSpecialNumbers(Matcher matcher) {
        StringBuilder finalBuilder = new StringBuilder();
        if (matcher.group(0) == null) {
            return "";
        }
        String rexCommon = finalBuilder.append(verbalizer.readAlgorismAsEr(matcher.group(1),
                0)).append(matcher.group(2)).toString();
        return rexCommon.trim();
    }

    // 范围符号
    private String separateRange(Matcher matcher) {
        if (matcher.group(0) == null) {
            return "";
        }
        return matcher.group(0).replace("~", "到").replace("-", "到");
    }

    // 范围准则
    private String separateSpecialNumbers(Matcher matcher) {
        if (matcher.group(0) == null) {
            return "";
        }
        return matcher.group(0).replace("-", "到");
    }

    /**
     * Every uppercase G in the match becomes 克.
     */
    private String separateUnitKilogramSpecialNumbers(Matcher matcher) {
        if (matcher.group(0) == null) {
            return "";
        }
        return matcher.group(0).replaceAll("G", "克");
    }

    // 年份范围
    private String separateYearRange(Matcher matcher) {
        if (matcher.group(0) == null) {
            return "";
        }
        return matcher.group(0).replace("-", "到").replaceAll("–", "到");
    }

    // qq、163 邮箱地址
    private void verbalizeDigitAdditionSeparators(TokenizedText tokenizedText) {
        String onlyContainQQ = "@qq";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(onlyContainQQ),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return linkDot(m);
                    }
                });

        String onlyContain163 = "@163";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(onlyContain163),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return linkDot(m);
                    }
                });
    }

    // 分数替换
    private void verbalizeFractionNumbers(TokenizedText tokenizedText) {
        // The denominator-first reading happens in replaceFractionNumber.
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                fractionNumberReg, new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceFractionNumber(m);
                    }
                });
    }

    /**
     * Runs the paired season entry before the single-number one, then the prefixed fraction entry.
     */
    private void verbalizeGameNumbers(TokenizedText tokenizedText) {
        String seasonRex = "赛季";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(seasonRex),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceGameNumberSymbol(m);
                    }
                });
        String seasonRex1 = "赛季one";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(seasonRex1),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceGameNumberSymbolone(m);
                    }
                });
        String seasonRex2 = "欧联杯1/8淘汰赛";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(seasonRex2),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceGameNumberFraction(m);
                    }
                });
    }

    /**
     * The first pass reads only group 1 and appends 月; the second turns any digits before 日 into a
     * number reading plus 日.
     */
    private void verbalizeMonthNumbers(TokenizedText tokenizedText) {
// 交稿月份匹配
        String expressRex = "11月";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(expressRex),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        String monthContent = verbalizer.readAlgorism(m.group(1));
                        return monthContent + "月";
                    }
                });

        // 日期匹配
        String expressRex2 = "11日";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(expressRex2),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        String daycontent = verbalizer.readAlgorism(m.group(1));
                        return daycontent + "日";
                    }
                });
    }

    /**
     * Only +86 itself is replaced here.
     */
    private void verbalizeReplaceAddPhone(TokenizedText tokenizedText) {
// + 号匹配
        String expressRex = "+86";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(expressRex),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replacetTelephoneAdd(m);
                    }
                });
    }

    // 生日转语音
    private void verbalizeReplaceBirthdayNumberReg(TokenizedText tokenizedText) {
        // Only a month and day after 生日是 are rewritten.
        String rexName = "birthdayPattern";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceBirthdayNumber(m);
                    }
                });
    }

    // 逗号分隔的数字
    private void verbalizeReplaceDotNumberNumberReg(TokenizedText tokenizedText) {
        // Runs replaceDotNumber on comma-grouped numbers.
        String rexName = "dotNumber";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceDotNumber(m);
                    }
                });
    }

    // 护照号码和身份证号码
    private void verbalizeReplaceIdCardNumberReg(TokenizedText tokenizedText) {
        // Reads ID-style digit runs with readOneByOne(…, 1).
        String rexName = "IDCard";
        tokenizedText.text =
                StringReplacer.replace(tokenizedText.text,
                        numbersWithAdditionSeparatorsReg.get(rexName),
                        new StringReplacerCallback() {
                            @Override
                            public String replace(Matcher m) {
                                return replaceIdCard(m);
                            }
                        });
    }

    /**
     * Runs the mixed numeric equation pattern first, then the letter-only equation, then the two
     * comparison-tail patterns; the earlier passes already turn their operators into words, so a
     * span consumed by one is no longer seen by the next.
     */
    private void verbalizeReplaceMath(TokenizedText tokenizedText) {
// 运算符号 加减乘除
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                expresstionRegM,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceExpressionSymbol(m);
                    }
                });

        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                expresstionRegMEnglish,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceExpressionSymbol(m);
                    }
                });

        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                expresstionRegMEnglishPlus,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceExpressionSymbolexpBefore(m);
                    }
                });

        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                expresstionRegMEnglishPlusOne,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceExpressionSymbolexpBefore(m);
                    }
                });
    }

    private void verbalizeReplaceMiMiaoOnebyOne(TokenizedText tokenizedText) {
        // Reads group 2, the digits right after 米 or 秒.
        String seasonRex1 = "米秒OnebyOne";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(seasonRex1),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return verbalizer.readOneByOne(m.group(2), 0);
                    }
                });
    }

    // 号码在关键词之后
    private void verbalizeReplaceOnlyNumberForTeleLeftReg(TokenizedText tokenizedText) {
        // Digit readings replace the number inside an anchored whole-text match.
        String rexName = "onlyNumberForTeleLeft";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceOnlyNumberForTeleLeftNumber(m);
                    }
                });
    }

    // 号码在关键词之前
    private void verbalizeReplaceOnlyNumberForTeleReg(TokenizedText tokenizedText) {
        // Rewrites the number that comes before an action phrase.
        String rexName = "onlyNumberForTeleRight";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceOnlyNumberForTeleRightNumber(m);
                    }
                });
    }

    // 正在呼叫 号码
    private void verbalizeReplaceOnlyNumberForTeleUsualReg(TokenizedText tokenizedText) {
        // Rewrites the number after a calling phrase.
        String rexName = "onlyNumberForTeleUsual";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher matcher) {
                        return replaceOnlyNumberForTeleRightNumberUsual(matcher);
                    }
                });
    }

    private void verbalizeReplaceOtoO(TokenizedText tokenizedText) {
        String rexName = "o2o";
        // Uses replaceOtoO.
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName), new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceOtoO(m);
                    }
                });
    }

    // 大于等于10 位替换
    private void verbalizeReplaceOverTenNumberReg(TokenizedText tokenizedText) {
        // Reads numbers of ten or more digits starting with 0 with readOneByOne(…, 1).
        String rexName = "10位";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return verbalizer.readOneByOne(m.group(1), 1);
                    }
                });
    }

    /**
     * Handles a 2 before 手机 first, then digits after the model word.
     */
    private void verbalizeReplacePhone(TokenizedText tokenizedText) {
// "2手机" 等
        String phoneName = "手机|pro";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(phoneName),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replacePhoneNumberS(m);
                    }
                });
        String phoneName2 = "iphone10";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(phoneName2),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replacePhoneNumberSp(m);
                    }
                });
    }

    /**
     * The three-group extension entry must run before the two-group one: otherwise the two-group
     * pattern would match the last two groups of a three-group number and leave the first group
     * behind.
     */
    private void verbalizeReplacePhoneNumberReg(TokenizedText tokenizedText) {
// " 400-669-1017转2" 等
        String rexName = "400-669-1017转2";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replacePhoneNumber(m);
                    }
                });

        // " 400-669转2" 等
        String rexName2 = "400-669转2";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName2),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replacePhoneNumberTwo(m);
                    }
                });

        // " 号码 123-123-123" 等
        String rexName3 = "号码";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName3),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replacePhoneNumberSpeical(m);
                    }
                });

        // " 波音747-88" 等
        String rexName4 = "波音";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName4),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceBoyinNumberSpeical(m);
                    }
                });
    }

    // 量词处理  第一趟，第二趟
    private void verbalizeReplaceQuantifierErDiReg(TokenizedText tokenizedText) {
        // Rewrites 第-number-measure-word spans.
        String rexName = "量词二第";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName), new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return separateQuantifierDiSpecialNumbers(m);
                    }
                });
    }

    // 量词处理
    private void verbalizeReplaceQuantifierErReg(TokenizedText tokenizedText) {
        // Rewrites numbers before 月 and operator words.
        String rexName = "量词二";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName), new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return separateQuantifierSpecialNumbers(m);
                    }
                });
    }

    // 量词两
    private void verbalizeReplaceQuantifierLiangReg(TokenizedText tokenizedText) {
        // Rewrites numbers before unit and measure words with readAlgorismAsEr mode 1.
        String rexName = "量词两";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName), new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return separateQuantifierLiangSpecialNumbers(m);
                    }
                });
    }

    // 范围法则   -4度-30度
    private void verbalizeReplaceRangeDegreeNumberReg(TokenizedText tokenizedText) {
        // Rewrites degree ranges, turning a leading minus into 零下.
        String rexName = "rangeDegree";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName), new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceRangeDegree(m);
                    }
                });
    }

    // 范围单位处理   1-2号8-9号
    private void verbalizeReplaceRangeUnitNumberReg(TokenizedText tokenizedText) {
        // Rewrites the connector in unit ranges.
        String rexName = "rangeUnit";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName), new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceRangeUnit(m);
                    }
                });
    }

    // 比值
    private void verbalizeReplaceRatioDecimalReg(TokenizedText tokenizedText) {
        // Rewrites decimal-capable ratios.
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                ratioDecimalReg, new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceRatioDecimalReg(m);
                    }
                });
    }

    // 比值  27:1
    private void verbalizeReplaceRatioMultiReg(TokenizedText tokenizedText) {
// 比值
        String expressRex = "比值";
        // Runs the keyword score entry first, then the multi-pair entry; the first pass has
        // already rewritten its separators to 比, so the second only sees pairs the first left.
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(expressRex),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceScore(m);
                    }
                });
// 比值n个
        String expressRex2 = "多个比值";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(expressRex2),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceratioReg(m);
                    }
                });
    }

    // 户型
    private void verbalizeReplaceRoom(TokenizedText tokenizedText) {
        // Reads the number after the room keywords.
        String rexName = "Room";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceRoomNumber(m);
                    }
                });
    }

    // 比赛
    private void verbalizeReplaceScoreNumberReg(TokenizedText tokenizedText) {
// 比值
        String rexName = "比值";
        // Reads the two numbers of a keyword score.
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceScore(m);
                    }
                });
    }

    // 斜杠转换
    private void verbalizeReplaceSlash(TokenizedText tokenizedText) {
        // Turns slashes between uppercase letters into spaces.
        String rexName = "slash";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName), new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceSlash(m);
                    }
                });
    }

    // " TEL : 125" 等
    private void verbalizeReplaceTelNumberReg(TokenizedText tokenizedText) {
        // Reads the digits after Tel one by one.
        String rexName = "tel";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName), new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceTele(m);
                    }
                });
    }

    // "找到...确认呼叫吗？"
    private void verbalizeReplaceTeleNumberReg(TokenizedText tokenizedText) {
        // Reads every digit in a 找到 … 确认呼叫吗？ span.
        String rexName = "tele";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceTele(m);
                    }
                });
    }

    // "已为您找到多个4545..."
    private void verbalizeReplaceTeleReluOneNumberReg(TokenizedText tokenizedText) {
        // Reads the digits after 已为您找到多个 or 尾号是 one by one.
        String rexName = "tel1";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceTele(m);
                    }
                });
    }

    // 匹配110 和 120 逗号
    private void verbalizeReplaceTeleSpecialReg(TokenizedText tokenizedText) {
        // Reads both emergency numbers and keeps the joiner.
        String rexName = "tele110";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceTeleSpecialNumber(m);
                    }
                });
    }

    // 大小年
    private void verbalizeReplaceTrainNumberReg(TokenizedText tokenizedText) {
        // Runs a series of context-driven passes in a fixed order; each rewrites the digits it
        // claims, so a number claimed by an earlier entry here is already words when the later
        // number-run entries scan the text.
        String rexName = "大小";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        // Counted reading for a number before 家.
                        return verbalizer.readAlgorism(m.group(1));
                    }
                });
// 版本号
        String rexName2 = "版本号";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName2),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceSingleNumberDot(m);
                    }
                });
// 大年
        String rexName3 = "第大小年";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName3),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return verbalizer.readAlgorism(m.group(1));
                    }
                });

        // Unlike verbalizeMonthNumbers, both numbers before 交稿 are read, giving the month reading,
        // 月, the day reading and 日.
        String rexNamemonth = "11月";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexNamemonth),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return verbalizer.readAlgorism(m.group(1)) + "月" + verbalizer
                                .readAlgorism(m.group(2)) + "日";
                    }
                });

        // 年份范围
        String seasonRex = "yearRange";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(seasonRex),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceYearRange(m);
                    }
                });

        // 12306应用
        String test12306 = "12306";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(test12306),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceTrain(m);
                    }
                });

        // 拨号界面输入的代码
        String test51668 = "在拨号界面输入*#*#51668#*#*";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(test51668),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceTrainjingXing(m);
                    }
                });

        // The yi entries run before the yao entries, so a run claimed here with mode 0 is no
        // longer digits when the LIANG_FLAG passes below scan.
        String yijie = "yi节";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(yijie),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceSingleNumberYi(m);
                    }
                });

        String yijie1 = "5折";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(yijie1),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceSingleNumberYi(m);
                    }
                });

        String yijie2 = "yi节、";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(yijie2),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceSingleNumberYi(m);
                    }
                });

        // 幺节
        String yaojie = "幺节";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(yaojie),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceSingleNumber(m);
                    }
                });

        // 幺节
        String yaojienear = "幺节near";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(yaojienear),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceSingleNumber(m);
                    }
                });

        // 幺节
        String yaojiebefore = "幺节before";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(yaojiebefore),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceSingleNumberbefore(m);
                    }
                });
    }

    // 两个零替换
    private void verbalizeReplaceTwoNumberYearReg(TokenizedText tokenizedText) {
        // Every 0 in the match becomes 零; the second digit and the unit stay as written.
        String rexName = "零年";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return m.group().replaceAll("0", "零");
                    }
                });
    }

    // 重量单位 G
    private void verbalizeReplaceUnitKilogramReg(TokenizedText tokenizedText) {
        // Turns G into 克 after weight keywords.
        String rexName = "unitKilogram";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return separateUnitKilogramSpecialNumbers(m);
                    }
                });
    }

    // 年份范围
    private void verbalizeReplaceYearRoundReg(TokenizedText tokenizedText) {
        // Rewrites year spans around a parenthesised comment.
        String rexName = "yearRound";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(rexName),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceYearRound(m);
                    }
                });
    }

    // 特殊符号
    private void verbalizeSpecialNumbers(TokenizedText tokenizedText) {
        // Turns the hyphen in ranges before six units into 到.
        String expressRex = "分钟";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(expressRex),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return separateSpecialNumbers(m);
                    }
                });
    }

    /**
     * Runs the day range before the slash date, and 历经年 before 年月, so counted years are read as
     * numbers before the catch-all year pass reads the remaining ones digit by digit.
     */
    private void verbalizeYearNumbers(TokenizedText tokenizedText) {
// 日期范围
        String seasonRex = "dayRange";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(seasonRex),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceDayRange(m);
                    }
                });
// 12/12
        String seasonRex2 = "month";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(seasonRex2),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceMonthDayRange(m);
                    }
                });
// 历经年
        String seasonRex3 = "历经年";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(seasonRex3),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return verbalizer.readAlgorism(m.group(1));
                    }
                });
        // 年份逐位读
        String seasonRex4 = "年月";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(seasonRex4),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return verbalizer.readOneByOne(m.group(1), 0) + "年";
                    }
                });
    }

    // 表达式
    private void verbalizeexpresstionNumbers(TokenizedText tokenizedText) {
        // Order matters: exp and exp1 write 括号 and 次方, which the expBefore, expAfter and
        // expBefore1 entries need as anchors, and expresstionXReg runs between them on what is
        // left.
        String expressRex2 = "exp";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(expressRex2),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceExpressionSymbolExp(m);
                    }
                });
        String expressRex3 = "exp1";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(expressRex3),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceExpressionSymbolExp1(m);
                    }
                });
        String expressRex = "expBefore";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(expressRex),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceExpressionSymbolexpBefore(m);
                    }
                });
        String expressRex5 = "expAfter";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(expressRex5),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceExpressionSymbolexpBefore(m);
                    }
                });
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                expresstionXReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceExpressionSymbol(m);
                    }
                });
        String expressRex4 = "expBefore1";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(expressRex4),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceExpressionSymbolexpBefore(m);
                    }
                });

    }

    /**
     * 车牌阅读
     */
    private void verbalizenumberEndLetterComposed(TokenizedText tokenizedText) {
        // Runs the two plate entries, then the letters-hyphen-digits pattern, then the
        // multi-separator code pattern, all through numberLetterStartNumEndplusReg.
        String expressRex = "车牌";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(expressRex),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return numberLetterStartNumEndplusReg(m);
                    }
                });
        String expressRex2 = "匹配新能源车牌";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(expressRex2),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return numberLetterStartNumEndplusReg(m);
                    }
                });

        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numberLetterStartNumEndplusComposedReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return numberLetterStartNumEndplusReg(m);
                    }
                });

        String expressRex3 = "ISBN978-7-80195-896-9/Co15";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(expressRex3),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return numberLetterStartNumEndplusReg(m);
                    }
                });

    }

    private void verbalizenumberSpecialLetterComposed(TokenizedText tokenizedText) {

        // Reads the frequency after FM as a number.
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                floatdigitalSpecialReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return verbalizer.readAlgorism(m.group(0));
                    }
                });
    }

    /**
     * 范围法则
     *
     * @param tokenizedText 输入对象
     */
    private void verbalizereplaceRangeReg(TokenizedText tokenizedText) {
        // Rewrites bracketed intervals with 从 and 到.
        String expressRex = "range[0,1]";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(expressRex),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replacerRangeReg(m);
                    }
                });
    }

    // 带单位的数字范围
    private void verbalizereplaceUnitRange(TokenizedText tokenizedText) {
        // The unit-range pass reuses the coordinate-range helper to swap the connector.
        String seasonRex = "range";
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                numbersWithAdditionSeparatorsReg.get(seasonRex),
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        // The range connector becomes 到, and the unit character after it stays for
                        // later passes. A leading minus on the lower bound is spoken as 负.
                        String prefix = m.group(0).startsWith("-") ? "负" : "";
                        String range = replacelatitudeLongitudeRange(m);
                        // When the match starts with -, that leading 到 is cut off and 负 put in its
                        // place; for 5-10 the prefix is empty and the helper's 5到10 is returned
                        // unchanged.
                        return prefix + range.substring(prefix.length());
                    }
                });
    }

    // 经纬度处理
    private void verbalizereplacelatitudeLongitude(TokenizedText tokenizedText) {
        // Rewrites coordinates preceded by a marker character.
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                latitudeLongitudeReg, new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replacelatitudeLongitude(m);
                    }
                });
    }

    // 经纬度处理
    private void verbalizereplacelatitudeLongitudeNoFlag(TokenizedText tokenizedText) {
        // Rewrites coordinates with no marker.
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                latitudeLongitudeNoFlagReg, new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replacelatitudeLongitude(m);
                    }
                });
    }

    // 经纬度范围
    private void verbalizereplacelatitudeLongitudeRange(TokenizedText tokenizedText) {
        // Turns the connector of a coordinate range into 到.
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                latitudeLongitudeRangeReg, new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replacelatitudeLongitudeRange(m);
                    }
                });
    }

    //比值
    private void verbalizereplaceratioReg(TokenizedText tokenizedText) {
        // Rewrites integer ratios.
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                ratioReg,
                new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replaceratioReg(m);
                    }
                });
    }

    // timenumber
    private void verbalizereplacetimeRange(TokenizedText tokenizedText) {
        // Rewrites minute-second values.
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                timeRangeReg, new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replacetimeRange(m);
                    }
                });
    }

    // timenumber
    private void verbalizereplacetimeRangeL(TokenizedText tokenizedText) {
        tokenizedText.text = StringReplacer.replace(tokenizedText.text,
                timeRangeReg, new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher m) {
                        return replacetimeRange(m);
                    }
                });
    }

    /**
     * 数字替换入口
     *
     * @param tokenizedText TokenizedText输入对象
     * @return TokenizedText 返回对象
     */
    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // Passes run in this order and each one rewrites tokenizedText.text in place, so moving a
        // pass changes which pattern claims a number first; the object passed in is the one
        // returned.
        verbalizeReplacePhone(tokenizedText);
        verbalizeReplaceRoom(tokenizedText);
        // Runs before the phone and ID passes, so operators in full equations are words before
        // those patterns scan the text.
        verbalizeReplaceMath(tokenizedText);
        verbalizeReplaceIdCardNumberReg(tokenizedText);
        verbalizeDigitAdditionSeparators(tokenizedText);
        verbalizeGameNumbers(tokenizedText);
        verbalizereplaceRangeReg(tokenizedText);
        // Phone extensions are read before the unit-range pass below, which would otherwise turn
        // their hyphens into 到.
        verbalizeReplacePhoneNumberReg(tokenizedText);
        verbalizereplaceUnitRange(tokenizedText);
        verbalizeReplaceTrainNumberReg(tokenizedText);
        verbalizeReplaceRatioMultiReg(tokenizedText);
        // The coordinate range runs before either single-coordinate pass, since those would
        // consume the ° and ' signs the range pattern needs.
        verbalizereplacelatitudeLongitudeRange(tokenizedText);
        verbalizereplacelatitudeLongitudeNoFlag(tokenizedText);
        // Runs after the unmarked pass, which has usually already replaced the symbols this
        // pattern needs.
        verbalizereplacelatitudeLongitude(tokenizedText);
        verbalizereplacetimeRange(tokenizedText);
        verbalizenumberSpecialLetterComposed(tokenizedText);
        verbalizenumberEndLetterComposed(tokenizedText);
        verbalizeReplaceMiMiaoOnebyOne(tokenizedText);
        verbalizeReplaceOtoO(tokenizedText);
        // The expression passes come last and work on whatever digits and operators the earlier
        // passes left.
        verbalizeexpresstionNumbers(tokenizedText);  //表达式
        return tokenizedText;
    }
}
