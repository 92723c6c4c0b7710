/*
 * Normalizes Chinese text into a form the speech front end can read aloud. Run converts characters
 * through a full-width dictionary, then preprocess rewrites score and ratio separators,
 * Kelvin/Celsius notation, spacing and numeric ranges. Next come the link and acronym replacers,
 * the money, date, time, unit and number replacers when the text holds a digit, and then the
 * special-symbol and Chinese capital-letter replacers. It ends by spacing out URL prefixes,
 * turning 二 into 两 inside number matches, turning unit slashes into 每, and trimming. Each helper
 * reads the shared TokenizedText, applies one pattern and callback through StringReplacer, and
 * writes the result back. Their order matters: for example, score dashes become 比 before dashes
 * after digits can become 到.
 */
package com.huawei.hms.texttospeech.frontend.services.normalizers;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.replacers.capitalletter.ChineseCapitalLetterReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.date.AbstractDateReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.link.ChineseLinkReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.mathsymbols.MathSymbolReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.money.ChineseMoneyReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.money.CommonMoneyReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.number.CommonNumberReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.shortening.CapitalLettersReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.shortening.ChineseShorteningReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.specialsymbols.CommonSpecialSymbolReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.time.chinese.ChineseTimeReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.units.chinese.ChineseUnitReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.utils.StringUtils;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chinese text normalizer
 *
 */
public class ChineseTextNormalizer extends AbstractTextNormalizer {
    /**
     * Run applies this after the special-symbol replacer, as the last replacer before postprocess.
     */
    public ChineseCapitalLetterReplacer chineseCapitalLetterReplacer;

    /**
     * Run uses this, not the money replacer handed to the superclass, as the first of the
     * digit-gated replacers.
     */
    public ChineseMoneyReplacer chineseMoneyReplacer;

    /**
     * Abbreviated month names, joined into shortMonthReg as alternatives for a regex group.
     */
    public static final String[] SHORT_MONTH_NAMES = {"Jan", "Feb", "Mar", "Apr", "Jun", "Jul",
        "Aug", "Sep", "Sept", "Oct", "Nov", "Dec"};

    public String shortMonthReg = StringUtils.join("|", SHORT_MONTH_NAMES);

    /**
     * Keys are single-character strings. The map comes from the verbalizer's context and may be
     * null, in which case fullWidthConvertHalfWidth leaves text unchanged.
     */
    public Map<String, String> fullWidthToHalfDict;

    /**
     * Two score patterns compiled once here, stored under the keys 比值 and 多个比值, and read by
     * replacePreChineseRatio and verbalizeReplaceRatioMultiReg instead of being recompiled per
     * call.
     */
    public Map<String, Pattern> numbersWithAdditionSeparatorsReg;

