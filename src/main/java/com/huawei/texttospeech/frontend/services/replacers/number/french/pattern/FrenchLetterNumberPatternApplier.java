package com.huawei.texttospeech.frontend.services.replacers.number.french.pattern;

import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.Locale;

/**
 * FrenchLetterNumberPatternApplier.
 * Handles letters followed by digits, for example A7.
 * It uses the verbalization of {@link FrenchMixLetterNumberPatternApplier}.
 */
public class FrenchLetterNumberPatternApplier extends FrenchMixLetterNumberPatternApplier{
    public static final int ENTITY_MATCHER_GROUP = 2;

    /**
     * FrenchLetterNumberPatternApplier.
     *
     * @param verbalizer         FrenchVerbalizer.
     * @param contextFetcher     LinguisticContextFetcher.
     */
    public FrenchLetterNumberPatternApplier(final FrenchVerbalizer verbalizer,
                                            final LinguisticContextFetcher contextFetcher) {
        // The text may start with letters, optionally joined by "/" or "-", followed by digits and
        // optional trailing letters, and the whole unit may repeat. For example, "A7" or "AB-12C".
        // Group 2 is one repetition and serves as the edge group.
        super(String.format(Locale.ROOT, "%s(([A-Za-z]+((\\/|\\-)([A-Za-z]+)?)?)(\\/|\\-)?(\\d+)((\\/|\\-)?)([A-Za-z]+)?)+%s",
                verbalizer.standardPatternStart(), verbalizer.standardPatternEnd()), ENTITY_MATCHER_GROUP,
                verbalizer, contextFetcher);
    }
}
