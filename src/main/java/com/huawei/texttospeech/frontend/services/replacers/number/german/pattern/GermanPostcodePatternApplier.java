/*
 * Finds a postcode after "Postleitzahl", "Postleitzahlen" or "PLZ": four to six digits, or three
 * digits and two digits split by whitespace. Only the code is replaced with the words from the
 * number sequence verbalizer. Both replace overloads, one per regex library, do the same steps:
 * take the named group, build a sequence entity read from the beginning, verbalize it with the
 * meta handed in, and substitute it into the matched text.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.texttospeech.frontend.services.entities.numbersequence.CommonNumberSequenceEntity;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.EndOrBeginning;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class GermanPostcodePatternApplier extends AbsGermanPostCodePattern<GermanMetaNumber> {

    public static final String POSTCODE_KEYWORD = "(?<=Postleitzahlen|Postleitzahl|PLZ)";
    public static final String POSTCODE_NAMED_GROUP = "postcode";
    public static final String POSTCODE = String.format(Locale.ROOT, "(?<%s>\\d{4,6}|\\d{3}\\s+\\d{2})", POSTCODE_NAMED_GROUP);
    /**
     * The keyword sits in a lookbehind, so the match starts right after it and the keyword is
     * never part of the replaced text. The lazy ".*?" lets other characters stand between keyword
     * and code, such as ": " in "PLZ: 10115".
     */
    public static final String POSTCODE_PATTERN = String
            .format(Locale.ROOT, "%s.*?%s", POSTCODE_KEYWORD, POSTCODE);
    public static final int ENTITY_MATCHER_GROUP = 0;
    /**
     * Both limits are 1 and go to createEntityFromString as the whole-number digit limit and the
     * chunk size.
     */
    public static final int MAX_NUMBER_DIGITS_TO_READ_AS_WHOLE_NUMBER = 1;
    public static final int CHUNK_SIZE = 1;
    public GermanNumberSequenceVerbalizer numberSequenceVerbalizer;


    public GermanPostcodePatternApplier(
            GermanNumberSequenceVerbalizer numberSequenceVerbalizer) {
        super(POSTCODE_PATTERN, ENTITY_MATCHER_GROUP, GermanVerbalizer.DEFAULT_META_CARDINAL);
        this.numberSequenceVerbalizer = numberSequenceVerbalizer;
    }

    @Override
    public String replace(Matcher matcher, GermanMetaNumber meta) {
        String group = Utils.getMatcherGroup(matcher, POSTCODE_NAMED_GROUP);

        CommonNumberSequenceEntity postCodeEntity = CommonNumberSequenceEntity
                .createEntityFromString(group, MAX_NUMBER_DIGITS_TO_READ_AS_WHOLE_NUMBER, EndOrBeginning.BEGINNING,
                        CHUNK_SIZE);

        String text = numberSequenceVerbalizer
                .verbalize(postCodeEntity, meta);

        // Text between keyword and code, such as ": " in "PLZ: 10115", is kept, and only the code
        // string is swapped for its words.
        return matcher.group(ENTITY_MATCHER_GROUP).replace(group, text);
    }

    @Override
    public String replace(com.google.code.regexp.Matcher matcher, GermanMetaNumber meta) {
        String group = Utils.getMatcherGroup(matcher, POSTCODE_NAMED_GROUP);

        CommonNumberSequenceEntity postCodeEntity = CommonNumberSequenceEntity
                .createEntityFromString(group, MAX_NUMBER_DIGITS_TO_READ_AS_WHOLE_NUMBER, EndOrBeginning.BEGINNING,
                        CHUNK_SIZE);

        String text = numberSequenceVerbalizer
                .verbalize(postCodeEntity, meta);

        return matcher.group(ENTITY_MATCHER_GROUP).replace(group, text);
    }
}
