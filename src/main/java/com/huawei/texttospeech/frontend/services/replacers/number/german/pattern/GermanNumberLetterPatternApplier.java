/*
 * Matches tokens made of digits followed by letters, with an optional slash or hyphen between
 * parts and optional trailing digits, the whole part repeatable, such as "12a" or "3-B/4", and
 * leaves reading them to the inherited letter and digit-run logic.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;

import java.util.Locale;

public class GermanNumberLetterPatternApplier extends GermanMixLetterNumberPatternApplier {

    public static final int ENTITY_MATCHER_GROUP = 2;

    public GermanNumberLetterPatternApplier(GermanVerbalizer verbalizer,
                                            GermanNumberSequenceVerbalizer numberSequenceVerbalizer) {
        super(String.format(Locale.ROOT, "%s((\\d+)[\\/\\-]?([A-Za-z]+)[\\/\\-]?(\\d+)?)+%s",
                verbalizer.standardPatternStart(), verbalizer.standardPatternEnd()), ENTITY_MATCHER_GROUP,
                verbalizer, numberSequenceVerbalizer);
    }
}
