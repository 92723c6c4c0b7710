/*
 * Abstract applier whose subclasses supply replace. apply runs the named-group Pattern over
 * tokenizedText.text through StringReplacer; for each match the callback asks getContextMeta for a
 * meta and passes the matcher and that meta to replace, whose string is handed back as the
 * replacement. Both getContextMeta overloads return the meta fixed at construction, so every match
 * sees the same meta unless a subclass overrides them.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.texttospeech.frontend.services.tools.StringReplacerCallback2;
import com.google.code.regexp.Matcher;
import com.google.code.regexp.Pattern;

public abstract class AbsGermanPostCodePattern <TMeta extends TokenMetaNumber> extends AbstractPatternApplierWithMeta<TMeta> {
    /**
     * Named-group form of the constructor's regex, set by init; apply matches with this field, so
     * it must be set before apply runs.
     */
    public Pattern pattern;
    public TMeta meta;

    public AbsGermanPostCodePattern(String pattern, int group, TMeta meta, int flags) {
        super(pattern, group, flags);
        // init is called after super so that this.pattern is compiled with the same flags; meta is
        // assigned only after both calls.
        init(pattern, group, flags);
        this.meta = meta;
    }

    public AbsGermanPostCodePattern(String pattern, int group, TMeta meta) {
        super(pattern, group);
        init(pattern, group);
        this.meta = meta;
    }

    @Override
    public void apply(final TokenizedText tokenizedText) {
        tokenizedText.text = StringReplacer
                .replace(
                        tokenizedText.text,
                        pattern,
                        new StringReplacerCallback2() {
                            @Override
                            public String replace(Matcher matcher) {
                                // The meta is fetched for each match, using the tokenized text
                                // given to apply, before replace runs; the outer-class qualifier
                                // selects the two-argument replace rather than the callback's own
                                // one-argument method.
                                return AbsGermanPostCodePattern.this.replace(matcher, AbsGermanPostCodePattern.this.getContextMeta(tokenizedText, matcher));
                            }
                        }
                );
    }

    public TMeta getContextMeta(TokenizedText tokenizedText, Matcher matcher) {
        return meta;
    }

    @Override
    public TMeta getContextMeta(TokenizedText tokenizedText, java.util.regex.Matcher matcher) {
        return meta;
    }

    public abstract String replace(Matcher matcher, TMeta meta);

    @Override
    public void init(String pattern, int group) {
        this.pattern = Pattern.compile(pattern);
    }

    @Override
    public void init(String pattern, int group, int flags) {
        this.pattern = Pattern.compile(pattern, flags);
    }
}
