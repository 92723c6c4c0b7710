/*
 * Supplies the shared context step for German duration appliers. Each match yields a cardinal
 * number meta that carries the word captured by the group a subclass names in getNextWordGroup,
 * and replace receives that meta. Subclasses choose the pattern and the group whose text is
 * replaced, which is group 0, the whole match, unless they pass another.
 */
package com.huawei.texttospeech.frontend.services.replacers.time.german;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;

import java.util.Objects;
import java.util.regex.Matcher;

/**
 * Abstract class responsible for preparing context for the custom pattern appliers implementations
 */
public abstract class AbstractGermanTimeDurationPatternApplier extends AbstractPatternApplierWithMeta<GermanMetaNumber> {

    public static final int ENTITY_MATCHER_GROUP = 0;

    /**
     * Subclasses hand this to GermanTimeEntity when they build the spoken form in replace.
     */
    public final GermanVerbalizer verbalizer;

    public AbstractGermanTimeDurationPatternApplier(final String pattern, final GermanVerbalizer verbalizer) {
        super(pattern, ENTITY_MATCHER_GROUP);
        init(pattern, ENTITY_MATCHER_GROUP);
        this.verbalizer = verbalizer;
    }

    public AbstractGermanTimeDurationPatternApplier(final String pattern, final GermanVerbalizer verbalizer,
        final int dynamicTextGroup) {
        super(pattern, dynamicTextGroup);
        init(pattern, dynamicTextGroup);
        this.verbalizer = verbalizer;
    }

    /**
     * The group must take part in every match, or the null check in getContextMeta throws.
     */
    public abstract int getNextWordGroup();

    @Override
    public GermanMetaNumber getContextMeta(final TokenizedText input, final Matcher groupMatcher) {
        // The subclass word groups wrap an optional alternation in a group that always matches, so
        // "18h" with no unit word gives "" here rather than null.
        String nextWord = Objects.requireNonNull(groupMatcher.group(getNextWordGroup()));
        GermanMetaNumber expectedMetaNumber = GermanVerbalizer.DEFAULT_META_CARDINAL;
        // The default cardinal meta's cardinal and quantifying flags are kept, and the following
        // word is attached.
        return GermanMetaNumber.createMeta(expectedMetaNumber, expectedMetaNumber.isCardinal(),
            GermanVerbalizer.DEFAULT_META_CARDINAL.isQuantifyingNumber(), null, nextWord);
    }
}
