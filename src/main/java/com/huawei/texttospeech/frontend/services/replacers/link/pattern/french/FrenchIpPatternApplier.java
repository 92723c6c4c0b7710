package com.huawei.texttospeech.frontend.services.replacers.link.pattern.french;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.AbstractLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.french.FrenchMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.FrenchVerbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Pattern applier for French IP numbers handling (four numbers separated by dots)
 */
public class FrenchIpPatternApplier extends AbstractLinkPatternApplier<FrenchVerbalizer> {
    public static final int MAX_IP_ADDRESS_PART = 255;

    public static final String PAUSATION_MARKER = " , ";

    public static final String FRENCH_POINT = "point";

    public static final int NUMBER_GROUP_COUNT = 4;


    /**
     * Constructor. Initialize the base class variable - the first verbalizer
     *
     * @param verbalizer verbalizer
     */
    public FrenchIpPatternApplier(FrenchVerbalizer verbalizer) {
        super(verbalizer);
        String pattern = String.format(Locale.ENGLISH
                , "%s(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})%s", verbalizer.standardPatternStart(), verbalizer.standardPatternEnd());
        init(pattern);
    }

    @Override
    public String replace(Matcher m, String language) {
        StringBuilder sb = new StringBuilder();
        FrenchMetaNumber metaNumber = FrenchMetaNumber.createCardinalStandaloneNoNextWord();
        for (int i = 0; i < NUMBER_GROUP_COUNT; i++) {
            // Groups 1 to 4 hold the parts; each has at most three digits, so values from 0 to 999
            // reach the converter.
            long number = Long.parseLong(m.group(i + 1));
            if (noIpAddressPart(number)) {
                return m.group(0);
            }
            sb.append(verbalizer.numberToWords().convert(number, metaNumber));
            if (i < NUMBER_GROUP_COUNT - 1) {
                // Each separator is a space, the pause marker, "point" and a space. Four parts
                // therefore get three separators, and none follows the last part.
                sb.append(" ").append(PAUSATION_MARKER).append(FRENCH_POINT).append(" ");
            }
        }
        return sb.toString();

    }

    private boolean noIpAddressPart(long number) {
        return number < 0;
    }
}
