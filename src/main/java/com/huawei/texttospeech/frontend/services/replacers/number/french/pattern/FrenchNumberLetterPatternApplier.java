package com.huawei.texttospeech.frontend.services.replacers.number.french.pattern;

import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.Locale;

/**
 * FrenchNumberLetterPatternApplier.
 * Handles digits followed by letters and optional digits, for example 7A7.
 * It uses the verbalization of {@link FrenchMixLetterNumberPatternApplier}.
 */
public class FrenchNumberLetterPatternApplier extends FrenchMixLetterNumberPatternApplier {
    public static final int ENTITY_MATCHER_GROUP = 2;
    /**
     * FrenchNumberLetterPatternApplier.
     *
     * @param verbalizer         FrenchVerbalizer.
     * @param contextFetcher     LinguisticContextFetcher.
     */
    public FrenchNumberLetterPatternApplier(final FrenchVerbalizer verbalizer,
                                            final LinguisticContextFetcher contextFetcher) {
        // The text is digits followed by letters, optionally separated by "/" or "-", with
        // optional trailing digits, and the unit may repeat. For example, "7A7" or "12-B". Group 2
        // is one repetition and serves as the edge group.
        super(String.format(Locale.ROOT, "%s((\\d+)[\\/\\-]?([A-Za-z]+)[\\/\\-]?(\\d+)?)+%s",
                verbalizer.standardPatternStart(), verbalizer.standardPatternEnd()), ENTITY_MATCHER_GROUP,
                verbalizer, contextFetcher);
    }
}
