/*
 * Meta-based applier that computes the meta for each match from its surroundings by delegating to
 * a ContextMetaCreator.
 */
package com.huawei.texttospeech.frontend.services.replacers;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.annotators.contextmetacreator.ContextMetaCreator;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;

import java.util.Objects;
import java.util.regex.Matcher;

public abstract class AbstractPatternApplierWithMetaGetter<TMeta extends TokenMetaNumber>
    extends AbstractPatternApplierWithMeta<TMeta> {

    public ContextMetaCreator<TMeta> metaCreator;

    /**
     * Compiles the pattern without flags before the null check, so an invalid regex fails first
     * with PatternSyntaxException.
     */
    public AbstractPatternApplierWithMetaGetter(String regex, int entityMatcherGroup, ContextMetaCreator<TMeta> metaCreator) {
        super(regex, entityMatcherGroup);
        this.init(regex, entityMatcherGroup);
        Objects.requireNonNull(metaCreator);
        this.metaCreator = metaCreator;
    }

    @Override
    public TMeta getContextMeta(TokenizedText input, Matcher matcher) {
        // Passes the configured group index so the creator knows which capture group holds the
        // entity.
        return this.metaCreator.getContextMeta(input, matcher, entityGroup());
    }
}