    /**
     * Constructor
     *
     *
     * @param verbalizer              Verbalizer object
     * @param dateReplacer            Date replacer
     * @param unitReplacer            Unit replacer
     * @param moneyReplacer           Money replacer
     * @param numberReplacer          Number replacer
     * @param shorteningReplacer      Shortening replacer
     * @param capitalLettersReplacer  Capital letters replacer
     * @param timeReplacer            Time replacer
     * @param linkReplacer            Link replacer
     * @param mathSymbolReplacer      Math symbol replacer
     * @param specialSymbolReplacer   Special symbol replacer
     * @param chineseCapitalLetterReplacer  Chinese capital letter replacer
     * @param chineseMoneyReplacer    Chinese money replacer
     */
    public ChineseTextNormalizer(ChineseVerbalizer verbalizer,
                                 AbstractDateReplacer dateReplacer,
                                 ChineseUnitReplacer unitReplacer,
                                 CommonMoneyReplacer moneyReplacer,
                                 CommonNumberReplacer numberReplacer,
                                 ChineseShorteningReplacer shorteningReplacer,
                                 CapitalLettersReplacer capitalLettersReplacer,
                                 ChineseTimeReplacer timeReplacer,
                                 ChineseLinkReplacer linkReplacer,
                                 MathSymbolReplacer mathSymbolReplacer,
                                 CommonSpecialSymbolReplacer specialSymbolReplacer,
                                 ChineseCapitalLetterReplacer chineseCapitalLetterReplacer,
                                 ChineseMoneyReplacer chineseMoneyReplacer) {
        super(dateReplacer, unitReplacer, moneyReplacer, numberReplacer, shorteningReplacer, capitalLettersReplacer, timeReplacer, linkReplacer, mathSymbolReplacer, specialSymbolReplacer);
        // The verbalizer is consulted only for this dictionary and is not stored.
        fullWidthToHalfDict = verbalizer.getChineseFrontendContext().fullWidthDict();
        this.chineseCapitalLetterReplacer = chineseCapitalLetterReplacer;
        this.chineseMoneyReplacer = chineseMoneyReplacer;
        numbersWithAdditionSeparatorsReg = new HashMap<>();
        // 比值 matches a keyword, up to two non-digits, then digits, one of - : ∶ /, and digits. For
        // "比分3-1" the groups are 比分, empty, 3 and 1. The keyword is inside the match, so the
        // callback receives it too.
        numbersWithAdditionSeparatorsReg.put("比值", Pattern.compile("(比分|比赛|分数|比重|比值|拉齐奥|米兰|利物浦|切尔西|英超|比例|小组赛|宽屏|男篮|场|皇马|巴萨|VS|vs)(\\D{0,2})([0-9]+)[\\-:\u2236/]([0-9]+)"));
        // 多个比值 matches one or more pairs of one-to-three-digit numbers joined by - : ： or ∶, each
        // optionally followed by 、. It accepts them only when a result keyword follows within 20
        // non-digits. In "3:1、2:0战胜" the match is "3:1、2:0", because the lookahead keeps the
        // keyword out.
        numbersWithAdditionSeparatorsReg.put("多个比值", Pattern.compile("(([0-9]\\d{0,2})[\\-:：\u2236]([0-9]\\d{0,2})[、]?)+(?=(\\D{0,20}(犀利|拉齐奥|米兰|切尔西|利物浦|英超|击溃|皇马|巴萨|优势|力克|不敌|小组赛|战胜|领先|赢|长宽|比例|逆转|胜|败|战平|宽屏|直落|拱手称臣|拔得头筹|回敬)))"));
    }

    /**
     * Fullwidth to halfwidth
     *
     * @param text Text to convert
     * @return Converted text
     */
    private String fullWidthConvertHalfWidth(String text) {
        // With no dictionary the text is returned unchanged.
        if (null == fullWidthToHalfDict) {
            return text;
        }
        // Each char is looked up as a one-char string and replaced by its mapped value, which need
        // not be one char long. A surrogate pair is looked up as two separate halves, so a
        // two-char key can never hit.
        StringBuilder s = new StringBuilder();
        for (int n = 0, len = text.length(); n < len; n++) {
            String str = String.valueOf(text.charAt(n));
            if (fullWidthToHalfDict.containsKey(str)) {
                s.append(fullWidthToHalfDict.get(str));
            } else {
                s.append(text.charAt(n));
            }
        }
        return s.toString();
    }

    /**
     * Replace Chinese character
     *
     * @param matcher Regular expression matcher
     * @return The replaced letter
     */
    private String replaceChineseCharacter(Matcher matcher) {
        String multiCharacter = matcher.group(0);
        return multiCharacter.replaceAll("廿", "二十");
    }

