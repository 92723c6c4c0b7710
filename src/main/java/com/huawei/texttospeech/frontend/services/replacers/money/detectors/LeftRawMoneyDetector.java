/*
 * Recognizes a currency followed by plain digits and an optional two-digit cent part after either
 * a dot or a comma; "$12.50" and "$12,50" both give whole part 12 and cents 50.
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
 * 货币符号在左边，文本中含有点号或者逗号的纯数字货币，模式列表内的货币使用
 *
 */
public class LeftRawMoneyDetector extends MoneyDetector {
    public static final int CURRENCY_GROUP = 1; // 货币符号本身的组，即$
    public static final int MAIN_GROUP = 2;     // 主部分决定的组，例如$12.50，这里主部分就是12
    public static final int CENT_GROUP = 5; // 小数部分决定的组，例如$12.50，这里小数部分就是50

    /**
     * 构造方法，用于创建指定货币的检验器
     *
     * @param currency 货币符号的文本
     */
    public LeftRawMoneyDetector(String currency) {
        // With no grouping allowed, "$1,234" cannot fully match: "1" is taken as the whole part
        // and ",23" as cents, but the trailing "4" is left over, so check returns null.
        super(String.format(Locale.ENGLISH, "%s\\s?(\\d+)((\\.|\\,)(\\d{2}))?", currency));
    }

    /**
     * 从匹配结果中取出货币符号、主部分和小数部分
     *
     * @param matcher 耦合了当前货币的正则匹配结果器
     * @return 识别结果所构成的货币编码容器
     */
    @Override
    public MoneyEntityContainer recognize(Matcher matcher) {
        Objects.requireNonNull(matcher);

        BigInteger main = Utils.matcherGetOrDefault(matcher, MAIN_GROUP, new StringFunction<BigInteger>() {
            @Override
            public BigInteger exec(String value) {
                // Group 2 is an unbounded \d+, so digits beyond the long range make Long.parseLong
                // throw NumberFormatException.
                return BigInteger.valueOf(Long.parseLong(value));
            }
        }, BigInteger.valueOf(0));

        // Null when no cents were written.
        BigInteger cent = Utils.matcherGetOrDefault(matcher, CENT_GROUP, new StringFunction<BigInteger>() {
            @Override
            public BigInteger exec(String value) {
                return BigInteger.valueOf(Long.parseLong(value));
            }
        }, null);
        String currency = Utils.matcherGetOrDefault(matcher, CURRENCY_GROUP, Utils.ORIGIN_STR, "");

        return new MoneyEntityContainer(currency, main, cent, null);
    }
}
