/*
 * Rewrites 年/月/日 dates, dotted dates, slash and bracket year spans, and short English month names
 * in already tokenized text. The constructor compiles every regex into datePostPattern, keyed by a
 * sample string. replacePost then runs them one after another over tokenizedText.text, and each
 * pass calls a private helper through a StringReplacer callback. The order of the passes matters.
 * Range passes that only swap the separator for 到 must run before the single-date passes that
 * convert each half. Full dates must run before year-month and month-day forms.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.date.chinese.patterns;

import com.huawei.hms.mlkit.tts.synthesis.VerbalizerHelper;
import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Post-processes dates written with 年/月/日, dotted dates, short English month names and their ranges
 */
public class ChinesePostDatePatternApplier extends AbstractChineseDatePatternApplier {
    /**
     * The alternation tries Sep before Sept. For "Sept.5", Sep matches first but fails on "t", and
     * the regex then backtracks to Sept.
     */
    public static final String[] SHORT_MONTH_NAMES = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Sept",
        "Oct", "Nov", "Dec"};
    /**
     * Ungrouped alternation of SHORT_MONTH_NAMES. As a field initializer it is set before the
     * constructor body runs, so it is ready when the Nov-11 pattern wraps it in a group.
     */
    public String shortMonthReg = StringUtils.join("|", SHORT_MONTH_NAMES);
    /**
     * Must hold every entry of SHORT_MONTH_NAMES, since replacerangeMDE looks group 1 up here. A
     * missing key would make StringBuilder append "null".
     */
    public Map<String, String> monthEnCh;
    /**
     * The keys are only lookup names. Each key used in replacePost must match the constructor's
     * key exactly, character for character.
     */
    public Map<String, Pattern> datePostPattern;

    public ChinesePostDatePatternApplier(final ChineseVerbalizer verbalizer, final int styleShortYear,
        final Calendar cal) {
        super(verbalizer, styleShortYear, cal);
        this.monthEnCh = new HashMap<String, String>();
        this.monthEnCh.put("Jan", "一月");
        this.monthEnCh.put("Feb", "二月");
        this.monthEnCh.put("Mar", "三月");
        this.monthEnCh.put("Apr", "四月");
        this.monthEnCh.put("May", "五月");
        this.monthEnCh.put("Jun", "六月");
        this.monthEnCh.put("Jul", "七月");
        this.monthEnCh.put("Aug", "八月");
        this.monthEnCh.put("Sep", "九月");
        this.monthEnCh.put("Sept", "九月");
        this.monthEnCh.put("Oct", "十月");
        this.monthEnCh.put("Nov", "十一月");
        this.monthEnCh.put("Dec", "十二月");
        this.datePostPattern = new HashMap<String, Pattern>();

        // 2019年11月11日
        String regex = VerbalizerHelper.appendPatternEnd(verbalizer,
            VerbalizerHelper.appendPatternStart(verbalizer, new StringBuilder(), "(\\d+)年(\\d+)月(\\d+)日"));
        // Groups 1, 2 and 3 are year, month and day. This pattern feeds
        // replaceChineseBeforeDigitalYMD.
        this.datePostPattern.put("2019年9月9日", Pattern.compile(regex));

        // 2019年1月
        regex = VerbalizerHelper.appendPatternEnd(verbalizer,
            VerbalizerHelper.appendPatternStart(verbalizer, new StringBuilder(), "(\\d+)年(\\d+)月"));
        this.datePostPattern.put("2019年9月", Pattern.compile(regex));

        // 2019年1月~2019年5月
        regex = VerbalizerHelper.appendPatternEnd(verbalizer,
            VerbalizerHelper.appendPatternStart(verbalizer, new StringBuilder(), "(\\d+年\\d+月)(~|-)(\\d+年(\\d+月)?)"));
        // The second month is optional, so "2019年1月~2019年" also matches. Only the separator is
        // rewritten; the 年月 pass converts each half later.
        this.datePostPattern.put("2019年9月~2019年10月", Pattern.compile(regex));

        // 2019年1月1日~2019年5月5日
        regex = VerbalizerHelper.appendPatternEnd(verbalizer,
            VerbalizerHelper.appendPatternStart(verbalizer, new StringBuilder(), "(\\d+年\\d+月\\d+日)(~|-)(\\d+年\\d+月\\d+日)"));
        this.datePostPattern.put("2019年9月9日~2019年10月9日", Pattern.compile(regex));

        // 2019年,
        regex = VerbalizerHelper.appendPatternEnd(verbalizer,
            VerbalizerHelper.appendPatternStart(verbalizer, new StringBuilder(), "(\\d+)(年\\s?,)"));
        // Group 2 keeps 年, an optional space and the comma, so only the digits in group 1 are
        // rewritten.
        this.datePostPattern.put("2019年,", Pattern.compile(regex));

        // 4月1日~5月1日
        regex = VerbalizerHelper.appendPatternEnd(verbalizer,
            VerbalizerHelper.appendPatternStart(verbalizer, new StringBuilder(), "(\\d+月\\d+日)(~|-)(\\d+月(\\d+日)?)"));
        this.datePostPattern.put("9月9日~10月9日", Pattern.compile(regex));

        // 9月9日-19日
        regex = VerbalizerHelper.appendPatternEnd(verbalizer,
            VerbalizerHelper.appendPatternStart(verbalizer, new StringBuilder(), "(\\d+)月(\\d+)日(~|-)(\\d+)日"));
        // Group 3 is the separator and group 4 the end day. For "9月9日-19日", replacerangeMD reads
        // 9, 9 and 19 and puts 到 between the two dates.
        this.datePostPattern.put("9月9日~19日", Pattern.compile(regex));

        // 12年时间里
        regex = VerbalizerHelper.appendPatternEnd(verbalizer,
            VerbalizerHelper.appendPatternStart(verbalizer, new StringBuilder(), "(\\d+)(?=年时间)"));
        // The lookahead leaves 年时间 in the text, so only the count in "12年时间里" is replaced, read as
        // a number by replaceDaXiao.
        this.datePostPattern.put("12年时间里", Pattern.compile(regex));

        // 10月15日
        regex = VerbalizerHelper.appendPatternEnd(verbalizer, new StringBuilder().append("(?<!年)(\\d+)月(\\d+)日"));
        // This pattern has no start wrapper. The (?<!年) lookbehind stops it at a month number
        // written straight after 年.
        this.datePostPattern.put("9月9日", Pattern.compile(regex));

        // 89.07.30~89.07.30
        regex = VerbalizerHelper.appendPatternEnd(verbalizer, VerbalizerHelper.appendPatternStart(verbalizer, new StringBuilder(),
            "(\\d{1,4})\\.(\\d{1,2})\\.(\\d{1,2})(~|-)(\\d{1,4})\\.(\\d{1,2})\\.(\\d{1,2})"));
        // Seven groups: year, month and day on each side, with the separator in group 4.
        this.datePostPattern.put("89.07.30~89.07.30", Pattern.compile(regex));

        // 2008/9月
        regex = VerbalizerHelper.appendPatternEnd(verbalizer, new StringBuilder().append("(?<!年)(\\d+)/(\\d+)月"));
        // The slash form is spoken like 年月. For "2008/9月", group 1 "2008" is read digit by digit
        // and group 2 "9" as a number.
        this.datePostPattern.put("2008/9月", Pattern.compile(regex));

        // Nov-11
        regex = VerbalizerHelper.appendPatternEnd(verbalizer,
            new StringBuilder().append("(").append(shortMonthReg).append(")(\\.|-|~)(\\d+)"));
        // Group 2 is the separator and group 3 the day. For "Nov-11" the output is 十一月, then the
        // reading of 11, then 日.
        this.datePostPattern.put("Nov-11", Pattern.compile(regex));

        // 2009-10年
        regex = VerbalizerHelper.appendPatternEnd(verbalizer,
            new StringBuilder().append("(\\d+)(\\-|~|\\/)(\\d+)\\s?(?=年)"));
        // The optional space is consumed but 年 stays because it is only a lookahead. For
        // "2009-10年", groups 1 and 3 are "2009" and "10".
        this.datePostPattern.put("2009-10年", Pattern.compile(regex));

        // 2020年/6月/1日
        regex = VerbalizerHelper.appendPatternEnd(verbalizer,
            VerbalizerHelper.appendPatternStart(verbalizer, new StringBuilder(), "(\\d+)年/(\\d+)月/(\\d+)日"));
        this.datePostPattern.put("2020年/6月/1日", Pattern.compile(regex));

        // 2020年前
        regex = VerbalizerHelper.appendPatternEnd(verbalizer,
            VerbalizerHelper.appendPatternStart(verbalizer, new StringBuilder(), "(\\d{4})(?=(年前))"));
        // Exactly four digits directly before 年前. replaceOneYy reads them digit by digit.
        this.datePostPattern.put("年前发展计划", Pattern.compile(regex));

        // 89.07~89.07
        regex = VerbalizerHelper.appendPatternEnd(verbalizer,
            VerbalizerHelper.appendPatternStart(verbalizer, new StringBuilder(), "(\\d{1,4})\\.(\\d{1,2})(~|-)(\\d{1,4})\\.(\\d{1,2})"));
        this.datePostPattern.put("89.07~89.07", Pattern.compile(regex));

        // 89.07.30
        regex = VerbalizerHelper.appendPatternEnd(verbalizer,
            VerbalizerHelper.appendPatternStart(verbalizer, new StringBuilder(), "(\\d{1,4})\\.(\\d{1,2})\\.(\\d{1,2})"));
        this.datePostPattern.put("89.07.30", Pattern.compile(regex));

        // (2000~2001)
        regex = VerbalizerHelper.appendPatternEnd(verbalizer,
            VerbalizerHelper.appendPatternStart(verbalizer, new StringBuilder(), "\\((\\d{1,4})(~|-)(\\d{1,4})\\)"));
        // The literal parentheses are part of the match. replacerangeYyBracket writes them back
        // around the converted span.
        this.datePostPattern.put("(2019~2020)", Pattern.compile(regex));
    }

    /**
     * Reads group 1 digit by digit and appends group 2 as it stands. For "2019年," that is the four
     * digits read singly followed by "年,".
     */
    private String replaceChineseBeforeDigitalY(Matcher groups) {
        StringBuilder sb = new StringBuilder();
        sb.append(verbalizer.readOneByOne(groups.group(1), 0));
        sb.append(groups.group(2));
        return sb.toString();
    }

    /**
     * Group 1 is the year and group 2 the month. They are handed to processMonthYear.
     */
    private String replaceChineseBeforeDigitalYM(Matcher groups) {
        final String month = groups.group(2);
        final String year = groups.group(1);
        return processMonthYear(month, year, groups);
    }

    /**
     * The groups are parsed as ints before processDayMonthYear. "07" becomes 7, and a digit run
     * longer than int allows makes parseInt throw NumberFormatException.
     */
    private String replaceChineseBeforeDigitalYMD(Matcher groups) {
        final String day = groups.group(3);
        final String month = groups.group(2);
        final String year = groups.group(1);
        return processDayMonthYear(Integer.parseInt(day), Integer.parseInt(month), Integer.parseInt(year), groups);
    }

    private String replaceDaXiao(Matcher groups) {
        String group = groups.group(1);
        group = verbalizer.readAlgorism(group);
        return group;
    }

    private String replaceMD(Matcher groups) {
        StringBuilder sb = new StringBuilder();
        sb.append(verbalizer.readAlgorism(groups.group(1)));
        sb.append("月");
        sb.append(verbalizer.readAlgorism(groups.group(2)));
        sb.append("日");
        return sb.toString();
    }

    private String replaceOneYy(Matcher groups) {
        return verbalizer.readOneByOne(groups.group(1), 0);
    }

    /**
     * Swaps every ~ and - in the whole match for 到 and leaves the digits for later passes.
     * "89.07.30~89.07.30" becomes "89.07.30到89.07.30".
     */
    private String replaceRange(Matcher groups) {
        String group = groups.group(0);
        group = group.replaceAll("(~|-)", "到");
        return group;
    }

    /**
     * Group 3, the separator, is skipped and replaced by a literal 到 between the start date and
     * the end day.
     */
    private String replacerangeMD(Matcher groups) {
        StringBuilder sb = new StringBuilder();
        sb.append(verbalizer.readAlgorism(groups.group(1)));
        sb.append("月");
        sb.append(verbalizer.readAlgorism(groups.group(2)));
        sb.append("日");

        sb.append("到");

        sb.append(verbalizer.readAlgorism(groups.group(4)));
        sb.append("日");

        return sb.toString();
    }

    /**
     * The month word comes from monthEnCh, so "Sept" and "Sep" both give 九月. The separator in
     * group 2 is dropped.
     */
    private String replacerangeMDE(Matcher groups) {
        String shortmonth = groups.group(1);
        StringBuilder sb = new StringBuilder();
        sb.append(this.monthEnCh.get(shortmonth));

        sb.append(verbalizer.readAlgorism(groups.group(3)));
        sb.append("日");
        return sb.toString();
    }

    private String replacerangeYM(Matcher groups) {
        StringBuilder sb = new StringBuilder();
        sb.append(verbalizer.readOneByOne(groups.group(1), 0));
        sb.append("年");
        sb.append(verbalizer.readAlgorism(groups.group(2)));
        sb.append("月");
        return sb.toString();
    }

    /**
     * Both years are read digit by digit. The separator in group 2 is dropped in favour of 到.
     */
    private String replacerangeYy(Matcher groups) {
        StringBuilder sb = new StringBuilder();
        sb.append(verbalizer.readOneByOne(groups.group(1), 0));
        sb.append("到");
        sb.append(verbalizer.readOneByOne(groups.group(3), 0));
        return sb.toString();
    }

    private String replacerangeYyBracket(Matcher groups) {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(verbalizer.readOneByOne(groups.group(1), 0));
        sb.append("到");
        sb.append(verbalizer.readOneByOne(groups.group(3), 0));
        sb.append(")");
        return sb.toString();
    }

    /**
     * Verbalizes the range between the numbers in groups 1 and 3
     *
     * @param  mr match containing the range
     * @return replacement, or the original text if the range gives an empty result
     */
    @Override
    public String replaceMatch(final Matcher mr, final String string) {
        // Groups 1 and 3 are parsed as ints and passed to the two-argument replaceRange inherited
        // from the superclass, not the private replaceRange(Matcher) above. An empty result keeps
        // the whole match. Overlong digit runs make parseInt throw NumberFormatException.
        final String group = replaceRange(Integer.parseInt(mr.group(1)), Integer.parseInt(mr.group(3)));
        if (group.equals("")) {
            return mr.group(0);
        } else {
            return group;
        }
    }

    /**
     * replace after match rules
     * @param tokenizedText tokenizedText
     */
    public void replacePost(final TokenizedText tokenizedText) {
        // (2019~2020)
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, this.datePostPattern.get("(2019~2020)"),
            new StringReplacerCallback() {
                @Override
                public String replace(final Matcher groups) {
                    // Runs first, so a parenthesised span such as "(2000~2001)" is rewritten as a
                    // whole, brackets kept and 到 between the years.
                    return replacerangeYyBracket(groups);
                }
            });
        // 2009-10 年
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, this.datePostPattern.get("2009-10年"),
            new StringReplacerCallback() {
                @Override
                public String replace(final Matcher groups) {
                    return replacerangeYy(groups);
                }
            });
        // Nov-11
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, this.datePostPattern.get("Nov-11"),
            new StringReplacerCallback() {
                @Override
                public String replace(final Matcher groups) {
                    return replacerangeMDE(groups);
                }
            });
        // 9月9日~19日
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, this.datePostPattern.get("9月9日~19日"),
            new StringReplacerCallback() {
                @Override
                public String replace(final Matcher groups) {
                    // Must come before the single 月日 pass below. That pass would take "9月9日" and
                    // leave "-19日" behind.
                    return replacerangeMD(groups);
                }
            });
        // 89.07.30~89.07.30
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, this.datePostPattern.get("89.07.30~89.07.30"),
            new StringReplacerCallback() {
                @Override
                public String replace(final Matcher groups) {
                    // Only the separator changes here. The dotted single-date pass that follows
                    // converts each half. Run after it, the range would no longer match.
                    return replaceRange(groups);
                }
            });
        // 89.07.30
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, this.datePostPattern.get("89.07.30"),
            new StringReplacerCallback() {
                @Override
                public String replace(final Matcher groups) {
                    return replaceChineseBeforeDigitalYMD(groups);
                }
            });
        // 12年时间里
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, this.datePostPattern.get("12年时间里"),
            new StringReplacerCallback() {
                @Override
                public String replace(final Matcher groups) {
                    return replaceDaXiao(groups);
                }
            });
        // 2019年9月9日~2019年10月9日
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, this.datePostPattern.get("2019年9月9日~2019年10月9日"),
            new StringReplacerCallback() {
                @Override
                public String replace(final Matcher groups) {
                    // Same approach for full 年月日 spans. Both halves are left for the single 年月日
                    // pass below, which converts each one.
                    return replaceRange(groups);
                }
            });
        // 4月1日~5月1日
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, this.datePostPattern.get("9月9日~10月9日"),
            new StringReplacerCallback() {
                @Override
                public String replace(final Matcher groups) {
                    return replaceRange(groups);
                }
            });
        // 2019年1月~2019年5月
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, this.datePostPattern.get("2019年9月~2019年10月"),
            new StringReplacerCallback() {

                @Override
                public String replace(final Matcher groups) {
                    return replaceRange(groups);
                }
            });

        // 2020年/6月/15日
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, this.datePostPattern.get("2020年/6月/1日"),
            new StringReplacerCallback() {
                @Override
                public String replace(final Matcher groups) {
                    return replaceChineseBeforeDigitalYMD(groups);
                }
            });

        // 2019年9月9日
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, this.datePostPattern.get("2019年9月9日"),
            new StringReplacerCallback() {
                @Override
                public String replace(final Matcher groups) {
                    // Must run before the 年月 pass, which would otherwise take "2019年9月" from
                    // "2019年9月9日" and leave "9日" unconverted.
                    return replaceChineseBeforeDigitalYMD(groups);
                }
            });

        // 2019年5月
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, this.datePostPattern.get("2019年9月"),
            new StringReplacerCallback() {
                @Override
                public String replace(final Matcher groups) {
                    // Sees only year-month pairs without a day, including both halves of a span
                    // whose separator already became 到.
                    return replaceChineseBeforeDigitalYM(groups);
                }
            });

        // 2019年,
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, this.datePostPattern.get("2019年,"),
            new StringReplacerCallback() {
                @Override
                public String replace(final Matcher groups) {
                    return replaceChineseBeforeDigitalY(groups);
                }
            });

        // 9月9日
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, this.datePostPattern.get("9月9日"),
            new StringReplacerCallback() {
                @Override
                public String replace(final Matcher groups) {
                    // Runs after all forms carrying a year, so remaining month-day pairs are
                    // standalone.
                    return replaceMD(groups);
                }
            });

        // 2008/9月
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, this.datePostPattern.get("2008/9月"),
            new StringReplacerCallback() {

                @Override
                public String replace(final Matcher groups) {
                    return replacerangeYM(groups);
                }
            });

        // 2020年前
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, this.datePostPattern.get("年前发展计划"),
            new StringReplacerCallback() {
                @Override
                public String replace(final Matcher groups) {
                    return replaceOneYy(groups);
                }
            });

    }
}
