/*
 * Turns a number followed by a slash and one Latin letter, such as "3/b" or "12 / y", into spoken
 * French: the number as a standalone cardinal, then " sur ", then the letter. The regex is wrapped
 * in the verbalizer's standard start and end patterns, and the group constants count any capturing
 * groups those patterns add ahead of the number and letter.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.french.pattern;

import com.huawei.hms.mlkit.tts.core.StringHelper;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithFixedMeta;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/** This class is responsible for applying the french over replacements in the given input.
 */
public class FrenchNumberOverLetterPatternApplier extends AbstractPatternApplierWithFixedMeta<FrenchMetaNumber> {

    public static final int ENTITY_MATCHER_GROUP = 2;

    public static final FrenchMetaNumber CARDINAL_STANDALONE_NO_NEXT_WORD_META =
        FrenchMetaNumber.createCardinalStandaloneNoNextWord();

    public final FrenchVerbalizer verbalizer;

    public static final String OVER_FRENCH = " sur ";

    public static final int NUMBER_GROUP = 2;

    public static final int LETTER_GROUP = 3;

    /**
     * Constructor of FrenchNumberOverLetterPatternApplier class.
     *
     * @param verbalizer an instance of {@link FrenchVerbalizer}, should be thread-safe/stateless (not null)
     */
    public FrenchNumberOverLetterPatternApplier(FrenchVerbalizer verbalizer) {
        super(
            String.format(Locale.ENGLISH,
                "%s((\\d+)\\s?\\/\\s?([A-Za-z]))%s", verbalizer.standardPatternStart(), verbalizer.standardPatternEnd()
            ),
            ENTITY_MATCHER_GROUP,
            CARDINAL_STANDALONE_NO_NEXT_WORD_META
        );
        this.verbalizer = verbalizer;
    }

    @Override
    public String replace(Matcher matcher, FrenchMetaNumber meta) {
        // The number to verbalize
        String number = matcher.group(NUMBER_GROUP);
        // When the number group did not take part in the match, the whole match is returned
        // unchanged.
        if (number == null) {
            return matcher.group(0);
        }
        // A missing letter group becomes an empty string rather than null, so the concatenation
        // below never sees null.
        String letter = matcher.group(LETTER_GROUP) == null ? "" : matcher.group(LETTER_GROUP);
        // y should be read "y grecque".
        letter = "y".equals(letter.toLowerCase(Locale.ENGLISH)) ?  "y grecque" : letter;
        // Long.parseLong throws NumberFormatException for a digit run beyond the long range.
        // Example: "12/y" yields the words for 12, then " sur ", then "y grecque".
        return StringHelper.concat3(verbalizer.numberToWords().convert(
            Long.parseLong(number), FrenchMetaNumber.createCardinalStandaloneNoNextWord()), OVER_FRENCH, letter);
    }
}
