/*
 * Verbalizes model numbers written after "Boeing" as two three-digit groups joined by a hyphen or
 * minus sign: each group is read through the number sequence verbalizer, and the two readings,
 * joined by a space, replace the digits while the word Boeing stays.
 */
package com.huawei.texttospeech.frontend.services.replacers.number.german.pattern;

import com.huawei.texttospeech.frontend.services.TokenizedText;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.CommonNumberSequenceEntity;
import com.huawei.texttospeech.frontend.services.entities.numbersequence.EndOrBeginning;
import com.huawei.texttospeech.frontend.services.replacers.AbstractPatternApplierWithFixedMeta;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.regex.Matcher;

/**
 * Pattern for Boeing model numbers, e.g. Boeing 737-800.
 */
public class GermanBoeingPatternApplier extends AbstractPatternApplierWithFixedMeta<GermanMetaNumber> {
    public static final int ENTITY_MATCHER_GROUP = 1;
    public static final String PATTERN = "Boeing\\s*((\\d{3})[\u2212-](\\d{3}))";
    /**
     * These numbers assume standardPatternStart, which the join puts before PATTERN, adds no
     * capturing group.
     */
    public static final int FIRST_NUM_GROUP = 2;
    public static final int SECOND_NUM_GROUP = 3;
    public static final GermanMetaNumber META = GermanVerbalizer.DEFAULT_META_CARDINAL;
    public GermanVerbalizer verbalizer;
    public GermanNumberSequenceVerbalizer numberSequenceVerbalizer;

    /**
     * Constructor.
     *
     * @param verbalizer               the verbalizer class
     * @param numberSequenceVerbalizer the number sequence verbalizer
     */
    public GermanBoeingPatternApplier(GermanVerbalizer verbalizer,
                                      GermanNumberSequenceVerbalizer numberSequenceVerbalizer) {
        super(StringUtils.join("",
                verbalizer.standardPatternStart(),
                PATTERN,
                verbalizer.standardPatternEnd()),
                ENTITY_MATCHER_GROUP,
                META
        );
        this.verbalizer = verbalizer;
        this.numberSequenceVerbalizer = numberSequenceVerbalizer;
    }

    @Override
    public GermanMetaNumber getContextMeta(TokenizedText tokenizedText, Matcher matcher) {
        // Each match gets a new meta built from META with both createMeta flags set to true;
        // replace receives this value rather than META itself.
        return GermanMetaNumber.createMeta(META, true, true);
    }

    @Override
    public String replace(Matcher matcher, GermanMetaNumber meta) {
        // Each part becomes its own sequence entity, with arguments 1 and BEGINNING, so the two
        // groups are read separately.
        CommonNumberSequenceEntity firstPartEntity =
                CommonNumberSequenceEntity.createEntityFromString(matcher.group(FIRST_NUM_GROUP), 1,
                        EndOrBeginning.BEGINNING
                );

        CommonNumberSequenceEntity secondPartEntity =
                CommonNumberSequenceEntity.createEntityFromString(matcher.group(SECOND_NUM_GROUP), 1,
                        EndOrBeginning.BEGINNING
                );

        String replacement = numberSequenceVerbalizer.verbalize(firstPartEntity, meta)
                        + " "
                        + numberSequenceVerbalizer.verbalize(secondPartEntity, meta);

        // For "Boeing 737-800" group 1 is "737-800"; it is replaced inside the whole match, giving
        // "Boeing " followed by the reading of 737, a space and the reading of 800.
        return matcher.group(0).replace(matcher.group(ENTITY_MATCHER_GROUP), replacement);
    }
}
