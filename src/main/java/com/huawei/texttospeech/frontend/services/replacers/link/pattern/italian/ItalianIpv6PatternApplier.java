/*
 * Speaks Italian IPv6 text through the common IPv6 applier, built with ":" as its separator. The
 * overridden convertAsNumbers turns a run of leading zeros into one counted word such as "doppio
 * zero" and reads the remaining digits as one number. It gives each non-digit character as its own
 * lower-case token and joins all tokens with spaces.
 */
package com.huawei.texttospeech.frontend.services.replacers.link.pattern.italian;

import com.huawei.texttospeech.frontend.services.replacers.link.pattern.common.Ipv6PatternApplier;
import com.huawei.texttospeech.frontend.services.tokens.ItalianMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.verbalizers.Verbalizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Italian implementation class for IPv6 Pattern Applier.
 */
public class ItalianIpv6PatternApplier extends Ipv6PatternApplier {
    public static final char ZERO_CHAR = '0';

    /**
     * Maps a zero-run length to its Italian multiplier word; only runs longer than one are looked
     * up here.
     */
    public static final HashMap<Integer, String> MAP =
        new HashMap<Integer, String>() {
            public static final long serialVersionUID = 5042230715884867580L;

            {
                put(1, "uno");
                put(2, "doppio");
                put(3, "triplo");
                put(4, "quadruplo");
            }
        };

    public static final String ZERO_WORD = "zero";

    public ItalianIpv6PatternApplier(Verbalizer verbalizer) {
        super(verbalizer, ":");
    }

    /**
     * A single zero gives "zero", while longer runs get the multiplier plus "zero", so 3 yields
     * "triplo zero".
     */
    private String countZeros(int zeroCount) {
        if (zeroCount > 1) {
            return StringUtils.join(" ", MAP.get(zeroCount), ZERO_WORD);
        } else {
            return ZERO_WORD;
        }
    }

    @Override
    public String convertAsNumbers(String text, TokenMetaNumber number) {
        // Empty text is returned as it is, so there are no tokens to join.
        if (text.isEmpty()) {
            return text;
        }

        final List<String> list = new ArrayList<>();

        StringBuilder sb = new StringBuilder();
        int zeroCount = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // A non-digit closes the current run. Pending zeros are emitted first, then the
            // pending number, then the character itself.
            if (!Character.isDigit(ch)) {
                if (zeroCount > 0) {
                    list.add(countZeros(zeroCount));
                    zeroCount = 0;
                }
                if (sb.length() > 0) {
                    list.add(verbalizer.numberToWords().convert(Long.parseLong(sb.toString()), number));
                    sb.setLength(0);
                }
                list.add(toLowerCase(ch));
            } else {
                // Zeros count as leading only while no other digit is pending. So "0070" gives
                // "doppio zero" followed by the number 70, and "105" stays one number.
                if (ch == ZERO_CHAR && sb.length() == 0) {
                    ++zeroCount;
                } else {
                    sb.append(ch);
                }
            }
        }
        // Flushes whatever remains after the last character, zeros before the number, in the same
        // order as inside the loop.
        if (zeroCount > 0) {
            list.add(countZeros(zeroCount));
        }

        if (sb.length() > 0) {
            list.add(verbalizer.numberToWords().convert(Long.parseLong(sb.toString()), number));
            sb.setLength(0);
        }

        return StringUtils.join(" ", list);
    }

    @Override
    public String verbalizeIpv6(Matcher m) {
        return super.verbalizeIpv6(m, new ItalianMetaNumber());
    }
}
