/*
 * Speaks an Italian MAC address. replace asks the common MAC applier to verbalize the match with
 * "due punti" as the spoken delimiter and a new Italian number meta, and convertGroup overrides
 * how a single group is read.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.italian;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.MacAddressPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.regex.Matcher;

/**
 * Italian implementation class for MAC Address Pattern Applier.
 */
public class ItalianMacAddressPatternApplier extends MacAddressPatternApplier {
    public static final String DOUBLE_ZERO = "doppio zero";

    public static final String DELIMITER_WORD = "due punti";

    public ItalianMacAddressPatternApplier(Verbalizer verbalizer) {
        super(verbalizer);
    }

    @Override
    public String convertGroup(String group, TokenMetaNumber meta) {
        // Groups of zero or one character are returned unchanged.
        if (group.length() <= 1) {
            return group;
        }

        char x = group.charAt(0);
        char y = group.charAt(1);

        // Two leading digits with a nonzero first digit are read as one number, so "42" gives the
        // words for 42. Here the whole group is parsed, not only its first two characters.
        if (Character.isDigit(x) && Character.isDigit(y) && Long.parseLong(String.valueOf(x)) != 0) {
            return verbalizer.numberToWords().convert(Long.parseLong(group), meta);
        }

        // Otherwise each of the first two characters is read alone, digits as number words and
        // letters in lower case. So "07" gives the words for 0 and 7, and "a5" gives "a" followed
        // by the word for 5.
        return StringUtils.join(" ",
            Character.isDigit(x)
                ? verbalizer.numberToWords().convert(Long.parseLong(String.valueOf(x)), meta)
                : toLowerCase(x),
            Character.isDigit(y)
                ? verbalizer.numberToWords().convert(Long.parseLong(String.valueOf(y)), meta)
                : toLowerCase(y));
    }

    @Override
    public String replace(Matcher m, String str) {
        return verbalizeMac(m, DELIMITER_WORD, new ItalianMetaNumber());
    }
}
