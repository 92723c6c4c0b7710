/*
 * A text transformation stage that takes a TokenizedText and returns the result.
 */
package com.huawei.texttospeech.frontend.services.replacers;

import com.huawei.texttospeech.frontend.services.TokenizedText;

public interface Replacer {
    TokenizedText replace(TokenizedText input);

}
