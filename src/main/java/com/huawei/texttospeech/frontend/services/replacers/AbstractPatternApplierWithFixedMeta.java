/*
 * Meta-based applier whose meta is one value given at construction, so each match of the pattern
 * is verbalized with that same meta.
 */
package com.huawei.texttospeech.frontend.services.replacers;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

import java.util.regex.Matcher;

public abstract class AbstractPatternApplierWithFixedMeta<TMeta extends TokenMetaNumber>
    extends AbstractPatternApplierWithMeta<TMeta> {

    public TMeta meta;

    /**
     * The pattern is compiled through init after the superclass constructor, because that
     * constructor only stores the group index; meta is stored as given, with no null check.
     */
    public AbstractPatternApplierWithFixedMeta(String regex, int entityMatcherGroup, TMeta meta) {
        super(regex, entityMatcherGroup);
        this.init(regex, entityMatcherGroup);
        this.meta = meta;
    }

    public AbstractPatternApplierWithFixedMeta(String regex, int entityMatcherGroup, TMeta meta, int flags) {
        super(regex, entityMatcherGroup, flags);
        this.init(regex, entityMatcherGroup, flags);
        this.meta = meta;
    }

    @Override
    public abstract String replace(Matcher matcher, TMeta meta);

    @Override
    public TMeta getContextMeta(TokenizedText input, Matcher matcher) {
        return meta;
    }
}
