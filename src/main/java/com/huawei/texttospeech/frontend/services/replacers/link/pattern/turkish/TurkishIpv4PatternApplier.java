/*
 * Reads an IPv4 match aloud for Turkish. Each of the four groups goes through the verbalizer's
 * verbalizeIntegerAsSequence with one shared meta object. The spoken parts are joined with the
 * context's dot word. The size passed with each part depends only on how many digits it has.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.turkish;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.Ipv4PatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.TurkishMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.regex.Matcher;

public class TurkishIpv4PatternApplier extends Ipv4PatternApplier {


    /**
     * Digit count at which a part is passed with size 1 instead of its own length.
     */
    public static final int MAX_IP_LENGTH = 3;

    public TurkishIpv4PatternApplier(Verbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public String verbalizeIpv4(Matcher matcher) {
        // Created once per call and shared by all four parts.
        TurkishMetaNumber meta = new TurkishMetaNumber(true);

        // A null group becomes an empty string, so the sequence reader gets "" with size 0 rather
        // than null.
        String part1 = matcher.group(1) == null ? "" : matcher.group(1);
        String part2 = matcher.group(2) == null ? "" : matcher.group(2);
        String part3 = matcher.group(3) == null ? "" : matcher.group(3);
        String part4 = matcher.group(4) == null ? "" : matcher.group(4);

        // a full three-digit part is read as one number, shorter parts digit by digit
        int part1Length = part1.length() == MAX_IP_LENGTH ? 1 : part1.length();
        int part2Length = part2.length() == MAX_IP_LENGTH ? 1 : part2.length();
        int part3Length = part3.length() == MAX_IP_LENGTH ? 1 : part3.length();
        int part4Length = part4.length() == MAX_IP_LENGTH ? 1 : part4.length();

        String[] parts = new String[4];
        parts[0] = verbalizer.verbalizeIntegerAsSequence(part1, part1Length, meta);
        parts[1] = verbalizer.verbalizeIntegerAsSequence(part2, part2Length, meta);
        parts[2] = verbalizer.verbalizeIntegerAsSequence(part3, part3Length, meta);
        parts[3] = verbalizer.verbalizeIntegerAsSequence(part4, part4Length, meta);

        // Four parts give three separators, each taken from dotLinkTranslation on every call.
        return StringUtils.join(verbalizer.context().dotLinkTranslation(), parts);
    }


}
