/*
 * Replaces standalone integers, optionally negative, with German words. Most of them go through
 * the verbalizer's number-to-words converter with the meta this applier receives, while numbers
 * with a leading zero or with sixteen or more digits are read digit by digit through the sequence
 * verbalizer. The fetcher and gender annotator are only passed on to the parent class.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.CommonNumberSequenceEntity;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.EndOrBeginning;
import com.huawei.texttospeech.frontend.services.fetcher.LinguisticContextFetcher;
import com.huawei.texttospeech.frontend.services.replacers.number.german.GermanPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;

import java.util.regex.Matcher;

/**
 * Cardinal numbers pattern applier.
 *
 */
public class GermanCardinalNumberPatternApplier extends GermanPatternApplierWithMeta {
    /**
     * Group 1 is the integer with its optional minus sign; the lookarounds lie outside it.
     */
    public static final int ENTITY_MATCHER_GROUP = 1;
    /**
     * A positive number above 999999999999999, the largest the number reader takes, is read digit
     * by digit.
     */
    public static final String TOO_LONG_NUMBER_REG = "\\d{16,}";
    public final GermanVerbalizer verbalizer;
    public final GermanNumberSequenceVerbalizer sequenceVerbalizer;

    public GermanCardinalNumberPatternApplier(GermanVerbalizer verbalizer,
                                              LinguisticContextFetcher linguisticContextFetcher,
                                              GermanGenderAnnotator germanGenderAnnotator,
                                              GermanNumberSequenceVerbalizer sequenceVerbalizer
    ) {
        // The lookarounds demand a character on each side that is neither a digit nor in
        // allCharactersReg, so "42" in " 42 " matches, but a digit run touching such a character,
        // or standing at the very start or end of the text, does not.
        super(
                verbalizer,
                new StringBuilder()
                        .append("(?<=[^")
                        .append(verbalizer.allCharactersReg()).append("0-9])")
                        .append("(\\-?\\d+)")
                        .append("(?=[^")
                        .append(verbalizer.allCharactersReg()).append("0-9])")
                        .toString(),
                ENTITY_MATCHER_GROUP,
                linguisticContextFetcher,
                germanGenderAnnotator
        );
        this.verbalizer = verbalizer;
        this.sequenceVerbalizer = sequenceVerbalizer;
    }

    @Override
    public String replace(Matcher matcher, GermanMetaNumber number) {
        String numberEntity = matcher.group(ENTITY_MATCHER_GROUP);

        // A number with a leading zero, such as "007", is read digit by digit so that the zeros
        // are kept, and so is one with more digits than the number reader takes. A negative number
        // starts with '-', so it never takes this branch.
        if (numberEntity.startsWith("0") || numberEntity.matches(TOO_LONG_NUMBER_REG)) {
            CommonNumberSequenceEntity entity =
                    CommonNumberSequenceEntity.createEntityFromString(
                            matcher.group(ENTITY_MATCHER_GROUP),
                            1,
                            EndOrBeginning.BEGINNING
                    );
            // The meta passed in is not used here; the sequence is always read with the
            // non-quantifying meta.
            return sequenceVerbalizer.verbalize(entity, GermanVerbalizer.DEFAULT_NON_QUANTIFYING_NUMBER_META);
        } else {
            // The leading space separates the words from the text before the match. Long.parseLong
            // keeps the sign: "-12" becomes -12, and "-007", which skips the branch above, parses
            // as -7.
            return new StringBuilder()
                    .append(" ")
                    .append(verbalizer.numberToWords().convert(Long.parseLong(matcher.group(ENTITY_MATCHER_GROUP)), number))
                    .toString();
        }
    }
}
