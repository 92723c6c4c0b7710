/*
 * Contract for building number-token metadata from the text around a regex match, using the
 * tokenized text, the matcher and a position.
 */
package com.huawei.texttospeech.frontend.services.annotators.contextmetacreator;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

import java.util.regex.Matcher;

public interface ContextMetaCreator<T extends TokenMetaNumber> {
    T getContextMeta(TokenizedText text, Matcher matcher, int position);
}
