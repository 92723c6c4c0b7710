/*
 * Matches two numbers joined by a hyphen or en dash and followed by one simple unit, for example
 * "2,5-4 X" for a simple unit X. The first number becomes a GermanComposedNumberEntity, and the
 * second number goes into a GermanUnitEntity together with the unit. GermanRangeUnitEntity joins
 * them, with the wording chosen by whether "zwischen" comes before the match.
 */
package com.huawei.texttospeech.frontend.services.replacers.units.german;

import com.huawei.texttospeech.frontend.services.annotators.german.GermanGenderAnnotator;
import com.huawei.texttospeech.frontend.services.entities.range.german.GermanRangeUnitEntity;
import com.huawei.texttospeech.frontend.services.replacers.units.commonpatterns.SimpleUnitPattern;
import com.huawei.texttospeech.frontend.services.tokens.german.GermanMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.GermanVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.number.floatnumber.german.GermanComposedNumberEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.number.sequence.german.GermanNumberSequenceVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.UnitType;
import com.huawei.texttospeech.frontend.services.verbalizers.unit.german.GermanUnitEntity;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Units pattern replacer class for ranges of simple units.
 */
public class GermanSimpleRangeUnitPattern extends SimpleUnitPattern {
    /**
     * Group numbers follow the capture order of the pattern below; editing its parentheses means
     * updating these constants.
     */
    public static final int FIRST_FLOAT_GROUP = 3;

    public static final int FIRST_INTEGER_GROUP = 1;

    public static final int SECOND_FLOAT_GROUP = 6;

    public static final int SECOND_INTEGER_GROUP = 4;

    public static final int UNIT_GROUP = 7;

    public final GermanVerbalizer germanVerbalizer;

    public final GermanGenderAnnotator germanGenderAnnotator;

    public final GermanNumberSequenceVerbalizer germanNumberSequenceVerbalizer;

    public GermanSimpleRangeUnitPattern(GermanVerbalizer verbalizer,
                                        GermanGenderAnnotator genderAnnotator,
                                        GermanNumberSequenceVerbalizer sequenceVerbalizer) {
        super(verbalizer);
        this.germanVerbalizer = verbalizer;
        this.germanGenderAnnotator = genderAnnotator;
        this.germanNumberSequenceVerbalizer = sequenceVerbalizer;

        // Groups: 1 is the first signed integer, 3 is its digits after "," or ".", 4 and 6 are the
        // same for the second number, and 7 is the unit. Tracing "2,5-4 X" gives 1="2", 3="5",
        // 4="4", 6=null, 7="X". For "-3 - -1 X" group 1 is "-3" and group 4 is "-1".
        init(String.format(Locale.ROOT,
            "(?<=[^\\,\\.';]|\\D|^)([\u2013\\-+]?\\d+)([,.](\\d+))?\\s?[\u2013-]\\s?([\u2013\\-+]?\\d+)([,.](\\d+))?\\s?"
                + "(%s)%s", StringUtils.join("|", simpleUnitsSortedReg),
            verbalizer.standardPatternEnd()));
    }

    @Override
    public String replace(Matcher matcher, String text) {
        String middleWord = " und ";
        // A preceding "zwischen" gives delimiter " " and middle word " und "; any other text
        // before the match gives " von " and " bis ".
        boolean ungeAnnotated = text.substring(0, matcher.start()).trim().endsWith("zwischen");
        String delimiter = ungeAnnotated ? " " : " von ";
        middleWord = !ungeAnnotated ? " bis " : middleWord;

        // An en dash used as a sign is turned into "-" before the number is parsed.
        GermanComposedNumberEntity firstNumber = new GermanComposedNumberEntity(matcher.group(FIRST_INTEGER_GROUP).replace("\u2013","-"),
                matcher.group(FIRST_FLOAT_GROUP), germanVerbalizer, germanNumberSequenceVerbalizer);
        // The second number and the unit go into one entity, so the unit is spoken after the upper
        // bound.
        GermanUnitEntity unitEntity = new GermanUnitEntity(germanVerbalizer, matcher.group(UNIT_GROUP),
                matcher.group(SECOND_INTEGER_GROUP).replace("\u2013","-"), matcher.group(SECOND_FLOAT_GROUP), germanGenderAnnotator,
                germanNumberSequenceVerbalizer, UnitType.SIMPLE);
        // Group 1 is not optional in the pattern, so the comparison is false for every match and
        // the second flag is always false.
        GermanMetaNumber metaNumber = new GermanMetaNumber(true,
                matcher.group(FIRST_INTEGER_GROUP) == null ? true : false);

        return new GermanRangeUnitEntity(firstNumber, unitEntity, delimiter, middleWord, metaNumber).verbalize();
    }
}
