/*
 * Configures the parent GermanMixLetterNumberPatternApplier with a pattern for tokens that mix
 * letter runs and digit runs, optionally joined by hyphens, such as "AB-12" or "A12b", together
 * with both verbalizers and the capture group to use.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;

import java.util.Locale;

/**
 * Class to get letter and cardinal number combinations.
 *
 */
public class GermanLetterNumberPatternApplier extends GermanMixLetterNumberPatternApplier {
    /**
     * With no capturing group in standardPatternStart, group 2 is the leading letter part of the
     * last repetition, e.g. "A" in "A12b".
     */
    public static final int ENTITY_MATCHER_GROUP = 2;

    public GermanLetterNumberPatternApplier(GermanVerbalizer verbalizer, GermanNumberSequenceVerbalizer numberSequenceVerbalizer
    ) {
        super(
                String.format(
                        Locale.ROOT,
                        "%s(([A-Za-z]+((\\-)([A-Za-z]+)?)?)(\\-)?(\\d+)((\\-)?)([A-Za-z]+)?)+%s",
                        verbalizer.standardPatternStart(),
                        verbalizer.standardPatternEnd()
                ),
                ENTITY_MATCHER_GROUP,
                verbalizer,
                numberSequenceVerbalizer
        );
    }
}
