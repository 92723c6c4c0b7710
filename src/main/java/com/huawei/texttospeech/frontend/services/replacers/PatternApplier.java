/*
 * One rewriting step that changes the given TokenizedText in place and returns nothing.
 */
package com.huawei.texttospeech.frontend.services.replacers;

import com.huawei.texttospeech.frontend.services.TokenizedText;

public interface PatternApplier {
    void apply(TokenizedText input);

}
