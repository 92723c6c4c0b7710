package com.huawei.texttospeech.frontend.services.tools;

import com.huawei.texttospeech.frontend.services.utils.regex.Matcher;

/**
 * Callback for replacing method
 */
public interface StringReplacerCallback2 {

    /**
     * Same contract as StringReplacerCallback, for the matcher of the utils regex package.
     */
    public String replace(Matcher m);
}
