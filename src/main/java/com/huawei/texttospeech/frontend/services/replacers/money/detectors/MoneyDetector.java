/*
 * Base for detectors that each compile one regex and turn a full match of a text into a
 * MoneyEntityContainer. check matches the whole string against the pattern and, only on success,
 * passes the matcher to the subclass's recognize, which reads fixed group numbers; otherwise it
 * returns null.
 */
package com.huawei.texttospeech.frontend.services.replacers.money.detectors;

import com.huawei.texttospeech.frontend.services.tools.PatternToGroupNum;
import com.huawei.texttospeech.frontend.services.verbalizers.money.MoneyEntityContainer;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * （父）货币检测器，包含了一些静态常量，这些常量在其他货币检测器需要用到时可以直接引用
 * 每个检测器内拥有自己的货币正则
 *
 */
public abstract class MoneyDetector {
    /**
     * A single whitespace or hyphen character; subclasses append "?" to make the separator
     * optional.
     */
    public static final String SPACE_OR_HYPHEN = "[\\s-]";

    public final String patternString;
    public final Pattern pattern;
    /**
     * Computed once by PatternToGroupNum.run from the compiled pattern and returned by
     * groupIdxBias.
     */
    public final int groupIdxBias;

    /**
     * 带参构造方法，把正则模式变成了对象
     *
     * @param patternString 正则的文本模式
     */
    public MoneyDetector(String patternString) {
        // A null pattern string throws NullPointerException here and an invalid one makes
        // Pattern.compile throw PatternSyntaxException, so construction fails instead of leaving a
        // detector without a compiled pattern.
        this.patternString = Objects.requireNonNull(patternString);
        pattern = Pattern.compile(patternString);
        groupIdxBias = PatternToGroupNum.run(pattern);
    }

    /**
     * 判断文本是否完整匹配当前货币检测器的正则
     *
     * @param text 待检查的文本
     * @return 匹配时返回识别结果，不匹配就返回空
     */
    public MoneyEntityContainer check(String text) {
        Matcher matcher = pattern.matcher(text);
        // Uses matches() rather than find(), so any surrounding text around the amount makes the
        // check return null.
        if (matcher.matches()) {
            return recognize(matcher);
        }
        return null;
    }

    /**
     * 获取正则中group数目决定的偏移量
     *
     * @return group的偏移量
     */
    public int groupIdxBias() {
        return groupIdxBias;
    }

    /**
     * 从匹配了当前检测器正则的结果中识别货币。
     *
     * @param matcher 匹配了当前检测器的正则结果器
     * @return 匹配得到的货币编码容器
     */
    public abstract MoneyEntityContainer recognize(Matcher matcher);

    /**
     * 获取当前模式对象的文本模式
     *
     * @return 文本模式
     */
    public String patternString() {
        return patternString;
    }
}
