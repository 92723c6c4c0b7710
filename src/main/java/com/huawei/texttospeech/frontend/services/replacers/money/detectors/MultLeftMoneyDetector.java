/*
 * Recognizes a currency, an optional space or hyphen, an integer and a K or M suffix, such as
 * "$5K". The number is kept as the whole part, and the suffix goes into the container's fourth
 * slot as a power of ten instead of being multiplied out.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.detectors;

import android.util.Log;

import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;

import java.math.BigInteger;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;

/**
 * 这是一个适用于货币在左边，数字后带M/K乘数的货币识别器，
 * 乘数以10的幂次（K为3，M为6）记录
 *
 */
public class MultLeftMoneyDetector extends MoneyDetector {
    public static final int CURRENCY_GROUP = 1;
    public static final int MAIN_GROUP = 2;
    public static final int MULTIPLIER_GROUP = 3;
    public static final BigInteger K_POWER = BigInteger.valueOf(3);
    public static final BigInteger M_POWER = BigInteger.valueOf(6);

    /**
     * 带参构造方法。
     *
     * @param currency 货币正则的文本模式
     */
    public MultLeftMoneyDetector(String currency) {
        // Only uppercase M and K and only whole numbers are accepted, so "$1.5M" does not fully
        // match; one optional whitespace may sit before the suffix.
        super(String.format(Locale.ENGLISH, "%s%s?(\\d+)\\s?(M|K)", currency, SPACE_OR_HYPHEN));
    }

    /**
     * 从匹配结果中取出货币符号、主部分和乘数
     *
     * @param matcher 耦合了货币编码的正则匹配器
     * @return 检测得到的货币编码容器
     */
    @Override
    public MoneyEntityContainer recognize(Matcher matcher) {
        Objects.requireNonNull(matcher);

        BigInteger multiplier;
        // Group 3 is mandatory in the regex, so after a full match the switch always receives "M"
        // or "K" when the currency fragment holds exactly one group.
        switch (matcher.group(MULTIPLIER_GROUP)) {
            case "K":
                multiplier = K_POWER;
                break;
            case "M":
                multiplier = M_POWER;
                break;
            default:
                multiplier = BigInteger.valueOf(1);
                Log.e("MultLeftMoneyDetector", String.format(Locale.ROOT,
                    "Pattern MultLeftMoneyDetector error. Symbol %s is detected as the multiplier.",
                    matcher.group(MULTIPLIER_GROUP)));
        }

        String mainStr = Utils.getMatcher(matcher, MAIN_GROUP);
        // Example: "$12 M" gives main 12 with multiplier 6, not 12000000.
        BigInteger main = BigInteger.valueOf(mainStr != null ? Long.parseLong(mainStr) : 0);
        return new MoneyEntityContainer(Utils.matcherGetOrDefault(matcher, CURRENCY_GROUP, Utils.ORIGIN_STR, ""),
            main, null, multiplier);
    }
}
