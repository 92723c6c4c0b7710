/*
 * Rewrites money amounts in Thai text as spoken words, using two regexes instead of the
 * pattern-applier pipeline. replaceAllMoney first rebuilds the symbol maps and both patterns. It
 * then rewrites amounts with the symbol before the number, and afterwards amounts with the symbol
 * after the number, working on the already rewritten text. Each match is handed to the verbalizer
 * with the canonical symbol, the whole-number part and the decimal digits. The maps and patterns
 * are instance fields overwritten on every call, so later reads see the most recent build.
 */
package com.huawei.texttospeech.frontend.services.replacers.money;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.texttospeech.frontend.services.verbalizers.ThaiVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThaiMoneyReplacer extends CommonMoneyReplacer<ThaiVerbalizer> {
    /**
     * Compiled by setMoneyPatterns; group 1 is the symbol, group 2 the integer with optional
     * commas, and group 4 the decimal part including its dot.
     */
    public Pattern moneySymbolsLeftPattern;
    /**
     * Group order is reversed here: 1 is the integer, 3 the decimal part with its dot and 4 the
     * symbol; unlike the left pattern it has no lookahead after the symbol.
     */
    public Pattern moneySymbolsRightPattern;

    /**
     * Maps each accepted spelling of a symbol to the form passed to the verbalizer, e.g. "hkd" and
     * "Hkd" both to "HKD"; its keys also become the regex alternation, so every matched symbol has
     * an entry.
     */
    public Map<String, String> moneySymbolsLeft;
    public Map<String, String> moneySymbolsRight;

    public ThaiMoneyReplacer(ThaiVerbalizer verbalizer) {
        super(verbalizer);
    }

    /**
     * 用于初始化货币替换的正则列表，泰文直接返回空列表
     *
     * @return 空的模式应用器列表
     */
    @Override
    public List<PatternApplier> moneyReplacePipeline() {
        // Thai money is handled by replaceAllMoney, so the pipeline stays empty.
        return new LinkedList<>();
    }

    /**
     * The normalizer calls replace; Thai amounts go through replaceAllMoney.
     */
    @Override
    public TokenizedText replace(TokenizedText text) {
        return replaceAllMoney(text);
    }

    /**
     * 替换文本中的货币模式，调用几个方法完成替换。
     *
     * @param text 待处理的文本，带符号
     * @return 已经处理好的文本
     */
    public TokenizedText replaceAllMoney(TokenizedText text) {
        // Must run first: the callbacks read the map fields and StringReplacer uses the pattern
        // fields, which are null on a fresh instance.
        setMoneyPatterns();

        // Example: in " $1,234.50 " group 1 is "$", group 2 "1,234" and group 4 ".50", giving
        // verbalizeMoney("$", 1234, "50"). The lookbehind and lookahead need a non-word character
        // on each side, so an amount at the very start or end of the string is not matched.
        text.text = StringReplacer.replace(text.text, moneySymbolsLeftPattern,
            new StringReplacerCallback() {
                @Override
                public String replace(Matcher matcher) {
                    // Commas are stripped before parsing, and an integer beyond the long range
                    // makes Long.parseLong throw NumberFormatException; a missing decimal part
                    // passes null, otherwise substring(1) drops the leading dot.
                    return verbalizer.verbalizeMoney(moneySymbolsLeft.get(matcher.group(1)),
                        Long.parseLong(matcher.group(2).replaceAll(",", "")),
                        matcher.group(4) == null ? null : matcher.group(4).substring(1));
                }
            });

        // Runs on the text already rewritten by the left pass; e.g. " 20 €" gives
        // verbalizeMoney("€", 20, null).
        text.text = StringReplacer.replace(text.text, moneySymbolsRightPattern,
            new StringReplacerCallback() {
                @Override
                public String replace(Matcher matcher) {
                    return verbalizer.verbalizeMoney(moneySymbolsRight.get(matcher.group(4)),
                        Long.parseLong(matcher.group(1).replaceAll(",", "")),
                        matcher.group(3) == null ? null : matcher.group(3).substring(1));
                }
            });

        return text;
    }

    /**
     * 设置货币模式：根据获取的货币符号集合生成左、右两种正则表达式
     */
    public void setMoneyPatterns() {
        setMoneySymbols();

        // What follows is just a trick to add escape symbols ("\\") before "$":
        Set<String> patternMoneySymbols = new HashSet<>(moneySymbolsLeft.keySet());
        // The matched text is still the bare "$", which is a map key, so the lookup in the
        // callback finds it even though the alternation holds the escaped form.
        patternMoneySymbols.remove("$");
        patternMoneySymbols.add("\\$");
        patternMoneySymbols.remove("HK$");
        patternMoneySymbols.add("HK\\$");
        // This local String shadows the map field of the same name, and the field is left
        // untouched; no key is a prefix of another, so the unspecified HashSet order of the
        // alternation does not change which symbol matches.
        String moneySymbolsLeft = "(" + StringUtils.join("|", patternMoneySymbols) + ")";

        patternMoneySymbols = new HashSet<>(moneySymbolsRight.keySet());
        patternMoneySymbols.remove("$");
        patternMoneySymbols.add("\\$");
        patternMoneySymbols.remove("HK$");
        patternMoneySymbols.add("HK\\$");
        String moneySymbolsRight = "(" + StringUtils.join("|", patternMoneySymbols) + ")";

        moneySymbolsLeftPattern = Pattern.compile(
            "(?<=\\W)" + moneySymbolsLeft + "\\s?" + "(\\d{1,3}(\\,?\\d{3})*)(\\.\\d+)?(?=\\W)");
        moneySymbolsRightPattern = Pattern.compile(
            "(?<=\\W)" + "(\\d{1,3}(\\,?\\d{3})*)(\\.\\d+)?\\s?" + moneySymbolsRight);
    }

    /**
     * 设置货币符号集合，作为货币替换时的判断符号集合
     */
    public void setMoneySymbols() {
        // A fresh map each call replaces the previous one; the left and right maps hold the same
        // sixteen entries.
        moneySymbolsLeft = new HashMap<>();
        moneySymbolsLeft.put("$", "$");
        moneySymbolsLeft.put("£", "£");
        moneySymbolsLeft.put("￡", "￡");
        moneySymbolsLeft.put("€", "€");
        moneySymbolsLeft.put("￠", "￠");
        moneySymbolsLeft.put("￥", "￥");
        moneySymbolsLeft.put("HK$", "HK$");
        // Both yen signs are keys so either spelling matches, but only "￥" reaches the verbalizer.
        moneySymbolsLeft.put("¥", "￥");
        moneySymbolsLeft.put("HKD", "HKD");
        moneySymbolsLeft.put("Hkd", "HKD");
        moneySymbolsLeft.put("hkd", "HKD");
        moneySymbolsLeft.put("HKd", "HKD");
        moneySymbolsLeft.put("RMB", "RMB");
        moneySymbolsLeft.put("RMb", "RMB");
        moneySymbolsLeft.put("Rmb", "RMB");
        moneySymbolsLeft.put("rmb", "RMB");

        moneySymbolsRight = new HashMap<>();
        moneySymbolsRight.put("$", "$");
        moneySymbolsRight.put("£", "£");
        moneySymbolsRight.put("￡", "￡");
        moneySymbolsRight.put("€", "€");
        moneySymbolsRight.put("￠", "￠");
        moneySymbolsRight.put("￥", "￥");
        moneySymbolsRight.put("¥", "￥");
        moneySymbolsRight.put("HK$", "HK$");
        moneySymbolsRight.put("HKD", "HKD");
        moneySymbolsRight.put("Hkd", "HKD");
        moneySymbolsRight.put("hkd", "HKD");
        moneySymbolsRight.put("HKd", "HKD");
        moneySymbolsRight.put("RMB", "RMB");
        moneySymbolsRight.put("RMb", "RMB");
        moneySymbolsRight.put("Rmb", "RMB");
        moneySymbolsRight.put("rmb", "RMB");
    }
}
