package com.huawei.hms.texttospeech.frontend.services.tools;

import java.util.regex.Matcher;

/**
 * 正则替换逻辑接口
 *
 */
public interface StringReplacerCallback {
    /**
     * 正则替换逻辑
     * @param matcher  正则匹配到的字符
     * @return string  替换后字符
     */
    String replace(Matcher matcher);
}
