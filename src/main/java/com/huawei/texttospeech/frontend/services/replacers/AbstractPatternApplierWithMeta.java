/*
 * Base for appliers that rewrite a TokenizedText with one regular expression, where each
 * replacement also depends on a TokenMetaNumber meta. For each match, apply first asks
 * getContextMeta for the meta, given the whole input and the matcher, then passes the matcher and
 * that meta to replace. Subclasses decide whether the meta is fixed or computed from context, and
 * they must compile the pattern through init before apply runs.
 */
package com.huawei.texttospeech.frontend.services.replacers;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AbstractPatternApplierWithMeta<TMeta extends TokenMetaNumber> {
    public Pattern pattern;
    public int entityMatcherGroup;

    /**
     * Both constructors only record the capture group index and leave pattern unset, so subclasses
     * must call init.
     */
    public AbstractPatternApplierWithMeta(String regex, int entityMatcherGroup) {
        this.entityMatcherGroup = entityMatcherGroup;
    }

    public AbstractPatternApplierWithMeta(String regex, int entityMatcherGroup, int flags) {
        this.entityMatcherGroup = entityMatcherGroup;
    }

    public abstract TMeta getContextMeta(TokenizedText input, Matcher matcher);

    public abstract String replace(Matcher matcher, TMeta meta);

    public int entityGroup() {
        return entityMatcherGroup;
    }

    public void init(String regex, int entityMatcherGroup) {
        pattern = Pattern.compile(regex);
        this.entityMatcherGroup = entityMatcherGroup;
    }

    public void init(String regex, int entityMatcherGroup, int flags) {
        pattern = Pattern.compile(regex, flags);
        this.entityMatcherGroup = entityMatcherGroup;
    }

    /**
     * Unlike AbstractPatternApplier.apply, nothing is caught here, so an exception from
     * getContextMeta or replace reaches the caller and input.text is not reassigned.
     */
    public void apply(TokenizedText input) {
        input.text =
            StringReplacer.replace(
                input.text, pattern, new StringReplacerCallback() {
                    @Override
                    public String replace(Matcher matcher) {
                        return AbstractPatternApplierWithMeta.this.replace(matcher,
                            getContextMeta(input, matcher));
                    }
                }
            );
    }
}
