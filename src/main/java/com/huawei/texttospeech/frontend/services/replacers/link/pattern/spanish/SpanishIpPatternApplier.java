/*
 * Reads a dotted four-part number as Spanish words joined by "punto". The constructor builds the
 * pattern from the verbalizer's standard start and end, with groups 1 to 4 holding the parts.
 * replace converts each part through the verbalizer's number converter with a fixed neuter meta,
 * and gives the match back unchanged if any part is out of range.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.spanish;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.AbstractLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.SpanishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gender.GenderEuropean;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.regex.Matcher;

public class SpanishIpPatternApplier<TVerbalizer extends Verbalizer> extends AbstractLinkPatternApplier<TVerbalizer> {

    public static final SpanishMetaNumber DEFAULT_META = new SpanishMetaNumber(true, GenderEuropean.NEUTER);
    public static final int NUMBER_GROUP_COUNT = 4;
    public static final int MAX_IP_ADDRESS_PART = 255;
    public static final String SPANISH_POINT = "punto";

    public SpanishIpPatternApplier(TVerbalizer verbalizer) {
        super(verbalizer);

        init(String.format(Locale.ENGLISH, "%s(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})%s", verbalizer.standardPatternStart(),
                verbalizer.standardPatternEnd()));
    }


    @Override
    public String replace(Matcher matcher, String patternName) {
        StringBuilder ipAddress = new StringBuilder();

        for (int i = 0; i < NUMBER_GROUP_COUNT; i++) {
            // Each group holds one to three digits, so the value is at most 999 and the check
            // below only has to reject 256 to 999.
            long part = Long.parseLong(matcher.group(i + 1));
            if (noIpAddressPart(part)) return matcher.group(0);
            ipAddress.append(verbalizer.numberToWords().convert(part, DEFAULT_META));
            // A separator goes only between parts, giving three "punto" words for four parts and
            // none after the last.
            if (i < NUMBER_GROUP_COUNT - 1) {
                ipAddress.append(" ").append(SPANISH_POINT).append(" ");
            }
        }
        return ipAddress.toString();
    }

    private boolean noIpAddressPart(long part) {
        return part > MAX_IP_ADDRESS_PART || part < 0;
    }
}