    /**
     * Replace Chinese character
     *
     */
    private void replaceChineseCharacterReg(TokenizedText replacedText) {
        String wordWithAdditionSeparatorsRegString = "(廿[十一二三四五六七八九])";
        Pattern wordWithAdditionSeparatorsReg = Pattern.compile(wordWithAdditionSeparatorsRegString);
        StringReplacerCallback wordWithAdditionSeparatorsCallBack = new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return replaceChineseCharacter(matcher);
            }
        };
        String str = replacedText.getText();
        str = StringReplacer.replace(str, wordWithAdditionSeparatorsReg, wordWithAdditionSeparatorsCallBack);
        replacedText.setText(str);
    }

    /**
     * Replace Chinese letter
     *
     * @param matcher Regular expression matcher
     * @return The replaced letter
     */
    private String replaceChineseLetter(Matcher matcher) {
        String multiCharacter = matcher.group(0);
        String newCharacter = "";
        if ("AAA".equals(multiCharacter)) {
            newCharacter = "三";
        } else if ("AAAA".equals(multiCharacter)) {
            newCharacter = "四";
        } else if ("AAAAA".equals(multiCharacter)) {
            newCharacter = "五";
        }
        return newCharacter.concat("A");
    }

    /**
     * Replace Chinese letter
     *
     */
    private void replaceChineseLetterReg (TokenizedText replacedText) {
        String wordWithAdditionSeparatorsRegString = "(?<=[^\\.\\,\\da-zA-Z])(A{3,5})(?=[^a-zA-Z0-9\\.\\,])";
        Pattern wordWithAdditionSeparatorsReg = Pattern.compile(wordWithAdditionSeparatorsRegString);
        StringReplacerCallback wordWithAdditionSeparatorsCallBack = new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return replaceChineseLetter(matcher);
            }
        };
        String str = replacedText.getText();
        str = StringReplacer.replace(str, wordWithAdditionSeparatorsReg, wordWithAdditionSeparatorsCallBack);
        replacedText.setText(str);
    }

    /**
     * Replace Chinese month
     *
     * @param matcher Regular expression matcher
     * @return The replaced dash
     */
    private String replaceChineseMonth(Matcher matcher) {
        String multiCharacter = matcher.group(0);
        return multiCharacter.replaceAll("(.|-|~)", " ");
    }

    /**
     * Replace Chinese month
     *
     */
    private void replaceChineseMonth(TokenizedText replacedText) {
        String wordWithAdditionSeparatorsRegString = "(?<=(" + shortMonthReg + "))(\\.|-|~)";

        Pattern wordWithAdditionSeparatorsReg = Pattern.compile(wordWithAdditionSeparatorsRegString);
        StringReplacerCallback wordWithAdditionSeparatorsCallBack = new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return replaceChineseMonth(matcher);
            }
        };
        String str = replacedText.getText();
        str = StringReplacer.replace(str, wordWithAdditionSeparatorsReg, wordWithAdditionSeparatorsCallBack);
        replacedText.setText(str);
    }

    /**
     * Replace Chinese multi-ratio
     *
     */
    private void replaceChineseMultiRatioReg(TokenizedText replacedText) {
        String wordWithAdditionSeparatorsRegString = "(?<![-0-9a-zA-Z.:])(([0-9]\\d{0,2})[-:\u2236]([0-9]\\d{0,2})[、]?){1,}(?=\\D{0,20}(?=力克|不敌|战胜|领先|赢|长宽|比例|逆转|胜|败|战平|宽屏|直落|拱手称臣|拔得头筹|回敬))";

        Pattern wordWithAdditionSeparatorsReg = Pattern.compile(wordWithAdditionSeparatorsRegString);
        StringReplacerCallback wordWithAdditionSeparatorsCallBack = new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return replaceratioReg(matcher);
            }
        };
        String str = replacedText.getText();
        str = StringReplacer.replace(str, wordWithAdditionSeparatorsReg, wordWithAdditionSeparatorsCallBack);
        replacedText.setText(str);
    }

    /**
     * Replace Chinese ratio
     *
     * @param matcher Regular expression matcher
     * @return The replaced colon
     */
    private String replaceChineseRatio(Matcher matcher) {
        // Unlike replaceratioReg, this turns every separator in the match into 比, including the
        // full-width colon and the slash. For example, "10:8、9：7" gives "10比8、9比7", and the 、 is
        // kept.
        String multiCharacter = matcher.group(0);
        return multiCharacter.replaceAll("[\\-:：\u2236/]","比");
    }

    /**
     * Replace Chinese special symbol
     *
     * @param matcher Regular expression matcher
     * @return The replaced character
     */
    private String replaceChineseSpeacialSymbol(Matcher matcher) {
        String multiCharacter = matcher.group(0);
        // A match may hold any of the three symbols, so all three substitutions run. For example,
        // "0℃ = 273.15K" becomes "0摄氏度 等于 273.15开尔文", and the spaces around = survive.
        return multiCharacter.replaceAll("(k|K)", "开尔文").replaceAll("(\\=)","等于").replaceAll("(℃)", "摄氏度");
    }

    /**
     * Replace Chinese special symbol
     *
     */
    private void replaceChineseSpeacialSymbol(TokenizedText replacedText) {
        // First pass: a k or K right after a digit, with 摄氏度 within four non-digit characters
        // after it. Only the letter is matched, so "300K对应摄氏度" becomes "300开尔文对应摄氏度". A digit
        // between K and 摄氏度 blocks the match.
        String wordWithAdditionSeparatorsRegString = "(?<=[\\d])(k|K)(?=\\D{0,4}(摄氏度))";

        Pattern wordWithAdditionSeparatorsReg = Pattern.compile(wordWithAdditionSeparatorsRegString);
        StringReplacerCallback wordWithAdditionSeparatorsCallBack = new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return replaceChineseSpeacialSymbol(matcher);
            }
        };
        String str = replacedText.getText();
        str = StringReplacer.replace(str, wordWithAdditionSeparatorsReg, wordWithAdditionSeparatorsCallBack);
        replacedText.setText(str);

        // Second pass: a Celsius value, =, and a Kelvin value, each allowing one thousands group
        // and decimals, such as "1,000℃=1,273.15K". The whole equation is matched, so the callback
        // rewrites ℃, = and K together.
        wordWithAdditionSeparatorsRegString = "(\\d+(\\,\\d{3})?(\\.\\d+)?)℃\\s?\\=\\s?(\\d+(\\,\\d{3})?(\\.\\d+)?)(k|K)";

        wordWithAdditionSeparatorsReg = Pattern.compile(wordWithAdditionSeparatorsRegString);
        wordWithAdditionSeparatorsCallBack = new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return replaceChineseSpeacialSymbol(matcher);
            }
        };
        // The text is read again because the first pass may have changed it.
        str = replacedText.getText();
        str = StringReplacer.replace(str, wordWithAdditionSeparatorsReg, wordWithAdditionSeparatorsCallBack);
        replacedText.setText(str);
    }

    /**
     * Replace Chinese unneed colon symbol character
     *
     * @param matcher Regular expression matcher
     * @return The replaced colon
     */
    private String replaceChineseUnneedColonSymbolCharacter(Matcher matcher) {
        String multiCharacter = matcher.group(0);
        return multiCharacter.replaceAll(":", "：");
    }

    /**
     * Replace Chinese unneed colon symbol
     *
     */
    private void replaceChineseUnneedColonSymbolReg(TokenizedText replacedText) {
        String wordWithAdditionSeparatorsRegString = "(?<=[\\u4e00-\\u9fa5])(:)(?=[-0-9])";
        Pattern wordWithAdditionSeparatorsReg = Pattern.compile(wordWithAdditionSeparatorsRegString);
        StringReplacerCallback wordWithAdditionSeparatorsCallBack = new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return replaceChineseUnneedColonSymbolCharacter(matcher);
            }
        };
        String str = replacedText.getText();
        str = StringReplacer.replace(str, wordWithAdditionSeparatorsReg, wordWithAdditionSeparatorsCallBack);
        replacedText.setText(str);
    }
    /**
     * Replace Chinese unneed symbol character
     *
     * @param matcher Regular expression matcher
     * @return The replaced character
     */
    private String replaceChineseUnneedSymbolCharacter(Matcher matcher) {
        String multiCharacter = matcher.group(0);
        return multiCharacter.replaceAll(",", "，");
    }

    /**
     * Replace Chinese unneed symbol
     *
     */
    private void replaceChineseUnneedSymbolReg(TokenizedText replacedText) {
        String wordWithAdditionSeparatorsRegString = "(?<=[\\u4e00-\\u9fa5])(,)(?=[-0-9])";
        Pattern wordWithAdditionSeparatorsReg = Pattern.compile(wordWithAdditionSeparatorsRegString);
        StringReplacerCallback wordWithAdditionSeparatorsCallBack = new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return replaceChineseUnneedSymbolCharacter(matcher);
            }
        };
        String str = replacedText.getText();
        str = StringReplacer.replace(str, wordWithAdditionSeparatorsReg, wordWithAdditionSeparatorsCallBack);
        replacedText.setText(str);
    }

    /**
     * Replace Chinese unneed symbol character
     *
     * @param matcher Regular expression matcher
     * @return The replaced character
     */
    private String replaceChineseUnneedUnitSymbolCharacter(Matcher matcher) {
        String multiCharacter = matcher.group(0);
        return multiCharacter.replaceAll("\\.", "·");
    }

    /**
     * Replace Chinese unneed unit symbol
     *
     */
    private void replaceChineseUnneedUnitSymbolReg(TokenizedText replacedText) {
        String wordWithAdditionSeparatorsRegString = "(?<=[^a-zA-Z])(kW)(\\.)(h)(?=[^a-zA-Z])";
        Pattern wordWithAdditionSeparatorsReg = Pattern.compile(wordWithAdditionSeparatorsRegString);
        StringReplacerCallback wordWithAdditionSeparatorsCallBack = new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return replaceChineseUnneedUnitSymbolCharacter(matcher);
            }
        };
        String str = replacedText.getText();
        str = StringReplacer.replace(str, wordWithAdditionSeparatorsReg, wordWithAdditionSeparatorsCallBack);
        replacedText.setText(str);
    }

    /**
     * Replace two to liang
     *
     * @param matcher Regular expression matcher
     * @return The replaced character
     */
    private String replaceErToLiang(Matcher matcher) {
        if (null == matcher.group(0)) {
            return "";
        }
        // Every 二 in the match becomes 两. Which spans count is decided by the inherited patterns
        // that postProcessNumberEr passes in.
        return matcher.group(0).replace("二", "两");
    }

    /**
     * Replace Chinese sign ratio
     *
     */
    private void replacePreChineseRatio(TokenizedText replacedText) {
        // Preprocess calls this first, so a dash in a score like "3-1战胜" is already 比 ("3比1战胜")
        // when the step that turns a dash after a digit into 到 runs.
        Pattern wordWithAdditionSeparatorsReg = numbersWithAdditionSeparatorsReg.get("多个比值");
        StringReplacerCallback wordWithAdditionSeparatorsCallBack = new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return replaceChineseRatio(matcher);
            }
        };
        String str = replacedText.getText();
        str = StringReplacer.replace(str, wordWithAdditionSeparatorsReg, wordWithAdditionSeparatorsCallBack);
        replacedText.setText(str);
    }

    /**
     * Replace speacial symbol split
     *
     * @param matcher Regular expression matcher
     * @return The replaced character
     */
    private String replaceSpeacialSymbolSplit(Matcher matcher) {
        String multiCharacter = matcher.group(0);
        return multiCharacter.replaceAll("\\-", "").replaceAll("(.{1})", "$1、");
    }

    /**
     * Add kay unit to number
     *
     * @param matcher Regular expression matcher
     * @return Number with unit
     */
    private String replaceSpecialNumberAddUnit(Matcher matcher) {
        String multiCharacter = matcher.group(0);
        return multiCharacter.replaceAll("K", "kay");
    }

    /**
     * Add kay unit to number
     *
     */
    private void replaceSpecialNumberAddUnitReg(TokenizedText replacedText) {
        String wordWithAdditionSeparatorsRegString = "(等于)([0-9]+(\\.[0-9]+)*)(K|k)(?=[^a-zA-Z])";
        Pattern wordWithAdditionSeparatorsReg = Pattern.compile(wordWithAdditionSeparatorsRegString);
        StringReplacerCallback wordWithAdditionSeparatorsCallBack = new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return replaceSpecialNumberAddUnit(matcher);
            }
        };
        String str = replacedText.getText();
        str = StringReplacer.replace(str, wordWithAdditionSeparatorsReg, wordWithAdditionSeparatorsCallBack);
        replacedText.setText(str);
    }

    /**
     * Replace unit range
     *
     * @param matcher Regular expression matcher
     * @return Replaced unit
     */
    private String replaceUnitRange(Matcher matcher) {
        if (null == matcher.group(0)) {
            return "";
        }
        // A match containing 米兰 is returned unchanged. That keeps the dash in a score like "米兰2-1"
        // for the 比值 pattern, which lists 米兰 and runs later in preprocess.
        if (matcher.group(0).contains("米兰")) {
            return matcher.group(0);
        }

        // Only a ~, ～ or - right after a digit becomes 到. For example, "10-20公里" gives "10到20公里",
        // while a dash after a letter stays.
        String newCharacter = matcher.group(0).replaceAll("(?<=\\d)[~～\\-]", "到");

        return newCharacter;
    }

    /**
     * Replace unit slash
     *
     * @param matcher Regular expression matcher
     * @return Replaced unit
     */
    private String replaceUnitSlash(Matcher matcher) {
        if (null == matcher.group(0)) {
            return "";
        }
        String multiCharacter = matcher.group(0);
        // Both the ASCII and the full-width slash become 每, so "米/秒" gives "米每秒". The inherited
        // unitPattern decides which spans reach this method.
        return multiCharacter.replaceAll("[\\/／]", "每");
    }

    /**
     * Replace ratio
     *
     * @param matcher Regular expression matcher
     * @return Replaced unit
     */
    private String replaceratioReg(Matcher matcher) {
        // The 比值 pattern also accepts "/", but the slash is not in the class below, so "比例3/4"
        // keeps it.
        String multiCharacter = matcher.group(0);
        // The full-width colon is not in this class, so "3：1" is left as is here. Only a separator
        // between two digits is replaced, so a colon after the keyword in "比分:3-1" stays.
        return multiCharacter.replaceAll("(?<=\\d)[\u2236:\\-](?=\\d)", "比");
    }

    /**
     * Separate letter from special symbols
     *
     * @param matcher Regular expression matcher
     * @return Separated letters
     */
    private String separateLetter(Matcher matcher) {
        String multiCharacter = matcher.group(0);
        // Matching is done in lower case, so each case form of the five known words gives the same
        // lower-case, space-separated output. For example, "HTTPS" gives "h t t p s".
        if ("www".equals(multiCharacter.toLowerCase(Locale.ENGLISH))) {
            return "w w w";
        } else if ("htp".equals(multiCharacter.toLowerCase(Locale.ENGLISH))) {
            return "h t p";
        } else if ("http".equals(multiCharacter.toLowerCase(Locale.ENGLISH))) {
            return "h t t p";
        } else if ("https".equals(multiCharacter.toLowerCase(Locale.ENGLISH))){
            return "h t t p s";
        } else if ("jcb".equals(multiCharacter.toLowerCase(Locale.ENGLISH))) {
            return "j c b";
        } else {
            return multiCharacter.replaceAll("(.{1})", "$1 ");
        }
    }

    /**
     * Separate letter from special symbols
     *
     */
    private void separateLetterSpecialSymbols(TokenizedText replacedText) {
        // Each word must be followed by a non-letter. In "https:" the alternative "http" fails
        // that check, and the alternation moves on to "https". Nothing is checked before the word,
        // and a word that ends the text has no following char, so it is not matched.
        String wordWithAdditionSeparatorsRegString = "(JCB|www|WWW|htp|HTP|HTTP|http|HTTPS|https)(?=[^a-zA-Z])";

        Pattern wordWithAdditionSeparatorsReg = Pattern.compile(wordWithAdditionSeparatorsRegString);

        StringReplacerCallback wordWithAdditionSeparatorsCallBack = new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return separateLetter(matcher);
            }
        };
        String str = replacedText.getText();
        str = StringReplacer.replace(str, wordWithAdditionSeparatorsReg, wordWithAdditionSeparatorsCallBack);
        replacedText.setText(str);
    }

    /**
     * Replace ratio from multi multi-ratio text
     *
     */
    private void verbalizeReplaceRatioMultiReg(TokenizedText replacedText) {
        // First pass: 比值 matches keyed scores such as "比分3:1", which replaceratioReg turns into
        // "比分3比1".
        Pattern wordWithAdditionSeparatorsReg = numbersWithAdditionSeparatorsReg.get("比值");
        StringReplacerCallback wordWithAdditionSeparatorsCallBack = new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return replaceratioReg(matcher);
            }
        };
        String str = replacedText.getText();
        str = StringReplacer.replace(str, wordWithAdditionSeparatorsReg, wordWithAdditionSeparatorsCallBack);
        replacedText.setText(str);
        // The second pass reuses the same callback with 多个比值. Result lists still carrying
        // separators after the earlier steps get only their digit-to-digit separators changed.
        wordWithAdditionSeparatorsReg = numbersWithAdditionSeparatorsReg.get("多个比值");
        str = replacedText.getText();
        str = StringReplacer.replace(str, wordWithAdditionSeparatorsReg, wordWithAdditionSeparatorsCallBack);
        replacedText.setText(str);
    }

    /**
     * Postprocess number er
     *
     * @param src Text to process
     *
     * @return Text with all er changed to liang
     */
    public String postProcessNumberEr(String src) {
        String dest = src;
        StringReplacerCallback paramCallback = new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return replaceErToLiang(matcher);
            }
        };
        // The three inherited number patterns run in this order, each on the previous output. The
        // slash step runs last on the result.
        dest = StringReplacer.replace(dest, numberReg, paramCallback);
        dest = StringReplacer.replace(dest, singNumberReg, paramCallback);
        dest = StringReplacer.replace(dest, startWithNumberReg, paramCallback);
        dest = postProcessUnitSlash(dest);
        return dest;
    }

    /**
     * Postprocess unit slash
     *
     * @param src Text to process
     *
     * @return Text with all slash changed to mei
     */
    public String postProcessUnitSlash(String src) {
        String dest = src;
        StringReplacerCallback paramCallback = new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return replaceUnitSlash(matcher);
            }
        };
        dest = StringReplacer.replace(dest, unitPattern, paramCallback);
        return dest;
    }

    @Override
    public void setPreprocessingPatterns() {
        super.setPreprocessingPatterns();
        // Adds, after the inherited patterns, a rule that drops one optional space on each side of
        // (, ), - or = between digits. For example, "3 - 1" becomes "3-1".
        patternsPreprocessing.put(Pattern.compile("(\\d+)(\\s?([\\(\\)\\-\\=])\\s?)(\\d+)"), "$1$3$4");
    }

    @Override
    public void setPostprocessingPatterns() {
        // The superclass version is not called here, so these are the only patterns this method
        // registers.
        patternsPostprocessing.put(Pattern.compile("\\r\\n"), " ");
        // Runs of two or more whitespace chars collapse to one space.
        patternsPostprocessing.put(Pattern.compile("\\s{2,}"), " ");
        // A single whitespace char between two CJK characters is removed, so "你 好" becomes "你好".
        patternsPostprocessing.put(Pattern.compile("(?<=([\u4e00-\u9fa5]))\\s(?=[\u4e00-\u9fa5])"), "");
        // Any char outside the allowed set is removed, digits included, since the set has none.
        patternsPostprocessing.put(Pattern.compile("[^" + allowedCharsRegex() + "]"), "");
        // Together with the next rule, whitespace survives only between two Latin letters. "A B"
        // stays, but "中 A" becomes "中A".
        patternsPostprocessing.put(Pattern.compile("\\s+([^A-Za-z])"), "$1");
        patternsPostprocessing.put(Pattern.compile("([^A-Za-z])\\s+"), "$1");
        patternsPostprocessing.put(Pattern.compile("/(?=[小时|立方厘米|天|人])"), "每");
        // A run of two or more chars that are neither CJK nor Latin or pinyin letters, lying
        // between a CJK char and a Latin letter, is removed. For example, "中文,,abc" becomes
        // "中文abc", while a single such char survives.
        patternsPostprocessing.put(Pattern.compile("(?<=[\u4e00-\u9fa5])([^\u4e00-\u9fa5a-zA-Zāáǎàōóǒòēéěèīíǐìūúǔù]){2,}(?=[a-zA-Zāáǎàōóǒòēéěèīíǐìūúǔù])"), "");
        // Same rule with the sides swapped: from a Latin or pinyin letter to a CJK character.
        patternsPostprocessing.put(Pattern.compile("(?<=[a-zA-Zāáǎàōóǒòēéěèīíǐìūúǔù])([^\u4e00-\u9fa5a-zA-Zāáǎàōóǒòēéěèīíǐìūúǔù]){2,}(?=[\u4e00-\u9fa5])"), "");
    }

    @Override
    public TokenizedText run(String input) {
        TokenizedText replacedText  = new TokenizedText(input);
        // Conversion happens before preprocess, so the ratio and temperature patterns see the
        // converted characters.
        replacedText.setText(fullWidthConvertHalfWidth(replacedText.getText()));
        replacedText = preprocess(replacedText);
        // Links and acronyms are rewritten for every input, before the digit check.
        replacedText = linkReplacer.replace(replacedText);
        replacedText = acronymReplacer.replace(replacedText);
        // The numeric replacers run only if the inherited patternContainDigit finds a digit. Money
        // comes first, ahead of date, time, unit and plain numbers.
        Matcher m = patternContainDigit.matcher(replacedText.getText());
        if (m.find()) {
            replacedText = chineseMoneyReplacer.replace(replacedText);
            replacedText = dateReplacer.replace(replacedText);
            replacedText = timeReplacer.replace(replacedText);
            replacedText = unitReplacer.replace(replacedText);
            replacedText = numberReplacer.replace(replacedText);
        }

        // These two run for every input, after any numeric rewriting.
        replacedText = specialSymbolReplacer.replace(replacedText);
        replacedText = chineseCapitalLetterReplacer.replace(replacedText);

        replacedText = postprocess(replacedText);
        // The 二-to-两 and slash rewriting works on the postprocessed text, and only then is
        // surrounding whitespace trimmed.
        replacedText.setText(postProcessNumberEr(replacedText.getText()).trim());

        return replacedText;
    }

    @Override
    public TokenizedText preprocess(TokenizedText replacedText) {
        // Each step edits replacedText in place. Result lists and temperatures are handled before
        // spaces are removed and before dashes become 到, and keyed scores are handled last.
        replacePreChineseRatio(replacedText);
        replaceChineseSpeacialSymbol(replacedText);
        String wordWithAdditionSeparatorsRegString = "(?<=([一-龥]|\\d))\\s{1,}(?=[一-龥])";
        String str = replacedText.getText();
        str = StringReplacer.replace(str, Pattern.compile(wordWithAdditionSeparatorsRegString),"");
        replacedText.setText(str);
        StringReplacerCallback paramCallback = new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return replaceUnitRange(matcher);
            }
        };
        str = replacedText.getText();
        // The inherited unitPatternRange selects the spans, and replaceUnitRange changes the
        // separators inside them.
        str = StringReplacer.replace(str, unitPatternRange, paramCallback);

        replacedText.setText(str);
        verbalizeReplaceRatioMultiReg(replacedText);
        return replacedText;
    }

    @Override
    public TokenizedText postprocess(TokenizedText replacedText) {
        // Only the URL and card prefix splitting runs here; the superclass postprocess is not
        // called.
        separateLetterSpecialSymbols(replacedText);
        return replacedText;
    }

    @Override
    public String initializeAllowedCharsRegex() {
        // These are the contents of a character class: pinyin tone vowels, CJK, Latin letters,
        // Chinese and ASCII punctuation, space, "." and "/". The removal rule in
        // setPostprocessingPatterns wraps it in [^...].
        return "āáǎàōóǒòēéěèīíǐìūúǔù\\u4e00-\\u9fa5A-Za-z——,、!?;:【】。，、：‘’“”《》（）？！； \\.……·\\“\\[\\”>/\\]";
    }
}
