/*
 * Context meta creator that ignores the text and the match and returns the metadata object given
 * at construction for every call.
 */
package com.huawei.texttospeech.frontend.services.annotators.contextmetacreator;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

import java.util.regex.Matcher;

public class FixedContextMetaCreator<TMeta extends TokenMetaNumber> implements ContextMetaCreator<TMeta> {
    public TMeta fixedMeta;

    public FixedContextMetaCreator(TMeta fixedMeta) {
        this.fixedMeta = fixedMeta;
    }

    public TMeta getContextMeta(TokenizedText text, Matcher matcher) {
        return fixedMeta;
    }

    @Override
    public TMeta getContextMeta(TokenizedText text, Matcher matcher, int position) {
        // The position is dropped, and both overloads return the shared fixedMeta instance, so
        // every caller gets the same object.
        return getContextMeta(text, matcher);
    }
}
