/*
 * Generic sequence reader shared by the language subclasses. Each number of the entity is
 * converted with the same meta by the injected NumberToWords. The results are joined by a space,
 * or by a comma and space when withPauses is set.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.number.sequence;

import com.huawei.texttospeech.frontend.services.entities.numbersequence.NumberSequenceEntity;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.common.EntityVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number2words.NumberToWords;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Reads a sequence of numbers (phone numbers, codes, digits with leading zeros) one number after
 * the other, e.g. [0, 1, 23] as "zero one twenty-three".
 */
public abstract class AbstractNumberSequenceVerbalizer<TMeta extends TokenMetaNumber>
        implements EntityVerbalizer<NumberSequenceEntity, TMeta> {
    public static final String SPACE_SEPARATOR = " ";
    /**
     * The trailing space keeps the words apart after each comma.
     */
    public static final String PAUSE_SEPARATOR = ", ";

    public final NumberToWords<TMeta> numberToWords;

    /**
     * With pauses the numbers are separated by commas, so the synthesizer pauses between them.
     */
    public final boolean withPauses;

    public AbstractNumberSequenceVerbalizer(NumberToWords<TMeta> numberToWords, boolean withPauses) {
        // The converter is required at construction, so verbalize can rely on it.
        this.numberToWords = Objects.requireNonNull(numberToWords);
        this.withPauses = withPauses;
    }

    @Override
    public String verbalize(NumberSequenceEntity entity, TMeta meta) {
        List<String> words = new ArrayList<>();
        // Numbers are read in the entity's order. An empty sequence joins to an empty string.
        for (Long number : entity.getValue()) {
            // Every number gets the same meta, so all parts of one sequence are read in one form.
            words.add(numberToWords.convert(number, meta));
        }
        return String.join(withPauses ? PAUSE_SEPARATOR : SPACE_SEPARATOR, words);
    }
}
