/*
 * Finds e-mail addresses between the verbalizer's standard start and end patterns. When the part
 * right before "@" consists only of digits, it is spelled out digit by digit; any other match is
 * returned unchanged.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.italian;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.AbstractLinkPatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Italian implementation class for Preprocessing of tokens likely to contain Email.
 */
public class ItalianEmailLinkPatternApplier extends AbstractLinkPatternApplier {
    /**
     * Group 3 is the last dot-free segment before "@". This number is correct only while the
     * standard start pattern adds no capturing groups.
     */
    public static final int BEFORE_GROUP = 3;

    public static final Pattern ALL_DIGIT_PATTERN = Pattern.compile("\\d+");

    public static final ItalianMetaNumber META = new ItalianMetaNumber();

    public ItalianEmailLinkPatternApplier(Verbalizer verbalizer) {
        super(verbalizer);

        final String regex =
            String.format(Locale.ENGLISH,
                "%s" + "((\\w+)\\.)*(\\w+)" + "(@)" + "(\\w+)(\\.(\\w+))+" + "(/)?" + "%s",
                verbalizer.standardPatternStart(), verbalizer.standardPatternEnd());
        init(regex);
    }

    @Override
    public String replace(Matcher m, String input) {
        final String wholeMatch = m.group();
        final String before = m.group(BEFORE_GROUP);
        if (ALL_DIGIT_PATTERN.matcher(before).matches()) {
            return wholeMatch.replace(before, verbalizer.verbalizeIntegerAsSequence(before, 1, META));
        } else {
            return wholeMatch;
        }
    }
}
