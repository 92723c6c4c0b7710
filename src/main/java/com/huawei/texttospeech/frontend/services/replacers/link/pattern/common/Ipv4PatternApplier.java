/*
 * Finds dotted IPv4 addresses in text and reads them aloud. The constructor builds a regex framed
 * by the verbalizer's standard start and end patterns and hands it to the base class through init.
 * replace then turns each match into four number readings joined by the spoken dot. The number
 * meta for all four parts is derived from the first part alone.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.common;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.AbstractLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Pattern applier for IPv4 addresses: four parts of one to three digits joined by dots, each part
 * read as a number and the dots as the language's word for a dot.
 */
public class Ipv4PatternApplier extends AbstractLinkPatternApplier {
    public static final int PARTS_COUNT = 4;
    /**
     * Each part is its own capturing group, so Matcher.group(i) returns part i for i from 1 to
     * PARTS_COUNT.
     */
    public static final String PART_REGEX = "(\\d{1,3})";

    /**
     * Constructor. Initialize the base class variable - the verbalizer
     *
     * @param verbalizer verbalizer
     */
    public Ipv4PatternApplier(Verbalizer verbalizer) {
        super(verbalizer);
        // Groups 1 to 4 are the parts, e.g. "192.168.0.1"; a fifth dotted part stops the match.
        String pattern = String.format(Locale.ROOT, "%s%s\\.%s\\.%s\\.%s(?!\\.?\\d)%s",
                verbalizer.standardPatternStart(), PART_REGEX, PART_REGEX, PART_REGEX, PART_REGEX,
                verbalizer.standardPatternEnd());
        // The trailing lookahead also fails when the last part runs past three digits: in
        // "1.2.3.4567" every shorter split of the last part still has a digit after it, so there
        // is no match at all.
        init(pattern);
    }

    @Override
    public String replace(Matcher m, String language) {
        return verbalizeIpv4(m);
    }

    /**
     * Reads the address with the verbalizer's meta for a plain number.
     */
    @SuppressWarnings("unchecked")
    public String verbalizeIpv4(Matcher m) {
        return verbalizeIpv4(m, verbalizer.numberMetaOf(m.group(1)));
    }

    public String verbalizeIpv4(Matcher m, TokenMetaNumber metaNumber) {
        List<String> parts = new ArrayList<>();
        for (int i = 1; i <= PARTS_COUNT; i++) {
            // PARTS_COUNT must stay equal to the number of part groups in the pattern, or group(i)
            // asks for a group that is not there.
            parts.add(verbalizer.verbalizeInteger(m.group(i), metaNumber));
        }
        // The dot word is trimmed and then padded with one space on each side, so the four
        // readings are separated by exactly " dot-word " whatever spacing the context gives.
        return StringUtils.join(" " + verbalizer.context().dotLinkTranslation().trim() + " ", parts);
    }
}
