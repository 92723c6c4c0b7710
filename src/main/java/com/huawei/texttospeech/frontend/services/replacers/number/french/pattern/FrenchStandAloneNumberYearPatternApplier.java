/*
 * Reads a four-digit year written after "en" or "année" as a standalone French cardinal when its
 * value lies between 600 and 2200 inclusive, and keeps the leading word. The regex captures the
 * whole phrase in group 1, the leading word in group 2 and the digits in group 3. Its lookarounds
 * need a character on each side that is neither a digit nor in the verbalizer's character set.
 * getContextMeta gives every match the same fixed cardinal meta, and replace then uses it.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.french.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithMeta;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.Objects;
import java.util.regex.Matcher;

/**
 * This class is responsible for applying the french year replacements in the input,
 * when a four-digit number is preceded by 'en' or 'année'.
 *
 */
public class FrenchStandAloneNumberYearPatternApplier extends AbstractPatternApplierWithMeta<FrenchMetaNumber> {

    public static final int ENTITY_MATCHER_GROUP = 3;

    public static final int PREVIOUS_WORD_GROUP = 2;

    public static final int WHOLE_CAPTURE_GROUP = 1;

    public static final FrenchMetaNumber META_STANDALONE = FrenchMetaNumber.createCardinalStandaloneNoNextWord();
    
    public static final int MIN_YEAR = 600;

    public static final int MAX_YEAR = 2200;

    public final FrenchVerbalizer verbalizer;

    /**
     * Constructor of FrenchStandAloneNumberYearPatternApplier class.
     *
     * @param verbalizer an instance of FrenchVerbalizer, should be thread-safe/stateless (not null)
     */
    public FrenchStandAloneNumberYearPatternApplier(FrenchVerbalizer verbalizer) {
        // Because the lookahead needs a real non-digit character after exactly four digits, "en
        // 19999" does not match, and neither does a year at the very end of the text.
        super(
            StringHelper.newBuilder("(?<=[^")
                .append(verbalizer.allCharactersReg())
                .append("0-9])((en|année)\\s+(\\d{4}))(?=[^")
                .append(verbalizer.allCharactersReg())
                .append("0-9])").toString(), 
            ENTITY_MATCHER_GROUP
        );
        init(
            StringHelper.newBuilder("(?<=[^")
                .append(verbalizer.allCharactersReg())
                .append("0-9])((en|année)\\s+(\\d{4}))(?=[^")
                .append(verbalizer.allCharactersReg())
                .append("0-9])").toString(),
            ENTITY_MATCHER_GROUP
        );

        Objects.requireNonNull(verbalizer, "verbalizer should not be null");
        this.verbalizer = verbalizer;
    }

    @Override
    public FrenchMetaNumber getContextMeta(TokenizedText input, Matcher foundEntityMatcher) {
        return META_STANDALONE;
    }

    @Override
    public String replace(Matcher matcher, FrenchMetaNumber meta) {
        Long number = Long.valueOf(matcher.group(entityGroup()));
        // Both bounds are inclusive, and Long.valueOf drops leading zeros. For example, "en 0999"
        // gives 999, which is in range and read aloud, while "en 2500" is out of range and kept as
        // written.
        if (number <= MAX_YEAR && number >= MIN_YEAR) {
            String processedNumber = verbalizer.numberToWords().convert(number, meta);
            // A single space rejoins the word and the number, so "année   1990" is read with one
            // space between them.
            return matcher.group(PREVIOUS_WORD_GROUP) + " " + processedNumber;
        }
        // If number is not in the range, it is returned as is.
        else {
            return matcher.group(WHOLE_CAPTURE_GROUP);
        }
    }
}
