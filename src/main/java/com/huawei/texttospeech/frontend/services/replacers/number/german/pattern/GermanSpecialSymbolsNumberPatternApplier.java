/*
 * Adapts the inherited mixed letter-and-number reading to digit runs framed by star and hash
 * symbols, supplying only the pattern and the group to read.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;

import java.util.Locale;

public class GermanSpecialSymbolsNumberPatternApplier extends GermanMixLetterNumberPatternApplier {

    public static final int ENTITY_MATCHER_GROUP = 1;

    public GermanSpecialSymbolsNumberPatternApplier(GermanVerbalizer verbalizer,
                                                    GermanNumberSequenceVerbalizer numberSequenceVerbalizer) {

        // Needs a leading * or #, then digit runs that are each closed by * or #: "*123#", "#31#"
        // and "*21*5#" match, but "*123" and "123#" do not.
        super(String.format(Locale.ROOT, "%s(([*#])+(\\d+([*#])+)+)%s", verbalizer.standardPatternStart(),
                verbalizer.standardPatternEnd()), ENTITY_MATCHER_GROUP, verbalizer, numberSequenceVerbalizer);
    }

}
