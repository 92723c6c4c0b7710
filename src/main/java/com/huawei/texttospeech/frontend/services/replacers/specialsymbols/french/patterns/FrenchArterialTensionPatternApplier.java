/*
 * Turns blood-pressure readings such as "120/80 mmHg" into spoken French. The constructor compiles
 * a regex for two numbers of two or three digits, split by a backslash, slash or colon and
 * followed by the unit. replace speaks both numbers with the same cardinal meta, joins them with
 * "sur" and always ends with the long unit name.
 */
package com.huawei.texttospeech.frontend.services.replacers.specialsymbols.french.patterns;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.annotators.french.FrenchNounMetaAnnotator;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Class which is responsible for French processing next pattern:
 * "120/80 mmHg".
 */
public class FrenchArterialTensionPatternApplier extends AbstractFrenchSpecialSymbolPatternApplier {
    /**
     * Group 2 holds the separator and group 4 the unit; neither is read, since the output wording
     * is fixed.
     */
    public static final int NUMBER_ONE_IDX = 1;
    public static final int NUMBER_TWO_IDX = 3;

    public FrenchArterialTensionPatternApplier(final FrenchVerbalizer verbalizer,
                                               final FrenchNounMetaAnnotator frenchNounMetaAnnotator) {
        super(verbalizer, frenchNounMetaAnnotator);
        init(String.format(Locale.ENGLISH, "%s(\\d{2,3})\\s?([\\\\/:])\\s?(\\d{2,3})\\s?(mmHg|millimètres de mercure)%s",
                verbalizer.standardPatternStart(), verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(final Matcher matcher, final String text) {
        final String stringNumberOne = matcher.group(NUMBER_ONE_IDX);
        final String stringNumberTwo = matcher.group(NUMBER_TWO_IDX);
        final FrenchMetaNumber metaNumber = FrenchMetaNumber.createCardinalStandaloneNoNextWord();
        final StringBuilder builder = new StringBuilder();
        final String numberOne = ((FrenchVerbalizer) verbalizer).verbalizeInteger(stringNumberOne, metaNumber);
        final String numberTwo = ((FrenchVerbalizer) verbalizer).verbalizeInteger(stringNumberTwo, metaNumber);
        // Example: "120/80 mmHg" yields the verbalized 120, " sur ", the verbalized 80 and "
        // millimètres de mercure", whichever unit spelling was matched.
        StringHelper.appendFour(builder, numberOne, " ", "sur", " ")
                .append(numberTwo).append(" ").append("millimètres de mercure");
        return builder.toString();
    }
}
