package com.huawei.texttospeech.frontend.services.tools;

import java.util.regex.Matcher;

/**
 * Callback for replacing method
 */
public interface StringReplacerCallback {

    /**
     * Returns the replacement for the current match; it is used as an appendReplacement template,
     * so '$' and '\\' keep their special meaning.
     */
    public String replace(Matcher m);
}
