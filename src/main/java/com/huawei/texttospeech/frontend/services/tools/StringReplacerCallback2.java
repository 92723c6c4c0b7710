/*
 * Supplies replacement text for each match of a named-group regex.
 */
package com.huawei.texttospeech.frontend.services.tools;

import com.google.code.regexp.Matcher;

/**
 * Callback for replacing method
 */
public interface StringReplacerCallback2 {

    public String replace(Matcher m);
}
