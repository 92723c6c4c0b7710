/*
 * Recognizes a currency followed by a dot-grouped whole number and an optional comma decimal of
 * exactly two digits, e.g. "€1.000,50", which gives whole part 1000 and cents 50.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.detectors;

import com.huawei.texttospeech.frontend.services.utils.StringFunction;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;

import java.math.BigInteger;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * 货币符号在左边，文本中含有点号的纯数字货币，模式列表内的货币使用
 *
 */
public class LeftDotMoneyDetector extends MoneyDetector {
    public static final int CURRENCY_GROUP = 1; // 货币符号本身的组，即$
    public static final int MAIN_GROUP = 2;     // 主部分决定的组，例如$1.000,50，这里主部分就是1.000
    public static final int CENT_GROUP = 5; // 小数部分决定的组，例如$1.000,50，这里小数部分就是50

    /**
     * 构造方法，用于创建指定货币的检测器
     *
     * @param currency 货币的文本。
     */
    public LeftDotMoneyDetector(String currency) {
        // At least one ".ddd" group is needed, so "€100,50" fails; MoneyDetector.check needs the
        // whole text to match, so "€1.000,5" is rejected because the single trailing digit is left
        // over.
        super(String.format(Locale.ENGLISH, "%s\\s?(\\d{1,3}(\\.\\d{3})+)(\\,(\\d{2}))?", currency));
    }

    /**
     * 从匹配结果中取出货币符号、主部分和小数部分。
     *
     * @param matcher 匹配了当前检测器的正则结果器
     * @return 检测得到的货币编码容器
     */
    @Override
    public MoneyEntityContainer recognize(Matcher matcher) {
        Objects.requireNonNull(matcher);
        // Group 2 is mandatory in the regex, so it is always present after a full match; its dots
        // are stripped before parsing.
        BigInteger main = Utils.matcherGetOrDefault(matcher, MAIN_GROUP, new StringFunction<BigInteger>() {
            @Override
            public BigInteger exec(String value) {
                return BigInteger.valueOf(Long.parseLong(value.replaceAll("\\.", "")));
            }
        }, BigInteger.valueOf(0));
        // Null, not zero, when no decimal was written, so "€1.000" and "€1.000,00" stay distinct
        // as null versus 0.
        BigInteger cent = Utils.matcherGetOrDefault(matcher, CENT_GROUP, new StringFunction<BigInteger>() {
            @Override
            public BigInteger exec(String value) {
                return BigInteger.valueOf(Long.parseLong(value.replaceAll(" ", "")));
            }
        }, null);
        String currency = Utils.matcherGetOrDefault(matcher, CURRENCY_GROUP, Utils.ORIGIN_STR, "");
        return new MoneyEntityContainer(currency, main, cent, null);
    }
}
